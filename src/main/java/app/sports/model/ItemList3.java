/*
 * Wraps one list of bet records; getList returns the very list that was stored, not a copy, and
 * null until setList is called.
 */
package app.sports.model;

import java.util.List;

public class ItemList3 {

    public List<BetRecord> list;

    public List<BetRecord> getList() {
        return this.list;
    }

    public void setList(List<BetRecord> list) {
        this.list = list;
    }

}
