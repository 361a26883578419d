/*
 * Extends ObservableViewModel rather than any fragment class. loadPosts fetches a page of
 * MatchInfo3 through ApiService.listRollballHistory and publishes it as this object's observed
 * value. loadDetail calls ApiService.collectRace and passes the RaceStatus straight to a callback
 * supplied by the caller, without storing it.
 */
package app.ui.tabs;

import app.api.ApiService;
import app.api.HttpCallback;
import app.listener.DataCallback;
import app.sports.model.MatchInfo3;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;

import java.util.List;

public class ThreadListFragment extends ObservableViewModel<List<MatchInfo3>> {
    public void loadPosts(int page, int pageSize, String sports) {
        ApiService.listRollballHistory(page, pageSize, sports, new HttpCallback<List<MatchInfo3>>() {
            @Override
            public void onResponse(List<MatchInfo3> response, int errorCode, String msg) {
                super.onResponse(response, errorCode, msg);
                // Only errorCode 200 publishes the list; any other code and any transport error
                // publish null, so observers must read null as a failed load.
                if (errorCode == 200) {
                    ThreadListFragment.this.setValue(response);
                } else {
                    ThreadListFragment.this.setValue(null);
                }
            }

            @Override
            public void onError(Throwable th, int errorCode, String msg) {
                super.onError(th, errorCode, msg);
                ThreadListFragment.this.setValue(null);
            }
        });
    }

    public void loadDetail(String id, DataCallback callback) {
        ApiService.collectRace(id, new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus response, int errorCode, String msg) {
                // The callback gets the RaceStatus on code 200 and null for any other code or on
                // error.
                if (errorCode == 200) {
                    callback.onResult(response);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(Throwable th, int errorCode, String msg) {
                super.onError(th, errorCode, msg);
                callback.onResult(null);
            }
        });
    }
}
