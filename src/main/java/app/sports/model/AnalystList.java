/*
 * Holds a list of analyst entries, each a flat record of profile and track-record values with
 * plain getters and setters and no checks. The outer list and every field start as null or 0 until
 * set, and the accessors hand back the stored references as they are.
 */
package app.sports.model;

import java.util.List;

/**
 * 分析师列表
 */
public class AnalystList {

    /**
     * Public and also reached through getList/setList, so both paths share one reference; it stays
     * null until assigned, so code that iterates it must check for null first.
     */
    public List<AnalystInfo> list;

    public List<AnalystInfo> getList() {
        return list;
    }

    public void setList(List<AnalystInfo> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an enclosing AnalystList instance.
     */
    public static class AnalystInfo {
        public String analystLevelTag;
        public String avatar;
        /**
         * An int rather than a boolean, so a flag test compares numbers; an unset value reads 0.
         */
        public int isFollow;
        public int totalCount;
        public int totalWin;
        public int userId;
        public String username;
        /**
         * Kept as text; a caller that needs a numeric rate must parse it and handle null.
         */
        public String weekRate;

        public String getAnalystLevelTag() {
            return analystLevelTag;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalWin() {
            return totalWin;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getWeekRate() {
            return weekRate;
        }

        public void setAnalystLevelTag(String analystLevelTag) {
            this.analystLevelTag = analystLevelTag;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalWin(int totalWin) {
            this.totalWin = totalWin;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWeekRate(String weekRate) {
            this.weekRate = weekRate;
        }
    }
}
