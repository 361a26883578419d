/*
 * Carries the same race fields as RaceList.RaceItem, but with a single
 * RaceList.RaceItem.AnalystPrediction instead of a list, and it extends GridItem. Nothing here
 * copies between the two types, so filling a RaceDetail from a RaceItem means the caller assigns
 * each field.
 */
package app.sports.model;

public class RaceDetail extends GridItem {

    public int raceId;
    /**
     * A long, unlike the int raceId, so values beyond the int range fit; no unit is applied here.
     */
    public long raceTime;
    public String countryIcon;
    public String league;
    public String home;
    public String guest;
    public RaceList.RaceItem.AnalystPrediction predictionBean;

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

    public RaceList.RaceItem.AnalystPrediction getPredictionBean() {
        return predictionBean;
    }

    public int getRaceId() {
        return raceId;
    }

    public long getRaceTime() {
        return raceTime;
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

    public void setPredictionBean(RaceList.RaceItem.AnalystPrediction predictionBean) {
        this.predictionBean = predictionBean;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setRaceTime(long raceTime) {
        this.raceTime = raceTime;
    }
}
