/*
 * Holds an authentication token together with the profile it carries. The outer class holds the
 * token String, an int expire value and a UserProfile. UserProfile in turn nests two small
 * holders, ShareLinks and SocialCounts. All nested classes are static, so each can be created and
 * filled on its own and then attached through the matching setter. Every accessor only reads or
 * assigns its public field, so callers build and read the whole object graph.
 */
package app.sports.model;

public class AuthToken {

    /**
     * Stored as an int with no unit or conversion applied here. Compare vipExpireAt in
     * UserProfile, which is a long.
     */
    public int expire;
    /**
     * The setter stores the reference it is given, so later changes made through that UserProfile
     * are visible through getExtend. The field is null until set.
     */
    public UserProfile extend;
    /**
     * The token is kept exactly as set, with no trimming or format check, and it is null on a new
     * instance.
     */
    public String token;

    public int getExpire() {
        return expire;
    }

    public UserProfile getExtend() {
        return extend;
    }

    public String getToken() {
        return token;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExtend(UserProfile extend) {
        this.extend = extend;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested class that needs no AuthToken instance. A profile can be created with new
     * AuthToken.UserProfile() and later passed to setExtend.
     */
    public static class UserProfile {
        /**
         * addTime is an int, while vipExpireAt and vipFirstAt are longs. Values assigned here must
         * fit the int range, up to 2147483647.
         */
        public int addTime;
        public int analystLevelId;
        public String analystLevelTag;
        public int analystStatus;
        public String avatar;
        /**
         * bind and relation are the only fields typed with other classes. Both start null and are
         * filled through setBind and setRelation.
         */
        public ShareLinks bind;
        public int coinMoney;
        public int coins;
        public int commissionMoney;
        public String country;
        public String csInviteCode;
        public int customerManagerId;
        public String email;
        public int guessMoney;
        /**
         * id and userId are separate int fields with separate accessors, and nothing in this class
         * links them or copies one into the other.
         */
        public int id;
        public String intro;
        public String inviteCode;
        /**
         * isBindEmail, isRenew and isVip are ints, and nothing here limits them to 0 and 1, so any
         * int passed in is kept.
         */
        public int isBindEmail;
        public int isRenew;
        public int isVip;
        public int level;
        public String nickname;
        /**
         * phone, email and the other String fields stay null when never set, so callers reading
         * them should check for null.
         */
        public String phone;
        public int points;
        public SocialCounts relation;
        /**
         * supUserId, like customerManagerId, is an int stored as given, and no lookup happens
         * here.
         */
        public int supUserId;
        public int userId;
        public String username;
        /**
         * Declared long, so unlike the int fields it holds 64-bit values. A default instance reads
         * 0L.
         */
        public long vipExpireAt;
        public long vipFirstAt;
        /**
         * vipGroup is a String while isVip is an int, and the class does not relate the two.
         */
        public String vipGroup;

        public int getAddTime() {
            return addTime;
        }

        public int getAnalystLevelId() {
            return analystLevelId;
        }

        public String getAnalystLevelTag() {
            return analystLevelTag;
        }

        public int getAnalystStatus() {
            return analystStatus;
        }

        public String getAvatar() {
            return avatar;
        }

        public ShareLinks getBind() {
            return bind;
        }

        public int getCoinMoney() {
            return coinMoney;
        }

        public int getCoins() {
            return coins;
        }

        public int getCommissionMoney() {
            return commissionMoney;
        }

        public String getCountry() {
            return country;
        }

        public String getCsInviteCode() {
            return csInviteCode;
        }

        public int getCustomerManagerId() {
            return customerManagerId;
        }

        public String getEmail() {
            return email;
        }

        public int getGuessMoney() {
            return guessMoney;
        }

        public int getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public int getIsBindEmail() {
            return isBindEmail;
        }

        public int getIsRenew() {
            return isRenew;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getPoints() {
            return points;
        }

        public SocialCounts getRelation() {
            return relation;
        }

        public int getSupUserId() {
            return supUserId;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public long getVipExpireAt() {
            return vipExpireAt;
        }

        public long getVipFirstAt() {
            return vipFirstAt;
        }

        public String getVipGroup() {
            return vipGroup;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }

        public void setAnalystLevelId(int analystLevelId) {
            this.analystLevelId = analystLevelId;
        }

        public void setAnalystLevelTag(String analystLevelTag) {
            this.analystLevelTag = analystLevelTag;
        }

        public void setAnalystStatus(int analystStatus) {
            this.analystStatus = analystStatus;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBind(ShareLinks bind) {
            this.bind = bind;
        }

        public void setCoinMoney(int coinMoney) {
            this.coinMoney = coinMoney;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setCommissionMoney(int commissionMoney) {
            this.commissionMoney = commissionMoney;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCsInviteCode(String csInviteCode) {
            this.csInviteCode = csInviteCode;
        }

        public void setCustomerManagerId(int customerManagerId) {
            this.customerManagerId = customerManagerId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGuessMoney(int guessMoney) {
            this.guessMoney = guessMoney;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setIsBindEmail(int isBindEmail) {
            this.isBindEmail = isBindEmail;
        }

        public void setIsRenew(int isRenew) {
            this.isRenew = isRenew;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setRelation(SocialCounts relation) {
            this.relation = relation;
        }

        public void setSupUserId(int supUserId) {
            this.supUserId = supUserId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVipExpireAt(long vipExpireAt) {
            this.vipExpireAt = vipExpireAt;
        }

        public void setVipFirstAt(long vipFirstAt) {
            this.vipFirstAt = vipFirstAt;
        }

        public void setVipGroup(String vipGroup) {
            this.vipGroup = vipGroup;
        }

        /**
         * Static nested holder of five int fields whose short names are kept as they stand. Each
         * getter returns its field and each setter assigns it. All five are 0 until set.
         */
        public static class ShareLinks {
            public int em;
            public int fb;
            public int ins;
            public int sp;
            public int tw;

            public int getEm() {
                return em;
            }

            public int getFb() {
                return fb;
            }

            public int getIns() {
                return ins;
            }

            public int getSp() {
                return sp;
            }

            public int getTw() {
                return tw;
            }

            public void setEm(int em) {
                this.em = em;
            }

            public void setFb(int fb) {
                this.fb = fb;
            }

            public void setIns(int ins) {
                this.ins = ins;
            }

            public void setSp(int sp) {
                this.sp = sp;
            }

            public void setTw(int tw) {
                this.tw = tw;
            }
        }

        /**
         * Three int counters with plain accessors. Nothing here keeps them non-negative, so any
         * int a caller passes is stored as is.
         */
        public static class SocialCounts {
            public int block;
            public int fans;
            public int follow;

            public int getBlock() {
                return block;
            }

            public int getFans() {
                return fans;
            }

            public int getFollow() {
                return follow;
            }

            public void setBlock(int block) {
                this.block = block;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }
        }
    }
}
