/*
 * Holds one selectable time option: display text, a checked flag, an int count and a time id, with
 * the same shape as the odds options but keyed by time_id.
 */
package app.sports.model;

public class TimeOption {

    public String content;
    /**
     * With isCheck()/setCheck(), JavaBeans naming gives a property called check while the field is
     * isCheck; it starts false.
     */
    public boolean isCheck;
    public int num;
    public String time_id;

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public String getTime_id() {
        return time_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Changes only this option's flag; deselecting other options is the caller's job.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }
}
