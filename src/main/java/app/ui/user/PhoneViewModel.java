/*
 * Sends a phone number to bindPhone and posts a BindResult for every outcome. A reply carries the
 * server's code and message, plus the phone from the returned UserProfile when one is present. A
 * transport error carries errorCode and its message.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.BindResult;
import app.sports.model.UserProfile;
import app.ui.ObservableViewModel;

public class PhoneViewModel extends ObservableViewModel<BindResult> {
    public void fetchPhone(String phone) {
        ApiService.bindPhone(phone, new HttpCallback<UserProfile>() {
            @Override
            public void onResponse(UserProfile response, int code, String msg) {
                // There is no branch on code here, so observers must check the code themselves;
                // for example, a failed reply with no body posts a BindResult whose phone is never
                // set.
                BindResult result = new BindResult();
                result.setCode(code);
                result.setMsg(msg);
                if (response != null) {
                    result.setPhone(response.getPhone());
                }
				deliverPhone(PhoneViewModel.this, result);
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
                BindResult result = new BindResult();
                result.setCode(errorCode);
                result.setMsg(msg);
				deliverPhoneError(PhoneViewModel.this, result);
            }
        });
    }

	public static void deliverPhone(PhoneViewModel vm, BindResult value) {
		vm.postValue(value);
	}

	public static void deliverPhoneError(PhoneViewModel vm, BindResult value) {
		vm.postValue(value);
	}
}
