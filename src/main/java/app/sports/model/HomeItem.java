/*
 * Carries one home-list row: the match's time, league, flag, teams, score and status, then three
 * markets, result, goals and corners, each with its odds or line, the actual result and the
 * prediction's outcome. Only isCollect and type have setters, so the screen can change the
 * collection state and tag the row kind while the rest stays as parsed.
 */
package app.sports.model;

/**
 * One match of the home list (api/home/list) with the three markets and how the prediction did.
 * type is set by the screen: 1 match, 2 no data, 3 VIP offer, 4 sign-in row.
 */
public class HomeItem {

    public int raceId;
    public long raceTime;
    public String leagueName;
    public String nationalFlag;
    public String hostTeam;
    public String guestTeam;
    public String scores;
    public String enStatus;
    public int isStarted;
    public int isCollect;
    /**
     * Odds for home win, draw and away win are strings, kept as sent.
     */
    public String sfpHWin;
    public String sfpDraw;
    public String sfpAWin;
    /**
     * Each market pairs its string values with two int codes, the actual result and the
     * prediction's result.
     */
    public int sfpResult;
    public int sfpPredictResult;
    public String goalsHandicap;
    public String goalsGt;
    public String goalsLt;
    public int goalsResult;
    public int goalsPredictResult;
    public String cornerHandicap;
    public String cornersGt;
    public String cornersLt;
    public int cornersResult;
    public int cornersPredictResult;
    /**
     * type stays 0 until the screen sets it, which is none of the four row kinds.
     */
    public int type;

    public String getCornerHandicap() {
        return cornerHandicap;
    }

    public String getCornersGt() {
        return cornersGt;
    }

    public String getCornersLt() {
        return cornersLt;
    }

    public int getCornersPredictResult() {
        return cornersPredictResult;
    }

    public int getCornersResult() {
        return cornersResult;
    }

    public String getEnStatus() {
        return enStatus;
    }

    public String getGoalsGt() {
        return goalsGt;
    }

    public String getGoalsHandicap() {
        return goalsHandicap;
    }

    public String getGoalsLt() {
        return goalsLt;
    }

    public int getGoalsPredictResult() {
        return goalsPredictResult;
    }

    public int getGoalsResult() {
        return goalsResult;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getHostTeam() {
        return hostTeam;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsStarted() {
        return isStarted;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getNationalFlag() {
        return nationalFlag;
    }

    public int getRaceId() {
        return raceId;
    }

    public long getRaceTime() {
        return raceTime;
    }

    public String getScores() {
        return scores;
    }

    public String getSfpAWin() {
        return sfpAWin;
    }

    public String getSfpDraw() {
        return sfpDraw;
    }

    public String getSfpHWin() {
        return sfpHWin;
    }

    public int getSfpPredictResult() {
        return sfpPredictResult;
    }

    public int getSfpResult() {
        return sfpResult;
    }

    public int getType() {
        return type;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setType(int type) {
        this.type = type;
    }
}
