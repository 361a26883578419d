/*
 * Holds three lists of per-casino odds under the fields bet, dx and rf. Each casino entry pairs an
 * id and name with two snapshots: frist, an opening record, and now, a current record that adds a
 * status field. Every odds value, line and time is a String, so any numeric use requires parsing
 * by the caller. The classes only store and return values, sharing lists and nested objects by
 * reference.
 */
package app.sports.model;

import java.util.List;

public class OddsResponse {
    /**
     * Each of the three lists is null until set and may be empty; callers that index into them
     * must check both.
     */
    public List<WinDrawCasino> bet;
    public List<OverUnderCasino> dx;
    public List<HandicapCasino> rf;

    public List<WinDrawCasino> getBet() {
        return bet;
    }

    public List<OverUnderCasino> getDx() {
        return dx;
    }

    public List<HandicapCasino> getRf() {
        return rf;
    }

    public void setBet(List<WinDrawCasino> bet) {
        this.bet = bet;
    }

    public void setDx(List<OverUnderCasino> dx) {
        this.dx = dx;
    }

    public void setRf(List<HandicapCasino> rf) {
        this.rf = rf;
    }

    /**
     * Casino entry for the bet list; static nested, like every type in this file, so it can be
     * created on its own.
     */
    public static class WinDrawCasino {
        public String casino;
        /**
         * casino_id is a String, so ids compare with equals rather than ==.
         */
        public String casino_id;
        /**
         * The field is spelled frist and the accessors follow that spelling, so a name-based
         * mapping uses it as written; it holds the opening snapshot, which has no status field.
         */
        public WinDrawOpening frist;
        /**
         * now holds the current snapshot, with the same win, tie, lose and time strings as the
         * opening type plus status.
         */
        public WinDrawOdds now;

        public String getCasino() {
            return casino;
        }

        public String getCasino_id() {
            return casino_id;
        }

        public WinDrawOpening getFrist() {
            return frist;
        }

        public WinDrawOdds getNow() {
            return now;
        }

        public void setCasino(String casino) {
            this.casino = casino;
        }

        public void setCasino_id(String casino_id) {
            this.casino_id = casino_id;
        }

        public void setFrist(WinDrawOpening frist) {
            this.frist = frist;
        }

        public void setNow(WinDrawOdds now) {
            this.now = now;
        }

        /**
         * Opening snapshot for the bet list: four strings with no status, otherwise the same
         * layout as WinDrawOdds.
         */
        public static class WinDrawOpening {
            public String lose;
            public String tie;
            /**
             * time is a String with no format enforced here.
             */
            public String time;
            public String win;

            public String getLose() {
                return lose;
            }

            public String getTie() {
                return tie;
            }

            public String getTime() {
                return time;
            }

            public String getWin() {
                return win;
            }

            public void setLose(String lose) {
                this.lose = lose;
            }

            public void setTie(String tie) {
                this.tie = tie;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setWin(String win) {
                this.win = win;
            }
        }

        /**
         * Current snapshot for the bet list; keeping it a separate type from WinDrawOpening lets
         * status exist only here, so a change to the shared fields has to be made in both types.
         */
        public static class WinDrawOdds {
            public String lose;
            /**
             * status is free text; nothing here restricts or interprets it.
             */
            public String status;
            public String tie;
            public String time;
            public String win;

            public String getLose() {
                return lose;
            }

            public String getStatus() {
                return status;
            }

            public String getTie() {
                return tie;
            }

            public String getTime() {
                return time;
            }

            public String getWin() {
                return win;
            }

            public void setLose(String lose) {
                this.lose = lose;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTie(String tie) {
                this.tie = tie;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setWin(String win) {
                this.win = win;
            }
        }
    }

    /**
     * Casino entry for the dx list, built like WinDrawCasino but with its own opening and current
     * types. Like the other two casino types it extends nothing, so the three share no supertype
     * and code handling all three lists needs a separate branch for each.
     */
    public static class OverUnderCasino {
        public String casino;
        public String casino_id;
        public OverUnderOpening frist;
        public OverUnderOdds now;

        public String getCasino() {
            return casino;
        }

        public String getCasino_id() {
            return casino_id;
        }

        public OverUnderOpening getFrist() {
            return frist;
        }

        public OverUnderOdds getNow() {
            return now;
        }

        public void setCasino(String casino) {
            this.casino = casino;
        }

        public void setCasino_id(String casino_id) {
            this.casino_id = casino_id;
        }

        public void setFrist(OverUnderOpening frist) {
            this.frist = frist;
        }

        public void setNow(OverUnderOdds now) {
            this.now = now;
        }

        /**
         * Current snapshot for the dx list: the dx, up and low strings plus status and time. The
         * inner dx field and the outer dx list are unrelated fields that only share a name.
         */
        public static class OverUnderOdds {
            public String dx;
            public String low;
            public String status;
            public String time;
            public String up;

            public String getDx() {
                return dx;
            }

            public String getLow() {
                return low;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public String getUp() {
                return up;
            }

            public void setDx(String dx) {
                this.dx = dx;
            }

            public void setLow(String low) {
                this.low = low;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUp(String up) {
                this.up = up;
            }
        }

        /**
         * Opening snapshot for the dx list, with the same fields as OverUnderOdds except status.
         */
        public static class OverUnderOpening {
            public String dx;
            public String low;
            public String time;
            public String up;

            public String getDx() {
                return dx;
            }

            public String getLow() {
                return low;
            }

            public String getTime() {
                return time;
            }

            public String getUp() {
                return up;
            }

            public void setDx(String dx) {
                this.dx = dx;
            }

            public void setLow(String low) {
                this.low = low;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUp(String up) {
                this.up = up;
            }
        }
    }

    /**
     * Casino entry for the rf list, with the same casino, casino_id, frist and now layout as the
     * other two casino types.
     */
    public static class HandicapCasino {
        public String casino;
        public String casino_id;
        public HandicapOpening frist;
        public HandicapOdds now;

        public String getCasino() {
            return casino;
        }

        public String getCasino_id() {
            return casino_id;
        }

        public HandicapOpening getFrist() {
            return frist;
        }

        public HandicapOdds getNow() {
            return now;
        }

        public void setCasino(String casino) {
            this.casino = casino;
        }

        public void setCasino_id(String casino_id) {
            this.casino_id = casino_id;
        }

        public void setFrist(HandicapOpening frist) {
            this.frist = frist;
        }

        public void setNow(HandicapOdds now) {
            this.now = now;
        }

        /**
         * Current snapshot for the rf list: host, guest, rf, status and time strings; the inner rf
         * field is separate from the outer rf list despite the shared name.
         */
        public static class HandicapOdds {
            public String guest;
            public String host;
            public String rf;
            public String status;
            public String time;

            public String getGuest() {
                return guest;
            }

            public String getHost() {
                return host;
            }

            public String getRf() {
                return rf;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public void setGuest(String guest) {
                this.guest = guest;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public void setRf(String rf) {
                this.rf = rf;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Opening snapshot for the rf list, matching HandicapOdds except status.
         */
        public static class HandicapOpening {
            public String guest;
            public String host;
            public String rf;
            public String time;

            public String getGuest() {
                return guest;
            }

            public String getHost() {
                return host;
            }

            public String getRf() {
                return rf;
            }

            public String getTime() {
                return time;
            }

            public void setGuest(String guest) {
                this.guest = guest;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public void setRf(String rf) {
                this.rf = rf;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
