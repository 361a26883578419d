package app.sports.model;

/**
 * Outcome of a recommendation vote: the server's code and message, and the user's points after it
 * (only on success).
 */
public class PointsResult {

    public int code;
    public String msg;
    public Integer points;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getPoints() {
        return points;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }
}
