/*
 * Combines two kinds of race record in one class: the fields from ctime to vote are all strings,
 * and the fields from analystPredictionSum on describe a league race-list row with counts,
 * handicaps, per-team card and corner values, event and team lists, and two view-state fields.
 * Nothing links the groups, so an instance may have only one group filled while the rest stay
 * null, 0 or false. No method computes or validates anything; each accessor reads or writes one
 * field directly.
 */
package app.sports.model;

import java.util.List;

/**
 * Every recommend field is a String and nothing is parsed or validated. Numeric or time-like
 * values must be converted by the caller, and a missing value is null rather than zero or empty.
 */
public class RaceItem {

    /**
     * Declared apart from the other recommend fields, which follow the getters; placement has no
     * effect on behaviour.
     */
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

    public String distance;
    public String ext;
    public String flag;
    public String guest;
    public String home;
    /**
     * id and race_id are separate fields; setting one never fills the other, so lookups must use
     * the one the data actually carries.
     */
    public String id;
    public String league;
    public String number;
    public String odds;
    public String race_id;
    public String result;
    public String rtime;
    /**
     * time, ctime and rtime are three independent strings; none is derived from another here.
     */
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

    /*
     * 赛事明细  //列表
     * The fields below are those of a row in the league race lists.
     */

    public int analystPredictionSum;                //专家预测总数
    /**
     * comments and analystPredictionSum are ints defaulting to 0, so an unset count and a true
     * zero look the same.
     */
    public int comments;                            //评论总数
    /**
     * corner_handicap, daxiao_handicap and rangfen_handicap each have a jp_ counterpart below in
     * its own field; updating one never changes its partner, so code that shows both must set
     * both.
     */
    public String corner_handicap;
    public String daxiao_handicap;
    public String en_name;
    public String en_status;
    /**
     * Null until setEvents; getEvents returns this same list, so adding to the returned list
     * changes the item.
     */
    public List<StatusResponse> events;
    /**
     * The home and guest corner, red card and yellow card values are strings set one by one, so a
     * total needs parsing first: "3" + "2" concatenates to "32", not 5.
     */
    public String guest_corner;
    public String guest_id;
    public String guest_redcard;
    public String guest_yellowcard;
    public String home_corner;
    public String home_id;
    public String home_redcard;
    public String home_yellowcard;
    /**
     * isCollect is an int while isPrediction and is_started are strings, so the three flags need
     * different tests; unset, isCollect reads 0 but isPrediction reads null.
     */
    public int isCollect;                         // 是否被收藏
    public String isPrediction;                   // 是否有预测
    public String is_started;
    public String jp_corner_handicap;
    public String jp_daxiao_handicap;
    public String jp_rangfen_handicap;
    public String league_id;                      //联赛id
    public String name;
    public String national_flag;
    /**
     * race_id, league_id, home_id and guest_id are strings, so compare them with equals, not ==.
     * (race_id is declared with the recommend fields above.)
     */
    public String race_time;
    public String rangfen_handicap;
    /**
     * One string for both sides, unlike the per-team corner and card fields.
     */
    public String scores;
    /**
     * Holds PlayerProfile entries, null until setTeam; as with events, the getter returns the
     * stored list itself.
     */
    public List<PlayerProfile> team;
    /**
     * No named constants for type exist here. It stays 0 until set. The race list's int type is
     * kept apart from the recommend record's String type, under its own name.
     */
    public int viewType;
    /**
     * Starts false on every new item and changes only through setUnexpanded or a direct write.
     */
    public boolean unexpanded;                    //是否未展开

    public int getAnalystPredictionSum() {
        return analystPredictionSum;
    }

    public int getComments() {
        return comments;
    }

    public String getCorner_handicap() {
        return corner_handicap;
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

    public List<StatusResponse> getEvents() {
        return events;
    }

    public String getGuest_corner() {
        return guest_corner;
    }

    public String getGuest_id() {
        return guest_id;
    }

    public String getGuest_redcard() {
        return guest_redcard;
    }

    public String getGuest_yellowcard() {
        return guest_yellowcard;
    }

    public String getHome_corner() {
        return home_corner;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getHome_redcard() {
        return home_redcard;
    }

    public String getHome_yellowcard() {
        return home_yellowcard;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getIsPrediction() {
        return isPrediction;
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

    public String getName() {
        return name;
    }

    public String getNational_flag() {
        return national_flag;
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

    public int getViewType() {
        return viewType;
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

    public void setDaxiao_handicap(String daxiao_handicap) {
        this.daxiao_handicap = daxiao_handicap;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setEn_status(String en_status) {
        this.en_status = en_status;
    }

    public void setEvents(List<StatusResponse> events) {
        this.events = events;
    }

    public void setGuest_corner(String guest_corner) {
        this.guest_corner = guest_corner;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public void setGuest_redcard(String guest_redcard) {
        this.guest_redcard = guest_redcard;
    }

    public void setGuest_yellowcard(String guest_yellowcard) {
        this.guest_yellowcard = guest_yellowcard;
    }

    public void setHome_corner(String home_corner) {
        this.home_corner = home_corner;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setHome_redcard(String home_redcard) {
        this.home_redcard = home_redcard;
    }

    public void setHome_yellowcard(String home_yellowcard) {
        this.home_yellowcard = home_yellowcard;
    }

    /**
     * Takes an int, so a caller holding the flag as text must convert it before calling.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsPrediction(String isPrediction) {
        this.isPrediction = isPrediction;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNational_flag(String national_flag) {
        this.national_flag = national_flag;
    }

    /**
     * Stores the text as given with no format check, so a malformed time shows up only where the
     * value is later parsed.
     */
    public void setRace_time(String race_time) {
        this.race_time = race_time;
    }

    public void setRangfen_handicap(String rangfen_handicap) {
        this.rangfen_handicap = rangfen_handicap;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setTeam(List<PlayerProfile> team) {
        this.team = team;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setUnexpanded(boolean unexpanded) {
        this.unexpanded = unexpanded;
    }
}
