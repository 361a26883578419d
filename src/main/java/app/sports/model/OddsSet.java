/*
 * Holds four groups of odds, each stored in its own static nested class. Each group has two
 * fields, F and H, of a matching range class whose fields are plain ints. The range classes
 * differ: BetRange has three ints and HandicapRange has two, while TotalRange and CornerRange have
 * the same pair of fields but are still separate types. All objects are set and read by reference,
 * with no checks.
 */
package app.sports.model;

/**
 * 赔率集合
 */
public class OddsSet {

    public BetOdds bet;                              //赔率 - 胜平负
    public CornerOdds co;
    public TotalOdds dx;                             //赔率 - 大小球
    public HandicapOdds rf;                          //赔率 - 让球

    /**
     * Holds two BetRange references named F and H; either one stays null until set, so readers
     * must check before going into it.
     */
    public static class BetOdds {                               // 赔率 - 胜平负
        public BetRange F;
        public BetRange H;

        /**
         * Three int fields, all 0 until set; as ints they cannot hold a fractional part.
         */
        public static class BetRange {
            public int D;
            public int G;
            public int H;

            public int getD() {
                return D;
            }

            public int getG() {
                return G;
            }

            public int getH() {
                return H;
            }

            /**
             * By JavaBeans naming getD/setD define a property d while the public field is D, so
             * field-based and accessor-based mappers can use different names; the same goes for G,
             * H, L and U.
             */
            public void setD(int d) {
                D = d;
            }

            public void setG(int g) {
                G = g;
            }

            public void setH(int h) {
                H = h;
            }
        }

        public BetRange getF() {
            return F;
        }

        public BetRange getH() {
            return H;
        }

        /**
         * Stores the given object by reference, so passing one range to both setF and setH makes F
         * and H the same object, and a change to one changes both.
         */
        public void setF(BetRange range) {
            F = range;
        }

        public void setH(BetRange range) {
            H = range;
        }
    }

    /**
     * Same two-field layout as BetOdds, but each slot holds a HandicapRange.
     */
    public static class HandicapOdds {                      // 赔率 - 让球
        public HandicapRange F;
        public HandicapRange H;

        /**
         * Has two ints where BetRange has three, so the two range types cannot be used in each
         * other's place.
         */
        public static class HandicapRange {
            public int G;
            public int H;

            public int getG() {
                return G;
            }

            public int getH() {
                return H;
            }

            public void setG(int g) {
                G = g;
            }

            public void setH(int h) {
                H = h;
            }
        }

        public HandicapRange getF() {
            return F;
        }

        public HandicapRange getH() {
            return H;
        }

        /**
         * Stores the reference as given; null is accepted and clears the slot.
         */
        public void setF(HandicapRange range) {
            F = range;
        }

        public void setH(HandicapRange range) {
            H = range;
        }
    }

    /**
     * Same two-field layout again, with TotalRange slots.
     */
    public static class TotalOdds {                        //赔率 - 大小
        public TotalRange F;
        public TotalRange H;

        /**
         * Two int fields, L and U, both 0 until set; the class does not enforce any order between
         * them.
         */
        public static class TotalRange {
            public int L;
            public int U;

            public int getL() {
                return L;
            }

            public int getU() {
                return U;
            }

            public void setL(int l) {
                L = l;
            }

            public void setU(int u) {
                U = u;
            }
        }

        public TotalRange getF() {
            return F;
        }

        public TotalRange getH() {
            return H;
        }

        public void setF(TotalRange range) {
            F = range;
        }

        public void setH(TotalRange range) {
            H = range;
        }
    }

    /**
     * Same layout as TotalOdds with the same L and U fields, but a separate type, so a CornerRange
     * cannot be passed where a TotalRange is expected.
     */
    public static class CornerOdds {
        public CornerRange F;
        public CornerRange H;

        public static class CornerRange {
            public int L;
            public int U;

            public int getL() {
                return L;
            }

            public int getU() {
                return U;
            }

            public void setL(int l) {
                L = l;
            }

            public void setU(int u) {
                U = u;
            }
        }

        public CornerRange getF() {
            return F;
        }

        public CornerRange getH() {
            return H;
        }

        /**
         * Keeps the passed object by reference, like the other range setters.
         */
        public void setF(CornerRange range) {
            F = range;
        }

        public void setH(CornerRange range) {
            H = range;
        }

    }

    /**
     * Getters return the nested objects themselves, so edits made through them change this
     * OddsSet; each is null until set.
     */
    public BetOdds getBet() {
        return bet;
    }

    public CornerOdds getCo() {
        return co;
    }

    public TotalOdds getDx() {
        return dx;
    }

    public HandicapOdds getRf() {
        return rf;
    }

    /**
     * Setters replace the whole group object, dropping whatever ranges the old one held.
     */
    public void setBet(BetOdds bet) {
        this.bet = bet;
    }

    public void setCo(CornerOdds co) {
        this.co = co;
    }

    public void setDx(TotalOdds dx) {
        this.dx = dx;
    }

    public void setRf(HandicapOdds rf) {
        this.rf = rf;
    }
}
