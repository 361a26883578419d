package app.sports.model;

/**
 * One day of the date strip, built by DateUtils: its label, weekday, time in seconds, the seconds
 * of its yyyy-MM-dd day, and whether it is the chosen day.
 */
public class DateItem {

    public String date;
    public String week;
    public long timeStamp;
    public long timeStampDate;
    public boolean selected;

    public String getDate() {
        return date;
    }

    public long getTimeStampDate() {
        return timeStampDate;
    }

    public String getWeek() {
        return week;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStampDate(long timeStampDate) {
        this.timeStampDate = timeStampDate;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
