/*
 * Holds a compact view of a user: id, name, avatar, fan count, VIP flag, level and an analyst tag.
 * All fields are public, with plain accessors and no checks.
 */
package app.sports.model;

/**
 * 用户信息摘要
 */
public class UserSummary {

    public String analystLevelTag;
    public String avatar;                      //头像
    /**
     * Reads 0 when unset, the same as a real count of zero.
     */
    public int fans;                           //粉丝数量
    /**
     * An int flag, not a boolean, and the setter does not limit its values.
     */
    public int isVip;                          //是否是vip用户
    public int level;
    /**
     * An int here, while AnalystProfile2 keeps user_id as a String, so linking the two needs a
     * conversion.
     */
    public int userId;
    public String username;

    public String getAnalystLevelTag() {
        return analystLevelTag;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFans() {
        return fans;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns 0 for a summary whose id was never set.
     */
    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAnalystLevelTag(String analystLevelTag) {
        this.analystLevelTag = analystLevelTag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Accepts any int, zero and negatives included.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
