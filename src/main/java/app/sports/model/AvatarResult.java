package app.sports.model;

/**
 * Uploaded image: the server returns its url. The view models also use it to report the outcome
 * of an upload, with success and an error message.
 */
public class AvatarResult {

    public String url;
    public String errMsg;
    public boolean success;

    public String getErrMsg() {
        return errMsg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
