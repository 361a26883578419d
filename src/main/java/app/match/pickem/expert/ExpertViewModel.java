/*
 * Fetches one page of predictions for a race and posts the result to the observers of this
 * ObservableViewModel. A response code of 100000 posts the data; any other code or a transport
 * error posts null.
 */
package app.match.pickem.expert;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ExpertListData;
import app.ui.ObservableViewModel;

public class ExpertViewModel extends ObservableViewModel<ExpertListData> {

    public void loadExpertList(String matchId, int pageIndex) {
        ApiService.listPredictionsByRace(matchId, pageIndex, new HttpCallback<ExpertListData>() {
            @Override public void onResponse(ExpertListData data, int code, String message) {
                super.onResponse(data, code, message);
                // 100000 marks a successful response
                if (code == 100000) {
                    postData(data);
                } else {
                    // Posting null on every failure still gives the observer a callback, so the
                    // list screen clears its loading flag.
                    postData(null);
                }
            }

            @Override public void onError(Throwable throwable, int code, String message) {
                super.onError(throwable, code, message);
                postData(null);
            }
        });
    }
}
