/*
 * Carries one exchange goods order: its id, status, title, total goods points, creation time and a
 * display flag. The fields are public and each accessor only reads or writes its own field.
 */
package app.sports.model;

public class ExchangeOrder {
    /**
     * Stored as an int, whereas VipPackage keeps its times as long.
     */
    public int createAt;
    public int exchangeGoodsOrderId;
    public int status;
    public String title;
    public int totalGoodsPoint;
    public boolean isShow;

    public int getCreateAt() {
        return createAt;
    }

    public int getExchangeGoodsOrderId() {
        return exchangeGoodsOrderId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalGoodsPoint() {
        return totalGoodsPoint;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCreateAt(int createAt) {
        this.createAt = createAt;
    }

    public void setExchangeGoodsOrderId(int exchangeGoodsOrderId) {
        this.exchangeGoodsOrderId = exchangeGoodsOrderId;
    }

    /**
     * Under JavaBeans naming, isShow and setShow name a property called show, not isShow, though
     * both reach the isShow field.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalGoodsPoint(int totalGoodsPoint) {
        this.totalGoodsPoint = totalGoodsPoint;
    }
}
