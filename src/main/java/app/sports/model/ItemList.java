package app.sports.model;

import java.util.List;

/**
 * Holder for a list of CoinPack. The list stays null until it is set.
 */
public class ItemList {

	public List<CoinPack> list;

    public List<CoinPack> getList() {
        return list;
    }

    public void setList(List<CoinPack> list) {
        this.list = list;
    }

}
