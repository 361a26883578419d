/*
 * Holds one set of odds texts for a match: home win, draw and guest win odds, and for each of
 * handicap, goals and corners a value field with a home price and a guest price, plus four trend
 * strings. Every field is a String, so nothing is parsed or validated here, and a missing value is
 * simply null. The getters and setters are in alphabetical order, not field order, and each one
 * touches only its own field.
 */
package app.sports.model;

public class OddsInfo {

    /**
     * The four trend fields are free text, and nothing here ties them to the odds fields that
     * follow.
     */
    public String trendGoals;
    public String trendCorners;
    public String trendHandicap;
    public String trend1To2;
    /**
     * The three outcome odds are separate Strings; a caller comparing or summing them must parse
     * each one.
     */
    public String homeWinOdds;
    public String drawOdds;
    public String guestWinOdds;
    public String homeHandicapOdds;
    public String guestHandicapOdds;
    /**
     * handicapValue sits between the two handicap prices, and goals and corners repeat the same
     * pattern of one value field plus a home odds field and a guest odds field.
     */
    public String handicapValue;
    public String goalsValue;
    public String homeGoalsOdds;
    public String guestGoalsOdds;
    /**
     * Corner fields default to null like the rest, so a source without corner odds leaves all
     * three unset.
     */
    public String cornersValue;
    public String homeCornersOdds;
    public String guestCornersOdds;


    public String getCornersValue() {
        return cornersValue;
    }

    public String getDrawOdds() {
        return drawOdds;
    }

    public String getGoalsValue() {
        return goalsValue;
    }

    public String getGuestCornersOdds() {
        return guestCornersOdds;
    }

    public String getGuestGoalsOdds() {
        return guestGoalsOdds;
    }

    public String getGuestHandicapOdds() {
        return guestHandicapOdds;
    }

    public String getGuestWinOdds() {
        return guestWinOdds;
    }

    public String getHandicapValue() {
        return handicapValue;
    }

    public String getHomeCornersOdds() {
        return homeCornersOdds;
    }

    public String getHomeGoalsOdds() {
        return homeGoalsOdds;
    }

    public String getHomeHandicapOdds() {
        return homeHandicapOdds;
    }

    public String getHomeWinOdds() {
        return homeWinOdds;
    }

    public String getTrend1To2() {
        return trend1To2;
    }

    public String getTrendCorners() {
        return trendCorners;
    }

    public String getTrendGoals() {
        return trendGoals;
    }

    public String getTrendHandicap() {
        return trendHandicap;
    }

    public void setCornersValue(String cornersValue) {
        this.cornersValue = cornersValue;
    }

    public void setDrawOdds(String drawOdds) {
        this.drawOdds = drawOdds;
    }

    public void setGoalsValue(String goalsValue) {
        this.goalsValue = goalsValue;
    }

    public void setGuestCornersOdds(String guestCornersOdds) {
        this.guestCornersOdds = guestCornersOdds;
    }

    public void setGuestGoalsOdds(String guestGoalsOdds) {
        this.guestGoalsOdds = guestGoalsOdds;
    }

    public void setGuestHandicapOdds(String guestHandicapOdds) {
        this.guestHandicapOdds = guestHandicapOdds;
    }

    public void setGuestWinOdds(String guestWinOdds) {
        this.guestWinOdds = guestWinOdds;
    }

    public void setHandicapValue(String handicapValue) {
        this.handicapValue = handicapValue;
    }

    public void setHomeCornersOdds(String homeCornersOdds) {
        this.homeCornersOdds = homeCornersOdds;
    }

    public void setHomeGoalsOdds(String homeGoalsOdds) {
        this.homeGoalsOdds = homeGoalsOdds;
    }

    public void setHomeHandicapOdds(String homeHandicapOdds) {
        this.homeHandicapOdds = homeHandicapOdds;
    }

    public void setHomeWinOdds(String homeWinOdds) {
        this.homeWinOdds = homeWinOdds;
    }

    public void setTrend1To2(String trend1To2) {
        this.trend1To2 = trend1To2;
    }

    public void setTrendCorners(String trendCorners) {
        this.trendCorners = trendCorners;
    }

    public void setTrendGoals(String trendGoals) {
        this.trendGoals = trendGoals;
    }

    public void setTrendHandicap(String trendHandicap) {
        this.trendHandicap = trendHandicap;
    }
}
