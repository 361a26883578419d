/*
 * Carries seven configuration values, all stored as Strings, each with a getter that returns the
 * field and a setter that assigns it. Nothing here parses, defaults or validates them. Any numeric
 * use needs conversion by the caller, and a value that was never set stays null.
 */
package app.sports.model;

public class AnalystConfig {

    /**
     * Field names keep their upper-case underscore form, and each accessor name is built from the
     * field name unchanged, as in getANALYST_RANKING_LIMIT. Renaming a field therefore means
     * renaming both of its accessors to keep them matched.
     */
    public String ANALYST_RANKING_LIMIT;
    public String ANALYST_RANKING_WIN_RATE;
    public String APPLY_ANALYST_BET_COUNT;
    public String APPLY_ANALYST_WIN_RATE;
    /**
     * The three coin fields follow the same pattern as the analyst fields above. Each setter
     * stores the String reference it is given, including null or an empty string.
     */
    public String COIN_CASH_FEE_RATE;
    public String COIN_CASH_LIMIT;
    public String COIN_EXCHANGE_POINT_RATE;

    public String getANALYST_RANKING_LIMIT() {
        return ANALYST_RANKING_LIMIT;
    }

    public String getANALYST_RANKING_WIN_RATE() {
        return ANALYST_RANKING_WIN_RATE;
    }

    public String getAPPLY_ANALYST_BET_COUNT() {
        return APPLY_ANALYST_BET_COUNT;
    }

    public String getAPPLY_ANALYST_WIN_RATE() {
        return APPLY_ANALYST_WIN_RATE;
    }

    public String getCOIN_CASH_FEE_RATE() {
        return COIN_CASH_FEE_RATE;
    }

    public String getCOIN_CASH_LIMIT() {
        return COIN_CASH_LIMIT;
    }

    public String getCOIN_EXCHANGE_POINT_RATE() {
        return COIN_EXCHANGE_POINT_RATE;
    }

    public void setANALYST_RANKING_LIMIT(String ANALYST_RANKING_LIMIT) {
        this.ANALYST_RANKING_LIMIT = ANALYST_RANKING_LIMIT;
    }

    public void setANALYST_RANKING_WIN_RATE(String ANALYST_RANKING_WIN_RATE) {
        this.ANALYST_RANKING_WIN_RATE = ANALYST_RANKING_WIN_RATE;
    }

    public void setAPPLY_ANALYST_BET_COUNT(String APPLY_ANALYST_BET_COUNT) {
        this.APPLY_ANALYST_BET_COUNT = APPLY_ANALYST_BET_COUNT;
    }

    public void setAPPLY_ANALYST_WIN_RATE(String APPLY_ANALYST_WIN_RATE) {
        this.APPLY_ANALYST_WIN_RATE = APPLY_ANALYST_WIN_RATE;
    }

    public void setCOIN_CASH_FEE_RATE(String COIN_CASH_FEE_RATE) {
        this.COIN_CASH_FEE_RATE = COIN_CASH_FEE_RATE;
    }

    public void setCOIN_CASH_LIMIT(String COIN_CASH_LIMIT) {
        this.COIN_CASH_LIMIT = COIN_CASH_LIMIT;
    }

    public void setCOIN_EXCHANGE_POINT_RATE(String COIN_EXCHANGE_POINT_RATE) {
        this.COIN_EXCHANGE_POINT_RATE = COIN_EXCHANGE_POINT_RATE;
    }
}
