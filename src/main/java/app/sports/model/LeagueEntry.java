/*
 * Groups one league's English name, id and flag with its list of MatchInfo5 entries, plus an
 * unexpanded flag. Ids are kept as Strings here.
 */
package app.sports.model;

import java.util.List;

public class LeagueEntry {

    public String en_name;

    public String league_id;
    public String national_flag;

    /**
     * Null until set; the setter stores the given list reference itself.
     */
    public List<MatchInfo5> race;

    /**
     * Set to false explicitly, the same value Java gives by default; only setUnexpanded or a
     * direct write changes it.
     */
    public boolean unexpanded = false;

    public boolean isUnexpanded() {
        return unexpanded;
    }

    public void setUnexpanded(boolean unexpanded) {
        this.unexpanded = unexpanded;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public String getNational_flag() {
        return national_flag;
    }

    public void setNational_flag(String national_flag) {
        this.national_flag = national_flag;
    }

    public List<MatchInfo5> getRace() {
        return race;
    }

    public void setRace(List<MatchInfo5> race) {
        this.race = race;
    }
}
