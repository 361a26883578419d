/*
 * Loads a page of followed analysts and toggles whether one analyst is followed. loadFavorite
 * posts an AnalystList3 as the ViewModel's value when the code is 100000, and null otherwise.
 * toggleFavorite calls collectUser and, on code 200, flips the passed user's follow flag and posts
 * that same object into favorite. The two calls use different success codes: 100000 for the list
 * and 200 for the toggle.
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

public class FavoriteViewModel extends ObservableViewModel<AnalystList3> {
    /**
     * Receives the updated AnalystUser after a successful toggle, and null when the toggle fails.
     */
    public MutableLiveData<AnalystUser> favorite = new MutableLiveData<>();

    public void loadFavorite(int page) {
        ApiService.listFollows(page, new HttpCallback<AnalystList3>() {
            @Override
            public void onResponse(AnalystList3 feed, int code, String msg) {
                super.onResponse(feed, code, msg);
                if (code == 100000) {
					deliverFavorite(FavoriteViewModel.this, feed);
                } else {
					deliverFavoriteError(FavoriteViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverFavoriteFailure(FavoriteViewModel.this, null);
            }
        });
    }

    public void observeFavorite(LifecycleOwner owner, Observer<AnalystUser> observer) {
        this.favorite.observe(owner, observer);
    }

    public void toggleFavorite(final AnalystUser user) {
        // user must not be null, because its id is read before the request is sent.
        ApiService.collectUser(user.getUserId(), new HttpCallback<FollowStatus>() {
            @Override
            public void onResponse(FollowStatus status, int code, String msg) {
                super.onResponse(status, code, msg);
                if (code == 200) {
                    // The flag is changed on the caller's own object, so any list holding that
                    // object sees the new value; 0 becomes 1, and any other value, such as 1 or 2,
                    // becomes 0.
                    if (user.getIsFollow() == 0) {
                        user.setIsFollow(1);
                    } else {
                        user.setIsFollow(0);
                    }
					postFavoriteResult(FavoriteViewModel.this.favorite, user);
                } else {
					// On failure the flag is left as it was, and null is posted instead of the
					// user.
					postFavoriteFlag(FavoriteViewModel.this.favorite, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postFavoriteError(FavoriteViewModel.this.favorite, null);
            }
        });
    }

	public static void deliverFavorite(FavoriteViewModel vm, AnalystList3 value) {
		vm.postValue(value);
	}

	public static void deliverFavoriteError(FavoriteViewModel vm, AnalystList3 value) {
		vm.postValue(value);
	}

	public static void deliverFavoriteFailure(FavoriteViewModel vm, AnalystList3 value) {
		vm.postValue(value);
	}

	public static void postFavoriteFlag(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postFavoriteError(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postFavoriteResult(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
