/*
 * Fetches a shop URL string and posts it on code 200. Other codes and transport errors post null,
 * so a null value means no URL is available.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.ui.ObservableViewModel;

public class SettingsViewModel extends ObservableViewModel<String> {

    public void loadText() {
        ApiService.getShopUrl(new HttpCallback<String>() {
            @Override
            public void onResponse(String text, int code, String msg) {
                super.onResponse(text, code, msg);
                if (code == 200) {
                    postValue(text);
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
