/*
 * Mutable record of nine String values, each with a plain getter and setter. It shares seven field
 * names with HandicapOdds, but where that class holds low_sp and up_sp this one holds host_sp and
 * guest_sp, so the two cannot be swapped by field name alone. Every value is text and null until
 * set, so callers must parse and null-check.
 */
package app.sports.model;

public class OddsSnapshot {

    /**
     * The fields are public, so callers can skip the setters; the setters add no checks, so any
     * string, empty or null, is stored as given.
     */
    public String add_time;
    public String guest_goal;
    public String guest_sp;
    public String handicap;
    public String host_goal;
    public String host_sp;
    public String passed_sec;
    public String time_slot;
    public String trend;

    public String getAdd_time() {
        return add_time;
    }

    public String getGuest_goal() {
        return guest_goal;
    }

    public String getGuest_sp() {
        return guest_sp;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getHost_goal() {
        return host_goal;
    }

    public String getHost_sp() {
        return host_sp;
    }

    public String getPassed_sec() {
        return passed_sec;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public String getTrend() {
        return trend;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setGuest_goal(String guest_goal) {
        this.guest_goal = guest_goal;
    }

    public void setGuest_sp(String guest_sp) {
        this.guest_sp = guest_sp;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setHost_goal(String host_goal) {
        this.host_goal = host_goal;
    }

    public void setHost_sp(String host_sp) {
        this.host_sp = host_sp;
    }

    public void setPassed_sec(String passed_sec) {
        this.passed_sec = passed_sec;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
