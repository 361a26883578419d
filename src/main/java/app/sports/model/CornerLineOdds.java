/*
 * Plain record of nine string values, each a public field with a matching getter and setter that
 * read or assign it directly.
 */
package app.sports.model;

public class CornerLineOdds {

    /**
     * Every field is a string, including ones that look like numbers or times, so any arithmetic
     * or ordering needs parsing by the caller, and malformed text would fail there.
     */
    public String add_time;

    public String guest_corner;

    public String handicap;

    public String host_corner;

    public String low_sp;

    /**
     * passed_sec is text too; no range is enforced here.
     */
    public String passed_sec;

    public String time_slot;

    public String trend;

    public String up_sp;

    public String getAdd_time() {
        return this.add_time;
    }

    public String getGuest_corner() {
        return this.guest_corner;
    }

    public String getHandicap() {
        return this.handicap;
    }

    public String getHost_corner() {
        return this.host_corner;
    }

    public String getLow_sp() {
        return this.low_sp;
    }

    public String getPassed_sec() {
        return this.passed_sec;
    }

    public String getTime_slot() {
        return this.time_slot;
    }

    public String getTrend() {
        return this.trend;
    }

    public String getUp_sp() {
        return this.up_sp;
    }

    /**
     * Setters assign without checks: null and empty text are stored as given, and unset fields
     * read back as null.
     */
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setGuest_corner(String guest_corner) {
        this.guest_corner = guest_corner;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setHost_corner(String host_corner) {
        this.host_corner = host_corner;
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
