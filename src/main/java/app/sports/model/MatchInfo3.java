/*
 * Carries one match's listing data with every field kept as a String, including ids, flags, times
 * and scores. Nothing is parsed or checked, so numeric work, time conversion and flag tests fall
 * to the caller, and each field is null until its setter or a direct write fills it. Setters and
 * getters are grouped apart but map one to one onto the fields.
 */
package app.sports.model;

public class MatchInfo3 {

    public String ballMinute;
    public String goalProbability;
    /**
     * guestId, hostId, leagueId and raceId are strings, so equality checks must use equals; ==
     * compares references and can fail for equal text.
     */
    public String guestId;
    public String guestTeam;
    public String hostId;
    public String hostTeam;
    public String immediate;
    public String initial;
    /**
     * isCollect, isRuselt and isStarted are text rather than booleans or ints, so a test must
     * compare strings and treat null as its own case.
     */
    public String isCollect;
    public String isRuselt;
    public String isStarted;
    public String leagueId;
    public String leagueName;
    public String nationalFlag;
    public String raceId;
    /**
     * Kept as text, so sorting the raw strings orders them by character rather than by value: "9"
     * sorts after "10" because '9' is greater than '1'.
     */
    public String raceTime;
    /**
     * One string covers both sides' score; any split into home and guest values happens outside
     * this class.
     */
    public String scores;
    public String textContent;

    public void setBallMinute(String ballMinute) {
        this.ballMinute = ballMinute;
    }

    public void setGoalProbability(String goalProbability) {
        this.goalProbability = goalProbability;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setHostTeam(String hostTeam) {
        this.hostTeam = hostTeam;
    }

    public void setImmediate(String immediate) {
        this.immediate = immediate;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsRuselt(String isRuselt) {
        this.isRuselt = isRuselt;
    }

    public void setIsStarted(String isStarted) {
        this.isStarted = isStarted;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setNationalFlag(String nationalFlag) {
        this.nationalFlag = nationalFlag;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    public void setRaceTime(String raceTime) {
        this.raceTime = raceTime;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getBallMinute() {
        return ballMinute;
    }

    public String getGoalProbability() {
        return goalProbability;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostTeam() {
        return hostTeam;
    }

    public String getImmediate() {
        return immediate;
    }

    public String getInitial() {
        return initial;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsRuselt() {
        return isRuselt;
    }

    public String getIsStarted() {
        return isStarted;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public String getRaceId() {
        return raceId;
    }

    public String getRaceTime() {
        return raceTime;
    }

    public String getScores() {
        return scores;
    }

    public String getTextContent() {
        return textContent;
    }
}
