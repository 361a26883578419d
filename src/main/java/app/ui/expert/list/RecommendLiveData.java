/*
 * Loads one page of a user's recommendations from ApiService and publishes the list as this view
 * model's value. A code of 200 publishes the returned list; any other code and any transport error
 * publish null. Observers such as RecommendFragment treat a null value the same as an empty page.
 */
package app.ui.expert.list;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.RaceItem;

import app.ui.ObservableViewModel;

import java.util.List;

public class RecommendLiveData extends ObservableViewModel<List<RaceItem>> {

    static void postResult(RecommendLiveData vm, List<RaceItem> data) {
        vm.setValue(data);
    }

    static void postFailure(RecommendLiveData vm, List<RaceItem> data) {
        vm.setValue(data);
    }

    static void postError(RecommendLiveData vm, List<RaceItem> data) {
        vm.setValue(data);
    }

    public void loadRecommendList(int page, String userId, int type) {
        ApiService.listMyRecommend(page, type, userId, new HttpCallback<List<RaceItem>>() {
            @Override
            public void onResponse(List<RaceItem> data, int code, String msg) {
                // Only code 200 forwards the server's list, which may itself be null or empty. The
                // fragment handles both the same way.
                if (code == 200) {
                    postResult(RecommendLiveData.this, data);
                } else {
                    postFailure(RecommendLiveData.this, null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                postError(RecommendLiveData.this, null);
            }
        });
    }

}
