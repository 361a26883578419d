/*
 * A list row that carries a group of prediction rows plus a flag saying whether they are shown; it
 * starts collapsed, and the fragment flips the flag when splicing those rows.
 */
package app.analyst.list;

import app.sports.model.GridItem;
import app.sports.model.RaceDetail;

import java.util.List;

public class ExpandableItem extends GridItem {

    public boolean expanded;

    public List<RaceDetail> items;

    public ExpandableItem() {
        this.expanded = false;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public List<RaceDetail> getItems() {
        return items;
    }

    public void setItems(List<RaceDetail> items) {
        this.items = items;
    }
}
