/*
 * Loads a list from ApiService.listFeedbackAreas and posts it as the ViewModel's value when the
 * reply code is 200. Any other code, or a transport error, posts null, so observers see either the
 * list or null and cannot tell a bad code from a failed request.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ContactResponse;
import app.ui.ObservableViewModel;
import java.util.List;

public class ArticleFeedViewModel extends ObservableViewModel<List<ContactResponse>> {
    public void loadFeed() {
        ApiService.listFeedbackAreas(new HttpCallback<List<ContactResponse>>() {
            @Override
            public void onResponse(List<ContactResponse> feed, int code, String msg) {
                super.onResponse(feed, code, msg);
                if (code == 200) {
					deliverFeed(ArticleFeedViewModel.this, feed);
                } else {
					deliverFeedEmpty(ArticleFeedViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverFeedError(ArticleFeedViewModel.this, null);
            }
        });
    }

	/**
	 * Used only in the 200 case; both helpers below are always given null.
	 */
	public static void deliverFeed(ArticleFeedViewModel vm, List<ContactResponse> value) {
		vm.postValue(value);
	}

	public static void deliverFeedEmpty(ArticleFeedViewModel vm, List<ContactResponse> value) {
		vm.postValue(value);
	}

	public static void deliverFeedError(ArticleFeedViewModel vm, List<ContactResponse> value) {
		vm.postValue(value);
	}
}
