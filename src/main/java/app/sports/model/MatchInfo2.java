/*
 * Holds the summary of one match: scores, result, status, handicap lines, home and guest
 * statistics, league data, a list of MatchEvent and a list of TeamInfo. It is a flat mutable
 * holder with public fields and one plain getter and setter per field, so nothing is validated,
 * derived or copied. comments and isCollect are ints that read 0 when unset. Every other scalar,
 * including the card and corner values, is a string that reads null when unset. The events and
 * team lists are stored and handed back by reference.
 */
package app.sports.model;

import java.util.List;

/**
 * 比赛信息
 */

public class MatchInfo2 {

    /**
     * An int, unlike the string comments fields in CommentPage, so a missing value cannot be told
     * apart from zero.
     */
    public int comments; //评论数
    public String corner_handicap; //角球盘
    public String country_id; //国家id
    public String daxiao_handicap; //大小盘
    public String en_status; //状态
    /**
     * Null until set. getEvents and setEvents pass the same list instance in and out.
     */
    public List<MatchEvent> events; //比赛事件
    public String guest_corner; //客队角球
    public String guest_id; //客队id
    public String guest_penalty; //客队点球
    public String guest_redcard; //客队红牌
    public String guest_yellowcard; //客队黄牌
    public String home_corner; //主队角球
    public String home_id; //主队id
    public String home_penalty; //主队点球
    public String home_redcard; //主队红牌
    public String home_yellowcard; //主队黄牌
    /**
     * An int, while isPrediction and is_started are strings, so code reading these flags has to
     * handle both types.
     */
    public int isCollect; //是否收藏
    public String isPrediction; //预测
    /**
     * A string flag with no fixed set of values enforced by this class.
     */
    public String is_started;
    public String league_id; //联赛id
    /**
     * Carried directly here, while NewsMatch only has league_id and no league_name field.
     */
    public String league_name; //联赛名
    public String race_id; //比赛id
    public String race_time; //比赛时间
    public String rangfen_handicap; //让分盘
    /**
     * Kept separately from scores. Nothing here derives one from the other, so both must be set
     * for them to agree.
     */
    public String result; //比赛结果
    public String scores; //比分
    public String status; //状态
    /**
     * TeamInfo holds only name and en_name, with no id, so home_id and guest_id above are the only
     * identifiers for the two sides in this class.
     */
    public List<TeamInfo> team; //队伍名称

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

    public String getEn_status() {
        return en_status;
    }

    /**
     * Returns the stored list reference, or null when none was set.
     */
    public List<MatchEvent> getEvents() {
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

    /**
     * Returns the shared list. Entries carry no side marker, so their meaning rests on how the
     * list was filled.
     */
    public List<TeamInfo> getTeam() {
        return team;
    }

    /**
     * Takes an int, so a count that arrives as text must be parsed before calling.
     */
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

    public void setEn_status(String en_status) {
        this.en_status = en_status;
    }

    public void setEvents(List<MatchEvent> events) {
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

    /**
     * Accepts any int. No range is enforced.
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
     * Stores the caller's list without copying it or checking its size.
     */
    public void setTeam(List<TeamInfo> team) {
        this.team = team;
    }

    /**
     * Has the same four fields as CommentPage's MatchEventItem but no race_id, so an event here
     * has no match identifier of its own.
     */
    public static class MatchEvent {

        public String content; //事件内容
        public String en_content; //事件内容英文
        public String status; //事件状态
        /**
         * A string, with no time format or unit applied.
         */
        public String t; //时间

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
     * Has only names, so two teams with equal names cannot be told apart by this class.
     */
    public static class TeamInfo {

        public String name;
        public String en_name;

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
