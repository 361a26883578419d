/*
 * Mutable record of nine String values, each with a plain getter and setter and no logic. All
 * values are kept as text, including numeric-looking ones such as handicap, host_goal, passed_sec,
 * low_sp and up_sp. Callers must therefore parse each value and handle null, which is what every
 * field holds until it is set.
 */
package app.sports.model;

public class HandicapOdds {

    /**
     * The fields are public, so they can be read or written directly without the setters. The
     * accessor names keep the snake_case field names, as in getAdd_time.
     */
    public String add_time;
    public String guest_goal;
    public String handicap;
    public String host_goal;
    public String low_sp;
    public String passed_sec;
    public String time_slot;
    public String trend;
    public String up_sp;

    public String getAdd_time() {
        return add_time;
    }

    public String getGuest_goal() {
        return guest_goal;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getHost_goal() {
        return host_goal;
    }

    public String getLow_sp() {
        return low_sp;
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

    public String getUp_sp() {
        return up_sp;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setGuest_goal(String guest_goal) {
        this.guest_goal = guest_goal;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setHost_goal(String host_goal) {
        this.host_goal = host_goal;
    }

    public void setLow_sp(String low_sp) {
        this.low_sp = low_sp;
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

    public void setUp_sp(String up_sp) {
        this.up_sp = up_sp;
    }
}
