/*
 * Holds a VIP package record: the amount as a double, creation and expiry times as longs, and int
 * payType, total and type codes.
 */
package app.sports.model;

public class VipPackage {

    public double amount;
    public long createAt;
    /**
     * Times are long here but int in ExchangeOrder, so moving a value from there to here needs
     * widening.
     */
    public long expireAt;
    /**
     * payType and type are unchecked int codes that default to 0.
     */
    public int payType;
    public int total;
    public int type;

    public double getAmount() {
        return amount;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public int getPayType() {
        return payType;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }
}
