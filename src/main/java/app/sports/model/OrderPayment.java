/*
 * Carries three strings as public fields with plain getters and setters; nothing here validates or
 * relates them.
 */
package app.sports.model;

public class OrderPayment {

    public String orderId;

    /**
     * payMoney is text, so any arithmetic on the amount needs parsing by the caller.
     */
    public String payMoney;

    public String productId;

    public String getOrderId() {
        return this.orderId;
    }

    public String getPayMoney() {
        return this.payMoney;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
