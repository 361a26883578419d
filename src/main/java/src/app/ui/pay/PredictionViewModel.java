package app.ui.pay;

import b.q.k_2;
import b.q.p;
import b.q.q;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.AnalystPrediction;
import app.sports.model.AuthToken;
import app.sports.model.BetInfo;
import app.sports.model.CollectInfo;
import app.ui.ObservableViewModel;

import e.a.a.c_2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

/**
 * Holds the prediction detail as its main value, plus separate live data for collect results,
 * server messages and collect info.
 */
public class PredictionViewModel extends ObservableViewModel<AnalystPrediction> {
    public p<BetInfo> resultLiveData = new p<>();
    public p<String> messageLiveData = new p<>();
    public p<CollectInfo> infoLiveData = new p<>();

    public void observeResult(k_2 owner, q<BetInfo> observer) {
        resultLiveData.a(owner, observer);
    }

    public void observeMessage(k_2 owner, q<String> observer) {
        messageLiveData.a(owner, observer);
    }

    public void observeInfo(k_2 owner, q<CollectInfo> observer) {
        infoLiveData.a(owner, observer);
    }

    // 预测详情数据
    public void requestPredictions(String predictionId) {
        ApiService.getPredictionDetail(predictionId, new HttpCallback<AnalystPrediction>() {
            @Override
            public void onResponse(AnalystPrediction result, int code, String message) {
                super.onResponse(result, code, message);
                // Any code but 100000 posts null as the detail and then posts the server's
                // message.
                if (code == 100000) {
                    postValue(result);
                } else {
                    postValue(null);
                    postValue(messageLiveData, message);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                // Transport errors clear the detail but post no message.
                postValue(null);
            }
        });
    }

    public void loadDetail(int id) {
        ApiService.collectUser(id, new HttpCallback<BetInfo>() {
            @Override
            public void onResponse(BetInfo result, int code, String message) {
                super.onResponse(result, code, message);
                // This endpoint counts only 200 as success; any other code posts nothing, so
                // resultLiveData keeps its last value.
                if (code == 200) {
                    postValue(resultLiveData, result);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                postValue(resultLiveData, null);
            }
        });
    }
    
    public void requestInfo(String predictionId) {
        ApiService.collectAnalystPrediction(predictionId, new HttpCallback<CollectInfo>() {
            @Override
            public void onResponse(CollectInfo result, int code, String message) {
                super.onResponse(result, code, message);
                // Observers get null both for a failed code and for a transport error.
                if (code == 100000) {
                    postValue(infoLiveData, result);
                } else {
                    postValue(infoLiveData, null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                postValue(infoLiveData, null);
            }
        });
    }

    // 购买预测
    public void purchasePrediction(String predictionId) {
        ApiService.orderAnalystPrediction(predictionId, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object result, int code, String message) {
                super.onResponse(result, code, message);
                // Success is broadcast on the bus before the profile refresh, which saves user
                // info only when it answers 200.
                if (code == 100000) {
                    // 购买成功
                    c_2.b().a(BusEvent.of(EventType.PREDICTION_PURCHAGE_SUCCESS));
                    //刷新用户戳
                    loadRanking();
                } else {
                    // Every failed code sends the failure event and the server message; only the
                    // low-balance code also opens the recharge screen.
                    c_2.b().a(BusEvent.of(EventType.PREDICTION_PURCHAGE_FAILED));
                    postValue(messageLiveData, message);
                    if (code == 300410) {//余额不足
                        // Started from the application instance, passing the detail screen's
                        // simple class name.
                        RechargeActivity.start(App.getInstance(), ProgrammeDetailActivity.class.getSimpleName());
                    }
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                // Transport errors send only the failure event, with no message.
                c_2.b().a(BusEvent.of(EventType.PREDICTION_PURCHAGE_FAILED));
            }
        });
    }

    // 更新个人信息
    public void loadRanking() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken result, int code, String message) {
                // Any other code, or an error, leaves the saved user info unchanged.
                if (code == 200) {
                    UserSession.saveUserInfo(result);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
            }
        });
    }
}
