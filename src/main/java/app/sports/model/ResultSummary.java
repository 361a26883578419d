/*
 * Pairs a list of HotGridItem results with a summary string. The two fields are set separately, so
 * nothing keeps sum in step with res.
 */
package app.sports.model;

import java.util.List;

/**
 * 结果合计
 */
public class ResultSummary {

    public List<HotGridItem> res;
    public String sum;                               // 统计

    /**
     * Returns the stored list itself, not a copy; it is null until set.
     */
    public List<HotGridItem> getRes() {
        return res;
    }

    public String getSum() {
        return sum;
    }

    public void setRes(List<HotGridItem> res) {
        this.res = res;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
