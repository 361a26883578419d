/*
 * Adds a String and a list of LeagueItem to the two inherited GridItem ints. setContent stores the
 * list reference as given, not a copy.
 */
package app.sports.model;

import java.util.List;

public class HotGridItem extends GridItem {
    public String hot;
    public List<LeagueItem> content;

    public List<LeagueItem> getContent() {
        return content;
    }

    public String getHot() {
        return hot;
    }

    public void setContent(List<LeagueItem> content) {
        this.content = content;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }
}
