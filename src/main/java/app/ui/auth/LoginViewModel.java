/*
 * Runs two independent server calls and reports them through separate channels. login wraps the
 * server's code and message in an ActionResult and posts it as the ViewModel's own value.
 * checkSession posts an ApplyNotice, or null, into sessionData. Screens subscribe with
 * observeSession for the first and observeApplyLog for the second, and the two calls share no
 * state, so they can run in either order.
 */
package app.ui.auth;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ActionResult;
import app.sports.model.ApplyNotice;
import app.ui.ObservableViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class LoginViewModel extends ObservableViewModel<ActionResult> {
    /**
     * Written only by checkSession: it holds the ApplyNotice when the reply code is 100000, and
     * null for any other code or a transport error.
     */
    public MutableLiveData<ApplyNotice> sessionData = new MutableLiveData<>();

    public void login(String nickName, String password) {
        ApiService.applyAnalyst(nickName, password, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object o, int code, String msg) {
                super.onResponse(o, code, msg);
                // A result is posted for every reply, success or not, so observers must read its
                // code to tell the two apart.
                ActionResult result = new ActionResult();
                result.setCode(code);
                result.setMsg(msg);
				deliverLogin(LoginViewModel.this, result);
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg1) {
                super.onError(cause, errorCode, msg1);
                ActionResult result = new ActionResult();
                // The transport errorCode is not passed on: observers always see 403 here,
                // together with the error message.
                result.setCode(403);
                result.setMsg(msg1);
				deliverLoginError(LoginViewModel.this, result);
            }
        });
    }

    /**
     * Observes sessionData, not the login result; LiveData notifies the observer only while the
     * owner is at least started and removes it when the owner is destroyed.
     */
    public void observeApplyLog(LifecycleOwner owner, Observer<ApplyNotice> observer) {
        this.sessionData.observe(owner, observer);
    }

    /**
     * Subscribes to the ActionResult that login posts as this ViewModel's value.
     */
    public void observeSession(LifecycleOwner owner, Observer<ActionResult> observer) {
        observe(owner, observer);
    }

    public void checkSession() {
        ApiService.getLatestAnalystApply(new HttpCallback<ApplyNotice>() {
            @Override
            public void onResponse(ApplyNotice user, int code, String msg) {
                super.onResponse(user, code, msg);
                if (code == 100000) {
					deliverSession(LoginViewModel.this.sessionData, user);
                } else {
					clearSession(LoginViewModel.this.sessionData, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				failSession(LoginViewModel.this.sessionData, null);
            }
        });
    }

	public static void deliverLogin(LoginViewModel vm, ActionResult value) {
		vm.postValue(value);
	}

	public static void deliverLoginError(LoginViewModel vm, ActionResult value) {
		vm.postValue(value);
	}

	public static void deliverSession(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void clearSession(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void failSession(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
