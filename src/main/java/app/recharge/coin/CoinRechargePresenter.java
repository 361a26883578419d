package app.recharge.coin;

import b.q.k_2;
import b.q.p;
import b.q.q;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.AuthToken;
import app.sports.model.ItemList;
import app.sports.model.OrderPayment;
import app.ui.ObservableViewModel;

import e.a.a.c_2;

/**
 * Screen model for coin packs. The pack list goes out through postData and a created order through
 * orderLiveData.
 */
public class CoinRechargePresenter extends ObservableViewModel<ItemList> {

    private p<OrderPayment> orderLiveData = new p<>();
    private p<AuthToken> profileLiveData = new p<>();

    /**
     * The observer gets null whenever order creation fails, so null has to be treated as failure.
     */
    public void observeOrder(k_2 lifecycleOwner, q<OrderPayment> observer) {
        orderLiveData.a(lifecycleOwner, observer);
    }

    public void createOrder(int packId) {
        ApiService.createCoinOrder(packId, new HttpCallback<OrderPayment>() {
            @Override
            public void onResponse(OrderPayment result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                // Only 100000 counts as success here. Any other code, or a transport error, posts
                // null.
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

    public void loadData() {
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

    /**
     * Profile success is checked against 200, not 100000 as in the other calls. A successful
     * result is both posted and saved to UserSession.
     */
    public void loadProfile() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken result, int httpCode, String msg) {
                if (httpCode == 200) {
                    postValue(profileLiveData, result);
                    UserSession.saveUserInfo(result);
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

    /**
     * The outcome goes out only on the event bus, never to live data. Code 100000 sends
     * COIN_PAY_SUCCESS; any other code or an error sends COIN_PAY_FAILED.
     */
    public void reportCoinPay(String orderNo, String channelCode, String channel, String amount) {
        ApiService.reportCoinOrder(orderNo, channelCode, channel, amount, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object result, int httpCode, String msg) {
                super.onResponse(result, httpCode, msg);
                if (httpCode == 100000) {
                    c_2.b().a(BusEvent.of(EventType.COIN_PAY_SUCCESS));
                } else {
                    c_2.b().a(BusEvent.of(EventType.COIN_PAY_FAILED));
                }
            }

            @Override
            public void onError(Throwable tr, int code, String msg) {
                super.onError(tr, code, msg);
                c_2.b().a(BusEvent.of(EventType.COIN_PAY_FAILED));
            }
        });
    }
}
