/*
 * Holds a list of analyst level records, each a flat set of public fields with matching getters
 * and setters and no logic. The outer type only wraps the list, and callers read entries through
 * getList() or the public field directly. Every value stays as stored, with no checks and no
 * copies.
 */
package app.sports.model;

import java.util.List;

public class AnalystLevelResponse {
    /**
     * Null until set; setList stores the caller's list reference itself, so later changes to that
     * list show through here.
     */
    public List<AnalystLevel> list;

    public List<AnalystLevel> getList() {
        return list;
    }

    public void setList(List<AnalystLevel> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without an outer instance; it also inherits whatever
     * GridItem declares.
     */
    public static class AnalystLevel extends GridItem {
        /**
         * All int fields read 0 until set, so a getter cannot tell an unset value from a real
         * zero.
         */
        public int analystLevelId;
        public int incomeRate;
        public String levelTag;
        public int maxCoins;
        public int predictionCount;
        public int predictionRate;
        public String remark;

        public int getAnalystLevelId() {
            return analystLevelId;
        }

        public int getIncomeRate() {
            return incomeRate;
        }

        public String getLevelTag() {
            return levelTag;
        }

        public int getMaxCoins() {
            return maxCoins;
        }

        public int getPredictionCount() {
            return predictionCount;
        }

        public int getPredictionRate() {
            return predictionRate;
        }

        public String getRemark() {
            return remark;
        }

        public void setAnalystLevelId(int analystLevelId) {
            this.analystLevelId = analystLevelId;
        }

        public void setIncomeRate(int incomeRate) {
            this.incomeRate = incomeRate;
        }

        public void setLevelTag(String levelTag) {
            this.levelTag = levelTag;
        }

        public void setMaxCoins(int maxCoins) {
            this.maxCoins = maxCoins;
        }

        public void setPredictionCount(int predictionCount) {
            this.predictionCount = predictionCount;
        }

        public void setPredictionRate(int predictionRate) {
            this.predictionRate = predictionRate;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
