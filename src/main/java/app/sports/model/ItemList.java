package app.sports.model;

import java.util.List;

/**
 * Holder for a list of ItemEntry. The list stays null until it is set.
 */
public class ItemList {

	public List<ItemEntry> list;

    public List<ItemEntry> getList() {
        return list;
    }

    public void setList(List<ItemEntry> list) {
        this.list = list;
    }

}
