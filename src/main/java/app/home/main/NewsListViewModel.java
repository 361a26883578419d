/*
 * Wraps two ApiService calls and turns each reply into either the response body or null. Home list
 * results go to observers through postValue, and NewsListFragment receives them in onDataLoaded;
 * the race call hands its result straight to the caller's callback instead.
 */
package app.home.main;

import app.api.ApiService;
import app.api.HttpCallback;
import app.listener.DataCallback;
import app.sports.model.HomeItem;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;

import java.util.List;

public class NewsListViewModel extends ObservableViewModel<List<HomeItem>> {

    /**
     * A non-200 code or an error posts null, which the fragment handles the same way as an empty
     * list.
     */
    public void loadNewsList(long selectedTime, int page, int pageSize, int typeId) {
        ApiService.listHome(selectedTime, page, pageSize, typeId, new HttpCallback<List<HomeItem>>() {
            @Override
            public void onResponse(List<HomeItem> response, int code, String message) {
                super.onResponse(response, code, message);
                if (code == 200) {
                    postValue(response);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable t, int errorCode, String errorMessage) {
                super.onError(t, errorCode, errorMessage);
                postValue(null);
            }
        });
    }

    /**
     * Calls collectRace with the race id as a string. On code 200 it passes the RaceStatus to the
     * callback, otherwise null, and posts nothing to observers.
     */
    public void loadNewsDetail(int raceId, DataCallback callback) {
        ApiService.collectRace(String.valueOf(raceId), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus response, int code, String message) {
                super.onResponse(response, code, message);
                if (code == 200) {
                    callback.onResult(response);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(Throwable t, int errorCode, String errorMessage) {
                super.onError(t, errorCode, errorMessage);
                callback.onResult(null);
            }
        });
    }
}
