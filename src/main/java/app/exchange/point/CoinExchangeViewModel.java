/*
 * Sends a coin-to-points exchange request and reports the outcome in two ways. The result, or null
 * on any failure, goes to deliverResult, and the server's failure message goes to resultData for
 * observeResult subscribers.
 */
package app.exchange.point;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;

import app.ui.ObservableViewModel;

public class CoinExchangeViewModel extends ObservableViewModel {
    /**
     * Written only for responses with a non-success code, never for request errors.
     */
    public MutableLiveData<String> resultData = new MutableLiveData<>();

    public void observeResult(LifecycleOwner owner, Observer<String> observer) {
        resultData.observe(owner, observer);
    }

    public void exchange(int amount) {
        ApiService.exchangeCoinsForPoints(amount, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object result, int code, String message) {
                super.onResponse(result, code, message);
                // 100000 is the success code of the exchange request
                if (code == 100000) {
                    deliverResult(result);
                } else {
                    deliverResult(null);
                    dispatchValue(resultData, message);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                // Errors deliver null but post no message, so observeResult subscribers hear
                // nothing about them.
                deliverResult(null);
            }
        });
    }
}
