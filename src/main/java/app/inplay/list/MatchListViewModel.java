/*
 * Wraps two server calls for the in-play list. loadMatches publishes the match list to observers.
 * loadDetail sends a collect request for one race and hands the RaceStatus to a one-off callback,
 * not to the observers. Both treat only status 200 as success; any other status or a request error
 * gives null.
 */
package app.inplay.list;

import app.api.ApiService;
import app.api.HttpCallback;
import app.listener.DataCallback;
import app.sports.model.MatchInfo3;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;

import java.util.List;

public class MatchListViewModel extends ObservableViewModel<List<MatchInfo3>> {

    public void loadMatches() {
        ApiService.listInplayRecommend(new HttpCallback<List<MatchInfo3>>() {
            @Override
            public void onResponse(List<MatchInfo3> data, int total, String count) {
                super.onResponse(data, total, count);
                if (total == 200) {
                    postValue(data);
                } else if (total == 3010) {
                    // clear the stored token
                    SharedPrefs.getDefault().putString("token", "");
                    // After that step, observers get null just as for any other failure.
                    postValue(null);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String message) {
                super.onError(throwable, code, message);
                postValue(null);
            }
        });

    }

    /**
     * s is the race id passed by MatchListAdapter. callback must be non-null, because every
     * response and error path calls it.
     */
    public void loadDetail(String s,DataCallback callback){
        ApiService.collectRace(s, new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus data, int total, String count) {
                if (total == 200) {
                    callback.onResult(data);
                }else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String message) {
                super.onError(throwable, code, message);
                callback.onResult(null);

            }
        });
    }
}
