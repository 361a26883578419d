/*
 * Holds prediction totals and a ratio as public String fields with plain accessors. Since
 * winTotal, raceTotal, predictionsTotal and winRatio are all Strings, this class never checks that
 * the ratio matches the totals. Callers that compute with them must parse each value first.
 */
package app.sports.model;

public class PredictionSummary {

    public String winTotal;
    public String raceTotal;
    public String predictionsTotal;
    public String winRatio;
    public String addTime;

    public String getAddTime() {
        return addTime;
    }

    public String getPredictionsTotal() {
        return predictionsTotal;
    }

    public String getRaceTotal() {
        return raceTotal;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public String getWinTotal() {
        return winTotal;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setPredictionsTotal(String predictionsTotal) {
        this.predictionsTotal = predictionsTotal;
    }

    public void setRaceTotal(String raceTotal) {
        this.raceTotal = raceTotal;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public void setWinTotal(String winTotal) {
        this.winTotal = winTotal;
    }
}
