/*
 * Fetches the coin ranking for one period and publishes the result with postValue to the observer
 * that RankListFragment registers. A response with any code other than the success code posts
 * null, and so does a transport error. The fragment shows either of these as the empty state.
 */
package app.ui.ranking.coins;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.RankListResponse;

import app.ui.ObservableViewModel;

public class RankViewModel extends ObservableViewModel<RankListResponse> {

    public void loadRank(String type) {
        ApiService.getProfitRanking(type, new HttpCallback<RankListResponse>() {
            @Override
            public void onResponse(RankListResponse response, int code, String message) {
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
