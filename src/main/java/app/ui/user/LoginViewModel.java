/*
 * Handles three sign-in paths that share one success routine. Each stores the AuthToken in
 * UserSession, posts a LOGIN BusEvent carrying the token on the default EventBus, then reports
 * "Success". Phone login reports through the inherited postValue, while the other two report
 * through resultLiveData, so a screen must observe both to see every outcome. Failures pass the
 * server or transport message on unchanged.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.AuthToken;
import app.ui.ObservableViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import de.greenrobot.event.EventBus;

public class LoginViewModel extends ObservableViewModel<String> {

    public MutableLiveData<String> resultLiveData = new MutableLiveData<>();

    /**
     * A plain field rather than LiveData, so nothing is notified when it changes. Within this
     * class only registerAccount sets it, on code 4035, and nothing here clears it.
     */
    public boolean loading = false;

    public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
        resultLiveData.observe(owner, observer);
    }

    public void setLoading(boolean load) {
        loading = load;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loginByPhone(String phone, final String pwd) {
        ApiService.loginSp(phone, pwd, new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken authToken, int code, String msg) {
                if (code == 200) {
                    // UserSession is fully updated before the event is posted, so LOGIN
                    // subscribers can read the new session. This path saves user info, logs in and
                    // clears the force-login flag, in that order.
                    UserSession.saveUserInfo(authToken);
                    UserSession.login(authToken);
                    UserSession.setForceLogin(false);
                    EventBus eventBus = EventBus.getDefault();
                    BusEvent event = BusEvent.of(EventType.LOGIN);
                    event.setPayload(authToken);
                    eventBus.post(event);
                    postValue("Success");
                } else {
                    postValue(msg);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                postValue(msg);
            }
        });
    }

    public void loginByFacebook(String id, String token) {
        // Sends the fixed "fb" value with the id and token. On success this path only calls
        // UserSession.login, and neither saves user info nor clears the force-login flag.
        ApiService.registerPhone("fb", id, token, new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken authToken, int code, String msg) {
                super.onResponse(authToken, code, msg);
                if (code == 200) {
                    UserSession.login(authToken);
                    EventBus eventBus = EventBus.getDefault();
                    BusEvent event = BusEvent.of(EventType.LOGIN);
                    event.setPayload(authToken);
                    eventBus.post(event);
                    dispatchPostValue(resultLiveData, "Success");
                } else {
                    dispatchPostValue(resultLiveData, msg);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                dispatchPostValue(resultLiveData, msg);
            }
        });
    }

    public void registerAccount(String id, String token) {
        ApiService.loginThirdParty(id, null, null, token, new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken authToken, int code, String msg) {
                super.onResponse(authToken, code, msg);
                if (code == 200) {
                    UserSession.login(authToken);
                    UserSession.saveUserInfo(authToken);
                    UserSession.setForceLogin(false);
                    EventBus eventBus = EventBus.getDefault();
                    BusEvent event = BusEvent.of(EventType.LOGIN);
                    event.setPayload(authToken);
                    eventBus.post(event);
                    dispatchPostValue(resultLiveData, "Success");
                } else if (code == 4035) {
                    setLoading(true);
                    dispatchPostValue(resultLiveData, msg);
                } else {
                    dispatchPostValue(resultLiveData, msg);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                dispatchPostValue(resultLiveData, msg);
            }
        });
    }
}
