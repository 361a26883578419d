/*
 * Holds a race's prediction data as a tree of nested static classes: goal probabilities, the three
 * top score probabilities, a list of prediction rows, corner and goals summaries, a timed
 * prediction and result figures. Every leaf value is a String except _id, an int, so numeric use
 * needs parsing by the caller. Nested objects are null until set and are reached through chained
 * getters, so each step of a chain such as getGoalProbTop3().getTop1().getProb() needs a null
 * check. prediction2 and result share one two-level shape but use distinct types.
 */
package app.sports.model;

import java.util.List;

/**
 * 预测详情
 */
public class PredictionDetail {

    /**
     * big_ball, data_from and race_id keep snake_case names and accessors such as getBig_ball,
     * beside camelCase fields.
     */
    public String big_ball;
    public String data_from;
    public GoalProb goalProb;
    public GoalProbTop3 goalProbTop3;
    /**
     * The only list among the three prediction fields; prediction2 and prediction3 are single
     * objects of different types, so code cannot handle the three alike.
     */
    public List<PredictionEntry> prediction1;
    public PredictionSummary prediction2;
    public TimedPrediction prediction3;
    public String race_id;
    public ResultStats result;
    public CornerGoals result2;

    public String getBig_ball() {
        return big_ball;
    }

    public String getData_from() {
        return data_from;
    }

    public GoalProb getGoalProb() {
        return goalProb;
    }

    public GoalProbTop3 getGoalProbTop3() {
        return goalProbTop3;
    }

    public List<PredictionEntry> getPrediction1() {
        return prediction1;
    }

    public PredictionSummary getPrediction2() {
        return prediction2;
    }

    public TimedPrediction getPrediction3() {
        return prediction3;
    }

    public String getRace_id() {
        return race_id;
    }

    public ResultStats getResult() {
        return result;
    }

    public CornerGoals getResult2() {
        return result2;
    }

    /**
     * Reads the _id field declared just below; as an int it reads 0 until set_id is called, so 0
     * cannot be told apart from an unset id.
     */
    public int get_id() {
        return _id;
    }

    public int _id;

    public void setBig_ball(String big_ball) {
        this.big_ball = big_ball;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public void setGoalProb(GoalProb goalProb) {
        this.goalProb = goalProb;
    }

    public void setGoalProbTop3(GoalProbTop3 goalProbTop3) {
        this.goalProbTop3 = goalProbTop3;
    }

    public void setPrediction1(List<PredictionEntry> prediction1) {
        this.prediction1 = prediction1;
    }

    public void setPrediction2(PredictionSummary prediction2) {
        this.prediction2 = prediction2;
    }

    public void setPrediction3(TimedPrediction prediction3) {
        this.prediction3 = prediction3;
    }

    public void setRace_id(String race_id) {
        this.race_id = race_id;
    }

    public void setResult(ResultStats result) {
        this.result = result;
    }

    public void setResult2(CornerGoals result2) {
        this.result2 = result2;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Four probability values kept as strings, each null until set; none is computed from the
     * others.
     */
    public static class GoalProb {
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

    /**
     * Three fixed slots instead of a list, so looping over them means calling getTop1, getTop2 and
     * getTop3 in turn; any slot may be null.
     */
    public static class GoalProbTop3 {
        public TopProbability top1;
        public TopProbability top2;
        public TopProbability top3;

        public void setTop1(TopProbability top1) {
            this.top1 = top1;
        }

        public void setTop2(TopProbability top2) {
            this.top2 = top2;
        }

        public void setTop3(TopProbability top3) {
            this.top3 = top3;
        }

        public TopProbability getTop1() {
            return top1;
        }

        public TopProbability getTop2() {
            return top2;
        }

        public TopProbability getTop3() {
            return top3;
        }

        /**
         * prob and score are both strings set independently, so a slot can hold one without the
         * other.
         */
        public static class TopProbability {
            public String prob;
            public String score;

            public void setProb(String prob) {
                this.prob = prob;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getProb() {
                return prob;
            }

            public String getScore() {
                return score;
            }
        }
    }

    /**
     * Seven independent strings; nothing links left, mid or right to the tag_ fields, so a row may
     * be only partly filled.
     */
    public static class PredictionEntry {
        public String left;
        public String mid;
        public String name;
        public String right;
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

    /**
     * Pairs a corner prediction with a goals prediction, each holding its own FT and HT strings.
     */
    public static class PredictionSummary {
        public CornerPrediction corner;
        public GoalsPrediction goals;

        public CornerPrediction getCorner() {
            return corner;
        }

        public GoalsPrediction getGoals() {
            return goals;
        }

        public void setCorner(CornerPrediction corner) {
            this.corner = corner;
        }

        public void setGoals(GoalsPrediction goals) {
            this.goals = goals;
        }

        /**
         * Has the same two fields as GoalsPrediction and the ResultStats types but is a separate
         * class, so it cannot be assigned where a CornerResult is expected; copying between them
         * must go field by field.
         */
        public static class CornerPrediction {
            public String FT;
            public String HT;

            public String getFT() {
                return FT;
            }

            public String getHT() {
                return HT;
            }

            public void setFT(String FT) {
                this.FT = FT;
            }

            public void setHT(String HT) {
                this.HT = HT;
            }
        }

        public static class GoalsPrediction {
            public String FT;
            public String HT;

            public String getFT() {
                return FT;
            }

            public String getHT() {
                return HT;
            }

            public void setFT(String FT) {
                this.FT = FT;
            }

            public void setHT(String HT) {
                this.HT = HT;
            }
        }
    }

    /**
     * Unlike PredictionSummary, corner and goals here are single strings, kept beside a time
     * string; none is parsed.
     */
    public static class TimedPrediction {
        public String corner;
        public String goals;
        public String time;

        public String getCorner() {
            return corner;
        }

        public String getGoals() {
            return goals;
        }

        public String getTime() {
            return time;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public void setGoals(String goals) {
            this.goals = goals;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Mirrors PredictionSummary's shape with its own nested types, so a result and a prediction
     * can be compared field by field, FT with FT and HT with HT.
     */
    public static class ResultStats {
        public CornerResult corner;
        public GoalsResult goals;

        public CornerResult getCorner() {
            return corner;
        }

        public GoalsResult getGoals() {
            return goals;
        }

        public void setCorner(CornerResult corner) {
            this.corner = corner;
        }

        public void setGoals(GoalsResult goals) {
            this.goals = goals;
        }

        public static class CornerResult {
            public String FT;
            public String HT;

            public String getFT() {
                return FT;
            }

            public String getHT() {
                return HT;
            }

            public void setFT(String FT) {
                this.FT = FT;
            }

            public void setHT(String HT) {
                this.HT = HT;
            }
        }

        public static class GoalsResult {
            public String FT;
            public String HT;

            public String getFT() {
                return FT;
            }

            public String getHT() {
                return HT;
            }

            public void setFT(String FT) {
                this.FT = FT;
            }

            public void setHT(String HT) {
                this.HT = HT;
            }
        }
    }

    /**
     * Holds corner and goals as single strings, the flat counterpart of ResultStats used for
     * result2; the two are set independently.
     */
    public static class CornerGoals {
        public String corner;
        public String goals;

        public String getCorner() {
            return corner;
        }

        public String getGoals() {
            return goals;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public void setGoals(String goals) {
            this.goals = goals;
        }
    }
}
