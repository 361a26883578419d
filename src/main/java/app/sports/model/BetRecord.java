/*
 * Mutable record of one bet, with ids and createdAt as longs, coins and status flags as ints, and
 * odds, handicaps, teams and league as Strings. Every field is public and also has a plain getter
 * and setter over the same storage, with no validation in either path. Unset longs and ints read
 * as 0 and Strings as null, and callers cannot tell that 0 apart from a real zero.
 */
package app.sports.model;

public class BetRecord {
    public long analystPredictionId;
    public String avatar;
    public String betType;
    public int coins;
    /**
     * A long whose unit is neither stated nor enforced here; the producer's value is kept as
     * given, and 0 means it was never set.
     */
    public long createdAt;
    public String distance;
    public String guest;
    public String handicap;
    public String home;
    /**
     * The int flags isRefund, result and status are independent, and nothing here ties a refund to
     * any particular status value.
     */
    public int isRefund;
    public String league;
    /**
     * Kept as a String, so any arithmetic on odds needs parsing by the caller, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public String odds;
    /**
     * A long here, but MatchDetail.race_id and MatchItem.raceid are Strings, so matching a bet to
     * a match means converting one side; raceId 1024 equals race_id "1024" only after
     * Long.parseLong or String.valueOf.
     */
    public long raceId;
    public String reason;
    public int result;
    public String resultCode;
    public String rfHandicap;
    public int status;
    /**
     * AnalystProfile.userId is an int, so moving this long id there needs a cast that wraps above
     * Integer.MAX_VALUE.
     */
    public long userId;
    public String username;
    public String vote;

    public long getAnalystPredictionId() {
        return this.analystPredictionId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBetType() {
        return this.betType;
    }

    public int getCoins() {
        return this.coins;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getGuest() {
        return this.guest;
    }

    public String getHandicap() {
        return this.handicap;
    }

    public String getHome() {
        return this.home;
    }

    public int getIsRefund() {
        return this.isRefund;
    }

    public String getLeague() {
        return this.league;
    }

    public String getOdds() {
        return this.odds;
    }

    public long getRaceId() {
        return this.raceId;
    }

    public String getReason() {
        return this.reason;
    }

    public int getResult() {
        return this.result;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getRfHandicap() {
        return this.rfHandicap;
    }

    public int getStatus() {
        return this.status;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public String getVote() {
        return this.vote;
    }

    public void setAnalystPredictionId(long analystPredictionId) {
        this.analystPredictionId = analystPredictionId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Stores any int, and there is no check that the value is 0 or 1.
     */
    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setRfHandicap(String rfHandicap) {
        this.rfHandicap = rfHandicap;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }
}
