/*
 * Fetches odds snapshots for a match through ApiService.listLetball and publishes them to
 * observers. Only a 200 response with at least one item is published as the list; an empty list,
 * any other code and a request error all publish null, which the fragment shows as its empty
 * state.
 */
package match.detail.history;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.OddsSnapshot;
import app.ui.ObservableViewModel;

import java.util.List;

public class MatchRecordViewModel extends ObservableViewModel<List<OddsSnapshot>> {

    public void requestRecords(String finalMatchId, String type) {
        // type is passed through unchanged; the fragment sends "0" or "1".
        ApiService.listLetball(finalMatchId, type, new HttpCallback<List<OddsSnapshot>>() {
            @Override
            public void onResponse(List<OddsSnapshot> response, int code, String message) {
                super.onResponse(response, code, message);
                if(code==200){
                    if (response.size() == 0) {//数据为空
                        MatchRecordViewModel.this.setValue(null);
                    } else {
                        MatchRecordViewModel.this.setValue(response);
                    }
                }else{
                    MatchRecordViewModel.this.setValue(null);
                }

            }

            @Override
            public void onError(Throwable t, int errorNo, String strMsg) {
                super.onError(t, errorNo, strMsg);
                MatchRecordViewModel.this.setValue(null);
            }
        });
    }
}
