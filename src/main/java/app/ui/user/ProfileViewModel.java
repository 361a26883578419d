/*
 * Loads CommissionInfo from listSubscriptions and posts it as the ViewModel's value on code 200.
 * Code 3010 blanks the stored token before posting null, and other codes and transport errors also
 * post null, so all failures look alike to observers.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.CommissionInfo;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;

public class ProfileViewModel extends ObservableViewModel<CommissionInfo> {
    public void loadProfile() {
        ApiService.listSubscriptions(new HttpCallback<CommissionInfo>() {
            @Override
            public void onResponse(CommissionInfo commission, int code, String msg) {
                super.onResponse(commission, code, msg);
                if (code == 200) {
					deliverProfile(ProfileViewModel.this, commission);
                } else if (code == 3010) {
					// The only case that touches stored state; it runs before the null is posted,
					// so observers reacting to the null already find the token empty.
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
					deliverProfileToken(ProfileViewModel.this, null);
                } else {
					deliverProfileEmpty(ProfileViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverProfileError(ProfileViewModel.this, null);
            }
        });
    }

	public static void deliverProfile(ProfileViewModel vm, CommissionInfo value) {
		vm.postValue(value);
	}

	public static void deliverProfileToken(ProfileViewModel vm, CommissionInfo value) {
		vm.postValue(value);
	}

	public static void deliverProfileEmpty(ProfileViewModel vm, CommissionInfo value) {
		vm.postValue(value);
	}

	public static void deliverProfileError(ProfileViewModel vm, CommissionInfo value) {
		vm.postValue(value);
	}
}
