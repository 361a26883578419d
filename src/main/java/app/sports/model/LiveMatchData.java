/*
 * Flat record of ten string values, with public fields and getters and setters that only read or
 * assign them; nothing is computed, validated or kept in step between fields.
 */
package app.sports.model;

public class LiveMatchData {

    public String add_time;

    /**
     * c_status is free text; no fixed set of values is enforced.
     */
    public String c_status;

    /**
     * Goal counts are strings, so adding or comparing them needs parsing by the caller, and
     * non-numeric text would fail there rather than here.
     */
    public String guest_goal;

    /**
     * The three sp values are independent strings; nothing checks their format or relates them to
     * each other.
     */
    public String guest_sp;

    public String host_goal;

    public String host_sp;

    public String passed_sec;

    public String tie_sp;

    public String time_slot;

    public String trend;

    public String getAdd_time() {
        return this.add_time;
    }

    public String getC_status() {
        return this.c_status;
    }

    public String getGuest_goal() {
        return this.guest_goal;
    }

    public String getGuest_sp() {
        return this.guest_sp;
    }

    public String getHost_goal() {
        return this.host_goal;
    }

    public String getHost_sp() {
        return this.host_sp;
    }

    public String getPassed_sec() {
        return this.passed_sec;
    }

    public String getTie_sp() {
        return this.tie_sp;
    }

    public String getTime_slot() {
        return this.time_slot;
    }

    public String getTrend() {
        return this.trend;
    }

    /**
     * Setters accept null or any text; unset fields read back as null.
     */
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setC_status(String c_status) {
        this.c_status = c_status;
    }

    public void setGuest_goal(String guest_goal) {
        this.guest_goal = guest_goal;
    }

    public void setGuest_sp(String guest_sp) {
        this.guest_sp = guest_sp;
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

    public void setTie_sp(String tie_sp) {
        this.tie_sp = tie_sp;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
