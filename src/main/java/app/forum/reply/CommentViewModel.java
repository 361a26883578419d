/*
 * Drives a comment screen: it loads paged comment lists and sends them through the inherited
 * postResult, and it exposes separate LiveData for the other request results. Each public action
 * makes one ApiService call, and its callback posts the outcome to the matching LiveData. Screens
 * subscribe with the observe* methods and a LifecycleOwner. page is shared by refresh and
 * load-more calls and stores the last page requested.
 */
package app.forum.reply;

import androidx.lifecycle.LifecycleOwner;

import app.api.ApiService;
import app.api.HttpCallback;
import app.http.ApiData;
import app.http.HttpResponse;
import app.sports.model.CommentItem;
import app.sports.model.FollowStatus;
import app.ui.ObservableViewModel;

import java.util.List;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

/**
 * The type parameter is the payload that postResult carries to observers of the page result.
 */
public class CommentViewModel extends ObservableViewModel<CompetitionCommentFragment.PageResult> {
  public MutableLiveData<ApiData<FollowStatus>> detailData;
  public MutableLiveData<ApiData> childData;
  public MutableLiveData<ApiData> postData;
  public MutableLiveData<ApiData> voteData;
  public MutableLiveData<String> messageData;
  /**
   * Starts at 1; loadFloors resets it, increments it, or steps it back.
   */
  public int page;

  public CommentViewModel() {
    this.page = 1;
    this.detailData = new MutableLiveData();
    this.childData = new MutableLiveData();
    this.postData = new MutableLiveData();
    this.voteData = new MutableLiveData();
    this.messageData = new MutableLiveData();
  }

  /**
   * The static post* helpers only forward to postResult or ObservableViewModel.postValue; their
   * names show which callback uses them.
   */
  public static void postFloorsValue(CommentViewModel viewModel, CompetitionCommentFragment.PageResult result) {
    viewModel.postResult(result);
  }

  public static void postChildrenValue(CommentViewModel viewModel, CompetitionCommentFragment.PageResult result) {
    viewModel.postResult(result);
  }

  public static void postMessageError(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postDetailValue(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postChildValue(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postPostValue(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postVoteValue(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postMessageCleared(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postMessageFailure(MutableLiveData data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static MutableLiveData getMessageData(CommentViewModel viewModel) {
    return viewModel.messageData;
  }

  public static void postMessageValue(CommentViewModel viewModel, CompetitionCommentFragment.PageResult result) {
    viewModel.postResult(result);
  }

  public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
    this.messageData.observe(owner, observer);
  }

  public void observePost(LifecycleOwner owner, Observer<ApiData> observer) {
    this.postData.observe(owner, observer);
  }

  public void observeChildren(LifecycleOwner owner, Observer<ApiData> observer) {
    this.childData.observe(owner, observer);
  }

  public void observeDetail(LifecycleOwner owner, Observer<ApiData<FollowStatus>> observer) {
    this.detailData.observe(owner, observer);
  }

  public void observeVote(LifecycleOwner owner, Observer<ApiData> observer) {
    this.voteData.observe(owner, observer);
  }

  /**
   * A refresh resets page to 1, and a load-more increments it before the request goes out. A
   * failed load-more steps page back, so the next load-more asks for that page again.
   */
  public void loadFloors(String commentId, final boolean isLoadMore) {
    // A new result object per call keeps the requested page in result.refresh, so the callback
    // still knows which page it asked for after page has moved on.
    final CompetitionCommentFragment.PageResult result = new CompetitionCommentFragment.PageResult();
    if (!isLoadMore) {
      this.page = 1;
    } else {
      this.page++;
    }
    result.refresh = this.page;
    ApiService.listComments(commentId, result.refresh, new HttpCallback<List<CommentItem>>() {
      @Override
      public void onResponse(List<CommentItem> data, int code, String message) {
        super.onResponse(data, code, message);
        // On code 200 the list is attached and posted. Any other code posts the same result with
        // items left unset.
        if (200  == code) {
          result.items = data;
          postFloorsValue(CommentViewModel.this, result);
        } else {
          // page is stepped back only if no other load changed it meanwhile. For example, page 2
          // goes to 3 for a load-more; if that load fails and page is still 3, it returns to 2.
          if (isLoadMore && CommentViewModel.this.page == result.refresh) CommentViewModel.this.page--;
          postChildrenValue(CommentViewModel.this, result);
        }

      }

      @Override
      public void onError(Throwable e, int code, String message) {
        super.onError(e, code, message);
        if (isLoadMore && CommentViewModel.this.page == result.refresh) CommentViewModel.this.page--;
        postMessageValue(CommentViewModel.this, result);
      }
    });
  }

  public void loadChildren(int floorId) {
    // Only a successful response is handled; on failure childData gets no new value.
    ApiService.blockComment(floorId, new HttpCallback<List<String>>() {
      @Override
      public void onSuccess(HttpResponse<List<String>> response) {
        super.onSuccess(response);
        postChildValue(CommentViewModel.this.childData, response.getBody());
      }
    });
  }

  public void loadDetail(int commentId) {
    ApiService.collectUser(commentId, new HttpCallback<FollowStatus>() {
      @Override
      public void onSuccess(HttpResponse<FollowStatus> response) {
        super.onSuccess(response);
        postDetailValue(CommentViewModel.this.detailData, response.getBody());
      }
    });
  }

  public void submitReply(int commentId, String content,
                          int pictureId, String content_v1) {
    // The fourth argument is always the string "0"; the response body is posted to postData on
    // success.
    ApiService.reportComment(commentId, content, pictureId, "0", content_v1, new HttpCallback<Object>() {
      @Override
      public void onSuccess(HttpResponse<Object> response) {
        super.onSuccess(response);
        postPostValue(CommentViewModel.this.postData, response.getBody());
      }
    });
  }

  public void submitVote(String outcomeId, String voteType, String competitionId) {
    ApiService.postComment(outcomeId, voteType, competitionId, new HttpCallback<Object>() {
      @Override
      public void onSuccess(HttpResponse<Object> response) {
        super.onSuccess(response);
        postVoteValue(CommentViewModel.this.voteData, response.getBody());
      }
    });
  }

  public void loadMessage(int sourceType) {
    ApiService.doTask(sourceType, new HttpCallback<String>() {
      @Override
      public void onResponse(String data, int code, String message) {
        super.onResponse(data, code, message);
        // Success posts null to messageData, so observers can treat null as no message; any other
        // code posts the server's message.
        if (code == 200) {
          postMessageCleared(getMessageData(CommentViewModel.this), null);
          return;
        }

        postMessageFailure(getMessageData(CommentViewModel.this), message);
      }

      @Override
      public void onError(Throwable e, int code, String message) {
        super.onError(e, code, message);
        // Transport errors also post the message string, so observers of messageData get one
        // channel for both kinds of failure.
        postMessageError(getMessageData(CommentViewModel.this), message);
      }
    });
  }

}
