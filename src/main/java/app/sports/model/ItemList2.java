package app.sports.model;

import java.util.List;

/**
 * Holds the list as given. getList returns that same reference, or null until set.
 */
public class ItemList2 {
    public List<RefreshEvent> list;

    public List<RefreshEvent> getList() {
        return list;
    }

    public void setList(List<RefreshEvent> list) {
        this.list = list;
    }
}
