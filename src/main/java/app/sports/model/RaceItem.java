package app.sports.model;

/**
 * Every field is a String and nothing is parsed or validated. Numeric or time-like values must be
 * converted by the caller, and a missing value is null rather than zero or empty.
 */
public class RaceItem {

    public String ctime;

    public String getCtime() {
        return ctime;
    }

    public String getDistance() {
        return distance;
    }

    public String getExt() {
        return ext;
    }

    public String getFlag() {
        return flag;
    }

    public String getGuest() {
        return guest;
    }

    public String getHome() {
        return home;
    }

    public String getId() {
        return id;
    }

    public String getLeague() {
        return league;
    }

    public String getNumber() {
        return number;
    }

    public String getOdds() {
        return odds;
    }

    public String getRace_id() {
        return race_id;
    }

    public String getResult() {
        return result;
    }

    public String getRtime() {
        return rtime;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getVote() {
        return vote;
    }

    /**
     * Fields are declared after the getters. Java does not depend on that order, so moving them
     * changes nothing.
     */
    public String distance;
    public String ext;
    public String flag;
    public String guest;
    public String home;
    public String id;
    public String league;
    public String number;
    public String odds;
    /**
     * race_id and id are separate fields, and this class does not tie one to the other.
     */
    public String race_id;
    public String result;
    public String rtime;
    public String time;
    public String type;
    public String vote;

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setRace_id(String race_id) {
        this.race_id = race_id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }
}
