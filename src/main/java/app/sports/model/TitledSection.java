/*
 * Pairs a section title with a list of LeagueInfo.StandingItem rows, and bases equality and
 * hashing on the title alone.
 */
package app.sports.model;

import java.util.List;
import java.util.Objects;

public class TitledSection {

    public String title;
    public List<LeagueInfo.StandingItem> data;

    public List<LeagueInfo.StandingItem> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<LeagueInfo.StandingItem> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Sections are compared by title only.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TitledSection)) return false;
        TitledSection that = (TitledSection) o;
        // Data is ignored, so two sections with the same title count as duplicates, and two
        // sections with null titles are also equal.
        return Objects.equals(getTitle(), that.getTitle());
    }

    @Override
    public int hashCode() {
        // Must hash only what equals compares.
        return Objects.hash(getTitle());
    }
}
