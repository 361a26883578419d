/*
 * Requests one page of the coin log and posts it to observers, or null when the code is not 100000
 * or the request fails.
 */
package app.match.details.transactions;

import app.api.ApiService;
import app.api.HttpCallback;

import app.sports.model.CoinLedger;

import app.ui.ObservableViewModel;

public class TransactionViewModel extends ObservableViewModel<CoinLedger> {

    public void loadTransactions(int pageNo, int pageSize) {
        // Page size is passed before page number, the reverse of this method's own parameter
        // order.
        ApiService.listCoinLog(pageSize, pageNo, new HttpCallback<CoinLedger>() {
            @Override
            public void onResponse(CoinLedger result, int code, String msg) {
                super.onResponse(result, code, msg);
                // Any code other than 100000 is posted as no data
                if (code == 100000) {
                    TransactionViewModel.this.postValue(result);
                } else {
                    TransactionViewModel.this.postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String message) {
                super.onError(e, code, message);
                TransactionViewModel.this.postValue(null);
            }
        });
    }
}
