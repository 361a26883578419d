/*
 * Requests one page of coin log entries and posts the outcome to observers. Only a response code
 * of 100000 with a non-empty list posts that list. An empty list, any other code, or a request
 * error all post null, so observers cannot tell an empty page from a failure.
 */
package app.coin.history;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.CoinLedger;
import app.ui.ObservableViewModel;

import java.util.List;

public class CoinRecordLoader extends ObservableViewModel<List<CoinLedger.CoinLogEntry>> {

    public void loadRecords(int currentPage, int pageSize) {
        // The service takes page size before page number, which is the reverse of this method's
        // parameter order.
        ApiService.listCoinLog(pageSize, currentPage, new HttpCallback<CoinLedger>() {

            @Override
            public void onResponse(CoinLedger response, int code, String msg) {
                super.onResponse(response, code, msg);
                switch (code) {
                    case 100000:
                        List<CoinLedger.CoinLogEntry> logEntryList = response.getList();
                        if (logEntryList == null || logEntryList.isEmpty()) {
                            postValue(null);
                        } else {
                            postValue(logEntryList);
                        }
                        break;
                    default:
                        postValue(null);
                        break;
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
