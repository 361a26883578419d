/*
 * Wraps a list of match rows, each extending GridItem and carrying team names, league data,
 * handicap strings, a time value and display flags. The class only stores and returns values;
 * getList hands back the same list that setList received, so sorting or filtering it changes this
 * response too.
 */
package app.sports.model;

import java.util.List;

public class MatchListResponse {
    public List<MatchListItem> list;

    public List<MatchListItem> getList() {
        return list;
    }

    public void setList(List<MatchListItem> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances need no outer MatchListResponse and hold no reference to one.
     */
    public static class MatchListItem extends GridItem {
        public int commentCount;
        public String cornerHandicap;
        public String countryIcon;
        /**
         * Handicap values are kept as strings, so arithmetic or numeric sorting needs the caller
         * to parse them first, and a null or non-numeric string must be handled there.
         */
        public String daxiaoHandicap;
        public String enStatus;
        public String guest;
        public String home;
        /**
         * isCollect is an int rather than a boolean; the class does not restrict its values, and
         * it reads 0 until set.
         */
        public int isCollect;
        public String league;
        /**
         * leagueId and raceId are ints here, while RaceResponse holds league and race ids as
         * strings, so comparing across the two models needs a conversion.
         */
        public int leagueId;
        public int raceId;
        /**
         * raceTime is the only long field, wide enough for values beyond the int range; the class
         * states no unit.
         */
        public long raceTime;
        public String rangfenHandicap;
        /**
         * showDate reads false until set and is never derived from raceTime inside this class;
         * whoever builds the list must set it.
         */
        public boolean showDate;

        public int getCommentCount() {
            return commentCount;
        }

        public String getCornerHandicap() {
            return cornerHandicap;
        }

        public String getCountryIcon() {
            return countryIcon;
        }

        public String getDaxiaoHandicap() {
            return daxiaoHandicap;
        }

        public String getEnStatus() {
            return enStatus;
        }

        public String getGuest() {
            return guest;
        }

        public String getHome() {
            return home;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public String getLeague() {
            return league;
        }

        public int getLeagueId() {
            return leagueId;
        }

        public int getRaceId() {
            return raceId;
        }

        public long getRaceTime() {
            return raceTime;
        }

        public String getRangfenHandicap() {
            return rangfenHandicap;
        }

        public boolean isShowDate() {
            return showDate;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCornerHandicap(String cornerHandicap) {
            this.cornerHandicap = cornerHandicap;
        }

        public void setCountryIcon(String countryIcon) {
            this.countryIcon = countryIcon;
        }

        public void setDaxiaoHandicap(String daxiaoHandicap) {
            this.daxiaoHandicap = daxiaoHandicap;
        }

        public void setEnStatus(String enStatus) {
            this.enStatus = enStatus;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public void setLeagueId(int leagueId) {
            this.leagueId = leagueId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public void setRaceTime(long raceTime) {
            this.raceTime = raceTime;
        }

        public void setRangfenHandicap(String rangfenHandicap) {
            this.rangfenHandicap = rangfenHandicap;
        }

        public void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }
    }

}
