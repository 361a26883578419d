/*
 * Fetches a list for the given type from ApiService.listCurrencies and posts it as the ViewModel's
 * value when the code is 200, and null for any other code or a transport error. The type argument
 * is passed through untouched.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.PointsHistory;
import app.ui.ObservableViewModel;
import java.util.List;

public class ArticleListViewModel extends ObservableViewModel<List<PointsHistory>> {
    public void loadArticles(int type) {
        ApiService.listCurrencies(type, new HttpCallback<List<PointsHistory>>() {
            @Override
            public void onResponse(List<PointsHistory> history, int code, String msg) {
                // Only 200 counts as success, and the list is posted as received, so a null or
                // empty list from the server reaches observers unchanged.
                if (code == 200) {
					deliverArticles(ArticleListViewModel.this, history);
                } else {
					deliverArticlesEmpty(ArticleListViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverArticlesError(ArticleListViewModel.this, null);
            }
        });
    }

	public static void deliverArticles(ArticleListViewModel vm, List<PointsHistory> value) {
		vm.postValue(value);
	}

	public static void deliverArticlesEmpty(ArticleListViewModel vm, List<PointsHistory> value) {
		vm.postValue(value);
	}

	public static void deliverArticlesError(ArticleListViewModel vm, List<PointsHistory> value) {
		vm.postValue(value);
	}
}
