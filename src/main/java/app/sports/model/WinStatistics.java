/*
 * Holds streak, monthly and weekly win figures as eight public String fields with matching
 * accessors. Every count, win total and rate is a String, so nothing here checks that a rate
 * agrees with its win and count values. Callers must parse these values before computing with
 * them.
 */
package app.sports.model;

public class WinStatistics {

    public String continuousWinCount;
    public String continuousWinTotal;
    /**
     * The month and week fields form parallel count/rate/win trios. Each setter changes only its
     * own field, so updating one value never adjusts the others in its trio.
     */
    public String monthCount;
    public String monthRate;
    public String monthWin;
    public String weekCount;
    public String weekRate;
    public String weekWin;

    public String getContinuousWinCount() {
        return continuousWinCount;
    }

    public String getContinuousWinTotal() {
        return continuousWinTotal;
    }

    public String getMonthCount() {
        return monthCount;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public String getMonthWin() {
        return monthWin;
    }

    public String getWeekCount() {
        return weekCount;
    }

    public String getWeekRate() {
        return weekRate;
    }

    public String getWeekWin() {
        return weekWin;
    }

    public void setContinuousWinCount(String continuousWinCount) {
        this.continuousWinCount = continuousWinCount;
    }

    public void setContinuousWinTotal(String continuousWinTotal) {
        this.continuousWinTotal = continuousWinTotal;
    }

    public void setMonthCount(String monthCount) {
        this.monthCount = monthCount;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public void setMonthWin(String monthWin) {
        this.monthWin = monthWin;
    }

    public void setWeekCount(String weekCount) {
        this.weekCount = weekCount;
    }

    public void setWeekRate(String weekRate) {
        this.weekRate = weekRate;
    }

    public void setWeekWin(String weekWin) {
        this.weekWin = weekWin;
    }
}
