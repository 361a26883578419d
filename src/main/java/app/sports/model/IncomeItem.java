package app.sports.model;

/**
 * One income entry: when it started (seconds), where it came from, the amount as display text and
 * the user it came from.
 */
public class IncomeItem {

    public long startAt;
    public String incomeSource;
    public String incomeAmount;
    public String fromUserName;

    public String getFromUserName() {
        return fromUserName;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public String getIncomeSource() {
        return incomeSource;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setIncomeSource(String incomeSource) {
        this.incomeSource = incomeSource;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }
}
