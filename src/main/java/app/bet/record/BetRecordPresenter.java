/*
 * Loads a page of the user's own predictions and a win statistics summary, each through
 * ApiService. Statistics go out through the base class's postData, records through
 * recordsLiveData, which views watch via observeRecords. Both requests count only a code of 100000
 * as success and post null on any other code or on error, so every completed request reaches
 * observers and a null value means failure.
 */
package app.bet.record;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.RecordPage;
import app.sports.model.WinStatistics;
import app.ui.ObservableViewModel;

public class BetRecordPresenter extends ObservableViewModel<WinStatistics> {

    private MutableLiveData<RecordPage> recordsLiveData = new MutableLiveData<>();

    public void observeRecords(LifecycleOwner lifecycleOwner, Observer<RecordPage> observer) {
        recordsLiveData.observe(lifecycleOwner, observer);
    }

    public void loadRecords(int page) {
        // The page number is passed to listSelfPredictions as given, and each call posts exactly
        // one value, either the page or null, to the records observer.
        ApiService.listSelfPredictions(page, new HttpCallback<RecordPage>() {
            @Override
            public void onResponse(RecordPage result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                if (httpCode == 100000) {
                    postValue(recordsLiveData, result);
                } else {
                    postValue(recordsLiveData, null);
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                postValue(recordsLiveData, null);
            }
        });
    }

    public void loadData() {
        ApiService.getRankingData(new HttpCallback<WinStatistics>() {
            @Override
            public void onResponse(WinStatistics result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                if (httpCode == 100000) {
                    postData(result);
                } else {
                    postData(null);
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                postData(null);
            }
        });
    }
}
