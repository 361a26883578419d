/*
 * Backs a thread detail screen with three outputs: the view model's own CommentPage value, filled
 * by loadNews, and the threadData and postResult LiveData fields, filled by postComment and
 * toggleCollect. Each action starts an ApiService request and reports later through its
 * HttpCallback, so results reach only observers registered with the matching observe method.
 * Because LiveData keeps its latest value, an observer registered after a result arrives still
 * receives that result.
 */
package app.ui.thread;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.CommentPage;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;

/**
 * Holds the comment page through setValue. Two LiveData fields carry the results of actions.
 */
public class ThreadViewModel extends ObservableViewModel<CommentPage> {
    /**
     * threadData carries the outcome of postComment: the literal "success" on errorCode 200, the
     * server message for any other code, and null on a transport error.
     */
    public MutableLiveData<String> threadData = new MutableLiveData<>();
    /**
     * postResult follows the same scheme for toggleCollect: "success", the server message, or
     * null on error.
     */
    public MutableLiveData<String> postResult = new MutableLiveData<>();


    public void observeThreadData(LifecycleOwner owner, Observer<String> observer) {
        threadData.observe(owner, observer);
    }

    public void observePostResult(LifecycleOwner owner, Observer<String> observer) {
        postResult.observe(owner, observer);
    }

    /**
     * Observes this view model's own value, which loadNews sets to the CommentPage on code 200 and
     * to null otherwise.
     */
    public void observeNews(LifecycleOwner owner, Observer<CommentPage> observer) {
        observe(owner, observer);
    }

    public void loadNews(String postId) {
        ApiService.getNewsDetails(postId, new HttpCallback<CommentPage>() {
            @Override
            public void onResponse(CommentPage response, int errorCode, String msg) {
                super.onResponse(response, errorCode, msg);
                // Any code other than 200, and any transport error, publishes null, so observers
                // see the same null for both cases.
                if (errorCode == 200) {
                    ThreadViewModel.this.setValue(response);
                } else {
                    ThreadViewModel.this.setValue(null);
                }
            }

            @Override
            public void onError(Throwable th, int errorCode, String msg) {
                super.onError(th, errorCode, msg);
                ThreadViewModel.this.setValue(null);
            }
        });
    }

    public void toggleCollect(String postId) {
        ApiService.collectRace(postId, new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus response, int errorCode, String msg) {
                // Only the literal "success" is posted; the RaceStatus body itself is not kept.
                if (errorCode == 200) {
                    ObservableViewModel.setLiveData(postResult, "success");
                } else {
                    ObservableViewModel.setLiveData(postResult, msg);
                }
            }

            @Override
            public void onError(Throwable th, int errorCode, String msg) {
                super.onError(th, errorCode, msg);
                ObservableViewModel.setLiveData(postResult, null);
            }
        });
    }

    public void postComment(String postNewsId, String content) {
        // The third argument is always "0" here. content is passed before the post id, the reverse
        // of this method's own parameter order.
        ApiService.newsComment(content, postNewsId, "0", new HttpCallback<Object>() {
            @Override
            public void onResponse(Object response, int errorCode, String msg) {
                super.onResponse(response, errorCode, msg);
                if (errorCode == 200) {
                    ObservableViewModel.setLiveData(threadData, "success");
                } else {
                    ObservableViewModel.setLiveData(threadData, msg);
                }
            }

            @Override
            public void onError(Throwable th, int errorCode, String msg) {
                super.onError(th, errorCode, msg);
                ObservableViewModel.setLiveData(threadData, null);
            }
        });
    }
}
