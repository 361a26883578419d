/*
 * Fetches the banner list from the windows-config endpoint and publishes the outcome through the
 * inherited observable value, one request per loadBanners call.
 */
package app.ui.home;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.BannerList;
import app.ui.ObservableViewModel;

public class BannerViewModel extends ObservableViewModel<BannerList> {
    public void loadBanners() {
        ApiService.getWindowsConfig(new HttpCallback<BannerList>() {
            @Override
            public void onResponse(BannerList result, int code, String message) {
                super.onResponse(result, code, message);
                // Only code 200 counts as success; any other code, like a transport error,
                // publishes null, so observers must handle a null list.
                if (code == 200) {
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
