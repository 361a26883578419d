/*
 * Groups two lists for comparing two sides: name-keyed comparison rows with a left and a right
 * value, and titled recent records with separate host and guest string lists. Both lists and all
 * row fields are null until set, and the getters return the stored lists themselves, so a caller
 * that changes a returned list changes this object.
 */
package app.sports.model;

import java.util.List;

public class HeadToHead {
    public List<ComparisonItem> getComparison() {
        return comparison;
    }

    public List<RecentRecord> getRecentRecord() {
        return recentRecord;
    }

    /**
     * Declared after their getters, which has no effect; both lists start null.
     */
    public List<ComparisonItem> comparison;
    public List<RecentRecord> recentRecord;

    public void setComparison(List<ComparisonItem> comparison) {
        this.comparison = comparison;
    }

    public void setRecentRecord(List<RecentRecord> recentRecord) {
        this.recentRecord = recentRecord;
    }

    public static class ComparisonItem {
        public String left;
        public String name;
        public String right;

        public String getLeft() {
            return left;
        }

        public String getName() {
            return name;
        }

        public String getRight() {
            return right;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRight(String right) {
            this.right = right;
        }
    }

    /**
     * host and guest are independent lists, so nothing here guarantees equal lengths; index across
     * them only after checking both sizes.
     */
    public static class RecentRecord {
        public List<String> guest;
        public List<String> host;
        public String title;

        public List<String> getGuest() {
            return guest;
        }

        public List<String> getHost() {
            return host;
        }

        public String getTitle() {
            return title;
        }

        public void setGuest(List<String> guest) {
            this.guest = guest;
        }

        public void setHost(List<String> host) {
            this.host = host;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
