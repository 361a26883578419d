/*
 * Models one match record: top-level strings and one int, a list of score strings, and two nested
 * odds groups, FullPanOdds under pan and HalfPanOdds under half_pan. Each group holds four
 * sub-objects under bet, c, dx and rf, and the full and half groups declare separate types with
 * matching fields. Every class only holds data: its public fields can also be reached through
 * getters and setters that read or assign them, so values go in by setter or field write and come
 * out by getter unchanged. Any object or list in the tree may be null, since nothing here creates
 * them.
 */
package app.sports.model;

import java.util.List;

public class MatchDetail5 {

    /**
     * Ids and times at this level are strings, while race_id below is an int; nothing converts
     * between the two forms.
     */
    public String country_id;

    public String en_status;

    public String guest;

    public String guest_corner;

    /**
     * Null until set; callers walking from half_pan to bet, c, dx or rf need a null check at each
     * step, because every level is a separate object assigned on its own.
     */
    public HalfPanOdds half_pan;

    public String home;

    public String home_corner;

    /**
     * Kept as text, not a boolean, so any started check is a string comparison the caller makes.
     */
    public String is_started;

    public String league;

    /**
     * Same nullability as half_pan: the FullPanOdds object and each of its four sub-objects may be
     * absent independently.
     */
    public FullPanOdds pan;

    /**
     * The only int at this level; it reads 0 when never set, which cannot be told apart from a
     * real 0.
     */
    public int race_id;

    public String race_time;

    /**
     * No length or format is enforced; the list is stored and returned by reference.
     */
    public List<String> scores;

    /**
     * status, status_s and en_status are three separate strings; no method keeps them consistent
     * with each other or with is_started.
     */
    public String status;

    public String status_s;

    /**
     * Text like the rest; nothing here parses or totals it.
     */
    public String user_point;

    public String getCountry_id() {
        return this.country_id;
    }

    public String getEn_status() {
        return this.en_status;
    }

    public String getGuest() {
        return this.guest;
    }

    public String getGuest_corner() {
        return this.guest_corner;
    }

    public HalfPanOdds getHalf_pan() {
        return this.half_pan;
    }

    public String getHome() {
        return this.home;
    }

    public String getHome_corner() {
        return this.home_corner;
    }

    public String getIs_started() {
        return this.is_started;
    }

    public String getLeague() {
        return this.league;
    }

    public FullPanOdds getPan() {
        return this.pan;
    }

    /**
     * Returns the primitive, so there is no null case, only the default 0.
     */
    public int getRace_id() {
        return this.race_id;
    }

    public String getRace_time() {
        return this.race_time;
    }

