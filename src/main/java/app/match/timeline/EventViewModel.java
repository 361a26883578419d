/*
 * Fetches a race's match statistics through ApiService.listAttacks and publishes the outcome to
 * observers. The parsed result is posted only on code 200; any other code, or a request error,
 * posts null, so observers receive null when there is no usable data.
 */
package app.match.timeline;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.MatchStats;
import app.ui.ObservableViewModel;

public class EventViewModel extends ObservableViewModel<MatchStats> {

    public void loadEvents(String raceId) {
        ApiService.listAttacks(raceId, new HttpCallback<MatchStats>() {
            @Override
            public void onResponse(MatchStats result, int code, String msg) {
                super.onResponse(result, code, msg);
                if (code == 200) {
                    postData(result);
                } else {
                    postData(null);
                }
            }

            @Override
            public void onError(Throwable rootErr, int code, String msg) {
                super.onError(rootErr, code, msg);
                postData(null);
            }
        });
    }
}
