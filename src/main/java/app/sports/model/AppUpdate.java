/*
 * Holds one app update notice: version and download fields kept separately for Android and iOS,
 * plus shared text, an image field and the force flag. Every field is a public String with plain
 * accessors and no checks.
 */
package app.sports.model;

/**
 * app更新
 */
public class AppUpdate {

    /**
     * Version values are strings, so comparing them as strings goes by character, not by number:
     * "10" sorts before "9" because '1' is less than '9'.
     */
    public String android_num;
    public String android_url;
    public String content;
    public String id;
    public String image_url;
    public String ios_num;
    public String ios_url;
    /**
     * Being a String rather than a boolean, this flag must be compared as text by the caller, and
     * it is null when not set.
     */
    public String is_fore;                     //是否强制更新
    public String remark;

    /**
     * Getters return the stored strings unchanged, null for any field that was never assigned.
     */
    public String getAndroid_num() {
        return android_num;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIos_num() {
        return ios_num;
    }

    public String getIos_url() {
        return ios_url;
    }

    public String getIs_fore() {
        return is_fore;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters accept any string, null included, with no format check on versions or URLs.
     */
    public void setAndroid_num(String android_num) {
        this.android_num = android_num;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIos_num(String ios_num) {
        this.ios_num = ios_num;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setIs_fore(String is_fore) {
        this.is_fore = is_fore;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
