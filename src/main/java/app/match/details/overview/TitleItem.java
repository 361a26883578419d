/*
 * A grid item carrying one section title, bound by the overview adapter as header.
 */
package app.match.details.overview;

import app.sports.model.GridItem;

public class TitleItem extends GridItem {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
