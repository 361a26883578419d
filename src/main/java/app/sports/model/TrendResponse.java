/*
 * Nested holder in which a TrendResponse keeps a list of TrendGroup, each group holds a String tp
 * and a list of TrendItem, and each item holds four Strings. All members are public fields with
 * plain accessors that store values unchecked, so unset Strings and lists read null.
 */
package app.sports.model;

import java.util.List;

public class TrendResponse {
    public List<TrendGroup> dt;

    public List<TrendGroup> getDt() {
        return this.dt;
    }

    public void setDt(List<TrendGroup> dt) {
        this.dt = dt;
    }

    public static class TrendGroup {
        /**
         * Held by reference, like dt, so walking from dt into b needs a null check at each level
         * before iterating.
         */
        public List<TrendItem> b;
        public String tp;

        public static class TrendItem {
            public String c;
            public String d;
            public String gt;
            public String t;

            public String getC() {
                return this.c;
            }

            public String getD() {
                return this.d;
            }

            public String getGt() {
                return this.gt;
            }

            public String getT() {
                return this.t;
            }

            public void setC(String c) {
                this.c = c;
            }

            public void setD(String d) {
                this.d = d;
            }

            public void setGt(String gt) {
                this.gt = gt;
            }

            public void setT(String t) {
                this.t = t;
            }
        }

        public List<TrendItem> getB() {
            return this.b;
        }

        public String getTp() {
            return this.tp;
        }

        /**
         * Stores the caller's list itself, so later edits to that list are visible through getB.
         */
        public void setB(List<TrendItem> b) {
            this.b = b;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }
    }
}
