/*
 * Fetches race news for one match id and posts the result to observers when the response code is
 * 100000.
 */
package app.match.details.overview;

import app.api.ApiService;
import app.api.HttpCallback;

import app.sports.model.MatchDetail3;

import app.ui.ObservableViewModel;

public class OverviewViewModel extends ObservableViewModel<MatchDetail3> {

    public void loadDetails(String matchId) {
        ApiService.listRaceNews(matchId, new HttpCallback<MatchDetail3>() {
            @Override
            public void onResponse(MatchDetail3 result, int code, String msg) {
                super.onResponse(result, code, msg);
                // Any code other than 100000 is posted as no data
                if (code == 100000) {
                    OverviewViewModel.this.postValue(result);
                } else {
                    // Posting null rather than skipping lets the observer switch to its empty
                    // view.
                    OverviewViewModel.this.postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String message) {
                super.onError(e, code, message);
                // An error also posts null, so observers need only one check for the no-data case.
                OverviewViewModel.this.postValue(null);
            }
        });
    }
}
