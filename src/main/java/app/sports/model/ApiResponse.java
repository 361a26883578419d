/*
 * Plain holder of an int code and two Strings, reachable as public fields or through getters and
 * setters that store values unchecked; code reads 0 when unset.
 */
package app.sports.model;

public class ApiResponse {
    public int code;
    public String identifier;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getMsg() {
        return this.msg;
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
