/*
 * Holds a customer's full record: identity, contact details, coin balance, manager link and VIP
 * state. Every field is public and the accessors only read or write, with no checks or links
 * between fields. Ints read 0 and strings read null until set.
 */
package app.sports.model;

/**
 * 客户基础信息（头像、昵称、手机号）
 */
public class UserProfile {

    /**
     * Time fields here are ints, so they cannot hold any value above Integer.MAX_VALUE
     * (2147483647), and a long source value must be narrowed before it is passed in.
     */
    public int addTime;
    public String avatar;
    /**
     * An int, so the balance has no fractional part and reads 0 when unset.
     */
    public int coinMoney;
    public String country;                                                    //国籍
    /**
     * An int here, but a String in ServiceContact.ContactItem, so comparing the two needs a
     * conversion.
     */
    public int customerManagerId;                                              //客户经理ID
    public String email;                                                       //邮箱
    /**
     * Reads 0 until set, and the same value can come from a real id or a missing one.
     */
    public int id;
    public String intro;                                                      //自我介绍
    /**
     * An int here, while VipProduct keeps its isRenew as a String.
     */
    public int isRenew;                                                        //是否自动续费
    /**
     * An int here, while AnalystProfile2 keeps level as a String.
     */
    public int level;
    public String nickname;                                                    //昵称
    public String phone;                                                       //手机号码
    public String username;                                                    //用户名
    /**
     * Reads 0 when unset, so code comparing it with a current time would see an unset profile as
     * long expired.
     */
    public int vipExpireAt;                                                    //会员过期时间
    public int vipFirstAt;                                                     //第一次成为会员时间
    public String vipGroup;                                                    // vip分组

    public int getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoinMoney() {
        return coinMoney;
    }

    public String getCountry() {
        return country;
    }

    public int getCustomerManagerId() {
        return customerManagerId;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsRenew() {
        return isRenew;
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

    public String getUsername() {
        return username;
    }

    public int getVipExpireAt() {
        return vipExpireAt;
    }

    public int getVipFirstAt() {
        return vipFirstAt;
    }

    public String getVipGroup() {
        return vipGroup;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoinMoney(int coinMoney) {
        this.coinMoney = coinMoney;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomerManagerId(int customerManagerId) {
        this.customerManagerId = customerManagerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The setter takes any int, negatives and zero included.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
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

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Accepts any int with no check against vipFirstAt, so the two can be out of order.
     */
    public void setVipExpireAt(int vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }

    public void setVipFirstAt(int vipFirstAt) {
        this.vipFirstAt = vipFirstAt;
    }

    public void setVipGroup(String vipGroup) {
        this.vipGroup = vipGroup;
    }
}
