/*
 * Three-level tree of mutable holders. The top list dt holds HistoryItem entries, each item's b
 * holds a HistoryDetail, and each detail's m holds HistoryEvent entries. All nested types are
 * static, so each can be built without an outer instance. No level copies or checks its list: any
 * list or child may be null, and the setters store the caller's list itself.
 */
package app.sports.model;

import java.util.List;

public class HistoryResponse {

    /**
     * Exposed through getData and setData, so the bean property is named data while the field is
     * dt.
     */
    public List<HistoryItem> dt;

    public List<HistoryItem> getData() {
        return dt;
    }

    public void setData(List<HistoryItem> dt) {
        this.dt = dt;
    }

    public static class HistoryItem {

        public HistoryDetail b;
        public String tp;

        public HistoryDetail getB() {
            return b;
        }

        public String getTp() {
            return tp;
        }

        public void setB(HistoryDetail b) {
            this.b = b;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        public static class HistoryDetail {

            public List<HistoryEvent> m;
            /**
             * Primitive int that reads 0 until set, so an absent value looks the same as 0.
             */
            public int rid;

            public List<HistoryEvent> getM() {
                return m;
            }

            public int getRid() {
                return rid;
            }

            public void setM(List<HistoryEvent> m) {
                this.m = m;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }

            public static class HistoryEvent {

                public String c;
                public int d;
                public String gt;
                public String t;

                public String getC() {
                    return c;
                }

                public int getD() {
                    return d;
                }

                public String getGt() {
                    return gt;
                }

                public String getT() {
                    return t;
                }

                public void setC(String c) {
                    this.c = c;
                }

                public void setD(int d) {
                    this.d = d;
                }

                public void setGt(String gt) {
                    this.gt = gt;
                }

                public void setT(String t) {
                    this.t = t;
                }

            }

        }

    }

}
