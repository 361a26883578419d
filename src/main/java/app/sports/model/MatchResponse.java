/*
 * Holds one response made of a tab and a title, a nested list of Strings, and three lists of
 * inner-class objects: MatchInfo, TeamStanding and TipStats. MatchInfo in turn holds lists of its
 * own inner MatchEvent and MatchTeam objects. None of these classes is static, so creating one
 * needs an enclosing instance, as in outer.new MatchInfo(), and a MatchEvent needs a MatchInfo.
 * Every accessor reads or assigns a field directly, and lists are stored by reference.
 */
package app.sports.model;

import java.util.List;

public class MatchResponse {

    public String tab;
    public String title;
    /**
     * A list of lists of Strings, so each element is itself a list of text values. Neither level
     * is created here, so the outer list and any inner list may be null.
     */
    public List<List<String>> arrayHead;
    /**
     * The three list fields start null and are never replaced with empty lists here, so callers
     * iterating them must handle null first.
     */
    public List<MatchInfo> arrayMatch;
    public List<TeamStanding> arrayTen;
    /**
     * remark holds TipStats, another inner class, so its entries come from outer.new TipStats().
     */
    public List<TipStats> remark;

    public List<List<String>> getArrayHead() {
        return arrayHead;
    }

    public List<MatchInfo> getArrayMatch() {
        return arrayMatch;
    }

    public List<TeamStanding> getArrayTen() {
        return arrayTen;
    }

    public List<TipStats> getRemark() {
        return remark;
    }

    public String getTab() {
        return tab;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Assigns the given reference without copying it. Later changes to that list by its owner
     * therefore appear through getArrayHead.
     */
    public void setArrayHead(List<List<String>> arrayHead) {
        this.arrayHead = arrayHead;
    }

    public void setArrayMatch(List<MatchInfo> arrayMatch) {
        this.arrayMatch = arrayMatch;
    }

    public void setArrayTen(List<TeamStanding> arrayTen) {
        this.arrayTen = arrayTen;
    }

    public void setRemark(List<TipStats> remark) {
        this.remark = remark;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Inner class, not static, so every MatchInfo keeps a reference to the MatchResponse it was
     * created through. It cannot be created from a static context without one.
     */
    public class MatchInfo {

        /**
         * comments and isCollect are ints. Every other scalar field in this class is a String,
         * including flag-like ones such as is_started and isPrediction.
         */
        public int comments;
        /**
         * The ids country_id, home_id, guest_id, league_id and race_id are Strings, so comparing
         * two of them needs equals rather than ==.
         */
        public String country_id;
        /**
         * The handicap fields keep their names as they stand and hold plain text that nothing here
         * parses.
         */
        public String corner_handicap;
        public String daxiao_handicap;
        public String en_status;
        /**
         * Home and guest values sit in parallel fields, such as home_corner and guest_corner, and
         * each is set on its own. No method here keeps a pair consistent.
         */
        public String guest_corner;
        public String guest_id;
        public String guest_penalty;
        public String guest_redcard;
        public String guest_yellowcard;
        public String home_corner;
        public String home_id;
        public String home_penalty;
        public String home_redcard;
        public String home_yellowcard;
        public int isCollect;
        public String isPrediction;
        public String is_started;
        public String league_id;
        public String league_name;
        public String race_id;
        /**
         * race_time is a String with no format applied or checked here.
         */
        public String race_time;
        public String rangfen_handicap;
        public String result;
        /**
         * scores and result are separate Strings, and neither is computed from the other or from
         * the event list.
         */
        public String scores;
        public String status;
        /**
         * events and team hold inner types of MatchInfo, so their elements must be created through
         * a MatchInfo instance, as in info.new MatchEvent().
         */
        public List<MatchEvent> events;
        public List<MatchTeam> team;

        public int getComments() {
            return comments;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getCorner_handicap() {
            return corner_handicap;
        }

        public String getDaxiao_handicap() {
            return daxiao_handicap;
        }

        public String getEn_status() {
            return en_status;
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

        public String getHome_penalty() {
            return home_penalty;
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

        public String getLeague_id() {
            return league_id;
        }

        public String getLeague_name() {
            return league_name;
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

        public String getResult() {
            return result;
        }

        public String getScores() {
            return scores;
        }

        public String getStatus() {
            return status;
        }

        public List<MatchEvent> getEvents() {
            return events;
        }

        public List<MatchTeam> getTeam() {
            return team;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setCorner_handicap(String corner_handicap) {
            this.corner_handicap = corner_handicap;
        }

        public void setDaxiao_handicap(String daxiao_handicap) {
            this.daxiao_handicap = daxiao_handicap;
        }

        public void setEn_status(String en_status) {
            this.en_status = en_status;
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

        public void setHome_penalty(String home_penalty) {
            this.home_penalty = home_penalty;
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

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

        public void setLeague_name(String league_name) {
            this.league_name = league_name;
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

        public void setResult(String result) {
            this.result = result;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Stores the list reference as passed, and accepts both an empty list and null.
         */
        public void setEvents(List<MatchEvent> events) {
            this.events = events;
        }

        public void setTeam(List<MatchTeam> team) {
            this.team = team;
        }

        /**
         * Four String fields with plain accessors, and t is kept as named. content and en_content
         * are independent values, and neither is derived from the other.
         */
        public class MatchEvent {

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

        /**
         * Holds name and en_name as two independent Strings. Whoever fills the team list decides
         * which position a MatchTeam occupies.
         */
        public class MatchTeam {

            public String en_name;
            public String name;

            public String getEn_name() {
                return en_name;
            }

            public String getName() {
                return name;
            }

            public void setEn_name(String en_name) {
                this.en_name = en_name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Inner class of MatchResponse, so it too needs an enclosing instance. draw, lose, win and
     * number are Strings, so totals or sorting need parsing by the caller.
     */
    public class TeamStanding {

        public String draw;
        public String lose;
        public String number;
        public String teamName;
        public String win;

        public String getDraw() {
            return draw;
        }

        public String getLose() {
            return lose;
        }

        public String getNumber() {
            return number;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getWin() {
            return win;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public void setLose(String lose) {
            this.lose = lose;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setWin(String win) {
            this.win = win;
        }
    }

    /**
     * Inner class with three String fields whose names are kept as they stand. Values are stored
     * as given, and a new instance has all three null.
     */
    public class TipStats {

        public String daxiao;
        public String winGame;
        public String winPan;

        public String getDaxiao() {
            return daxiao;
        }

        public String getWinGame() {
            return winGame;
        }

        public String getWinPan() {
            return winPan;
        }

        public void setDaxiao(String daxiao) {
            this.daxiao = daxiao;
        }

        public void setWinGame(String winGame) {
            this.winGame = winGame;
        }

        public void setWinPan(String winPan) {
            this.winPan = winPan;
        }
    }
}
