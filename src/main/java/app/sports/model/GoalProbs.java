/*
 * Groups three sets of values under one object. A MarketOdds holds four Strings. An OddsOutcome
 * holds left, mid and right values plus a name and three tags. A TopScores holds up to three
 * ScoreProb entries. Each nested class is static, so the parts can be built separately and
 * attached through the outer setters. All leaf values are Strings, so any arithmetic on them needs
 * parsing by the caller.
 */
package app.sports.model;

public class GoalProbs {

    /**
     * All three outer fields are null on a new instance. Callers must check before reaching into a
     * nested value such as getGoalProbTop3().getTop1().
     */
    public MarketOdds goalProb;
    public OddsOutcome goalProb1x2;
    public TopScores goalProbTop3;

    public MarketOdds getGoalProb() {
        return goalProb;
    }

    public OddsOutcome getGoalProb1x2() {
        return goalProb1x2;
    }

    public TopScores getGoalProbTop3() {
        return goalProbTop3;
    }

    public void setGoalProb(MarketOdds goalProb) {
        this.goalProb = goalProb;
    }

    public void setGoalProb1x2(OddsOutcome goalProb1x2) {
        this.goalProb1x2 = goalProb1x2;
    }

    public void setGoalProbTop3(TopScores goalProbTop3) {
        this.goalProbTop3 = goalProbTop3;
    }

    public static class MarketOdds {

        /**
         * Four String fields whose short names are kept as they stand. The setters store whatever
         * text is given, including null.
         */
        public String atts;
        public String btns;
        public String btts;
        public String htts;

        public String getAtts() {
            return atts;
        }

        public String getBtns() {
            return btns;
        }

        public String getBtts() {
            return btts;
        }

        public String getHtts() {
            return htts;
        }

        public void setAtts(String atts) {
            this.atts = atts;
        }

        public void setBtns(String btns) {
            this.btns = btns;
        }

        public void setBtts(String btts) {
            this.btts = btts;
        }

        public void setHtts(String htts) {
            this.htts = htts;
        }
    }

    public static class OddsOutcome {

        /**
         * left, mid and right are stored as independent Strings, and nothing here checks that they
         * are numeric or consistent with one another.
         */
        public String left;
        public String mid;
        public String name;
        public String right;
        /**
         * The three tag fields are separate Strings and are not derived from left, mid or right
         * here.
         */
        public String tag_f;
        public String tag_m;
        public String tag_r;

        public String getLeft() {
            return left;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getRight() {
            return right;
        }

        public String getTag_f() {
            return tag_f;
        }

        public String getTag_m() {
            return tag_m;
        }

        public String getTag_r() {
            return tag_r;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public void setTag_f(String tag_f) {
            this.tag_f = tag_f;
        }

        public void setTag_m(String tag_m) {
            this.tag_m = tag_m;
        }

        public void setTag_r(String tag_r) {
            this.tag_r = tag_r;
        }
    }

    public static class TopScores {

        /**
         * Three fixed slots rather than a list, so at most three entries can be held. Any slot
         * left unset stays null.
         */
        public ScoreProb top1;
        public ScoreProb top2;
        public ScoreProb top3;

        public ScoreProb getTop1() {
            return top1;
        }

        public ScoreProb getTop2() {
            return top2;
        }

        public ScoreProb getTop3() {
            return top3;
        }

        public void setTop1(ScoreProb top1) {
            this.top1 = top1;
        }

        public void setTop2(ScoreProb top2) {
            this.top2 = top2;
        }

        public void setTop3(ScoreProb top3) {
            this.top3 = top3;
        }

        /**
         * Static class nested in TopScores. A score and its prob are both text, paired only by
         * being in the same object.
         */
        public static class ScoreProb {

            public String prob;
            public String score;

            public String getProb() {
                return prob;
            }

            public String getScore() {
                return score;
            }

            public void setProb(String prob) {
                this.prob = prob;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
