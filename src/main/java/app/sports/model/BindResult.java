package app.sports.model;

/**
 * Outcome of binding a phone number: the server's code and message, and the phone bound.
 */
public class BindResult {

    public int code;
    public String msg;
    public String phone;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone() {
        return phone;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
