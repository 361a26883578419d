/*
 * Mutable snapshot of one match, holding per-side statistics, several handicap strings,
 * identifiers, timing and start state, and lists of EventStatus entries and TeamInfo names. Nearly
 * every value is a String, counts and ids included, so any numeric use needs parsing by the
 * caller; isCollect is the only int. Each field is public and also has a plain getter and setter,
 * and neither path validates or copies. Unset Strings and lists are null and isCollect is 0.
 */
package app.sports.model;

import java.util.List;

public class MatchDetail {
    public String corner_handicap;
    public String country_id;
    public String daxiao_handicap;
    public String en_name;
    public String en_status;
    /**
     * May be null when never set, so iterate only after a null check; an empty list needs no
     * special handling.
     */
    public List<EventStatus> events;
    /**
     * The counterpart of guest_attack is host_attack, not a home_ field. The attack, danger,
     * qiuquan and shot fields pair guest_ with host_, while the corner, card, id and position
     * fields pair guest_ with home_, for example guest_corner with home_corner.
     */
    public String guest_attack;
    public String guest_corner;
    public String guest_danger;
    public String guest_id;
    public String guest_position;
    public String guest_qiuquan;
    public String guest_redcard;
    public String guest_shotoffgoal;
    /**
     * Counts like this are Strings, so as text "10" sorts before "9" because '1' is less than '9';
     * parse with Integer.parseInt before ordering or summing.
     */
    public String guest_shotongoal;
    public String guest_yellowcard;
    public String home_corner;
    public String home_id;
    public String home_position;
    public String home_redcard;
    public String home_yellowcard;
    public String host_attack;
    public String host_danger;
    public String host_qiuquan;
    public String host_shotoffgoal;
    public String host_shotongoal;
    /**
     * The only int among the top-level fields, so it reads 0 when unset, while the String flag
     * is_started reads null.
     */
    public int isCollect;
    /**
     * A String rather than a boolean, so tests compare text, and null means it was never set.
     */
    public String is_started;
    /**
     * The jp_ handicaps are stored apart from corner_handicap, daxiao_handicap and
     * rangfen_handicap, and setting one leaves its counterpart unchanged.
     */
    public String jp_corner_handicap;
    public String jp_daxiao_handicap;
    public String jp_rangfen_handicap;
    public String league_id;
    public String race_id;
    /**
     * No format is checked; sorting matches by this text agrees with time order only when every
     * value uses the same fixed-width layout.
     */
    public String race_time;
    public String rangfen_handicap;
    /**
     * A single String for the whole score, so any per-side number must be pulled from this text by
     * the caller, in whatever layout the producer used.
     */
    public String scores;
    /**
     * Each TeamInfo carries only en_name and nothing marks which entry is which side. Code reading
     * team.get(0) relies on the producer's order and throws IndexOutOfBoundsException on a shorter
     * list.
     */
    public List<TeamInfo> team;

    /**
     * Both status and t are unchecked Strings that start as null.
     */
    public static class EventStatus {
        public String status;
        public String t;

        public String getStatus() {
            return this.status;
        }

        public String getT() {
            return this.t;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setT(String t) {
            this.t = t;
        }
    }

    /**
     * Its en_name is a separate field from MatchDetail.en_name, so setting one leaves the other as
     * it was.
     */
    public static class TeamInfo {
        public String en_name;

        public String getEn_name() {
            return this.en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }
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

    public String getEn_name() {
        return this.en_name;
    }

