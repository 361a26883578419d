/*
 * Fetches a match's corner odds through ApiService.listCorners, passing the autoRefresh flag
 * unchanged. It publishes the outcome through the inherited postResult, so observers get either a
 * non-empty list or null.
 */
package app.match.detail.corner;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.CornerLineOdds;
import app.ui.ObservableViewModel;

import java.util.List;

public class CornerViewModel extends ObservableViewModel<List<CornerLineOdds>> {
    public void requestCorners(String matchId,String autoRefresh) {
        ApiService.listCorners(matchId,autoRefresh,new HttpCallback<List<CornerLineOdds>>() {
            @Override
            public void onResponse(List<CornerLineOdds> data, int code, String message) {
                super.onResponse(data, code, message);
                // A list is posted only for code 200 with at least one row. A 200 with zero rows,
                // any other code, and onError all post null.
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
