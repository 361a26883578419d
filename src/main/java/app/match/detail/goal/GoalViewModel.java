/*
 * Fetches a match's goal odds through ApiService.listDxball, passing the autoRefresh flag as
 * given. It publishes the outcome through the inherited postResult as either a non-empty list or
 * null.
 */
package app.match.detail.goal;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.HandicapOdds;
import app.ui.ObservableViewModel;

import java.util.List;

public class GoalViewModel extends ObservableViewModel<List<HandicapOdds>> {
    public void requestGoals(String matchId,String autoRefresh) {
        ApiService.listDxball(matchId,autoRefresh,new HttpCallback<List<HandicapOdds>>() {
            @Override
            public void onResponse(List<HandicapOdds> data, int code, String message) {
                super.onResponse(data, code, message);
                // Only code 200 with at least one row posts the list. An empty 200, any other
                // code, and onError all post null.
                if (code == 200) {
                    if (data.size() == 0)
                        postResult(null);
                    else
                        postResult(data);
                } else {
                    postResult(null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String message) {
                super.onError(t, code, message);
                postResult(null);
            }
        });
    }
}