    public List<String> getScores() {
        return this.scores;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatus_s() {
        return this.status_s;
    }

    public String getUser_point() {
        return this.user_point;
    }

    /**
     * Setters store values as given, with no trimming or checks; passing null clears a field.
     */
    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setEn_status(String en_status) {
        this.en_status = en_status;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setGuest_corner(String guest_corner) {
        this.guest_corner = guest_corner;
    }

    /**
     * Stores the reference, so later changes made through the caller's HalfPanOdds object show up
     * through getHalf_pan.
     */
    public void setHalf_pan(HalfPanOdds half_pan) {
        this.half_pan = half_pan;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHome_corner(String home_corner) {
        this.home_corner = home_corner;
    }

    public void setIs_started(String is_started) {
        this.is_started = is_started;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setPan(FullPanOdds pan) {
        this.pan = pan;
    }

    public void setRace_id(int race_id) {
        this.race_id = race_id;
    }

    public void setRace_time(String race_time) {
        this.race_time = race_time;
    }

    /**
     * The list is kept as passed, not copied; adding to it afterwards changes what getScores
     * returns.
     */
    public void setScores(List<String> scores) {
        this.scores = scores;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_s(String status_s) {
        this.status_s = status_s;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }

    /**
     * Container for four sub-objects, each of a distinct nested type; any of them may be null
     * independently, and no method here fills in missing ones.
     */
    public static class FullPanOdds {

        /**
         * Typed FullPanMatchOdds, the only one of the four nested types with three sp values and
         * no handicap.
         */
        public MatchDetail5.FullPanOdds.FullPanMatchOdds bet;

        /**
         * Typed FullPanOverUnder, whose fields match FullPanHandicap exactly; because the types
         * are separate, the compiler rejects assigning one to the other.
         */
        public MatchDetail5.FullPanOdds.FullPanOverUnder c;

        /**
         * Typed FullPanHandicap; copying values to or from c means copying field by field, since
         * the two classes share no supertype besides Object.
         */
        public MatchDetail5.FullPanOdds.FullPanHandicap dx;

        /**
         * Typed FullPanAsian, which pairs a handicap string with host_sp and guest_sp.
         */
        public MatchDetail5.FullPanOdds.FullPanAsian rf;

        public MatchDetail5.FullPanOdds.FullPanMatchOdds getBet() {
            return this.bet;
        }

        public MatchDetail5.FullPanOdds.FullPanOverUnder getC() {
            return this.c;
        }

        public MatchDetail5.FullPanOdds.FullPanHandicap getDx() {
            return this.dx;
        }

        public MatchDetail5.FullPanOdds.FullPanAsian getRf() {
            return this.rf;
        }

        /**
         * Each setter replaces the reference outright; the previous sub-object is not merged with
         * the new one.
         */
        public void setBet(MatchDetail5.FullPanOdds.FullPanMatchOdds bet) {
            this.bet = bet;
        }

        public void setC(MatchDetail5.FullPanOdds.FullPanOverUnder c) {
            this.c = c;
        }

        public void setDx(MatchDetail5.FullPanOdds.FullPanHandicap dx) {
            this.dx = dx;
        }

        public void setRf(MatchDetail5.FullPanOdds.FullPanAsian rf) {
            this.rf = rf;
        }

        /**
         * Holds handicap, trend, host_sp and guest_sp as strings plus the hasbuy flag;
         * HalfPanAsian declares the same fields under a separate type.
         */
        public static class FullPanAsian {

            /**
             * Odds values are strings; comparing them as text orders "10.5" before "9.0", so
             * numeric use needs parsing first.
             */
            public String guest_sp;

            public String handicap;

            /**
             * Primitive boolean, so it reads false when never set; its getter is isHasbuy, which
             * under the JavaBeans convention exposes the property as hasbuy.
             */
            public boolean hasbuy;

            public String host_sp;

            public String trend;

            public String getGuest_sp() {
                return this.guest_sp;
            }

            public String getHandicap() {
                return this.handicap;
            }

            public String getHost_sp() {
                return this.host_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setGuest_sp(String guest_sp) {
                this.guest_sp = guest_sp;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setHost_sp(String host_sp) {
                this.host_sp = host_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }
        }

        /**
         * Same field set as FullPanOverUnder: the strings handicap, trend, up_sp and low_sp, plus
         * hasbuy.
         */
        public static class FullPanHandicap {

            public String handicap;

            public boolean hasbuy;

            /**
             * up_sp and low_sp are separate strings; nothing here checks that either is set or how
             * the two compare.
             */
            public String low_sp;

            public String trend;

            public String up_sp;

            public String getHandicap() {
                return this.handicap;
            }

            public String getLow_sp() {
                return this.low_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public String getUp_sp() {
                return this.up_sp;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setLow_sp(String low_sp) {
                this.low_sp = low_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }

            public void setUp_sp(String up_sp) {
                this.up_sp = up_sp;
            }
        }

        /**
         * Holds host_sp, tie_sp and guest_sp rather than a handicap, alongside trend and hasbuy.
         */
        public static class FullPanMatchOdds {

            public String guest_sp;

            public boolean hasbuy;

            public String host_sp;

            /**
             * tie_sp may be null or empty independently of the other two values; nothing enforces
             * that all three arrive together.
             */
            public String tie_sp;

            public String trend;

            public String getGuest_sp() {
                return this.guest_sp;
            }

            public String getHost_sp() {
                return this.host_sp;
            }

            public String getTie_sp() {
                return this.tie_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setGuest_sp(String guest_sp) {
                this.guest_sp = guest_sp;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setHost_sp(String host_sp) {
                this.host_sp = host_sp;
            }

            public void setTie_sp(String tie_sp) {
                this.tie_sp = tie_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }
        }

        /**
         * Mirrors FullPanHandicap field for field, yet the types are unrelated, so one method
         * cannot accept both without overloading or taking the individual values.
         */
        public static class FullPanOverUnder {

            public String handicap;

            public boolean hasbuy;

            public String low_sp;

            public String trend;

            public String up_sp;

            public String getHandicap() {
                return this.handicap;
            }

            public String getLow_sp() {
                return this.low_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public String getUp_sp() {
                return this.up_sp;
            }

            /**
             * Like the other isHasbuy getters, returns false for an object built without a call to
             * setHasbuy(true).
             */
            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setLow_sp(String low_sp) {
                this.low_sp = low_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }

            public void setUp_sp(String up_sp) {
                this.up_sp = up_sp;
            }
        }
    }

    /**
     * Declares the same four-part layout as FullPanOdds with its own nested types, so a
     * FullPanAsian cannot be stored in rf here even though its fields match HalfPanAsian.
     */
    public static class HalfPanOdds {

        /**
         * Fields are declared in a different order from FullPanOdds; nothing here depends on
         * declaration order.
         */
        public HalfPanAsian rf;

        public HalfPanHandicap dx;

        public HalfPanMatchOdds bet;

        public HalfPanOverUnder c;

        /**
         * Getters use the simple nested names and setters the qualified HalfPanOdds names; both
         * refer to the same types.
         */
        public HalfPanMatchOdds getBet() {
            return this.bet;
        }

        public HalfPanOverUnder getC() {
            return this.c;
        }

        public HalfPanHandicap getDx() {
            return this.dx;
        }

        public HalfPanAsian getRf() {
            return this.rf;
        }

        public void setBet(HalfPanOdds.HalfPanMatchOdds bet) {
            this.bet = bet;
        }

        public void setC(HalfPanOdds.HalfPanOverUnder c) {
            this.c = c;
        }

        public void setDx(HalfPanOdds.HalfPanHandicap dx) {
            this.dx = dx;
        }

        public void setRf(HalfPanOdds.HalfPanAsian rf) {
            this.rf = rf;
        }

        /**
         * Same fields and accessors as FullPanAsian.
         */
        public static class HalfPanAsian {

            public String guest_sp;

            public String handicap;

            /**
             * Defaults to false when absent.
             */
            public boolean hasbuy;

            public String host_sp;

            public String trend;

            public String getGuest_sp() {
                return this.guest_sp;
            }

            public String getHandicap() {
                return this.handicap;
            }

            public String getHost_sp() {
                return this.host_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setGuest_sp(String guest_sp) {
                this.guest_sp = guest_sp;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setHost_sp(String host_sp) {
                this.host_sp = host_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }
        }

        /**
         * Matches HalfPanOverUnder and FullPanHandicap field for field, while remaining a distinct
         * type.
         */
        public static class HalfPanHandicap {

            public String handicap;

            public boolean hasbuy;

            public String low_sp;

            public String trend;

            public String up_sp;

            public String getHandicap() {
                return this.handicap;
            }

            public String getLow_sp() {
                return this.low_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public String getUp_sp() {
                return this.up_sp;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setLow_sp(String low_sp) {
                this.low_sp = low_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }

            public void setUp_sp(String up_sp) {
                this.up_sp = up_sp;
            }
        }

        /**
         * Counterpart of FullPanMatchOdds with three values; host_sp, tie_sp and guest_sp are each
         * stored as text without checks.
         */
        public static class HalfPanMatchOdds {

            public String guest_sp;

            public boolean hasbuy;

            public String host_sp;

            public String tie_sp;

            public String trend;

            public String getGuest_sp() {
                return this.guest_sp;
            }

            public String getHost_sp() {
                return this.host_sp;
            }

            public String getTie_sp() {
                return this.tie_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setGuest_sp(String guest_sp) {
                this.guest_sp = guest_sp;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setHost_sp(String host_sp) {
                this.host_sp = host_sp;
            }

            public void setTie_sp(String tie_sp) {
                this.tie_sp = tie_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }
        }

        /**
         * Last of the four types in the half group; like the others it only stores and returns
         * what it is given.
         */
        public static class HalfPanOverUnder {

            public String handicap;

            public boolean hasbuy;

            public String low_sp;

            public String trend;

            public String up_sp;

            public String getHandicap() {
                return this.handicap;
            }

            public String getLow_sp() {
                return this.low_sp;
            }

            public String getTrend() {
                return this.trend;
            }

            public String getUp_sp() {
                return this.up_sp;
            }

            public boolean isHasbuy() {
                return this.hasbuy;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public void setHasbuy(boolean hasbuy) {
                this.hasbuy = hasbuy;
            }

            public void setLow_sp(String low_sp) {
                this.low_sp = low_sp;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }

            /**
             * Like every setter here, accepts null, which getUp_sp then returns as is.
             */
            public void setUp_sp(String up_sp) {
                this.up_sp = up_sp;
            }
        }
    }
}
