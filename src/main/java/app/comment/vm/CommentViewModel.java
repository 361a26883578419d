/*
 * Issues comment-related ApiService calls and publishes each outcome through LiveData that an
 * activity subscribes to with the observe methods. Paged comment lists go out through postResult
 * as a CommentListResult carrying its page number; the other calls post response bodies or strings
 * to their own LiveData fields. The page counter is the state shared between calls: loadComments
 * advances it for bottom loads and resets it to 1 otherwise.
 */
package app.comment.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.http.ApiResult;
import app.http.HttpResponse;
import app.sports.model.FollowStatus;
import app.sports.model.CommentPage;
import app.ui.ObservableViewModel;
import app.util.NumberParser;

import pridavex.com.flygamble.ui.activity.home.comment.CommentActivity;

import java.util.List;

public class CommentViewModel extends ObservableViewModel<CommentActivity.CommentListResult> {

    /**
     * Current comment page, starting at 1; loadComments advances or resets it before each request.
     */
    public int page = 1;
    public MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<ApiResult<FollowStatus>> commentLiveData = new MutableLiveData<>() ;
    public MutableLiveData<ApiResult> replyLiveData = new MutableLiveData<>();
    public MutableLiveData<ApiResult> actionLiveData = new MutableLiveData<>();
    public MutableLiveData<ApiResult> listLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public void observeError(LifecycleOwner owner, Observer<String> observer ) {
        errorLiveData.observe(owner , observer );
    }


    public void observeComments(LifecycleOwner owner, Observer<ApiResult<FollowStatus>> observer) {
        commentLiveData.observe( owner , observer );
    }


    public void observeStatus(LifecycleOwner owner, Observer<String> observer) {
        statusLiveData.observe( owner , observer );
    }


    /**
     * isBottom true asks for the next page (1, 2, 3 on repeated bottom loads); false starts again
     * at page 1. The result records the requested page next to the comments that come back.
     */
    public void loadComments( String newsId , final boolean isBottom ) {
        if (isBottom) {
            page++;
        } else {
            page = 1;
        }
        CommentActivity.CommentListResult result = new CommentActivity.CommentListResult();
        result.page = page ;

        ApiService.listNewsComments(newsId, result.page  , new HttpCallback<List<CommentPage.Comment>>() {
            @Override
            public void onResponse(List<CommentPage.Comment> data, int code, String msg) {
                super.onResponse(data, code, msg);
                result.comments = data ;
                // Posted on every onResponse call, whatever the code, with the returned data as
                // the comments.
                postResult(result);
            }
        });
    }


    public   void loadReplies(int commentId) {
        // Calls blockComment with the id and posts the response body to replyLiveData, on success
        // only.
        ApiService.blockComment(commentId, new HttpCallback<List<String>>() {
            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                postValue(replyLiveData, response.getBody());
            }
        });
    }

    public  void observeList(LifecycleOwner owner, Observer<ApiResult> observer) {
        listLiveData.observe( owner , observer );
    }

    public void observeActions(LifecycleOwner owner, Observer<ApiResult> observer) {
        actionLiveData.observe( owner , observer );
    }

    public  void  observeReplies(LifecycleOwner owner, Observer<ApiResult> observer) {
        replyLiveData.observe( owner , observer );
    }


    public  void loadCommentDetail(int commentId) {
        // Calls collectUser with the comment id and posts the body to commentLiveData on success.
        ApiService.collectUser(commentId, new HttpCallback<FollowStatus>() {
            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                postValue(commentLiveData, response.getBody());
            }
        });
    }


    public void submitReport(String newsId, String content, String commentId) {
        // Arguments go out as content, newsId, commentId, an order unlike this method's
        // parameters. Code 200 posts "success" to statusLiveData, another code posts the server
        // message, and an error posts its message.
        ApiService.newsComment(content, newsId, commentId, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object data, int code, String msg) {
                super.onResponse(data, code, msg);
                if ( code == 200 ){
                    postValue(statusLiveData , "success");
                }else {
                    postValue(statusLiveData , msg );
                }
            }

            @Override
            public void onError(Throwable ex, int code, String msg) {
                super.onError(ex, code, msg);
                postValue(statusLiveData , msg );
            }
        }) ;
    }


    public  void submitReply(String newsId, String commentId, String replayId, String replayContent, String target) {
        // newsId and replayId pass through NumberParser.toIntSafe; commentId, content and target
        // go out as strings. A successful response body goes to actionLiveData.
        ApiService.reportComment(NumberParser.toIntSafe(newsId), commentId, NumberParser.toIntSafe(replayId), replayContent, target, new HttpCallback<Object>() {
            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                postValue(actionLiveData, response.getBody());
            }
        });
    }


    public  void likeComment(int commentId) {

        // errorLiveData gets null on code 200 and the message otherwise, so a null value there
        // marks success.
        ApiService.doTask(commentId, new HttpCallback<String>() {
            @Override
            public void onResponse(String data, int code, String msg) {
                super.onResponse(data, code, msg);
                if ( code == 200 ){
                    postValue(errorLiveData , null );
                }else {
                    postValue(errorLiveData , msg );
                }
            }

            @Override
            public void onError(Throwable ex, int code, String msg) {
                super.onError(ex, code, msg);
                postValue(errorLiveData , msg );
            }
        });
    }



}
