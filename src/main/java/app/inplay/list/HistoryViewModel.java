/*
 * Fetches one page of prediction summaries and publishes it to observers. Status 200 posts the
 * list; any other status, or a request error, posts null, which the history screen shows as no
 * data for that page.
 */
package app.inplay.list;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.PredictionSummary;
import app.ui.ObservableViewModel;

import java.util.List;

public class HistoryViewModel extends ObservableViewModel<List<PredictionSummary>> {
    public void loadHistory(int page){
        ApiService.listRecommendStatistics(page,new HttpCallback<List<PredictionSummary>>(){
            @Override
            public void onResponse(List<PredictionSummary> data, int total, String count) {
                super.onResponse(data, total, count);
                if (total == 200){
                    postValue(data);
                }else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String message) {
                super.onError(throwable, code, message);
                postValue(null);
            }
        });

    }
}
