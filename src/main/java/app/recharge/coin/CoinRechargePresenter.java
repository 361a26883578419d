/*
 * Drives a coin recharge screen: it lists coin prices, creates an order for a chosen pack, reports
 * a payment for an order and refreshes the user profile. The price list goes out through the base
 * class's postData, the created order through orderLiveData watched via observeCoins, and the
 * profile through profileLiveData before it is saved to UserSession. Payment outcomes are not
 * posted to LiveData but broadcast on the default EventBus as COIN_PAY_SUCCESS or COIN_PAY_FAILED.
 * Requests here count 100000 as success, except the profile fetch, which checks 200.
 */
package app.recharge.coin;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.AuthToken;
import app.sports.model.ItemList;
import app.sports.model.OrderPayment;
import app.ui.ObservableViewModel;

import de.greenrobot.event.EventBus;

public class CoinRechargePresenter extends ObservableViewModel<ItemList> {

    private MutableLiveData<OrderPayment> orderLiveData = new MutableLiveData<>();
    private MutableLiveData<AuthToken> profileLiveData = new MutableLiveData<>();

    public void observeCoins(LifecycleOwner lifecycleOwner, Observer<OrderPayment> observer) {
        orderLiveData.observe(lifecycleOwner, observer);
    }

    public void loadCoins(int packId) {
        // A code other than 100000 and an error both post null, so the observer given to
        // observeCoins must treat null as a failed order.
        ApiService.createCoinOrder(packId, new HttpCallback<OrderPayment>() {
            @Override
            public void onResponse(OrderPayment result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                if (httpCode == 100000) {
                    postValue(orderLiveData, result);
                } else {
                    postValue(orderLiveData, null);
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                postValue(orderLiveData, null);
            }
        });
    }

    public void loadPayResult() {
        ApiService.listCoinPrices(new HttpCallback<ItemList>() {
            @Override
            public void onResponse(ItemList result, int httpCode, String msg) {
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

    public void loadOrders() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken result, int httpCode, String msg) {
                // The profile is saved to UserSession only on a 200 response, right after it is
                // posted; other codes post null and leave the saved session unchanged.
                if (httpCode == 200) {
                    postValue(profileLiveData, result);
                    UserSession.saveUserInfo(result);
                } else {
                    postValue(profileLiveData, null);
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                postValue(profileLiveData, null);
            }
        });
    }

    public void submitPayment(String orderNo, String channelCode, String channel, String amount) {
        ApiService.reportCoinOrder(orderNo, channelCode, channel, amount, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                if (httpCode == 100000) {
                    // Subscribers learn the result only through these events, as submitPayment
                    // returns nothing and posts to no LiveData; both a non-100000 code and an
                    // error send COIN_PAY_FAILED.
                    EventBus.getDefault().post(BusEvent.of(EventType.COIN_PAY_SUCCESS));
                } else {
                    EventBus.getDefault().post(BusEvent.of(EventType.COIN_PAY_FAILED));
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                EventBus.getDefault().post(BusEvent.of(EventType.COIN_PAY_FAILED));
            }
        });
    }
}
