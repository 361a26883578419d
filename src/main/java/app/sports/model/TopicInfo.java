/*
 * Holds a titled group of team entries, where each TeamInfo carries string ids for the team,
 * league and country along with an English name and initial. The list and all fields are null
 * until set, and getContent returns the stored list itself.
 */
package app.sports.model;

import java.util.List;

public class TopicInfo {

    public List<TeamInfo> content;
    public String title;

    public List<TeamInfo> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(List<TeamInfo> content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class TeamInfo {
        /**
         * All ids are strings, so matching a team to a league compares league_id with equals, and
         * a missing id is null rather than 0.
         */
        public String country_id;
        public String en_initial;
        public String en_name;
        public String league_id;

        public String getCountry_id() {
            return country_id;
        }

        public String getEn_initial() {
            return en_initial;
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

        /**
         * Declared after its getter; field order has no effect in Java.
         */
        public String team_id;

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setEn_initial(String en_initial) {
            this.en_initial = en_initial;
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
