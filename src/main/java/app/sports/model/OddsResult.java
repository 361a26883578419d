package app.sports.model;

/**
 * Outcome of publishing a prediction: the server's code and message.
 */
public class OddsResult {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
