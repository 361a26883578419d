/*
 * Runs registration and the email captcha request it relies on. register gathers device details
 * and fixed channel values, parses the raw JSON body itself and posts an ApiResult with only code
 * and msg to the inherited value. verifyCode requests a captcha and posts an ApiResult to
 * resultLiveData, including the identifier when the request succeeds.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.http.ParseResult;
import app.sports.model.ApiResult;
import app.ui.ObservableViewModel;
import app.ui2.DeviceUtils;
import app.ui2.LogUtils;
import app.util.AppInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import pridavex.com.flygamble.App;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterViewModel extends ObservableViewModel<ApiResult> {
    public MutableLiveData<ApiResult> resultLiveData = new MutableLiveData<>();

    public void observeIdentifier(LifecycleOwner owner, Observer<ApiResult> observer) {
        resultLiveData.observe(owner, observer);
    }

    public void register(String mail, String mailCode, String sid, String captcha, String pwd) {
        // Channel, landing and referrer are the same for every registration, and only the device
        // fields vary between calls.
        final String channel = "sp";
        final String landing = "1";
        final String referrer = "";
        String brand = AppInfo.getBrand();
        String model = AppInfo.getModel();
        // The phone parameter joins brand and model with a dash, so brand X and model Y give
        // "X-Y".
        String phone = brand + "-" + model;
        String deviceId = DeviceUtils.getDeviceId(App.getInstance());
        String app = AppInfo.getChannel();
        ApiService.register(mail, mailCode, sid, captcha, pwd, channel, landing, referrer, deviceId, app, phone, new HttpCallback<String>() {
            // Because isStringBody returns true, the raw body arrives here. The outcome is posted
            // from inside parse and null is returned, so this post is the callback's only report
            // of the result.
            @Override
            public ParseResult<String> parse(String body) {
                try {
                    ApiResult result = new ApiResult();
                    JSONObject json = new JSONObject(body);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    result.setCode(code);
                    result.setMsg(msg);
                    postValue(result);
                } catch (JSONException err) {
                    LogUtils.logException(err);
                }
                return null;
            }

            @Override
            public boolean isStringBody() {
                return true;
            }
        });
    }

    public void verifyCode(String account, int type) {
        ApiService.sendEmailCaptcha(account, type, new HttpCallback<ApiResult>() {
            @Override
            public void onResponse(ApiResult result, int code, String msg) {
                super.onResponse(result, code, msg);
                ApiResult response = new ApiResult();
                // Only code 200 copies the identifier, which stays unset for other codes. Code and
                // msg are forwarded in every case.
                if (code == 200) {
                    response.setIdentifier(result.getIdentifier());
                }
                response.setCode(code);
                response.setMsg(msg);
                dispatchPostValue(resultLiveData, response);
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                ApiResult result = new ApiResult();
                // Unlike CodeViewModel2, the error result keeps the transport's own code instead
                // of a fixed one.
                result.setCode(code);
                result.setMsg(msg);
                dispatchPostValue(resultLiveData, result);
            }
        });
    }
}
