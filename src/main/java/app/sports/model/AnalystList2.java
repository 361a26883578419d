/*
 * Wraps a list of analyst profiles in one holder, and defines the profile record itself as a
 * nested static class. Each profile carries identity, display, rating and follower fields. All of
 * them are public and also reachable through matching get/set pairs, so both routes read and write
 * the same storage. No method validates, copies or derives anything, and every value comes back
 * exactly as it was last assigned.
 */
package app.sports.model;

import java.util.List;

public class AnalystList2 {
    /**
     * Held by reference: setList stores the caller's list as it is, so later changes to that list
     * show through getList. It stays null until set.
     */
    public List<AnalystProfile> list;

    public List<AnalystProfile> getList() {
        return list;
    }

    public void setList(List<AnalystProfile> list) {
        this.list = list;
    }

    public static class AnalystProfile {

        public int userId;
        public String username;
        public String nickname;
        /**
         * Kept as a String, so any numeric use needs the caller to parse it first.
         */
        public String rate;
        public int totalCount;
        public String avatar;
        public int level;
        public String analystLevelTag;
        public int fans;

        public String getAnalystLevelTag() {
            return analystLevelTag;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFans() {
            return fans;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRate() {
            return rate;
        }

        public int getTotalCount() {
            return totalCount;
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

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
