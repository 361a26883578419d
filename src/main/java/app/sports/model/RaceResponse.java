/*
 * Holds one response of match rows plus a string st. Each RaceMatch carries per-side statistics as
 * paired home_ and guest_ strings, several handicap strings in plain and jp_ prefixed forms,
 * flags, and two nested lists: events of RaceEvent and team of RaceTeam. Nothing here computes or
 * validates; values are stored as given and lists are shared by reference, so scores, counts and
 * times must be parsed by the caller.
 */
package app.sports.model;

import java.util.List;

public class RaceResponse {

    /**
     * race is null until set; an empty list and a null list are different states that callers must
     * both handle.
     */
    public List<RaceMatch> race;
    public String st;

    public List<RaceMatch> getRace() {
        return race;
    }

    public String getSt() {
        return st;
    }

    public void setRace(List<RaceMatch> race) {
        this.race = race;
    }

    public void setSt(String st) {
        this.st = st;
    }

    /**
     * Static nested, so rows can be built without a RaceResponse, and a row holds no link back to
     * the response that lists it.
     */
    public static class RaceMatch {
        /**
         * comments is an int and so is isCollect, while the card and corner counts are strings;
         * only these two fields read 0 when unset instead of null.
         */
        public int comments;
        /**
         * Handicap strings are kept unparsed; a null or non-numeric value must be handled by
         * whoever reads them.
         */
        public String corner_handicap;
        public String cuptree_id;
        public String daxiao_handicap;
        public String en_name;
        public String en_status;
        /**
         * events and team are lists of the nested RaceEvent and RaceTeam types; both are null
         * until set and are returned by reference.
         */
        public List<RaceEvent> events;
        /**
         * Home and guest statistics are separate string fields per side, so adding or changing a
         * field for one side needs its counterpart changed too to keep the pairs symmetric.
         */
        public String guest_corner;
        public String guest_id;
        public String guest_penalty;
        public String guest_position;
        public String guest_redcard;
        public String guest_yellowcard;
        /**
         * half_scores and scores are strings with no format enforced here, so splitting them into
         * per-side numbers is left to callers.
         */
        public String half_scores;
        public String home_corner;
        public String home_id;
        public String home_penalty;
        public String home_position;
        public String home_redcard;
        public String home_yellowcard;
        /**
         * isCollect is an int, isPrediction and is_started are strings; none is a boolean, so
         * truth tests depend on values callers agree on.
         */
        public int isCollect;
        public String isPrediction;
        public String is_started;
        /**
         * The jp_ fields sit beside corner_handicap, daxiao_handicap and rangfen_handicap with
         * their own values; setting one of a pair leaves the other unchanged.
         */
        public String jp_corner_handicap;
        public String jp_daxiao_handicap;
        public String jp_rangfen_handicap;
        /**
         * league_id and race_id are strings, unlike the int leagueId and raceId in
         * MatchListResponse, so matching rows across the two needs a conversion.
         */
        public String league_id;
        public String national_flag;
        public String race_id;
        /**
         * race_time is a String; no format or unit is fixed here.
         */
        public String race_time;
        public String rangfen_handicap;
        public String scores;
        public String status;
        /**
         * status and status_s are two independent strings; the class keeps no rule tying one to
         * the other.
         */
        public String status_s;
        public List<RaceTeam> team;
        /**
         * unexpanded is the only boolean field and reads false until set.
         */
        public boolean unexpanded;

        public int getComments() {
            return comments;
        }

        public String getCorner_handicap() {
            return corner_handicap;
        }

        public String getCuptree_id() {
            return cuptree_id;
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

        public List<RaceEvent> getEvents() {
            return events;
        }

        public String getGuest_corner() {
            return guest_corner;
        }

        public String getGuest_id() {
            return guest_id;
        }

        public String getGuest_penalty() {
            return guest_penalty;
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

        public String getHome_penalty() {
            return home_penalty;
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

        public String getNational_flag() {
            return national_flag;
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

        public String getStatus() {
            return status;
        }

        public String getStatus_s() {
            return status_s;
        }

        public List<RaceTeam> getTeam() {
            return team;
        }

        public boolean isUnexpanded() {
            return unexpanded;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setCorner_handicap(String corner_handicap) {
            this.corner_handicap = corner_handicap;
        }

        public void setCuptree_id(String cuptree_id) {
            this.cuptree_id = cuptree_id;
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
         * Like every setter here it assigns without checks, so passing null clears the list.
         */
        public void setEvents(List<RaceEvent> events) {
            this.events = events;
        }

        public void setGuest_corner(String guest_corner) {
            this.guest_corner = guest_corner;
        }

        public void setGuest_id(String guest_id) {
            this.guest_id = guest_id;
        }

        public void setGuest_penalty(String guest_penalty) {
            this.guest_penalty = guest_penalty;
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

        public void setHome_penalty(String home_penalty) {
            this.home_penalty = home_penalty;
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

        public void setNational_flag(String national_flag) {
            this.national_flag = national_flag;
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

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_s(String status_s) {
            this.status_s = status_s;
        }

        /**
         * Stores the list reference itself; later edits to that list show through getTeam.
         */
        public void setTeam(List<RaceTeam> team) {
            this.team = team;
        }

        public void setUnexpanded(boolean unexpanded) {
            this.unexpanded = unexpanded;
        }

        /**
         * Per-team entry with name, en_name and position strings; the class does not tie an entry
         * to the home or guest side.
         */
        public static class RaceTeam {

            public String en_name;
            public String name;
            public String position;

            public String getEn_name() {
                return en_name;
            }

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }

            public void setEn_name(String en_name) {
                this.en_name = en_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }

        /**
         * Per-event entry of four strings: content, en_content, status and t.
         */
        public static class RaceEvent {

            public String content;
            public String en_content;
            public String status;
            public String t;

            public String getContent() {
                return content;
            }

            public String getEn_content() {
                return en_content;
            }

            public String getStatus() {
                return status;
            }

            public String getT() {
                return t;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEn_content(String en_content) {
                this.en_content = en_content;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setT(String t) {
                this.t = t;
            }
        }
    }
}
