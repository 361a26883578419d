/*
 * Loads a prediction's detail, the user's follow status, collect info, and places purchases, each
 * through one ApiService call with an inline callback. The detail goes to the inherited observable
 * value, while follow status, collect info and server messages each have their own LiveData
 * exposed by the observe methods. A successful purchase posts a bus event and then refreshes the
 * stored user profile; failures post a failure event and the server message.
 */
package app.ui.pay;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.AnalystPrediction;
import app.sports.model.AuthToken;
import app.sports.model.FollowStatus;
import app.sports.model.CollectInfo;
import app.ui.ObservableViewModel;

import de.greenrobot.event.EventBus;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

public class PredictionViewModel extends ObservableViewModel<AnalystPrediction> {
    /**
     * Follow status from loadDetail; null after a transport error.
     */
    public MutableLiveData<FollowStatus> resultLiveData = new MutableLiveData<>();
    /**
     * Server messages from failed detail requests and failed purchases, for display to the user.
     */
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    /**
     * Collect info from requestInfo; null on any non-success code or error.
     */
    public MutableLiveData<CollectInfo> infoLiveData = new MutableLiveData<>();

    public void observeResult(LifecycleOwner owner, Observer<FollowStatus> observer) {
        resultLiveData.observe(owner, observer);
    }

    public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
        messageLiveData.observe(owner, observer);
    }

    public void observeInfo(LifecycleOwner owner, Observer<CollectInfo> observer) {
        infoLiveData.observe(owner, observer);
    }

    // 预测详情数据
    public void requestPredictions(String predictionId) {
        ApiService.getPredictionDetail(predictionId, new HttpCallback<AnalystPrediction>() {
            @Override
            public void onResponse(AnalystPrediction result, int code, String message) {
                super.onResponse(result, code, message);
                // These prediction endpoints signal success with 100000, while loadDetail and
                // loadRanking check 200.
                if (code == 100000) {
                    postValue(result);
                } else {
                    postValue(null);
                    // The null detail is posted first, then the message, so observers can clear
                    // the screen and show why.
                    postValue(messageLiveData, message);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                postValue(null);
            }
        });
    }

    public void loadDetail(int id) {
        ApiService.collectUser(id, new HttpCallback<FollowStatus>() {
            @Override
            public void onResponse(FollowStatus result, int code, String message) {
                super.onResponse(result, code, message);
                // Non-200 responses post nothing, leaving resultLiveData at its previous value;
                // only a transport error posts null.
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
                // Success and failure are both broadcast on EventBus rather than through LiveData,
                // so any subscriber, not just this model's observers, can react.
                if (code == 100000) {
                    // 购买成功
                    EventBus.getDefault().post(BusEvent.of(EventType.PREDICTION_PURCHAGE_SUCCESS));
                    //刷新用户戳
                    loadRanking();
                } else {
                    EventBus.getDefault().post(BusEvent.of(EventType.PREDICTION_PURCHAGE_FAILED));
                    postValue(messageLiveData, message);
                    if (code == 300410) {//余额不足
                        // The recharge screen is started from the application instance and given
                        // the detail activity's simple name as its source tag.
                        RechargeActivity.start(App.getInstance(), ProgrammeDetailActivity.class.getSimpleName());
                    }
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                // Transport errors post the failure event but no message.
                EventBus.getDefault().post(BusEvent.of(EventType.PREDICTION_PURCHAGE_FAILED));
            }
        });
    }

    // 更新个人信息
    public void loadRanking() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken result, int code, String message) {
                // Only a 200 response saves the profile into UserSession; other codes and errors
                // leave the stored session unchanged.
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
