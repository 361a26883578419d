/*
 * Fetches exchange orders from listExchangeOrders and posts them as the ViewModel's value when the
 * code is 200. On 3010 it first blanks the stored "token" preference and then posts null. Other
 * codes and transport errors also post null, so observers see only a list or null.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ExchangeOrder;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import java.util.List;

public class ItemListViewModel extends ObservableViewModel<List<ExchangeOrder>> {
    public void loadItems() {
        ApiService.listExchangeOrders(new HttpCallback<List<ExchangeOrder>>() {
            @Override
            public void onResponse(List<ExchangeOrder> items, int code, String msg) {
                super.onResponse(items, code, msg);
                if (code == 200) {
					deliverItems(ItemListViewModel.this, items);
                } else if (code == 3010) {
					// Runs before the null is posted, so anything reacting to it already finds the
					// token blank.
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
					deliverItemsEmpty(ItemListViewModel.this, null);
                } else {
					deliverItemsError(ItemListViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverItemsFailure(ItemListViewModel.this, null);
            }
        });
    }

	/**
	 * The only path that posts a non-null value; the three other helpers are always given null.
	 */
	public static void deliverItems(ItemListViewModel vm, List<ExchangeOrder> value) {
		vm.postValue(value);
	}

	public static void deliverItemsEmpty(ItemListViewModel vm, List<ExchangeOrder> value) {
		vm.postValue(value);
	}

	public static void deliverItemsError(ItemListViewModel vm, List<ExchangeOrder> value) {
		vm.postValue(value);
	}

	public static void deliverItemsFailure(ItemListViewModel vm, List<ExchangeOrder> value) {
		vm.postValue(value);
	}
}
