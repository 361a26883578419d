/*
 * Predicates that each decide whether one MatchItem passes a list filter: string flag checks for
 * star and hot, an int check for collected, an accept-all, and two checks derived from the
 * handicap strings and the goal counts. MatchListLoader.MatchPredicate refers to every method here
 * by method reference, so each keeps the shape boolean f(MatchItem).
 */
package app.match.list;

import android.text.TextUtils;

import app.sports.model.MatchItem;
import app.util.AppUtils;
import app.util.NumberParser;

public final class MatchFilter {

    public static boolean isStar(MatchItem item) {
        return "1".equals(item.getIsStar());
    }

    public static boolean isHot(MatchItem item) {
        return "1".equals(item.getIsHot());
    }

    /**
     * A 0-0 score never counts. A "+" ratio counts only when its parsed value is at least 0.5, and
     * then hits when host goals plus that value exceed guest goals. For example, a value of 1.5
     * with host 0 and guest 1 gives 0 + 1.5 - 1 = 0.5 > 0, so true. A "-" ratio needs a value of
     * -0.5 or lower and hits when the same sum is below zero.
     */
    public static boolean isHandicapHit(MatchItem item) {
        if (item == null) return false;
        String ratio = item.getRangfen_handicap();
        if (TextUtils.isEmpty(ratio)) {
            return false;
        }
        String s1 = item.getHostGoal();
        String s2 = item.getGuestGoal();
        if ("0".equals(s1) && "0".equals(s2)) {
            return false;
        }

        Double ratioValue = NumberParser.toDoubleSafe(AppUtils.formatRatio(ratio));
        boolean isHit = false;

        if (ratio.contains("+")) {
            if ((ratioValue - 0.5) >= 0) {
                isHit = ((NumberParser.toDoubleSafe(s1) + ratioValue) - NumberParser.toDoubleSafe(s2)) > 0;
            }
        } else if (ratio.contains("-")) {
            if ((ratioValue + 0.5) <= 0) {
                isHit = ((NumberParser.toDoubleSafe(s1) + ratioValue) - NumberParser.toDoubleSafe(s2)) < 0;
            }
        }
        return isHit;
    }

    public static boolean isCornerHit(MatchItem item) {

        boolean isHit = false;

        if (item == null) return false;

        String cor = item.getCorner_handicap();

        cor = AppUtils.formatRatio(cor);

        // A formatted value of exactly "-" means there is no corner handicap.
        if ("-".equals(cor)) {
            return false;
        }

        try {
            // Only the integer part before the first dot is compared with 9, after any "+" is
            // stripped, so "+10.5" becomes 10 and passes. A single-character value, or one whose
            // split throws, falls through to the whole-string parse below.
            if (cor.length() > 1) {
                String[] split = cor.split("\\.");
                if (split[0].contains("+")) {
                    isHit = NumberParser.toIntSafe(split[0].replace("+", "")) >= 9;
                } else {
                    isHit = NumberParser.toIntSafe(split[0]) >= 9;
                }
                return isHit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        isHit = NumberParser.toIntSafe(cor) >= 9;

        return isHit;
    }

    public static boolean isCollected(MatchItem item) {
        // The collect status is an int, so only the value 1 passes.
        return "1".equals(String.valueOf(item.getIsCollectStatus()));
    }

    public static boolean acceptAll(MatchItem matchItem) {
        return true;
    }
}