    public String getEn_status() {
        return this.en_status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's events.
     */
    public List<EventStatus> getEvents() {
        return this.events;
    }

    public String getGuest_attack() {
        return this.guest_attack;
    }

    public String getGuest_corner() {
        return this.guest_corner;
    }

    public String getGuest_danger() {
        return this.guest_danger;
    }

    public String getGuest_id() {
        return this.guest_id;
    }

    public String getGuest_position() {
        return this.guest_position;
    }

    public String getGuest_qiuquan() {
        return this.guest_qiuquan;
    }

    public String getGuest_redcard() {
        return this.guest_redcard;
    }

    public String getGuest_shotoffgoal() {
        return this.guest_shotoffgoal;
    }

    public String getGuest_shotongoal() {
        return this.guest_shotongoal;
    }

    public String getGuest_yellowcard() {
        return this.guest_yellowcard;
    }

    public String getHome_corner() {
        return this.home_corner;
    }

    public String getHome_id() {
        return this.home_id;
    }

    public String getHome_position() {
        return this.home_position;
    }

    public String getHome_redcard() {
        return this.home_redcard;
    }

    public String getHome_yellowcard() {
        return this.home_yellowcard;
    }

    public String getHost_attack() {
        return this.host_attack;
    }

    public String getHost_danger() {
        return this.host_danger;
    }

    public String getHost_qiuquan() {
        return this.host_qiuquan;
    }

    public String getHost_shotoffgoal() {
        return this.host_shotoffgoal;
    }

    public String getHost_shotongoal() {
        return this.host_shotongoal;
    }

    public int getIsCollect() {
        return this.isCollect;
    }

    public String getIs_started() {
        return this.is_started;
    }

    public String getJp_corner_handicap() {
        return this.jp_corner_handicap;
    }

    public String getJp_daxiao_handicap() {
        return this.jp_daxiao_handicap;
    }

    public String getJp_rangfen_handicap() {
        return this.jp_rangfen_handicap;
    }

    public String getLeague_id() {
        return this.league_id;
    }

    public String getRace_id() {
        return this.race_id;
    }

    public String getRace_time() {
        return this.race_time;
    }

    public String getRangfen_handicap() {
        return this.rangfen_handicap;
    }

    public String getScores() {
        return this.scores;
    }

    public List<TeamInfo> getTeam() {
        return this.team;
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
     * Keeps the caller's list by reference, so later changes to that list show up here; passing
     * null clears the events.
     */
    public void setEvents(List<EventStatus> events) {
        this.events = events;
    }

    public void setGuest_attack(String guest_attack) {
        this.guest_attack = guest_attack;
    }

    public void setGuest_corner(String guest_corner) {
        this.guest_corner = guest_corner;
    }

    public void setGuest_danger(String guest_danger) {
        this.guest_danger = guest_danger;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public void setGuest_position(String guest_position) {
        this.guest_position = guest_position;
    }

    public void setGuest_qiuquan(String guest_qiuquan) {
        this.guest_qiuquan = guest_qiuquan;
    }

    public void setGuest_redcard(String guest_redcard) {
        this.guest_redcard = guest_redcard;
    }

    public void setGuest_shotoffgoal(String guest_shotoffgoal) {
        this.guest_shotoffgoal = guest_shotoffgoal;
    }

    public void setGuest_shotongoal(String guest_shotongoal) {
        this.guest_shotongoal = guest_shotongoal;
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

    public void setHome_position(String home_position) {
        this.home_position = home_position;
    }

    public void setHome_redcard(String home_redcard) {
        this.home_redcard = home_redcard;
    }

    public void setHome_yellowcard(String home_yellowcard) {
        this.home_yellowcard = home_yellowcard;
    }

    public void setHost_attack(String host_attack) {
        this.host_attack = host_attack;
    }

    public void setHost_danger(String host_danger) {
        this.host_danger = host_danger;
    }

    public void setHost_qiuquan(String host_qiuquan) {
        this.host_qiuquan = host_qiuquan;
    }

    public void setHost_shotoffgoal(String host_shotoffgoal) {
        this.host_shotoffgoal = host_shotoffgoal;
    }

    public void setHost_shotongoal(String host_shotongoal) {
        this.host_shotongoal = host_shotongoal;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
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

    public void setTeam(List<TeamInfo> team) {
        this.team = team;
    }
}
