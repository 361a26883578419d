/*
 * Holds two int values, spanSize and viewType, with plain accessors. Both default to 0, and
 * HotGridItem extends this class.
 */
package app.sports.model;

public class GridItem {
    public int spanSize;
    public int viewType;

    public int getSpanSize() {
        return spanSize;
    }

    public int getViewType() {
        return viewType;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
