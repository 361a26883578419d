package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.sports.model.AuthToken;
import app.sports.model.PointsHistory;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import b.q.k_2;
import b.q.p;
import b.q.q;
import java.util.List;

public class CategoryViewModel extends ObservableViewModel<List<PointsHistory>> {
    public p<AuthToken> categoryData = new p<>();

    public void loadCategories(int page) {
        ApiService.listPointFlows(page, new HttpCallback<List<PointsHistory>>() { // from class: app.ui.user.CategoryViewModel.1
            @Override // app.api.HttpCallback
            public void onResponse(List<PointsHistory> feed, int code, String msg) {
                if (code == 200) {
					deliverCategories(CategoryViewModel.this, feed);
                } else {
					deliverCategoriesEmpty(CategoryViewModel.this, null);
                }
            }

            @Override // app.api.HttpCallback
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverCategoriesError(CategoryViewModel.this, null);
            }
        });
    }

    public void observeCategory(k_2 owner, q<AuthToken> observer) {
        this.categoryData.a(owner, observer);
    }

    public void refreshCategory() {
        ApiService.getProfile(new HttpCallback<AuthToken>() { // from class: app.ui.user.CategoryViewModel.2
            @Override // app.api.HttpCallback
            public void onResponse(AuthToken nextPage, int code, String msg) {
                if (code == 200) {
					postCategory(CategoryViewModel.getCategoryData(CategoryViewModel.this), nextPage);
					UserSession.saveUserInfo(nextPage);
                } else if (code == 3010) {
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
					postCategoryEmpty(CategoryViewModel.getCategoryData(CategoryViewModel.this), null);
                } else {
					postCategoryFailure(CategoryViewModel.getCategoryData(CategoryViewModel.this), null);
                }
            }

            @Override // app.api.HttpCallback
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postCategoryError(CategoryViewModel.getCategoryData(CategoryViewModel.this), null);
            }
        });
    }

	public static void deliverCategories(CategoryViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void deliverCategoriesEmpty(CategoryViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void deliverCategoriesError(CategoryViewModel vm, Object value) {
		vm.postValue(value);
	}

	public static void postCategoryEmpty(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postCategoryFailure(p target, Object value) {
		ObservableViewModel.dispatchSetValue(target, value);
	}

	public static void postCategoryError(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static p getCategoryData(CategoryViewModel vm) {
		return vm.categoryData;
	}

	public static void postCategory(p target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
