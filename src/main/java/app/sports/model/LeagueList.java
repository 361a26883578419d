/*
 * Wraps a list of LeagueItem rows, each giving a league's id, English name, country icon and race
 * count. LeagueItem is a static nested class, so it is built without a LeagueList, and
 * LeagueOverview also uses it for its today list.
 */
package app.sports.model;

import java.util.List;

public class LeagueList {
    public List<LeagueItem> list;

    public List<LeagueItem> getList() {
        return list;
    }

    public void setList(List<LeagueItem> list) {
        this.list = list;
    }

    public static class LeagueItem {

        public int raceCount;
        public String countryIcon;
        public String enName;
        /**
         * An int here, while LeagueEntry keeps league_id as a String.
         */
        public int leagueId;

        public String getCountryIcon() {
            return countryIcon;
        }

        public String getEnName() {
            return enName;
        }

        public int getLeagueId() {
            return leagueId;
        }

        public int getRaceCount() {
            return raceCount;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setLeagueId(int leagueId) {
            this.leagueId = leagueId;
        }

        public void setRaceCount(int raceCount) {
            this.raceCount = raceCount;
        }
    }

}
