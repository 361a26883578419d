/*
 * Drives a two-step email-binding flow. sendCode asks for a captcha and posts an ApiResponse with
 * the result code, the message and, on success, the identifier. verifyCode takes the address, the
 * code and that identifier, and reports on codeLiveData, where null means the mail was bound and a
 * string carries the server message.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ApiResponse;
import app.ui.ObservableViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class CodeViewModel2 extends ObservableViewModel<ApiResponse> {

    public MutableLiveData<String> codeLiveData = new MutableLiveData<>();

    public void observeBindResult(LifecycleOwner owner, Observer<String> observer) {
        codeLiveData.observe(owner, observer);
    }

    public void sendCode(String mail) {
        ApiService.sendEmailCaptchaV2(mail, 2, new HttpCallback<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse result, int code, String msg) {
                super.onResponse(result, code, msg);
                // A fresh ApiResponse is built rather than posting result, so the identifier is
                // copied only for code 200 and stays unset for every other code.
                ApiResponse response = new ApiResponse();
                response.setCode(code);
                response.setMsg(msg);
                if (code == 200) {
                    response.setIdentifier(result.getIdentifier());
                }
                postValue(response);
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                ApiResponse response = new ApiResponse();
                // Every transport error is posted with code 4035, whatever code the failure
                // supplied, so observers cannot tell such errors apart by code.
                response.setCode(4035);
                response.setMsg(msg);
                response.setIdentifier(null);
                postValue(response);
            }
        });
    }

    public void verifyCode(String mail, String code, String id) {
        ApiService.bindMail(mail, code, id, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object list, int code, String msg) {
                super.onResponse(list, code, msg);
                // A null value on codeLiveData signals success, so any other code must post the
                // server message to show it failed.
                if (code == 200) {
                    dispatchPostValue(codeLiveData, null);
                } else {
                    dispatchPostValue(codeLiveData, msg);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                postValue(null);
            }
        });
    }
}
