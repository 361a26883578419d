/*
 * Holds five string values for one record as public fields, each with a getter and setter that
 * only read or assign it.
 */
package app.sports.model;

public class TeamInfo {

    /**
     * Ids are kept as text; equality checks should use equals rather than ==, because two distinct
     * String objects with the same text are not ==.
     */
    public String countryId;

    public String enInitial;

    public String enName;

    public String leagueId;

    public String teamId;

    public String getCountryId() {
        return this.countryId;
    }

    public String getEnInitial() {
        return this.enInitial;
    }

    public String getEnName() {
        return this.enName;
    }

    public String getLeagueId() {
        return this.leagueId;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEnInitial(String enInitial) {
        this.enInitial = enInitial;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
