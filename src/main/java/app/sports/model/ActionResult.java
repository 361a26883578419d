package app.sports.model;

/**
 * Outcome of a user action (sign-in task, analyst application) handed to the screen: the server's
 * code and message, and whether it succeeded.
 */
public class ActionResult {

    public int code;
    public String msg;
    public boolean success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
