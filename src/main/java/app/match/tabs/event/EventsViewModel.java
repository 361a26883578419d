/*
 * Loads the odds records for one match id and a "0" or "1" flag through ApiService.listSpf and
 * posts the result to the observers of this view model. A non-empty list with code 200 is posted
 * as it is. An empty list, any other code and a failed request all post null, so observers see the
 * same value for nothing to show and for a failure.
 */
package app.match.tabs.event;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LiveMatchData;

import app.ui.ObservableViewModel;

import java.util.List;

/**
 * 实时赔率
 */
public class EventsViewModel extends ObservableViewModel<List<LiveMatchData>> {

    public void loadEvents(String gid, String onlyChair) {
        ApiService.listSpf(gid, onlyChair, new HttpCallback<List<LiveMatchData>>() {
            @Override
            public void onResponse(List<LiveMatchData> response, int code, String message) {
                super.onResponse(response, code, message);
                if (code == 200) {
                    if (response.size() == 0) {
                        postValue(null);
                    } else {
                        postValue(response);
                    }
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String message) {
                super.onError(e, code, message);
                postValue(null);
            }
        });
    }
}
