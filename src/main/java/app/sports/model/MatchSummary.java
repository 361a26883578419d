/*
 * Mutable summary holding a String title and two lists, one of GuestTeam and one of HostTeam,
 * where each team has an enName and its own event list. The guest and host types share the same
 * shape but are distinct classes, so an event cannot move between them without building a new
 * object. Every field is public and also has a plain getter and setter.
 */
package app.sports.model;

import java.util.List;

public class MatchSummary {
    /**
     * Either list may be null when unset, and nothing keeps guest and host the same length, so
     * pairing entries by index needs a size check.
     */
    public List<GuestTeam> guest;
    public List<HostTeam> host;
    public String title;

    public static class GuestTeam {
        public String enName;
        public List<GuestEvent> events;

        /**
         * Both fields are unchecked Strings; copying one into a HostEvent means calling setS and
         * setT on a new HostEvent.
         */
        public static class GuestEvent {
            public String s;
            public String t;

            public String getS() {
                return this.s;
            }

            public String getT() {
                return this.t;
            }

            public void setS(String s) {
                this.s = s;
            }

            public void setT(String t) {
                this.t = t;
            }
        }

        public String getEnName() {
            return this.enName;
        }

        public List<GuestEvent> getEvents() {
            return this.events;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setEvents(List<GuestEvent> events) {
            this.events = events;
        }
    }

    public static class HostTeam {
        public String enName;
        public List<HostEvent> events;

        public static class HostEvent {
            public String s;
            public String t;

            public String getS() {
                return this.s;
            }

            public String getT() {
                return this.t;
            }

            public void setS(String s) {
                this.s = s;
            }

            public void setT(String t) {
                this.t = t;
            }
        }

        public String getEnName() {
            return this.enName;
        }

        public List<HostEvent> getEvents() {
            return this.events;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setEvents(List<HostEvent> events) {
            this.events = events;
        }
    }

    public List<GuestTeam> getGuest() {
        return this.guest;
    }

    public List<HostTeam> getHost() {
        return this.host;
    }

    public String getTitle() {
        return this.title;
    }

    public void setGuest(List<GuestTeam> guest) {
        this.guest = guest;
    }

    /**
     * Replaces the whole host list by reference and leaves the guest list untouched.
     */
    public void setHost(List<HostTeam> host) {
        this.host = host;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
