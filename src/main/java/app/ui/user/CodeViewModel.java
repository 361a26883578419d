/*
 * Wraps two email-code flows. sendCode asks ApiService.sendEmailCaptcha to send a code and posts
 * an ApiResult as the ViewModel's value. verifyCode passes four strings to resetPassword and posts
 * into codeData. In codeData, null means the reset succeeded and a string is the server's message
 * for a failure, so observers must read the absence of text as success.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ApiResult;
import app.ui.ObservableViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class CodeViewModel extends ObservableViewModel<ApiResult> {
    public MutableLiveData<String> codeData = new MutableLiveData<>();

    public void sendCode(String email, int type) {
        ApiService.sendEmailCaptcha(email, type, new HttpCallback<ApiResult>() {
            @Override
            public void onResponse(ApiResult result, int code, String msg) {
                super.onResponse(result, code, msg);
                // The server may return no body, so a fresh ApiResult is created to carry the
                // code; for example, a reply with code 200 and no body still posts an ApiResult
                // whose code is 200.
                if (result == null) result = new ApiResult();
                if (code == 200) {
                    result.setCode(code);
                } else {
                    // Only failure replies copy the message; on 200, any message already in the
                    // body is kept as it is.
                    result.setCode(code);
                    result.setMsg(msg);
                }
				onCodeSent(CodeViewModel.this, result);
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				// A transport error posts null instead of an ApiResult, so observers must treat
				// null as a failure.
				onCodeError(CodeViewModel.this, null);
            }
        });
    }

    public void verifyCode(String data0, String data1, String data2, String data3) {
        ApiService.resetPassword(data0, data1, data2, data3, new HttpCallback<String>() {
            @Override
            public void onResponse(String next, int code, String msg) {
                super.onResponse(next, code, msg);
                if (code == 200) {
					postCodeText(CodeViewModel.getCodeData(CodeViewModel.this), null);
                } else {
					postCodeError(CodeViewModel.getCodeData(CodeViewModel.this), msg);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postCodeFailure(CodeViewModel.getCodeData(CodeViewModel.this), msg);
            }
        });
    }

    public void observeCode(LifecycleOwner owner, Observer<String> observer) {
        this.codeData.observe(owner, observer);
    }

	public static void onCodeSent(CodeViewModel vm, ApiResult value) {
		vm.postValue(value);
	}

	public static void onCodeError(CodeViewModel vm, ApiResult value) {
		vm.postValue(value);
	}

	public static void postCodeText(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postCodeError(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postCodeFailure(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static MutableLiveData getCodeData(CodeViewModel vm) {
		return vm.codeData;
	}
}
