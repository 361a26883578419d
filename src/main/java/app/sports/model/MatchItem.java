/*
 * Mutable row model for one match, holding team names, goals, cards, corners and rankings as
 * Strings, handicap and timing text, counters, display flags, and lists of events and team
 * entries. Fields are public and also wrapped by plain accessors that store and return values
 * unchanged, so the object enforces no rules of its own. Some boolean accessors are named
 * differently from their fields: isHostScore and isShowRedName are written through setHostScore
 * and setShowRedName, and collect is read through isCollect. Unset Strings and lists read null,
 * ints 0 and booleans false.
 */
package app.sports.model;

import java.util.List;

public class MatchItem {
    public int analystPredictionSum;
    /**
     * Separate from the int isCollectStatus and never synced with it here, so code that sets one
     * must also set the other if both are read.
     */
    public boolean collect;
    /**
     * A count held as a String, so commentNumber + 1 in Java concatenates and "9" + 1 gives "91";
     * parse it before doing arithmetic.
     */
    public String commentNumber;
    public String corner_handicap;
    public String country_id;
    public String daxiao_handicap;
    public List<StatusResponse> events;
    public String guestCorner;
    /**
     * Goals are Strings, so guestGoal "2" and hostGoal "1" must be parsed before comparing;
     * Integer.parseInt gives 2 > 1, but a null or empty value throws rather than reading as 0.
     */
    public String guestGoal;
    public String guestName;
    public String guestRanking;
    public String guestRedCard;
    public String guestYellowCard;
    /**
     * Card fields use the home prefix while goal, corner, name and ranking fields use host, so
     * guestRedCard pairs with homeRedCard and guestCorner pairs with hostCorner.
     */
    public String homeRedCard;
    public String homeYellowCard;
    public String hostCorner;
    public String hostGoal;
    public String hostName;
    public String hostRanking;
    public String initial;
    public int isCollectStatus;
    /**
     * Read through isHostScore() and written through setHostScore(), so under JavaBeans naming the
     * property is hostScore, and tools that map by accessor name see that name.
     */
    public boolean isHostScore;
    public String isHot;
    /**
     * Follows the same pattern, read by isShowRedName() and written by setShowRedName(), which
     * gives the bean property showRedName.
     */
    public boolean isShowRedName;
    public String isStar;
    public String isStarted;
    /**
     * These camelCase jp handicaps are stored apart from the snake_case corner_handicap,
     * daxiao_handicap and rangfen_handicap, and each changes only through its own setter.
     */
    public String jpCornerHandicap;
    public String jpDaxiaoHandicap;
    public String jpRangfenHandicap;
    public String leagueId;
    public String leagueName;
    public String matchEndTime;
    public String matchStatus;
    /**
     * An int, so it reads 0 when unset, and nothing here checks that the number is valid.
     */
    public int matchStatusColorId;
    public String matchTime;
    /**
     * No bounds are enforced, so any int, negative or large, is stored as given.
     */
    public int progress;
    /**
     * Spelled with a lower-case d and held as a String, whereas BetRecord.raceId is a long;
     * compare them via Long.parseLong(raceid), which throws on null or non-digit text.
     */
    public String raceid;
    public String rangfen_handicap;
    public String roller;
    public List<PlayerProfile> team;
    public int type;
    /**
     * Starts false, so a fresh item reports not unexpanded until setUnexpanded(true) runs.
     */
    public boolean unexpanded;
    public String url;

    public int getAnalystPredictionSum() {
        return this.analystPredictionSum;
    }

    public String getCommentNumber() {
        return this.commentNumber;
    }

    public String getCorner_handicap() {
        return this.corner_handicap;
    }

    public String getCountry_id() {
        return this.country_id;
    }

    public String getDaxiao_handicap() {
        return this.daxiao_handicap;
    }

    /**
     * Returns the live list, so callers that modify it modify this item.
     */
    public List<StatusResponse> getEvents() {
        return this.events;
    }

    public String getGuestCorner() {
        return this.guestCorner;
    }

    public String getGuestGoal() {
        return this.guestGoal;
    }

    public String getGuestName() {
        return this.guestName;
    }

    public String getGuestRanking() {
        return this.guestRanking;
    }

    public String getGuestRedCard() {
        return this.guestRedCard;
    }

    public String getGuestYellowCard() {
        return this.guestYellowCard;
    }

    public String getHomeRedCard() {
        return this.homeRedCard;
    }

    public String getHomeYellowCard() {
        return this.homeYellowCard;
    }

    public String getHostCorner() {
        return this.hostCorner;
    }

