/*
 * Holds one record row that mixes a user's identity (avatar, username, user_id, level, isVip,
 * isfollow) with a race's data: teams, league, scores, half-time scores, corner values per side
 * and half, odds, rf, vote, result and reason, plus ctime and rtime. Field names keep their
 * snake_case and lower-case forms as they are, and nearly every value is a String, so callers
 * receive counts and scores unparsed. Only ftime, isVip, isfollow and user_id are ints. The
 * accessors read and write the public fields directly, with no checks.
 */
package app.sports.model;

public class MatchRecord {

    public String avatar;

    public String cat;

    public String ctime;
    /**
     * distance and ext are stored as given, with no format imposed.
     */
    public String distance;
    public String ext;
    /**
     * The only time-like field held as an int; ctime and rtime are Strings.
     */
    public int ftime;
    public String guest;
    /**
     * Corner values come as four Strings, full and half for each side, with half_scores as the
     * matching half-time score text.
     */
    public String guest_corner;
    public String half_guest_corner;
    public String half_home_corner;
    public String half_scores;
    public String home;
    public String home_corner;
    /**
     * isVip and isfollow are ints that default to 0, while is_started is a String, so the two
     * kinds of flag cannot be tested the same way.
     */
    public int isVip;
    public String is_started;
    public int isfollow;
    public String league;
    public String level;
    public String number;
    /**
     * odds, rf, vote and result are plain text and are never parsed here.
     */
    public String odds;
    public String reason;
    public String result;
    public String rf;
    /**
     * The race id is a String here, whereas MatchDetail4.raceId is an int, so matching the two
     * needs a conversion.
     */
    public String rid;
    public String rtime;
    public String scores;
    public String status;
    public String type;
    /**
     * getUser_id and setUser_id keep the underscore, so the bean property is named user_id,
     * matching the field.
     */
    public int user_id;
    public String username;
    public String vote;

    public String getAvatar() {
        return avatar;
    }

    public String getCat() {
        return cat;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDistance() {
        return distance;
    }

    public String getExt() {
        return ext;
    }

    public int getFtime() {
        return ftime;
    }

    public String getGuest() {
        return guest;
    }

    public String getGuest_corner() {
        return guest_corner;
    }

    public String getHalf_guest_corner() {
        return half_guest_corner;
    }

    public String getHalf_home_corner() {
        return half_home_corner;
    }

    public String getHalf_scores() {
        return half_scores;
    }

    public String getHome() {
        return home;
    }

    public String getHome_corner() {
        return home_corner;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getIs_started() {
        return is_started;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public String getLeague() {
        return league;
    }

    public String getLevel() {
        return level;
    }

    public String getNumber() {
        return number;
    }

    public String getOdds() {
        return odds;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public String getRf() {
        return rf;
    }

    public String getRid() {
        return rid;
    }

    public String getRtime() {
        return rtime;
    }

    public String getScores() {
        return scores;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getVote() {
        return vote;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFtime(int ftime) {
        this.ftime = ftime;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setGuest_corner(String guest_corner) {
        this.guest_corner = guest_corner;
    }

    public void setHalf_guest_corner(String half_guest_corner) {
        this.half_guest_corner = half_guest_corner;
    }

    public void setHalf_home_corner(String half_home_corner) {
        this.half_home_corner = half_home_corner;
    }

    public void setHalf_scores(String half_scores) {
        this.half_scores = half_scores;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHome_corner(String home_corner) {
        this.home_corner = home_corner;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Takes any String; nothing checks it against a set of allowed values.
     */
    public void setIs_started(String is_started) {
        this.is_started = is_started;
    }

    /**
     * getIsfollow and setIsfollow use a lower-case f, unlike getIsFollow in AnalystUser, so the
     * property names of the two types differ by case.
     */
    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRf(String rf) {
        this.rf = rf;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }


}
