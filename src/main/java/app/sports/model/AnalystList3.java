/*
 * Wraps one list of AnalystUser entries behind a public field and a getter and setter pair.
 */
package app.sports.model;

import java.util.List;

public class AnalystList3 {
    public List<AnalystUser> list;

    public List<AnalystUser> getList() {
        return list;
    }

    public void setList(List<AnalystUser> list) {
        this.list = list;
    }
}
