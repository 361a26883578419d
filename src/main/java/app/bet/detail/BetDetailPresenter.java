/*
 * Fetches one expert's detail and follows a user over ApiService, publishing each outcome to
 * observers. The expert detail goes out through the base ObservableViewModel's postData, while
 * follow results go to a separate followLiveData that views watch via observeFollow. Both requests
 * treat an HTTP 200 as success and post null from onError, so an observer must handle a null
 * value.
 */
package app.bet.detail;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystProfile2;
import app.sports.model.FollowStatus;
import app.ui.ObservableViewModel;
import app.util.NumberParser;


public class BetDetailPresenter extends ObservableViewModel<AnalystProfile2> {

    public MutableLiveData<FollowStatus> followLiveData = new MutableLiveData<>();

    public void observeFollow(LifecycleOwner lifecycleOwner, Observer<FollowStatus> observer) {
        followLiveData.observe(lifecycleOwner, observer);
    }

    public void loadExpertDetail(String userId) {
        ApiService.getExpertUserDetail(userId, new HttpCallback<AnalystProfile2>() {
            @Override
            public void onResponse(AnalystProfile2 result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                // Any non-200 response posts nothing, so observers keep whatever value they last
                // received; only onError clears it with null.
                if (httpCode == 200) {
                    postData(result);
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                postData(null);
            }
        });
    }

    public void followUser(String matchId) {
        // The id string goes through NumberParser.toIntSafe first, and the resulting int is what
        // collectUser receives.
        ApiService.collectUser(NumberParser.toIntSafe(matchId), new HttpCallback<FollowStatus>() {
            @Override
            public void onResponse(FollowStatus result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                if (httpCode == 200) {
                    postValue(followLiveData, result);
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                postValue(followLiveData, null);
            }
        });
    }
}
