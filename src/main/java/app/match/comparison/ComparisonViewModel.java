/*
 * Fetches the head-to-head comparison data for one match and publishes it to observers, which here
 * means ComparisonFragment.updateContent. Each loadComparison call sends one request through
 * ApiService.getMatchCompare and posts a value from whichever callback runs.
 */
package app.match.comparison;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.HeadToHead;
import app.ui.ObservableViewModel;

public class ComparisonViewModel extends ObservableViewModel<HeadToHead> {
    public void loadComparison(String raceId, String leagueId, String hostId, String guestId) {
        ApiService.getMatchCompare(raceId, leagueId, hostId, guestId, new HttpCallback<HeadToHead>() {
            @Override
            public void onResponse(HeadToHead t, int code, String msg) {
                super.onResponse(t, code, msg);
                // Only code 200 posts the parsed body, which may itself be null. Any other code,
                // or an error, posts null, which the fragment shows as the no-data layout to a
                // logged-in VIP user.
                if (code == 200) {
                    postValue(t);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(null);
            }
        });
    }
}
