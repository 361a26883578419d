/*
 * Loads one page of analyst orders and publishes it through the inherited observable value; each
 * loadPage call replaces the previous value.
 */
package app.ui.record;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ItemList3;
import app.ui.ObservableViewModel;

public class BetRecordViewModel extends ObservableViewModel<ItemList3> {

    public void loadPage(int page) {
        ApiService.listAnalystOrders(page, new HttpCallback<ItemList3>() {
            @Override
            public void onResponse(ItemList3 result, int code, String message) {
                super.onResponse(result, code, message);
                // Success is code 100000; other codes and transport errors publish null, so
                // observers must handle a missing page.
                if (code == 100000) {
                    postValue(result);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                postValue(null);
            }
        });
    }
}
