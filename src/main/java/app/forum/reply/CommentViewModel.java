package app.forum.reply;

import b.q.k_2;

import app.api.ApiService;
import app.api.HttpCallback;
import app.http.ApiData;
import app.http.HttpResponse;
import app.http.ResponseCallback;
import app.sports.model.CommentItem;
import app.sports.model.FollowStatus;
import app.ui.ObservableViewModel;

import java.util.List;

public class CommentViewModel extends ObservableViewModel<CompetitionCommentFragment.PageResult> {
  public b.q.p<ApiData<FollowStatus>> detailData;
  public b.q.p<ApiData> childData;
  public b.q.p<ApiData> postData;
  public b.q.p<ApiData> voteData;
  public b.q.p<String> messageData;
  public int page;

  public CommentViewModel() {
    this.page = 1;
    this.detailData = new b.q.p();
    this.childData = new b.q.p();
    this.postData = new b.q.p();
    this.voteData = new b.q.p();
    this.messageData = new b.q.p();
  }

  public static void postFloorsValue(CommentViewModel viewModel, CompetitionCommentFragment.PageResult result) {
    viewModel.postResult(result);
  }

  public static void postChildrenValue(CommentViewModel viewModel, CompetitionCommentFragment.PageResult result) {
    viewModel.postResult(result);
  }

  public static void postMessageError(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postDetailValue(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postChildValue(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postPostValue(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postVoteValue(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postMessageCleared(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static void postMessageFailure(b.q.p data, Object value) {
    ObservableViewModel.postValue(data, value);
  }

  public static b.q.p getMessageData(CommentViewModel viewModel) {
    return viewModel.messageData;
  }

  public static void postMessageValue(CommentViewModel viewModel, CompetitionCommentFragment.PageResult result) {
    viewModel.postResult(result);
  }

  public void observeMessage(k_2 owner, b.q.q<String> observer) {
    this.messageData.a(owner, observer);
  }

  public void observePost(k_2 owner, b.q.q<ApiData> observer) {
    this.postData.a(owner, observer);
  }

  public void observeChildren(k_2 owner, b.q.q<ApiData> observer) {
    this.childData.a(owner, observer);
  }

  public void observeDetail(k_2 owner, b.q.q<ApiData<FollowStatus>> observer) {
    this.detailData.a(owner, observer);
  }

  public void observeVote(k_2 owner, b.q.q<ApiData> observer) {
    this.voteData.a(owner, observer);
  }

  /**
   * A refresh resets page to 1, and a load-more increments it before the request goes out. A
   * failed load-more still leaves page advanced, so the next load-more skips that page.
   */
  public void loadFloors(String commentId, final boolean isLoadMore) {
    final CompetitionCommentFragment.PageResult result = new CompetitionCommentFragment.PageResult();
    if (!isLoadMore) {
      this.page = 1;
    } else {
      this.page++;
    }
    // The requested page number travels with the result, which lets observers tell a first page
    // from an appended one.
    result.refresh = this.page;
    ApiService.listComments(commentId, result.refresh, new HttpCallback<List<CommentItem>>() {
      @Override
      public void onResponse(List<CommentItem> data, int code, String message) {
        super.onResponse(data, code, message);
        if (200  == code) {
          result.items = data;
          postFloorsValue(CommentViewModel.this, result);
        } else {
          postChildrenValue(CommentViewModel.this, result);
        }

      }

      @Override
      public void onError(Throwable e, int code, String message) {
        super.onError(e, code, message);
        // Transport errors post the same result object, so observers see a result here as well.
        postMessageValue(CommentViewModel.this, result);
      }
    });
  }

  public void loadChildren(int floorId) {
    // Only onSuccess is overridden, so a failed call posts nothing to childData. loadDetail,
    // submitReply and submitVote work the same way.
    ApiService.blockComment(floorId, (ResponseCallback) new HttpCallback<List<String>>() {
      @Override
      public void onSuccess(HttpResponse<List<String>> response) {
        super.onSuccess(response);
        postChildValue(CommentViewModel.this.childData, response.getBody());
      }
    });
  }

  public void loadDetail(int commentId) {
    ApiService.collectUser(commentId, (ResponseCallback) new HttpCallback<FollowStatus>() {
      @Override
      public void onSuccess(HttpResponse<FollowStatus> response) {
        super.onSuccess(response);
        postDetailValue(CommentViewModel.this.detailData, response.getBody());
      }
    });
  }

  public void submitReply(int commentId, String content,
                          int pictureId, String content_v1) {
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
        // On 200 the message data is posted as null, so observers must treat null as success.
        // Otherwise the server message is posted.
        if (code == 200) {
          postMessageCleared(getMessageData(CommentViewModel.this), null);
          return;
        }

        postMessageFailure(getMessageData(CommentViewModel.this), message);
      }

      @Override
      public void onError(Throwable e, int code, String message) {
        super.onError(e, code, message);
        postMessageError(getMessageData(CommentViewModel.this), message);
      }
    });
  }

}
