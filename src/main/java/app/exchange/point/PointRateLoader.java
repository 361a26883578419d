/*
 * Sends the given string through ApiService.updateIntro and passes the AvatarResult2 to
 * deliverResult when the response code is 200. Any other code, and any request error, delivers
 * null instead, so a failure carries no message.
 */
package app.exchange.point;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AvatarResult2;

import app.ui.ObservableViewModel;

public class PointRateLoader extends ObservableViewModel<AvatarResult2> {
    public void requestRate(String rate) {
        ApiService.updateIntro(rate, new HttpCallback<AvatarResult2>() {
            @Override
            public void onResponse(AvatarResult2 result, int code, String message) {
                super.onResponse(result, code, message);
                if (code == 200) {
                    deliverResult(result);
                } else {
                    deliverResult(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String message) {
                super.onError(e, code, message);
                deliverResult(null);
            }
        });
    }
}
