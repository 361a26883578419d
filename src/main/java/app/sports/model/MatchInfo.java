/*
 * Mutable data holder with 39 public fields, each with a plain getter and setter and no logic.
 * Most values are Strings, including ids, positions, card and corner counts, scores, and fields
 * with flag-like names such as is_hot and isCollect. Only analystPredictionSum, comments and type
 * are ints, and only isHostScore, isShowRedName and unexpanded are booleans. The two lists, events
 * and team, are stored and returned by reference. Nothing validates a field or derives one field
 * from another, so callers must keep related fields consistent.
 */
package app.sports.model;

import java.util.List;

public class MatchInfo {

    /**
     * This primitive int, like comments and type, reads 0 until set, so a missing value looks the
     * same as a real 0.
     */
    public int analystPredictionSum;

    /**
     * The handicap values are kept as unparsed text; the jp_ fields further down are separate, and
     * no code here ties them to these.
     */
    public String corner_handicap;
    public int comments;
    public String country_id;
    public String daxiao_handicap;
    public String en_name;
    public String en_status;
    /**
     * Holds the caller's list itself, not a copy, so a change made through getEvents is seen by
     * every holder of this object.
     */
    public List<StatusResponse> events;
    public String guest_corner;
    public String guest_id;
    public String guest_position;
    public String guest_redcard;
    public String guest_yellowcard;
    /**
     * Kept as text; this class does no splitting or parsing of scores or half_scores.
     */
    public String half_scores;
    public String home_corner;
    public String home_id;
    public String home_position;
    public String home_redcard;
    public String home_yellowcard;
    /**
     * A String despite its flag-like name, so checks must compare text and handle null, the value
     * until set.
     */
    public String isCollect;
    /**
     * The field is isHostScore but the accessors are isHostScore() and setHostScore, so bean-based
     * tools see a property named hostScore while field-based ones see isHostScore.
     */
    public boolean isHostScore;
    public String isPrediction;
    /**
     * Same naming split as isHostScore: the accessors isShowRedName() and setShowRedName give the
     * property showRedName.
     */
    public boolean isShowRedName;
    /**
     * is_hot, is_star and is_started are Strings, unlike the boolean fields around them; their
     * getters keep the underscore, as in getIs_hot.
     */
    public String is_hot;
    public String is_star;
    public String is_started;
    public String jp_corner_handicap;
    public String jp_daxiao_handicap;
    public String jp_rangfen_handicap;
    public String league_id;
    public String national_flag;
    public String predictNumber;
    /**
     * Ids such as race_id, league_id, home_id and guest_id are Strings, so they must be compared
     * with equals rather than ==.
     */
    public String race_id;
    /**
     * Kept as text in whatever form it is set; no parsing or time zone handling happens here.
     */
    public String race_time;
    public String rangfen_handicap;
    public String scores;
    /**
     * Like events, stored and returned by reference with no null check.
     */
    public List<PlayerProfile> team;
    /**
     * Plain int with no range check; 0 until set.
     */
    public int type;
    /**
     * Defaults to false; the getter is isUnexpanded(), so the bean property is unexpanded.
     */
    public boolean unexpanded;

    public int getAnalystPredictionSum() {
        return analystPredictionSum;
    }

    public int getComments() {
        return comments;
    }

