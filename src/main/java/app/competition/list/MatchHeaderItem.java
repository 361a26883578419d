/*
 * Header row data copied from the first match of a run: race time, country icon and league name,
 * plus a flag the adapter uses to hide the date.
 */
package app.competition.list;

import app.sports.model.GridItem;

class MatchHeaderItem extends GridItem {
    long raceTime;
    String countryIcon;
    String league;
    /**
     * Set from AppUtils.isSameDay in buildItems; when true the header hides its date line.
     */
    boolean header;

    // 标题项不保存 raceId
    public void setRaceId(int raceId) {}

    public boolean isHeader() {
        return header;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getLeague() {
        return league;
    }

    public long getRaceTime() {
        return raceTime;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setRaceTime(long raceTime) {
        this.raceTime = raceTime;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