    public String getHostGoal() {
        return this.hostGoal;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getHostRanking() {
        return this.hostRanking;
    }

    public String getInitial() {
        return this.initial;
    }

    public int getIsCollectStatus() {
        return this.isCollectStatus;
    }

    public String getIsHot() {
        return this.isHot;
    }

    public String getIsStar() {
        return this.isStar;
    }

    public String getIsStarted() {
        return this.isStarted;
    }

    public String getJpCornerHandicap() {
        return this.jpCornerHandicap;
    }

    public String getJpDaxiaoHandicap() {
        return this.jpDaxiaoHandicap;
    }

    public String getJpRangfenHandicap() {
        return this.jpRangfenHandicap;
    }

    public String getLeagueId() {
        return this.leagueId;
    }

    public String getLeagueName() {
        return this.leagueName;
    }

    public String getMatchEndTime() {
        return this.matchEndTime;
    }

    public String getMatchStatus() {
        return this.matchStatus;
    }

    public int getMatchStatusColorId() {
        return this.matchStatusColorId;
    }

    public String getMatchTime() {
        return this.matchTime;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getRaceid() {
        return this.raceid;
    }

    public String getRangfen_handicap() {
        return this.rangfen_handicap;
    }

    public String getRoller() {
        return this.roller;
    }

    public List<PlayerProfile> getTeam() {
        return this.team;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Reads the boolean collect and is unrelated to getIsCollectStatus, which reads the int field.
     */
    public boolean isCollect() {
        return this.collect;
    }

    public boolean isHostScore() {
        return this.isHostScore;
    }

    public boolean isShowRedName() {
        return this.isShowRedName;
    }

    public boolean isUnexpanded() {
        return this.unexpanded;
    }

    public void setAnalystPredictionSum(int analystPredictionSum) {
        this.analystPredictionSum = analystPredictionSum;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setCorner_handicap(String corner_handicap) {
        this.corner_handicap = corner_handicap;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setDaxiao_handicap(String daxiao_handicap) {
        this.daxiao_handicap = daxiao_handicap;
    }

    public void setEvents(List<StatusResponse> events) {
        this.events = events;
    }

    public void setGuestCorner(String guestCorner) {
        this.guestCorner = guestCorner;
    }

    public void setGuestGoal(String guestGoal) {
        this.guestGoal = guestGoal;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setGuestRanking(String guestRanking) {
        this.guestRanking = guestRanking;
    }

    public void setGuestRedCard(String guestRedCard) {
        this.guestRedCard = guestRedCard;
    }

    public void setGuestYellowCard(String guestYellowCard) {
        this.guestYellowCard = guestYellowCard;
    }

    public void setHomeRedCard(String homeRedCard) {
        this.homeRedCard = homeRedCard;
    }

    public void setHomeYellowCard(String homeYellowCard) {
        this.homeYellowCard = homeYellowCard;
    }

    public void setHostCorner(String hostCorner) {
        this.hostCorner = hostCorner;
    }

    public void setHostGoal(String hostGoal) {
        this.hostGoal = hostGoal;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostRanking(String hostRanking) {
        this.hostRanking = hostRanking;
    }

    public void setHostScore(boolean isHostScore) {
        this.isHostScore = isHostScore;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setIsCollectStatus(int isCollectStatus) {
        this.isCollectStatus = isCollectStatus;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public void setIsStarted(String isStarted) {
        this.isStarted = isStarted;
    }

    public void setJpCornerHandicap(String jpCornerHandicap) {
        this.jpCornerHandicap = jpCornerHandicap;
    }

    public void setJpDaxiaoHandicap(String jpDaxiaoHandicap) {
        this.jpDaxiaoHandicap = jpDaxiaoHandicap;
    }

    public void setJpRangfenHandicap(String jpRangfenHandicap) {
        this.jpRangfenHandicap = jpRangfenHandicap;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMatchEndTime(String matchEndTime) {
        this.matchEndTime = matchEndTime;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchStatusColorId(int matchStatusColorId) {
        this.matchStatusColorId = matchStatusColorId;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRaceid(String raceid) {
        this.raceid = raceid;
    }

    public void setRangfen_handicap(String rangfen_handicap) {
        this.rangfen_handicap = rangfen_handicap;
    }

    public void setRoller(String roller) {
        this.roller = roller;
    }

    public void setShowRedName(boolean showRedName) {
        this.isShowRedName = showRedName;
    }

    /**
     * Stores the given list by reference, so the caller and this item share one list afterward.
     */
    public void setTeam(List<PlayerProfile> team) {
        this.team = team;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnexpanded(boolean unexpanded) {
        this.unexpanded = unexpanded;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
