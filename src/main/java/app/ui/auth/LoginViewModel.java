package app.ui.auth;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ActionResult;
import app.sports.model.ApplyNotice;
import app.ui.ObservableViewModel;
import b.q.k_2;
import b.q.p;
import b.q.q;

public class LoginViewModel extends ObservableViewModel<ActionResult> {
    public p<ApplyNotice> sessionData = new p<>();

    public void login(String nickName, String password) {
        ApiService.applyAnalyst(nickName, password, new HttpCallback<Object>() { // from class: app.ui.auth.LoginViewModel.1
            @Override // app.api.HttpCallback
            public void onResponse(Object o, int code, String msg) {
                super.onResponse(o, code, msg);
                ActionResult result = new ActionResult();
                result.setCode(code);
                result.setMsg(msg);
				deliverLogin(LoginViewModel.this, result);
            }

            @Override // app.api.HttpCallback
            public void onError(Throwable cause, int errorCode, String msg1) {
                super.onError(cause, errorCode, msg1);
                ActionResult result = new ActionResult();
                result.setCode(403);
                result.setMsg(msg1);
				deliverLoginError(LoginViewModel.this, result);
            }
        });
    }

    public void observeSession(k_2 owner, q<ApplyNotice> observer) {
        this.sessionData.a(owner, observer);
    }

    public void checkSession() {
        ApiService.getLatestAnalystApply(new HttpCallback<ApplyNotice>() { // from class: app.ui.auth.LoginViewModel.2
            @Override // app.api.HttpCallback
            public void onResponse(ApplyNotice user, int code, String msg) {
                super.onResponse(user, code, msg);
                if (code == 100000) {
					deliverSession(LoginViewModel.this.sessionData, user);
                } else {
					clearSession(LoginViewModel.this.sessionData, null);
                }
            }

            @Override // app.api.HttpCallback
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				failSession(LoginViewModel.this.sessionData, null);
            }
        });
    }

	public static void deliverLogin(LoginViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void deliverLoginError(LoginViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void deliverSession(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void clearSession(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void failSession(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
