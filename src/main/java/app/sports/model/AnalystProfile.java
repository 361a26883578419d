/*
 * Mutable data holder for an analyst profile, with a nested RateList of four int counters. Each
 * member is a public field that also has a plain getter and setter over the same storage. No
 * method checks or converts a value, so unset ints read as 0 and unset Strings and rateList read
 * as null.
 */
package app.sports.model;

public class AnalystProfile {
    public String analystLevelTag;
    public String avatar;
    public int fans;
    public String intro;
    /**
     * Held as an int rather than a boolean, so callers compare it against a number, and it reads 0
     * before anything sets it.
     */
    public int isFollow;
    public String lastTenResult;
    public int level;
    /**
     * On a fresh object getRateList().getMatch_3() throws NullPointerException until setRateList
     * or direct assignment supplies a RateList.
     */
    public RateList rateList;
    /**
     * An int here but a long in BetRecord.userId, so copying a bet's id into this field needs a
     * narrowing cast that wraps any value above Integer.MAX_VALUE.
     */
    public int userId;
    public String username;

    /**
     * Holds four independent int counters with no range check and nothing tying one counter to
     * another.
     */
    public static class RateList {
        public int match_10;
        public int match_3;
        public int match_5;
        public int match_7;

        public int getMatch_10() {
            return this.match_10;
        }

        public int getMatch_3() {
            return this.match_3;
        }

        public int getMatch_5() {
            return this.match_5;
        }

        public int getMatch_7() {
            return this.match_7;
        }

        public void setMatch_10(int match_10) {
            this.match_10 = match_10;
        }

        public void setMatch_3(int match_3) {
            this.match_3 = match_3;
        }

        public void setMatch_5(int match_5) {
            this.match_5 = match_5;
        }

        public void setMatch_7(int match_7) {
            this.match_7 = match_7;
        }
    }

    public String getAnalystLevelTag() {
        return this.analystLevelTag;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getFans() {
        return this.fans;
    }

    public String getIntro() {
        return this.intro;
    }

    public int getIsFollow() {
        return this.isFollow;
    }

    public String getLastTenResult() {
        return this.lastTenResult;
    }

    public int getLevel() {
        return this.level;
    }

    public RateList getRateList() {
        return this.rateList;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setLastTenResult(String lastTenResult) {
        this.lastTenResult = lastTenResult;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRateList(RateList rateList) {
        this.rateList = rateList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
