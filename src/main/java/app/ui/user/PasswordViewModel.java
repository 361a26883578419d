/*
 * Changes the password and, on code 200, ends the local session before posting the fixed text
 * "Success" as the ViewModel's value. Any other code posts the server's message, and a transport
 * error posts the error message, so observers can tell success apart only by comparing against
 * "Success".
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.PasswordResult;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import de.greenrobot.event.EventBus;

public class PasswordViewModel extends ObservableViewModel<String> {
    public void changePassword(final String oldPassword, final String newPassword) {
        ApiService.changePassword(oldPassword, newPassword, new HttpCallback<PasswordResult>() {
            @Override
            public void onResponse(PasswordResult obj, int code, String msg) {
                if (code == 200) {
					// The stored password, current user, login flag and token are all cleared
					// before the LOGOUT event is sent, so its subscribers already see a logged-out
					// state.
					SharedPrefs.getDefault(new boolean[0]).putString2("password", "");
					UserSession.currentUser = null;
					SharedPrefs.getDefault(new boolean[0]).putBoolean2("is_login", false);
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
                    EventBus.getDefault().post(BusEvent.of(EventType.LOGOUT));
					onPasswordChanged(PasswordViewModel.this, "Success");
                } else {
					onPasswordError(PasswordViewModel.this, msg);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				onPasswordFailure(PasswordViewModel.this, msg);
            }
        });
    }

	public static void onPasswordChanged(PasswordViewModel vm, String value) {
		vm.postValue(value);
	}

	public static void onPasswordError(PasswordViewModel vm, String value) {
		vm.postValue(value);
	}

	public static void onPasswordFailure(PasswordViewModel vm, String value) {
		vm.postValue(value);
	}
}
