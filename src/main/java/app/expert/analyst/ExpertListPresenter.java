/*
 * Requests the hot analyst ranking through ApiService and hands the result to postValue, passing
 * null whenever the response code is not 100000 or the request errors. ExpertListFragment's
 * observer treats that null as a failed load.
 */
package app.expert.analyst;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystList;
import app.ui.ObservableViewModel;

public class ExpertListPresenter extends ObservableViewModel<AnalystList> {
    void loadExperts(){
        ApiService.getHotRanking(new HttpCallback<AnalystList>(){

            @Override
            public void onResponse(AnalystList analystList, int code, String msg) {
                super.onResponse(analystList, code, msg);
                if (code == 100000) {
                    postValue(analystList);
                } else {
                    postValue(null);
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
