/*
 * Groups a league's names, id and flag value with its list of matches and one boolean display
 * flag, all as public fields with accessors and no checks.
 */
package app.sports.model;

import java.util.List;

public class LeagueInfo2 {

    public String en_name;
    public String league_id;
    public String name;
    public String national_flag;
    public List<MatchInfo5> race;
    /**
     * Being a boolean field, this reads false until setUnexpanded(true) is called.
     */
    public boolean unexpanded;

    public String getEn_name() {
        return this.en_name;
    }

    public String getLeague_id() {
        return this.league_id;
    }

    public String getName() {
        return this.name;
    }

    public String getNational_flag() {
        return this.national_flag;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here; it is null
     * until setRace is called.
     */
    public List<MatchInfo5> getRace() {
        return this.race;
    }

    public boolean isUnexpanded() {
        return this.unexpanded;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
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

    public void setRace(List<MatchInfo5> race) {
        this.race = race;
    }

    public void setUnexpanded(boolean unexpanded) {
        this.unexpanded = unexpanded;
    }

}
