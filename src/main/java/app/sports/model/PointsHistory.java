/*
 * Holds one points entry as five public String fields with matching get/set pairs. Because points,
 * current and create_at are Strings, any arithmetic or date handling needs the caller to parse
 * them; nothing here validates or converts.
 */
package app.sports.model;

public class PointsHistory {

    public String title;
    public String desc;
    public String points;
    public String current;
    public String create_at;

    public String getCreate_at() {
        return create_at;
    }

    public String getCurrent() {
        return current;
    }

    public String getDesc() {
        return desc;
    }

    public String getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
