/*
 * Fetches bet statistics for a race and posts them to observers: the response on code 100000, and
 * null on any other code or on error. The fragment's bindRace ignores null, so a failed load
 * leaves the screen unchanged.
 */
package app.race.detail;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.OddsSet;
import app.ui.ObservableViewModel;

public class RaceDetailViewModel extends ObservableViewModel<OddsSet> {

    public void loadRace(String raceId) {
        ApiService.getBetStatistics(raceId, new HttpCallback<OddsSet>() {
            @Override
            public void onResponse(OddsSet response, int code, String msg) {
                super.onResponse(response, code, msg);
                switch (code) {
                    case 100000:
                        // A null response with code 100000 also reaches observers as null.
                        postValue(response);
                        break;
                    default:
                        postValue(null);
                        break;
                }
            }

            @Override
            public void onError(Throwable error, int code, String msg) {
                super.onError(error, code, msg);
                postValue(null);
            }
        });
    }
}
