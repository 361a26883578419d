/*
 * Lists entries through listFans and toggles the follow flag of one of them. loadFollowState
 * passes userId to listFans and posts the AnalystList3 as the ViewModel's value on code 100000,
 * and null otherwise. toggleFollowState calls collectUser and, on code 200, flips the given user's
 * isFollow before posting the same instance to followState. Listing counts 100000 as success,
 * while the toggle counts 200.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystList3;
import app.sports.model.AnalystUser;
import app.sports.model.FollowStatus;
import app.ui.ObservableViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class FollowStateViewModel extends ObservableViewModel<AnalystList3> {
    /**
     * Carries the flipped AnalystUser after a successful toggle, or null after a failed one.
     */
    public MutableLiveData<AnalystUser> followState = new MutableLiveData<>();

    /**
     * The argument is passed to listFans unchanged, and nothing here merges results, so each reply
     * replaces whatever observers last saw.
     */
    public void loadFollowState(int userId) {
        ApiService.listFans(userId, new HttpCallback<AnalystList3>() {
            @Override
            public void onResponse(AnalystList3 feed, int code, String msg) {
                super.onResponse(feed, code, msg);
                if (code == 100000) {
					deliverFollowState(FollowStateViewModel.this, feed);
                } else {
					deliverFollowStateError(FollowStateViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverFollowStateFailure(FollowStateViewModel.this, null);
            }
        });
    }

    public void observeFollowState(LifecycleOwner owner, Observer<AnalystUser> observer) {
        this.followState.observe(owner, observer);
    }

    public void toggleFollowState(final AnalystUser user) {
        ApiService.collectUser(user.getUserId(), new HttpCallback<FollowStatus>() {
            @Override
            public void onResponse(FollowStatus status, int code, String msg) {
                super.onResponse(status, code, msg);
                if (code == 200) {
                    // The object is changed in place: isFollow 0 becomes 1, while 1 or any other
                    // non-zero value becomes 0. As a result, two successful toggles restore the
                    // starting state only when it was 0 or 1.
                    if (user.getIsFollow() == 0) {
                        user.setIsFollow(1);
                    } else {
                        user.setIsFollow(0);
                    }
					postFollowFlagResult(FollowStateViewModel.this.followState, user);
                } else {
					// A non-200 reply leaves isFollow untouched and posts null rather than the
					// user.
					postFollowFlag(FollowStateViewModel.this.followState, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postFollowFlagError(FollowStateViewModel.this.followState, null);
            }
        });
    }

	public static void deliverFollowState(FollowStateViewModel vm, AnalystList3 value) {
		vm.postValue(value);
	}

	public static void deliverFollowStateError(FollowStateViewModel vm, AnalystList3 value) {
		vm.postValue(value);
	}

	public static void deliverFollowStateFailure(FollowStateViewModel vm, AnalystList3 value) {
		vm.postValue(value);
	}

	public static void postFollowFlag(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postFollowFlagError(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postFollowFlagResult(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
