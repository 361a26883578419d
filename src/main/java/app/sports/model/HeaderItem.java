package app.sports.model;

/**
 * Section header row of the league filter list; title is "y" for the hot leagues, "n" otherwise.
 */
public class HeaderItem extends GridItem {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
