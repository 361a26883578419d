/*
 * Lists a page from listBlockedUsers as the ViewModel's value and removes one entry through
 * removeComment, reporting that outcome in followData. The list counts code 100000 as success; on
 * 3010 it blanks the stored token before posting null, and every other failure also posts null.
 * The removal posts the given UserSummary back unchanged on code 200, and null otherwise.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ExpertPage;
import app.sports.model.UserSummary;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class FollowViewModel extends ObservableViewModel<ExpertPage> {
    public MutableLiveData<UserSummary> followData = new MutableLiveData<>();

    public void loadFollowers(int page) {
        ApiService.listBlockedUsers(page, new HttpCallback<ExpertPage>() {
            @Override
            public void onResponse(ExpertPage obj, int code, String msg) {
                super.onResponse(obj, code, msg);
                if (code == 100000) {
					deliverFollowers(FollowViewModel.this, obj);
                } else if (code == 3010) {
					// The token is cleared before null is posted, so observers reacting to the
					// null already see no stored token.
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
					deliverFollowersEmpty(FollowViewModel.this, null);
                } else {
					deliverFollowersError(FollowViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverFollowFailure(FollowViewModel.this, null);
            }
        });
    }

    public void observeFollowers(LifecycleOwner owner, Observer<UserSummary> observer) {
        this.followData.observe(owner, observer);
    }

    public void toggleFollow(final UserSummary user) {
        // Only the user's id is sent, and the object itself is not changed here, unlike the
        // toggles elsewhere that flip isFollow.
        ApiService.removeComment(user.getUserId(), new HttpCallback<Object>() {
            @Override
            public void onResponse(Object data, int code, String msg) {
                super.onResponse(data, code, msg);
                if (code == 200) {
					// The caller's own UserSummary instance is posted back, not an object built
					// from the reply.
					postFollowResult(FollowViewModel.this.followData, user);
                } else {
					postFollowEmpty(FollowViewModel.this.followData, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				// A transport error also posts null, so observers cannot tell it apart from a
				// non-200 reply.
				postFollowData(FollowViewModel.this.followData, null);
            }
        });
    }

	public static void deliverFollowers(FollowViewModel vm, ExpertPage value) {
		vm.postValue(value);
	}

	public static void deliverFollowersEmpty(FollowViewModel vm, ExpertPage value) {
		vm.postValue(value);
	}

	public static void deliverFollowersError(FollowViewModel vm, ExpertPage value) {
		vm.postValue(value);
	}

	public static void deliverFollowFailure(FollowViewModel vm, ExpertPage value) {
		vm.postValue(value);
	}

	public static void postFollowData(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postFollowResult(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postFollowEmpty(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
