/*
 * Holds two lists: RECORDS, with TeamRecord rows giving country, league and team ids and an
 * English name, and a page of BetRecord rows with its count. list and count have getters but no
 * setters, so they are filled by writing the public fields. TeamRecord is an inner, non-static
 * class, so each instance needs an enclosing RecordPage to be created.
 */
package app.sports.model;

import java.util.List;

public class RecordPage {

    public List<TeamRecord> RECORDS;

    /**
     * A page of the user's own predictions (prediction/list/self): the rows of this page and the total over all pages.
     */
    public List<BetRecord> list;
    /**
     * Can exceed list.size() because list holds only one page; it defaults to 0.
     */
    public int count;

    public List<BetRecord> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public List<TeamRecord> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<TeamRecord> RECORDS) {
        this.RECORDS = RECORDS;
    }

    public class TeamRecord {

        public String country_id;
        public String en_name;
        public String league_id;
        public String team_id;

        public String getCountry_id() {
            return country_id;
        }

        public String getEn_name() {
            return en_name;
        }

        public String getLeague_id() {
            return league_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }
    }
}
