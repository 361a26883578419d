/*
 * Loads odds for one competition through ApiService.getLiveHandicap and posts the result to its
 * observers. OddsBetFragment and HandicapFragment both use it.
 */
package app.odds.bet;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.OddsResponse;
import app.ui.ObservableViewModel;

public class OddsBetViewModel extends ObservableViewModel<OddsResponse> {


    public void fetchDetails(String competitionId) {
        ApiService.getLiveHandicap(competitionId, new HttpCallback<OddsResponse>() {

            @Override
            public void onResponse(OddsResponse data, int code, String msg) {
                super.onResponse(data, code, msg);
                // A 200 posts the response and a 403 posts null (empty view). Any other code posts
                // nothing, so the screen keeps what it showed before.
                if (code == 200) {
                    postData(data);
                } else if (code == 403) {
                    postData(null);
                }

            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                // Any error posts null, so the observer shows the empty state.
                postData(null);
            }
        });
    }
}
