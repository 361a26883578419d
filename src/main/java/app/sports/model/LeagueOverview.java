/*
 * Bundles a league overview: a total race count and three lists, of continents, of today's leagues
 * as LeagueList.LeagueItem rows, and of hot leagues. HotLeague and Continent are static nested
 * holders with public fields and plain accessors. Each list stays null until its setter runs or
 * the field is written directly, so readers should expect null as well as an empty list.
 */
package app.sports.model;

import java.util.List;

public class LeagueOverview {

    public int raceCount;

    public List<Continent> continent;
    /**
     * Reuses LeagueList.LeagueItem, so today rows carry a raceCount that HotLeague rows lack.
     */
    public List<LeagueList.LeagueItem> todayLeague;
    public List<HotLeague> hotLeague;

    public List<Continent> getContinent() {
        return continent;
    }

    public List<HotLeague> getHotLeague() {
        return hotLeague;
    }

    public int getRaceCount() {
        return raceCount;
    }

    public List<LeagueList.LeagueItem> getTodayLeague() {
        return todayLeague;
    }

    public void setContinent(List<Continent> continent) {
        this.continent = continent;
    }

    public void setHotLeague(List<HotLeague> hotLeague) {
        this.hotLeague = hotLeague;
    }

    public void setRaceCount(int raceCount) {
        this.raceCount = raceCount;
    }

    public void setTodayLeague(List<LeagueList.LeagueItem> todayLeague) {
        this.todayLeague = todayLeague;
    }

    /**
     * Has the same id, name and icon fields as LeagueList.LeagueItem but no raceCount; the two
     * types are not interchangeable.
     */
    public static class HotLeague {
        public String countryIcon;
        public String enName;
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

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setLeagueId(int leagueId) {
            this.leagueId = leagueId;
        }
    }

    /**
     * Identifies a continent by an int id, with an English name and an icon string.
     */
    public static class Continent {

        public int continentId;
        public String enName;
        public String icon;


        public int getContinentId() {
            return continentId;
        }

        public String getEnName() {
            return enName;
        }

        public String getIcon() {
            return icon;
        }

        public void setContinentId(int continentId) {
            this.continentId = continentId;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

}
