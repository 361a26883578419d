/*
 * Holds one analyst's profile row: text for the level tag, avatar and name, and ints for fans,
 * follow state, VIP state, level and user id. Every field is public, so the getters and setters
 * are only one of two ways to reach the same storage, and no setter checks the value it stores.
 */
package app.sports.model;

public class AnalystUser {
    public String analystLevelTag;
    public String avatar;
    public int fans;
    /**
     * Kept as an int, unlike the double in FollowStatus2, and it starts at 0 when never set.
     */
    public int isFollow;
    public int isVip;
    public int level;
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

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getLevel() {
        return level;
    }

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

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
