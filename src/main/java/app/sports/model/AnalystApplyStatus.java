/*
 * Holds an analyst application status as six public fields, each with a getter that returns it and
 * a setter that assigns it, with no checks. The counts and thresholds are ints, while the totals
 * and the rate are Strings.
 */
package app.sports.model;

public class AnalystApplyStatus {

    /**
     * Fields are public, so callers can skip the accessors. On an instance that was never filled,
     * the int fields read 0 and the String fields read null.
     */
    public int canApply;
    public int needBetCount;
    public int needWinRate;
    public String totalBet;
    public String winBet;
    public String winRate;

    public int getCanApply() {
        return canApply;
    }

    public int getNeedBetCount() {
        return needBetCount;
    }

    public int getNeedWinRate() {
        return needWinRate;
    }

    public String getTotalBet() {
        return totalBet;
    }

    public String getWinBet() {
        return winBet;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setCanApply(int canApply) {
        this.canApply = canApply;
    }

    public void setNeedBetCount(int needBetCount) {
        this.needBetCount = needBetCount;
    }

    public void setNeedWinRate(int needWinRate) {
        this.needWinRate = needWinRate;
    }

    public void setTotalBet(String totalBet) {
        this.totalBet = totalBet;
    }

    public void setWinBet(String winBet) {
        this.winBet = winBet;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }
}
