/*
 * Plain data row for one race of the lists: every field is public and has a getter, while only six
 * fields (isCollect, unexpanded, en_name, league_id, national_flag and type) have setters. Object
 * fields stay null and int fields zero until something assigns them, so a value absent from the
 * data reads as null or 0 rather than failing. Nothing here checks or converts a value; scores,
 * handicaps, cards and corners are all kept as text.
 */
package app.sports.model;

import java.util.List;

/**
 * One race of a league in the live and collected race lists (api/livelist/list and listpage). The
 * same row as RaceItem's race fields, except that type is the int list-position type the view
 * models set from the neighbouring rows before converting to MatchItem.
 */
public class MatchInfo5 {

    public int analystPredictionSum;                //专家预测总数
    public int comments;                            //评论总数
    public String corner_handicap;
    public String daxiao_handicap;
    public String en_name;
    public String en_status;
    /**
     * Null until assigned, so code that loops over the events has to check for null first; the
     * same holds for team.
     */
    public List<StatusResponse> events;
    public String guest_corner;
    public String guest_redcard;
    public String guest_yellowcard;
    public String home_corner;
    public String home_redcard;
    public String home_yellowcard;
    /**
     * Held as an int, not a boolean; setIsCollect stores any number it is given, and readers
     * compare the value themselves.
     */
    public int isCollect;                         // 是否被收藏
    public String isPrediction;
    public String is_started;
    public String jp_corner_handicap;
    public String jp_daxiao_handicap;
    public String jp_rangfen_handicap;
    /**
     * Text, like race_id, so comparisons between ids are string comparisons.
     */
    public String league_id;                      //联赛id
    public String national_flag;
    public String race_id;
    public String race_time;
    public String rangfen_handicap;
    /**
     * Text as received; splitting or parsing it into goals is left to the reader.
     */
    public String scores;
    public List<PlayerProfile> team;
    /**
     * Starts at 0 for every new row and keeps that value until setType runs, so a row read before
     * its type is set looks like type 0.
     */
    public int type;
    /**
     * Defaults to false, so a newly built row counts as expanded until setUnexpanded(true) is
     * called.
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

    public String getGuest_redcard() {
        return guest_redcard;
    }

    public String getGuest_yellowcard() {
        return guest_yellowcard;
    }

    public String getHome_corner() {
        return home_corner;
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

    public List<PlayerProfile> getTeam() {
        return team;
    }

    public int getType() {
        return type;
    }

    public boolean isUnexpanded() {
        return unexpanded;
    }

    /**
     * Changes only this object; nothing in the class sends the new value anywhere.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setUnexpanded(boolean unexpanded) {
        this.unexpanded = unexpanded;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public void setNational_flag(String national_flag) {
        this.national_flag = national_flag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
