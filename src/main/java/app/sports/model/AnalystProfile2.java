/*
 * Holds an analyst's public profile as plain data. Every field is public and each getter or setter
 * only reads or writes one field, with no checks, so callers can skip the accessors entirely.
 * Nothing in the class links one field to another. Strings stay null and ints stay 0 until
 * something assigns them.
 */
package app.sports.model;

/**
 * 专家信息
 */
public class AnalystProfile2 {

    public String all;
    public String analyst_level_id;
    public String analyst_level_tag;
    public String avatar;
    public String c;
    /**
     * Being an int, this reads 0 when never set, so an unset count cannot be told apart from a
     * real zero; the same holds for following.
     */
    public int followers;                                       //粉丝数量
    public int following;                                       //正在关注的人数量
    public String intro;                                        //简介
    /**
     * isVip and isfollow are ints rather than booleans, and no setter limits their values, so any
     * int passes through and the reader decides what counts as true.
     */
    public int isVip;
    public int isfollow;
    /**
     * level and rate are kept as text, so any numeric use needs parsing by the caller, and text
     * that is not a number will make that parse fail.
     */
    public String level;
    public String rate;
    public String user_id;
    public String username;
    public String w;

    /**
     * Each getter returns the field as stored; the String getters return null for a field that was
     * never assigned.
     */
    public String getAll() {
        return all;
    }

    public String getAnalyst_level_id() {
        return analyst_level_id;
    }

    public String getAnalyst_level_tag() {
        return analyst_level_tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getC() {
        return c;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public String getLevel() {
        return level;
    }

    public String getRate() {
        return rate;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getW() {
        return w;
    }

    /**
     * Each setter stores its argument unchanged, null included, and a later call simply overwrites
     * the earlier value.
     */
    public void setAll(String all) {
        this.all = all;
    }

    public void setAnalyst_level_id(String analyst_level_id) {
        this.analyst_level_id = analyst_level_id;
    }

    public void setAnalyst_level_tag(String analyst_level_tag) {
        this.analyst_level_tag = analyst_level_tag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setW(String w) {
        this.w = w;
    }
}
