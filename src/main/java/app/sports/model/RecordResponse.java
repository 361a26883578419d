/*
 * Nests three levels: a list of entries, each with a tp string and a RecordDetail b, whose detail
 * holds three strings and a list of string lists. Values pass through unchanged, with lists shared
 * by reference.
 */
package app.sports.model;

import java.util.List;

public class RecordResponse {
    public List<RecordEntry> dt;

    public List<RecordEntry> getDt() {
        return dt;
    }

    public void setDt(List<RecordEntry> dt) {
        this.dt = dt;
    }

    public static class RecordEntry {
        /**
         * Null until set; callers reading the detail must check it before use.
         */
        public RecordDetail b;
        public String tp;

        public RecordDetail getB() {
            return b;
        }

        public String getTp() {
            return tp;
        }

        public void setB(RecordDetail b) {
            this.b = b;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        public static class RecordDetail {
            public String gt;
            public String rid;
            /**
             * A list of lists of strings; nothing here fixes a row size, so inner lists may differ
             * in length and callers must check bounds per row.
             */
            public List<List<String>> t;
            public String typ;

            public String getGt() {
                return gt;
            }

            public String getRid() {
                return rid;
            }

            public List<List<String>> getT() {
                return t;
            }

            public String getTyp() {
                return typ;
            }

            public void setGt(String gt) {
                this.gt = gt;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public void setT(List<List<String>> t) {
                this.t = t;
            }

            public void setTyp(String typ) {
                this.typ = typ;
            }
        }
    }
}
