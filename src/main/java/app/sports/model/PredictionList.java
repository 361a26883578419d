/*
 * Wraps a list of prediction entries. Each entry is a PredictionItem that extends GridItem and
 * adds its own fields with plain accessors. The wrapper's list is null until set and is stored and
 * returned by reference. Counters and flags in PredictionItem are ints, rateTime is a long, and
 * the rest are strings, so unset numbers read 0 and unset text reads null.
 */
package app.sports.model;

import java.util.List;

public class PredictionList {

    /**
     * Returned by getList as the same instance, so callers that modify the result modify this
     * wrapper.
     */
    public List<PredictionItem> list;

    public List<PredictionItem> getList() {
        return list;
    }

    public void setList(List<PredictionItem> list) {
        this.list = list;
    }

    /**
     * Static, so it can be built without a PredictionList. Its own fields sit alongside whatever
     * it inherits from GridItem.
     */
    public static class PredictionItem extends GridItem {

        /**
         * raceId is an int here, while race ids elsewhere in this model are strings, so matching a
         * prediction to a match needs a conversion.
         */
        public int analystPredictionId;
        /**
         * isRefund and isReason are int flags. No rule here limits them to 0 or 1.
         */
        public int isRefund;
        /**
         * coins and viewCount are plain ints with no bound, so negative values are stored as
         * given.
         */
        public int coins;
        public int raceId;
        public String home;
        public String guest;
        public String betType;
        public int viewCount;
        public int isReason;
        /**
         * A long rather than an int, so it holds values beyond the int range. No unit or format is
         * applied here.
         */
        public long rateTime;
        /**
         * An int status, unlike the string status fields in the match models, so comparisons here
         * are numeric.
         */
        public int status;
        public String resultCode;
        public String countryIcon;
        public String league;

        public int getAnalystPredictionId() {
            return analystPredictionId;
        }

        public void setAnalystPredictionId(int analystPredictionId) {
            this.analystPredictionId = analystPredictionId;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getBetType() {
            return betType;
        }

        public void setBetType(String betType) {
            this.betType = betType;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getIsReason() {
            return isReason;
        }

        public void setIsReason(int isReason) {
            this.isReason = isReason;
        }

        public long getRateTime() {
            return rateTime;
        }

        public void setRateTime(long rateTime) {
            this.rateTime = rateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public String getLeague() {
            return league;
        }

        public void setLeague(String league) {
            this.league = league;
        }
    }
}
