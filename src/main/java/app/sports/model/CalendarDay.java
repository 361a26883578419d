/*
 * Represents one day cell of a calendar, with its week, month, date text and flags; the
 * constructor fills every field except isFlag, which starts false and changes only through setFlag
 * or a direct write.
 */
package app.sports.model;

public class CalendarDay {
    public int week;
    public boolean sign;
    public int month;
    public boolean isFlag;
    public boolean today;
    public String date;

    /**
     * As the only constructor it removes Java's implicit no-argument one, so every instance must
     * supply all five values.
     */
    public CalendarDay(int week, boolean sign, int month, boolean today, String date) {
        this.week = week;
        this.sign = sign;
        this.month = month;
        this.today = today;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getMonth() {
        return month;
    }

    public int getWeek() {
        return week;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public boolean isSign() {
        return sign;
    }

    public boolean isToday() {
        return today;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The setter writes the field directly even though the field and the getter share the name
     * isFlag.
     */
    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
