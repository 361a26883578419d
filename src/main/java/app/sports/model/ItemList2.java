/*
 * Wraps one list of ExpertPrediction entries, null until set, with a plain getter and setter.
 */
package app.sports.model;

import java.util.List;

public class ItemList2 {
    public List<ExpertPrediction> list;

    public List<ExpertPrediction> getList() {
        return list;
    }

    public void setList(List<ExpertPrediction> list) {
        this.list = list;
    }
}
