package app.http;

/**
 * The server's envelope {"code":…, "msg":…, "data":…}. RetrofitCallback fills it, with data
 * already parsed into the callback's type.
 */
public class ApiResult<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
