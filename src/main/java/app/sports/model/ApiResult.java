/*
 * Mutable holder for an identifier, an int code and a message; public fields with plain accessors,
 * null or 0 until set.
 */
package app.sports.model;

public class ApiResult {

	public String identifier;
	public int code;
	public String msg;

	public int getCode() {
		return code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
