/*
 * Carries one collected prediction with the analyst's profile fields, the race's teams, flag and
 * start time, and the prediction's bet type, reasoning, price, view count and outcome. Only
 * getters exist, so instances are filled by the parser.
 */
package app.sports.model;

/**
 * One collected prediction (v1/business/analyst/prediction/collect/list): the analyst, the race
 * and the prediction. resultCode is "W", "L" or "D"; times are in seconds.
 */
public class ExpertPrediction {

    public long analystPredictionId;
    /**
     * raceId links the prediction to its race and analystPredictionId to the prediction itself;
     * both are longs.
     */
    public long raceId;
    public String avatar;
    public String username;
    public String analystLevelTag;
    public int level;
    public String resultCode;
    public String reason;
    public String countryIcon;
    public String home;
    public String guest;
    /**
     * raceTime and createAt are in seconds, so multiply by 1000 before passing them to a
     * millisecond API such as new Date(long).
     */
    public long raceTime;
    public String betType;
    public long createAt;
    public int viewCount;
    public int coins;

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

    public String getCountryIcon() {
        return countryIcon;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getGuest() {
        return guest;
    }

    public String getHome() {
        return home;
    }

    public int getLevel() {
        return level;
    }

    public long getRaceId() {
        return raceId;
    }

    public long getRaceTime() {
        return raceTime;
    }

    public String getReason() {
        return reason;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getUsername() {
        return username;
    }

    public int getViewCount() {
        return viewCount;
    }
}
