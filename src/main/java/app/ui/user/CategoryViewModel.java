/*
 * Holds two streams: the ViewModel's own value carries PointsHistory entries from listPointFlows,
 * and categoryData carries the AuthToken returned by getProfile. refreshCategory also saves a
 * fetched profile through UserSession, and on code 3010 it blanks the stored token before posting
 * null. Each request counts only code 200 as success, and every other outcome posts null to the
 * matching stream.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.sports.model.AuthToken;
import app.sports.model.PointsHistory;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.List;

public class CategoryViewModel extends ObservableViewModel<List<PointsHistory>> {
    /**
     * Written only by refreshCategory: the fetched AuthToken on 200, and null for every other code
     * or error.
     */
    public MutableLiveData<AuthToken> categoryData = new MutableLiveData<>();

    /**
     * page is passed straight to listPointFlows and no paging state is kept here, so the caller
     * must track which page it asked for.
     */
    public void loadCategories(int page) {
        ApiService.listPointFlows(page, new HttpCallback<List<PointsHistory>>() {
            @Override
            public void onResponse(List<PointsHistory> feed, int code, String msg) {
                if (code == 200) {
					deliverCategories(CategoryViewModel.this, feed);
                } else {
					deliverCategoriesEmpty(CategoryViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverCategoriesError(CategoryViewModel.this, null);
            }
        });
    }

    public void observeCategory(LifecycleOwner owner, Observer<AuthToken> observer) {
        this.categoryData.observe(owner, observer);
    }

    public void refreshCategory() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken nextPage, int code, String msg) {
                if (code == 200) {
					// The profile is handed to observers first and only then persisted through
					// UserSession.saveUserInfo.
					postCategory(CategoryViewModel.getCategoryData(CategoryViewModel.this), nextPage);
					UserSession.saveUserInfo(nextPage);
                } else if (code == 3010) {
					// The stored token is blanked before null is posted, so anything reacting to
					// the null already finds no token.
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
					postCategoryEmpty(CategoryViewModel.getCategoryData(CategoryViewModel.this), null);
                } else {
					postCategoryFailure(CategoryViewModel.getCategoryData(CategoryViewModel.this), null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postCategoryError(CategoryViewModel.getCategoryData(CategoryViewModel.this), null);
            }
        });
    }

	public static void deliverCategories(CategoryViewModel vm, List<PointsHistory> value) {
		vm.postValue(value);
	}

	public static void deliverCategoriesEmpty(CategoryViewModel vm, List<PointsHistory> value) {
		vm.postValue(value);
	}

	public static void deliverCategoriesError(CategoryViewModel vm, List<PointsHistory> value) {
		vm.postValue(value);
	}

	public static void postCategoryEmpty(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	/**
	 * The only helper in this class routed through dispatchSetValue rather than dispatchPostValue;
	 * it handles codes other than 200 and 3010.
	 */
	public static void postCategoryFailure(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchSetValue(target, value);
	}

	public static void postCategoryError(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	/**
	 * Static accessor the callbacks use to reach categoryData.
	 */
	public static MutableLiveData getCategoryData(CategoryViewModel vm) {
		return vm.categoryData;
	}

	public static void postCategory(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
