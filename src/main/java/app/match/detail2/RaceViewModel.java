/*
 * Fetches the basic analysis list for a match and publishes it to observers, publishing null when
 * the call fails.
 */
package app.match.detail2;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.MatchInfo4;
import app.ui.ObservableViewModel;

import java.util.List;

public class RaceViewModel extends ObservableViewModel<List<MatchInfo4>> {

    public void loadRaces(String raceId, String leagueId, String homeId, String guestId) {
        ApiService.getBasicAnalysis(raceId, leagueId, homeId, guestId, new HttpCallback<List<MatchInfo4>>() {
            @Override
            public void onResponse(List<MatchInfo4> response, int statusCode, String message) {
                super.onResponse(response, statusCode, message);
                // Any status other than 200 is handled like an error: observers receive null, and
                // MatchDetailFragment shows its empty view for it.
                if (statusCode == 200) {
                    postValue(response);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int statusCode, String message) {
                super.onError(e, statusCode, message);
                postValue(null);
            }
        });

    }
}
