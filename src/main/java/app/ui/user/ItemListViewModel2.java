/*
 * Fetches the new-task banner list on each loadItems call and posts it on code 200. Any other code
 * or a transport error posts null, so observers treat a null value as a failed load.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.BannerItem;
import app.ui.ObservableViewModel;

import java.util.List;

public class ItemListViewModel2 extends ObservableViewModel<List<BannerItem>> {

    public void loadItems() {
        ApiService.listNewTasks(new HttpCallback<List<BannerItem>>() {
            @Override
            public void onResponse(List<BannerItem> list, int code, String msg) {
                if (code == 200) {
                    postValue(list);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                postValue(null);
            }
        });
    }
}
