/*
 * Holds one VIP product entry: prices, points, title, platform, renewal flag and two ids. Every
 * field is a String, so any arithmetic or comparison on prices or points needs parsing by the
 * caller. Accessors only read or write, with no checks.
 */
package app.sports.model;

/**
 * VIP产品列表
 */
public class VipProduct {

    /**
     * A String here, while UserProfile keeps isRenew as an int, so comparing them needs a
     * conversion.
     */
    public String isRenew;          //是否能自动续费
    public String platform;         //平台
    public String points;           //积分
    /**
     * Prices are text, so comparing them as strings goes by character: "100" sorts before "99"
     * because '1' is less than '9'; parse them before comparing.
     */
    public String price;            //标准售价
    /**
     * productId and vipPriceId are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    public String productId;
    public String renewPrice;       //续费价格
    public String salePrice;        //实际售价
    public String title;            //名称
    /**
     * total and type are free text with no format check; both are null until set.
     */
    public String total;
    public String type;
    public String vipPriceId;       //VIP产品对应的ID

    public String getIsRenew() {
        return isRenew;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getRenewPrice() {
        return renewPrice;
    }

    /**
     * Returns the sale price text as stored; no link to price or renewPrice is enforced.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public String getVipPriceId() {
        return vipPriceId;
    }

    public void setIsRenew(String isRenew) {
        this.isRenew = isRenew;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRenewPrice(String renewPrice) {
        this.renewPrice = renewPrice;
    }

    /**
     * Stores any string, so a sale price above the standard price or non-numeric text is accepted.
     */
    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVipPriceId(String vipPriceId) {
        this.vipPriceId = vipPriceId;
    }
}
