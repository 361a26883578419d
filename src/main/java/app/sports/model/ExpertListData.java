/*
 * Wraps one page of analyst predictions for a race as a list of items, each with the analyst's
 * name, level and tag, the price in coins, flags for refund and reasoning, and the outcome code.
 * Only getters exist, so the values are those the parser set.
 */
package app.sports.model;

import java.util.List;

/**
 * Page of the analysts' predictions on one race (v1/business/analyst/race/prediction/list).
 */
public class ExpertListData {

    public List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * result is 1 win, 2 draw, 3 lose; coins 0 means free.
     */
    public static class Item {
        public long analystPredictionId;
        public String username;
        /**
         * weekRate is a string, shown as sent rather than computed here.
         */
        public String weekRate;
        public int coins;
        public int level;
        public String betType;
        /**
         * isRefund and isReason are int flags, not booleans.
         */
        public int isRefund;
        public int isReason;
        public String analystLevelTag;
        public int result;

        public String getAnalystLevelTag() {
            return analystLevelTag;
        }

        public long getAnalystPredictionId() {
            return analystPredictionId;
        }

        public String getBetType() {
            return betType;
        }

        public int getCoins() {
            return coins;
        }

        public int getIsReason() {
            return isReason;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public int getLevel() {
            return level;
        }

        public int getResult() {
            return result;
        }

        public String getUsername() {
            return username;
        }

        public String getWeekRate() {
            return weekRate;
        }
    }
}
