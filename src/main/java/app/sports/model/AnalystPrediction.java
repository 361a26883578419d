/*
 * Describes one analyst's prediction for a race, combining the analyst's profile, the race's teams
 * and timing, purchase and status flags, and two nested value types for score pairs and odds. The
 * class only stores values: no setter validates, converts or links fields, so flags such as isFree
 * or isRefund are plain ints that read 0 until set. ScorePair serves both the scores and the
 * corner fields. Both nested types are inner, non-static classes, so each instance must be created
 * through an existing AnalystPrediction, as in prediction.new ScorePair().
 */
package app.sports.model;

public class AnalystPrediction {

    public String analystLevelTag;
    /**
     * A long, unlike userId, which is an int; keep these types when copying ids between records,
     * since casting a long to int truncates large values.
     */
    public long analystPredictionId;
    public String avatar;
    /**
     * buyStatus, isCollect, isFollow, isFree, isRefund, isStarted and status are all ints that
     * default to 0, and nothing here ties them together, so values such as isFree and coins stay
     * consistent only if the caller sets both.
     */
    public int buyStatus;
    public int coins;
    /**
     * Shares the ScorePair type with scores, so its home and guest values are two ints, each 0
     * until set.
     */
    public ScorePair corner;
    public String countryIcon;
    public String distance;
    public int fans;
    public String guest;
    public String handicap;
    public String home;
    public String intro;
    public int isCollect;
    public int isFollow;
    public int isFree;
    public int isRefund;
    public int isStarted;
    public String league;
    public int level;
    /**
     * raceId and raceTime are longs; this class fixes no unit for raceTime, so any conversion
     * belongs to the caller.
     */
    public long raceId;
    public long raceTime;
    public String reason;
    public String resultCode;
    /**
     * handicap and rfHandicap are separate strings with no shared parsing; changing one never
     * updates the other.
     */
    public String rfHandicap;
    public ScorePair scores;
    public int status;
    public int userId;
    public String username;
    public String vote;

    public String getAnalystLevelTag() {
        return analystLevelTag;
    }

    public long getAnalystPredictionId() {
        return analystPredictionId;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Reads the betOdds field declared further down; field order has no effect in Java, so this
     * returns whatever setBetOdds last stored.
     */
    public BetOdds getBetOdds() {
        return betOdds;
    }

    public String getBetType() {
        return betType;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public int getCoins() {
        return coins;
    }

    public ScorePair getCorner() {
        return corner;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getDistance() {
        return distance;
    }

    public int getFans() {
        return fans;
    }

    public String getGuest() {
        return guest;
    }

    public String getHandicap() {
        return handicap;
    }

    public String getHome() {
        return home;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public int getIsStarted() {
        return isStarted;
    }

    public String getLeague() {
        return league;
    }

    public int getLevel() {
        return level;
    }

    public long getRaceId() {
        return raceId;
    }

    public long getRaceTime() {
        return raceTime;
    }

    public String getReason() {
        return reason;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getRfHandicap() {
        return rfHandicap;
    }

    public ScorePair getScores() {
        return scores;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getVote() {
        return vote;
    }

    /**
     * Like every other reference field here, null until set, so chained reads such as
     * getBetOdds().getD() need a null check first.
     */
    public BetOdds betOdds;
    public String betType;

    public void setAnalystLevelTag(String analystLevelTag) {
        this.analystLevelTag = analystLevelTag;
    }

    public void setAnalystPredictionId(long analystPredictionId) {
        this.analystPredictionId = analystPredictionId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBetOdds(BetOdds betOdds) {
        this.betOdds = betOdds;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCorner(ScorePair corner) {
        this.corner = corner;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFans(int fans) {
        this.fans = fans;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public void setIsStarted(int isStarted) {
        this.isStarted = isStarted;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    public void setRaceTime(long raceTime) {
        this.raceTime = raceTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setRfHandicap(String rfHandicap) {
        this.rfHandicap = rfHandicap;
    }

    public void setScores(ScorePair scores) {
        this.scores = scores;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    //比分、角球封装类
    public class ScorePair {
        /**
         * Both values are ints defaulting to 0, so an unset pair reads as 0 to 0 and cannot be
         * told apart from a real zero result.
         */
        public int guest;
        public int home;

        public int getGuest() {
            return guest;
        }

        public int getHome() {
            return home;
        }

        public void setGuest(int guest) {
            this.guest = guest;
        }

        public void setHome(int home) {
            this.home = home;
        }
    }

    //赔率信息
    public class BetOdds {
        /**
         * The five values are stored as unparsed strings, each null until set; none is derived
         * from another.
         */
        public String D;
        public String G;
        public String H;
        public String L;
        public String U;

        public String getD() {
            return D;
        }

        public String getG() {
            return G;
        }

        public String getH() {
            return H;
        }

        public String getL() {
            return L;
        }

        public String getU() {
            return U;
        }

        public void setD(String D) {
            this.D = D;
        }

        public void setG(String G) {
            this.G = G;
        }

        public void setH(String H) {
            this.H = H;
        }

        public void setL(String L) {
            this.L = L;
        }

        public void setU(String U) {
            this.U = U;
        }
    }
}
