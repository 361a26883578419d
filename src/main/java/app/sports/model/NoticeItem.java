package app.sports.model;

/**
 * One notice of api/notice/list. add_time is in seconds, as text. selected is only the screen's
 * choice for marking or deleting.
 */
public class NoticeItem {

    public String nid;
    public String title;
    public String content;
    public String add_time;
    public boolean selected;

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