    public String getCorner_handicap() {
        return corner_handicap;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getDaxiao_handicap() {
        return daxiao_handicap;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getEn_status() {
        return en_status;
    }

    /**
     * Returns the stored list itself, or null if it was never set; callers that iterate must check
     * for null.
     */
    public List<StatusResponse> getEvents() {
        return events;
    }

    public String getGuest_corner() {
        return guest_corner;
    }

    public String getGuest_id() {
        return guest_id;
    }

    public String getGuest_position() {
        return guest_position;
    }

    public String getGuest_redcard() {
        return guest_redcard;
    }

    public String getGuest_yellowcard() {
        return guest_yellowcard;
    }

    public String getHalf_scores() {
        return half_scores;
    }

    public String getHome_corner() {
        return home_corner;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getHome_position() {
        return home_position;
    }

    public String getHome_redcard() {
        return home_redcard;
    }

    public String getHome_yellowcard() {
        return home_yellowcard;
    }

    /**
     * Returns text, not a boolean; null means the field was never set.
     */
    public String getIsCollect() {
        return isCollect;
    }

    public String getIsPrediction() {
        return isPrediction;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_star() {
        return is_star;
    }

    public String getIs_started() {
        return is_started;
    }

    public String getJp_corner_handicap() {
        return jp_corner_handicap;
    }

    public String getJp_daxiao_handicap() {
        return jp_daxiao_handicap;
    }

    public String getJp_rangfen_handicap() {
        return jp_rangfen_handicap;
    }

    public String getLeague_id() {
        return league_id;
    }

    public String getNational_flag() {
        return national_flag;
    }

    public String getPredictNumber() {
        return predictNumber;
    }

    public String getRace_id() {
        return race_id;
    }

    public String getRace_time() {
        return race_time;
    }

    public String getRangfen_handicap() {
        return rangfen_handicap;
    }

    public String getScores() {
        return scores;
    }

    public List<PlayerProfile> getTeam() {
        return team;
    }

    public int getType() {
        return type;
    }

    public boolean isHostScore() {
        return isHostScore;
    }

    public boolean isShowRedName() {
        return isShowRedName;
    }

    public boolean isUnexpanded() {
        return unexpanded;
    }

    public void setAnalystPredictionSum(int analystPredictionSum) {
        this.analystPredictionSum = analystPredictionSum;
    }

    public void setComments(int comments) {
        this.comments = comments;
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

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setEn_status(String en_status) {
        this.en_status = en_status;
    }

    /**
     * Stores the given list without copying, so later changes by the caller show up here.
     */
    public void setEvents(List<StatusResponse> events) {
        this.events = events;
    }

    public void setGuest_corner(String guest_corner) {
        this.guest_corner = guest_corner;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public void setGuest_position(String guest_position) {
        this.guest_position = guest_position;
    }

    public void setGuest_redcard(String guest_redcard) {
        this.guest_redcard = guest_redcard;
    }

    public void setGuest_yellowcard(String guest_yellowcard) {
        this.guest_yellowcard = guest_yellowcard;
    }

    public void setHalf_scores(String half_scores) {
        this.half_scores = half_scores;
    }

    public void setHome_corner(String home_corner) {
        this.home_corner = home_corner;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setHome_position(String home_position) {
        this.home_position = home_position;
    }

    public void setHome_redcard(String home_redcard) {
        this.home_redcard = home_redcard;
    }

    public void setHome_yellowcard(String home_yellowcard) {
        this.home_yellowcard = home_yellowcard;
    }

    public void setHostScore(boolean hostScore) {
        isHostScore = hostScore;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsPrediction(String isPrediction) {
        this.isPrediction = isPrediction;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public void setIs_started(String is_started) {
        this.is_started = is_started;
    }

    public void setJp_corner_handicap(String jp_corner_handicap) {
        this.jp_corner_handicap = jp_corner_handicap;
    }

    public void setJp_daxiao_handicap(String jp_daxiao_handicap) {
        this.jp_daxiao_handicap = jp_daxiao_handicap;
    }

    public void setJp_rangfen_handicap(String jp_rangfen_handicap) {
        this.jp_rangfen_handicap = jp_rangfen_handicap;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public void setNational_flag(String national_flag) {
        this.national_flag = national_flag;
    }

    public void setPredictNumber(String predictNumber) {
        this.predictNumber = predictNumber;
    }

    public void setRace_id(String race_id) {
        this.race_id = race_id;
    }

    public void setRace_time(String race_time) {
        this.race_time = race_time;
    }

    public void setRangfen_handicap(String rangfen_handicap) {
        this.rangfen_handicap = rangfen_handicap;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setShowRedName(boolean showRedName) {
        isShowRedName = showRedName;
    }

    /**
     * Keeps the caller's list as is; passing null clears the team.
     */
    public void setTeam(List<PlayerProfile> team) {
        this.team = team;
    }

    /**
     * Accepts any int, including negatives; nothing here maps values to meanings.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUnexpanded(boolean unexpanded) {
        this.unexpanded = unexpanded;
    }

}
