/*
 * Holds one race's detail row: team names and their int ids, league id, name and flag, race id and
 * time, score and remark texts, several int flags, and three groups of handicap, vote and result
 * strings under the prefixes bet, dx and rf. All fields are public, and the getters and setters
 * only copy values in and out, with no checks or conversions. Handicaps and scores stay as
 * Strings, so the caller has to parse them before doing any arithmetic.
 */
package app.sports.model;

import java.util.List;

public class MatchDetail4 {
    /**
     * Grouped by prefix with isBet below, as the dx fields are with isDx and the rf fields with
     * isRf; no code here links a flag to its strings, so setting one never clears or checks the
     * others.
     */
    public String betResult;
    public String betVote;
    /**
     * A handicap kept as text, like rfHandicap.
     */
    public String dxHandicap;
    public String dxResult;
    public String dxVote;
    /**
     * The status is text here, while isStarted below is an int flag.
     */
    public String enStatus;
    /**
     * Ids are ints here, whereas MatchRecord keeps its race id rid as a String.
     */
    public int guestId;
    public String guestTeam;
    public int hostId;
    public String hostTeam;
    /**
     * The is-prefixed ints default to 0 and accept any int; no setter limits them to 0 or 1.
     */
    public int isBet;
    public int isCollect;
    public int isDx;
    public int isRf;
    public int isStarted;
    public int leagueId;
    public String leagueName;
    public String nationalFlag;
    public int raceId;
    /**
     * An int time, like ExchangeOrder.createAt; this class does not fix its unit.
     */
    public int raceTime;
    public String remark;
    public String rfHandicap;
    public String rfResult;
    public String rfVote;
    /**
     * Kept as one String, not split into separate host and guest numbers.
     */
    public String scores;
    /**
     * A list of Strings that is null until set; setType keeps the caller's list reference.
     */
    public List<String> type;

    public String getBetResult() {
        return betResult;
    }

    public String getBetVote() {
        return betVote;
    }

    public String getDxHandicap() {
        return dxHandicap;
    }

    public String getDxResult() {
        return dxResult;
    }

    public String getDxVote() {
        return dxVote;
    }

    public String getEnStatus() {
        return enStatus;
    }

    public int getGuestId() {
        return guestId;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public int getHostId() {
        return hostId;
    }

    public String getHostTeam() {
        return hostTeam;
    }

    public int getIsBet() {
        return isBet;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsDx() {
        return isDx;
    }

    public int getIsRf() {
        return isRf;
    }

    public int getIsStarted() {
        return isStarted;
    }

    public int getLeagueId() {
        return leagueId;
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

    public int getRaceTime() {
        return raceTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRfHandicap() {
        return rfHandicap;
    }

    public String getRfResult() {
        return rfResult;
    }

    public String getRfVote() {
        return rfVote;
    }

    public String getScores() {
        return scores;
    }

    public List<String> getType() {
        return type;
    }

    public void setBetResult(String betResult) {
        this.betResult = betResult;
    }

    public void setBetVote(String betVote) {
        this.betVote = betVote;
    }

    public void setDxHandicap(String dxHandicap) {
        this.dxHandicap = dxHandicap;
    }

    public void setDxResult(String dxResult) {
        this.dxResult = dxResult;
    }

    public void setDxVote(String dxVote) {
        this.dxVote = dxVote;
    }

    public void setEnStatus(String enStatus) {
        this.enStatus = enStatus;
    }

    public void setGuestId(int guestId) {
        this.guestId = guestId;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setHostTeam(String hostTeam) {
        this.hostTeam = hostTeam;
    }

    public void setIsBet(int isBet) {
        this.isBet = isBet;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsDx(int isDx) {
        this.isDx = isDx;
    }

    public void setIsRf(int isRf) {
        this.isRf = isRf;
    }

    public void setIsStarted(int isStarted) {
        this.isStarted = isStarted;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setNationalFlag(String nationalFlag) {
        this.nationalFlag = nationalFlag;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setRaceTime(int raceTime) {
        this.raceTime = raceTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRfHandicap(String rfHandicap) {
        this.rfHandicap = rfHandicap;
    }

    public void setRfResult(String rfResult) {
        this.rfResult = rfResult;
    }

    public void setRfVote(String rfVote) {
        this.rfVote = rfVote;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
