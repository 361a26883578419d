package app.sports.model;

/**
 * One coin pack of the coin price list (v1/business/coin/price/list). id is the coinPriceId of the
 * order, productId the store's product. selected is only the screen's choice.
 */
public class CoinPack {

    public int id;
    public String productId;
    public int coins;
    public String price;
    public boolean selected;

    public int getCoins() {
        return coins;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
