/*
 * Holds the analyst ranking as a list of RankUser rows, each with whole-number counters plus text
 * for the name and avatar.
 */
package app.sports.model;

import java.util.List;

/**
 * Profit ranking of analysts (v1/business/analyst/ranking/profit).
 */
public class RankListResponse {

    /**
     * Null until assigned; getList returns it as is, so callers must handle null as well as an
     * empty list.
     */
    public List<RankUser> list;

    public List<RankUser> getList() {
        return list;
    }

    /**
     * One analyst: coins won, and the bets counted (totalCount) with the fans.
     */
    public static class RankUser {
        public int userId;
        public String username;
        public String avatar;
        public int level;
        /**
         * An int like the other counters, so it cannot hold a value above Integer.MAX_VALUE.
         */
        public int coins;
        public int totalCount;
        public int fans;

        public String getAvatar() {
            return avatar;
        }

        public int getCoins() {
            return coins;
        }

        public int getFans() {
            return fans;
        }

        public int getLevel() {
            return level;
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
    }
}
