/*
 * Fetches the analyst rate ranking for one period and posts the result to the observer that
 * RateListFragment registers. Any response code other than the success code posts null, and so
 * does a transport error. The fragment turns null into its empty view.
 */
package app.ui.ranking.rate;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystList2;

import app.ui.ObservableViewModel;

public class RateViewModel extends ObservableViewModel<AnalystList2> {

    public void loadRate(String type) {
        ApiService.getRateRanking(type, new HttpCallback<AnalystList2>() {
            @Override
            public void onResponse(AnalystList2 response, int code, String message) {
                super.onResponse(response, code, message);
                // 100000 表示请求成功
                if (code == 100000) {
                    postValue(response);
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
