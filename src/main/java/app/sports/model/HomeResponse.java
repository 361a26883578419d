/*
 * Groups two lists, banner entries and notice entries, each element a static nested class with
 * string and int fields and plain accessors. No method transforms data: values are stored and
 * returned as given, and the lists are shared by reference with whoever set them.
 */
package app.sports.model;

import java.util.List;

public class HomeResponse {
    /**
     * The list field banner and the BannerItem field banner share a name but are unrelated: one
     * holds entries, the other a single string per entry.
     */
    public List<BannerItem> banner;
    public List<NoticeItem> notice;

    public List<BannerItem> getBanner() {
        return banner;
    }

    public List<NoticeItem> getNotice() {
        return notice;
    }

    public void setBanner(List<BannerItem> banner) {
        this.banner = banner;
    }

    public void setNotice(List<NoticeItem> notice) {
        this.notice = notice;
    }

    public static class NoticeItem {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class BannerItem {
        public String banner;
        public String link;
        /**
         * Spelled recourceId in the field, getter and setter alike, so any name-based mapping uses
         * that exact spelling; it reads 0 when unset.
         */
        public int recourceId;
        public String title;
        public String type;

        public String getBanner() {
            return banner;
        }

        public String getLink() {
            return link;
        }

        public int getRecourceId() {
            return recourceId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setRecourceId(int recourceId) {
            this.recourceId = recourceId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
