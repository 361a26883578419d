package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ApiResult;
import app.ui.ObservableViewModel;
import b.q.k_2;
import b.q.p;
import b.q.q;

public class CodeViewModel extends ObservableViewModel<ApiResult> {
    public p<String> codeData = new p<>();

    public void sendCode(String email, int type) {
        ApiService.sendEmailCaptcha(email, type, new HttpCallback<ApiResult>() { // from class: app.ui.user.CodeViewModel.1
            @Override // app.api.HttpCallback
            public void onResponse(ApiResult result, int code, String msg) {
                super.onResponse(result, code, msg);
                if (code == 200) {
                    result.setCode(code);
                } else {
                    result.setCode(code);
                    result.setMsg(msg);
                }
				onCodeSent(CodeViewModel.this, result);
            }

            @Override // app.api.HttpCallback
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				onCodeError(CodeViewModel.this, null);
            }
        });
    }

    public void verifyCode(String data0, String data1, String data2, String data3) {
        ApiService.resetPassword(data0, data1, data2, data3, new HttpCallback<String>() { // from class: app.ui.user.CodeViewModel.2
            @Override // app.api.HttpCallback
            public void onResponse(String next, int code, String msg) {
                super.onResponse(next, code, msg);
                if (code == 200) {
					postCodeText(CodeViewModel.getCodeData(CodeViewModel.this), null);
                } else {
					postCodeError(CodeViewModel.getCodeData(CodeViewModel.this), msg);
                }
            }

            @Override // app.api.HttpCallback
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postCodeFailure(CodeViewModel.getCodeData(CodeViewModel.this), msg);
            }
        });
    }

    public void observeCode(k_2 owner, q<String> observer) {
        this.codeData.a(owner, observer);
    }

	public static void onCodeSent(CodeViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void onCodeError(CodeViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void postCodeText(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postCodeError(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postCodeFailure(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static p getCodeData(CodeViewModel vm) {
		return vm.codeData;
	}
}
