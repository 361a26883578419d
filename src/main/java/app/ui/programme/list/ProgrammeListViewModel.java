/*
 * Fetches one page of an analyst's homepage predictions for a user and record type and publishes
 * it through the base observable value. Code 100000 publishes the returned list. Any other code,
 * or a request error, publishes null, which the list fragment handles like an empty page.
 */
package app.ui.programme.list;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.PredictionList;
import app.ui.ObservableViewModel;

public class ProgrammeListViewModel extends ObservableViewModel<PredictionList> {

    /**
     * 加载分析数据
     * @param userId     用户ID
     * @param recordType 记录类型
     * @param pageNo     页码
     */
    public void loadPage(int userId, int recordType, int pageNo) {
         ApiService.listAnalystHomepagePredictions(userId, recordType, pageNo, new HttpCallback<PredictionList>() {
            @Override
            public void onResponse(PredictionList data, int code, String message) {
                super.onResponse(data, code, message);
                if (code == 100000 ) {
                    // 将数据传递给观察者
                    postValue(data);
                } else {
                    postValue(null);
                }
            }
            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                // 出错时传递空值
                postValue(null);
            }
        });
    }
}
