/*
 * Carries a VIP payment order's amount, token, URL and order id, all as Strings. The amount is
 * text, so it must be parsed before any arithmetic.
 */
package app.sports.model;

public class PaymentOrder {
    public String payMoney;
    public String payToken;
    public String payUrl;
    public String vipOrderId;


    public String getPayMoney() {
        return payMoney;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getVipOrderId() {
        return vipOrderId;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setVipOrderId(String vipOrderId) {
        this.vipOrderId = vipOrderId;
    }
}
