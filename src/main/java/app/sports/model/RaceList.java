/*
 * Models a list of races in which each race holds its own list of analyst predictions, using two
 * levels of nested static classes. RaceList wraps the list, RaceItem holds the race fields plus
 * the prediction list, and AnalystPrediction holds one analyst's entry and extends GridItem. Every
 * field is public with matching accessors. Lists are stored by reference without copying, so a
 * caller that changes a list it passed in also changes what the getters return. No method
 * validates or derives values.
 */
package app.sports.model;

import java.util.List;

public class RaceList {
    /**
     * Null until setList is called, and getList returns it unchanged, so callers must handle null
     * as well as an empty list.
     */
    public List<RaceItem> list;

    public List<RaceItem> getList() {
        return list;
    }

    public void setList(List<RaceItem> list) {
        this.list = list;
    }

    public static class RaceItem {
        public int raceId;
        /**
         * A long, unlike raceId, which is an int; no time unit or zone is applied here.
         */
        public long raceTime;
        public String countryIcon;
        public String league;
        public String home;
        public String guest;
        /**
         * Per-race predictions. RaceDetail reuses this element type for its single prediction, so
         * a change to AnalystPrediction affects both classes.
         */
        public List<AnalystPrediction> analystPrediction;

        public List<AnalystPrediction> getAnalystPrediction() {
            return analystPrediction;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public String getGuest() {
            return guest;
        }

        public String getHome() {
            return home;
        }

        public String getLeague() {
            return league;
        }

        public int getRaceId() {
            return raceId;
        }

        public long getRaceTime() {
            return raceTime;
        }

        public void setAnalystPrediction(List<AnalystPrediction> analystPrediction) {
            this.analystPrediction = analystPrediction;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public void setRaceTime(long raceTime) {
            this.raceTime = raceTime;
        }

        /**
         * Nested two levels deep, so outside code names it RaceList.RaceItem.AnalystPrediction, as
         * RaceDetail does. Because it is static, it needs no enclosing RaceItem instance.
         */
        public static class AnalystPrediction extends GridItem {
            /**
             * Kept as a String, so a caller must parse it before comparing or sorting.
             */
            public String winRate;
            public int userId;
            public String username;
            public int level;
            public String analystLevelTag;
            /**
             * A long, wider than the int userId, so ids beyond the int range still fit.
             */
            public long analystPredictionId;
            public String betType;
            /**
             * An int with no bound enforced here; a negative value is stored exactly as given.
             */
            public int coins;
            /**
             * These three are ints rather than booleans. No value is interpreted here, so callers
             * decide what each number means.
             */
            public int isReason;
            public int isRefund;
            public int isFree;
            public int viewCount;
            public String avatar;
            /**
             * Stored separately from level and analystLevelTag, and nothing here keeps the three
             * consistent with one another.
             */
            public int analystLevelId;

            public int getAnalystLevelId() {
                return analystLevelId;
            }

            public String getAnalystLevelTag() {
                return analystLevelTag;
            }

            public long getAnalystPredictionId() {
                return analystPredictionId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBetType() {
                return betType;
            }

            public int getCoins() {
                return coins;
            }

            public int getIsFree() {
                return isFree;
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

            public int getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            public int getViewCount() {
                return viewCount;
            }

            public String getWinRate() {
                return winRate;
            }

            public void setAnalystLevelId(int analystLevelId) {
                this.analystLevelId = analystLevelId;
            }

            public void setAnalystLevelTag(String analystLevelTag) {
                this.analystLevelTag = analystLevelTag;
            }

            public void setAnalystPredictionId(long analystPredictionId) {
                this.analystPredictionId = analystPredictionId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBetType(String betType) {
                this.betType = betType;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public void setIsReason(int isReason) {
                this.isReason = isReason;
            }

            public void setIsRefund(int isRefund) {
                this.isRefund = isRefund;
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

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public void setWinRate(String winRate) {
                this.winRate = winRate;
            }
        }

    }
}
