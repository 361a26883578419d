/*
 * Lists the comments on one news item and lets the user post, reply to and act on them through
 * CommentViewModel. initData builds the views and emoji panel, then routes each view-model stream
 * to a handler; most successful actions end by reloading comments, which onCommentsLoaded renders
 * as a fresh first page or appends. Sending goes through sendComment, which needs a session token
 * and uses replyToId, set by choosing a comment and cleared after each publish result, as the
 * parent id. An EventBus subscription keeps the login hint in step with login events.
 */
package pridavex.com.flygamble.ui.activity.home.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sports.model.FollowStatus;
import app.sports.model.CommentPage;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.comment.vm.CommentViewModel;
import app.comment.vm.PostAdapter;
import app.forum.reply.ReplyImageAdapter;
import app.util.AppUtils;
import app.util.NumberParser;
import app.ui.dialog.ChoiceDialogManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;

import app.http.ApiResult;
import app.ui2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    public ImageView backButton;
    public ImageView sendButton;
    public ImageView emojiButton;
    public ImageView indicatorOne;
    public ImageView indicatorTwo;
    public EditText inputEdit;

    public RecyclerView recyclerView;
    public PostAdapter adapter;
    public CommentViewModel viewModel;

    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    public AVLoadingIndicatorView loadingView;

    /**
     * initViews overwrites this empty default with the "news_id" extra, which is null when the
     * extra is absent.
     */
    public String newsId = "";
    /**
     * Id of the comment being replied to; empty means a top-level post with parent id "0". Set by
     * setReplyTarget, cleared in onPublishResult.
     */
    public String replyToId = "";
    public RelativeLayout emojiLayout;
    public ViewPager viewPager;
    public Resources resources;
    public List<View> pages;
    public View loginView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_comment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                String text = inputEdit.getText().toString().trim();
                sendComment(text);
                break;
            case R.id.imgAction:
                // Toggles the panel: a visible panel is hidden, any other state is made visible.
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                    return;
                }
                emojiLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.loginHint:
                LoginActivity.launch(this);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus.getDefault().register(this) call in initViews. Keep the two in step.
        EventBus.getDefault().unregister(this);
    }

    public void hideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, so the call is skipped
        // then.
        View v = getWindow().peekDecorView();
        if (v != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    public final void initViews() {
        newsId = getIntent().getStringExtra("news_id");
        backButton = findViewById(R.id.imgBack);
        refreshLayout = findViewById(R.id.refreshLayoutComment);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.layoutEmpty);
        RelativeLayout parent = findViewById(R.id.layoutRoot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.loadingView);
        // The loader stays up and the list hidden until onCommentsLoaded delivers the first
        // result.
        loadingView.show();
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.autoRefresh();
        backButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btnSend);
        inputEdit = findViewById(R.id.inputText);
        sendButton.setOnClickListener(this);
        viewPager = findViewById(R.id.vpPage);
        indicatorOne = findViewById(R.id.imgIndicatorOne);
        indicatorTwo = findViewById(R.id.imgIndicatorTwo);
        emojiButton = findViewById(R.id.imgAction);
        emojiLayout = findViewById(R.id.layoutEmoji);
        emojiButton.setOnClickListener(this);
        resources = getResources();
        EventBus.getDefault().register(this);
        loginView = findViewById(R.id.loginHint);
        loginView.setOnClickListener(this);
        // The keyboard's send action posts the trimmed text or toasts that it is empty; returning
        // false leaves the event unconsumed, so default IME handling still runs.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String text = inputEdit.getText().toString()
                        .trim();
                if (!TextUtils.isEmpty(text)) {
                    sendComment(text);
                } else {
                    ToastUtils.show(resources.getString(R.string.text_input_is_empty));
                }
            }
            return false;
        });
        initEmojiPanel();
        if (UserSession.isLoggedIn()) {
            loginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a two-page pager of emoji grids. Each grid's drawables and codes come from parallel
     * lists, so position n maps to code n. A tap sends at once instead of inserting: the trimmed
     * input plus the code, or the code alone when the input is empty; for input "nice " the sent
     * text is "nice" followed by the code.
     */
    public final void initEmojiPanel() {
        View pageOne = LayoutInflater.from(CommentActivity.this)
                .inflate(R.layout.forum_emoji_page_layout, null);
        View pageTwo = LayoutInflater.from(CommentActivity.this)
                .inflate(R.layout.forum_emoji_page_layout, null);
        GridView firstPageGrid = pageOne.findViewById(R.id.gvEmoji);
        GridView secondPageGrid = pageTwo.findViewById(R.id.gvEmoji);
        List<Integer> firstEmojis = AppUtils.getEmojiResIds();
        List<Integer> secondEmojis = AppUtils.getExtraEmojiResIds();
        List<String> firstEmojiCodes = AppUtils.getEmojiCodes();
        List<String> secondEmojiCodes = AppUtils.getExtraEmojiCodes();
        firstPageGrid.setOnItemClickListener((parent, view, position, id) -> {
            String text = inputEdit.getText().toString().trim();
            String toSend = "";
            if (!TextUtils.isEmpty(text)) {
                toSend = text + firstEmojiCodes.get(position);
            } else {
                toSend = firstEmojiCodes.get(position);
            }
            sendComment(toSend);
        });
        secondPageGrid.setOnItemClickListener((parent, view, position, id) -> {
            String toSend = "";
            String text = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                toSend = text + secondEmojiCodes.get(position);
            } else {
                toSend = secondEmojiCodes.get(position);
            }
            sendComment(toSend);
        });
        firstPageGrid.setAdapter(new ReplyImageAdapter(this, firstEmojis));
        secondPageGrid.setAdapter(new ReplyImageAdapter(this, secondEmojis));
        pages = new ArrayList<>();
        pages.add(pageOne);
        pages.add(pageTwo);
        // instantiateItem adds the pre-inflated view and returns that view as the key, so
        // isViewFromObject is an identity check; destroyItem removes it again.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Highlights the indicator for the selected page and resets the other; there are two
            // of each, so positions 0 and 1 map one to one.
            @Override
            public void onPageSelected(int arg0) {
                ImageView[] indicatorImages = new ImageView[]{indicatorOne, indicatorTwo};
                for (int i = 0; i < indicatorImages.length; i++) {
                    if (i == arg0) {
                        indicatorImages[i].setImageResource(R.drawable.shape_point_focus);
                    } else {
                        indicatorImages[i].setImageResource(R.drawable.shape_point_normal);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread so it can touch views. Non-LOGIN events are ignored, and visibility
     * comes from the session rather than the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() != EventType.LOGIN) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            loginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A 200 code reloads comments the same way onRefresh does; the message is toasted in every
     * case.
     */
    public final void onSubmitResult(ApiResult result) {
        if (result.getCode() == 200) {
            viewModel.loadComments(newsId, false);
        }
        ToastUtils.show(result.getMsg());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        // observeReplies and observeActions both go to handlers that reload on 200 and toast the
        // message; the other streams each have their own handler.
        viewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        viewModel.observe(this, this::onCommentsLoaded);
        viewModel.observeStatus(this, this::onPublishResult);
        viewModel.observeComments(this, this::onLikeResult);
        viewModel.observeReplies(this, this::onSubmitResult);
        viewModel.observeActions(this, this::onRefreshResult);
        viewModel.observeList(this, this::onReplySent);
        viewModel.observeError(this, this::onUserInfoCleared);
    }

    public final void onPublishResult(String status) {
        // Cleared before the status is checked, so after any publish result, success or not, the
        // next send is top-level.
        replyToId = "";
        // Only the exact string "success" counts; any other value is shown as the error text.
        if ("success".equals(status)) {
            inputEdit.setText("");
            AppUtils.hideKeyboard(CommentActivity.this);
            viewModel.loadComments(newsId, false);
            ToastUtils.show("Publish success");
        } else {
            ToastUtils.show(status);
        }
    }

    public final void onRefreshResult(ApiResult result) {
        if (result.getCode() == 200) {
            viewModel.loadComments(newsId, false);
        }
        ToastUtils.show(result.getMsg());
    }

    /**
     * Choice 0 makes the comment the reply target, 1 and 2 pass its author to followUser and
     * blockUser, 3 opens the reply confirmation; other values do nothing.
     */
    private PostAdapter.PostListener listener = new PostAdapter.PostListener() {
        @Override
        public void onItemClicked(int position, CommentPage.Comment item) {
            ChoiceDialogManager.getInstance().show(CommentActivity.this, true, choice -> {
                switch (choice) {
                    case 0:
                        setReplyTarget(item);
                        break;
                    case 1:
                        followUser(item);
                        break;
                    case 2:
                        blockUser(item);
                        break;
                    case 3:
                        showReplyDialog(item);
                        break;
                }
            });
        }

        @Override
        public void onAvatarClicked(int position, CommentPage.Comment item) {
            Intent toProfile = new Intent(CommentActivity.this, ProfileActivity.class);
            toProfile.putExtra("user_id", String.valueOf(item.getUser_id()));
            startActivity(toProfile);
        }
    };

    public final void blockUser(CommentPage.Comment item) {
        // Passes the author id, converted by NumberParser.toIntSafe, to viewModel.loadReplies.
        viewModel.loadReplies(NumberParser.toIntSafe(item.getUser_id()));
    }

    public final void showReplyDialog(CommentPage.Comment item) {
        // Author, id and content are read before the dialog opens. Confirming without a token
        // opens the login screen instead of submitting; with one it submits with "0" as the second
        // argument and dismisses.
        String author = item.getUsername();
        String userId = item.getUser_id();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.icon_logo);
        builder.setMessage(String.format(resources.getString(R.string.text_are_you_sure_send_this_user), author));
        String content = item.getContent();
        builder.setPositiveButton(resources.getString(R.string.text_sure), (dialog, which) -> {
            if (TextUtils.isEmpty(UserSession.getToken())) {
                startActivity(new Intent(CommentActivity.this, LoginActivity.class));
            } else {
                viewModel.submitReply(userId, "0", item.getId(), item.getNews_id(), content);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(resources.getString(R.string.text_cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    public final void onReplySent(ApiResult<Object> result) {
        // On 200 the comments reload, 10 goes to likeComment, and the input and keyboard are
        // cleared; the message is toasted either way.
        if (result.getCode() == 200) {
            viewModel.loadComments(newsId, false); // 重新获取回复
            viewModel.likeComment(10);
            inputEdit.setText("");
            hideKeyboard();
        }
        ToastUtils.show(result.getMsg());
    }

    public final void onUserInfoCleared(String msg) {
        // Only an empty message triggers the REFRESH_USER_INFO broadcast.
        if (TextUtils.isEmpty(msg)) {
            EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
        }
    }

    public final void onLikeResult(ApiResult<FollowStatus> result) {
        if (result.getCode() == 200) {
            viewModel.likeComment(7);
        }
        ToastUtils.show(result.getMsg());
    }

    /**
     * Empty content is rejected with a toast, and a missing token opens the login screen, leaving
     * the input untouched. Otherwise the parent id is replyToId when set, else "0": after choosing
     * comment "42" the call sends "42", and after onPublishResult clears it, "0".
     */
    public final void sendComment(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getResources().getString(R.string.text_input_comment_content));
            return;
        }
        if (TextUtils.isEmpty(UserSession.getToken())) {
            startActivity(new Intent(CommentActivity.this, LoginActivity.class));
        } else {
            String parentId = "0";
            if (!TextUtils.isEmpty(replyToId)) {
                parentId = replyToId;
            }
            viewModel.submitReport(newsId, content, parentId);
        }
    }

    public final void setReplyTarget(CommentPage.Comment commendDetails) {
        replyToId = commendDetails.getId();
        showKeyboard(inputEdit);
    }

    @Override
    public void onLoadMore(RefreshLayout v) {
        viewModel.loadComments(newsId, true);
    }

    /**
     * Focus and the IME request run 100 ms later on the view's queue rather than inside the
     * current callback; imm is checked because getSystemService can return null.
     */
    public final void showKeyboard(final EditText editText) {
        editText.postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * Page 1 replaces everything: an empty or null list shows the empty view, otherwise a new
     * PostAdapter is built and the listener attached. Later pages append to the existing adapter,
     * or when empty end paging with finishLoadMoreWithNoMoreData; appending relies on an earlier
     * non-empty first page having created adapter.
     */
    public void onCommentsLoaded(CommentListResult result) {
        loadingView.hide();
        refreshLayout.setVisibility(View.VISIBLE);
        if (result.page == 1) {
            refreshLayout.finishRefresh(300);
            if (result.comments == null || !(result.comments.size() != 0)) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                adapter = new PostAdapter();
                adapter.setData(result.comments);
                recyclerView.setAdapter(adapter);
                adapter.setListener(listener);
            }
        } else if (result.comments == null || result.comments.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
            adapter.addAll(result.comments);
            adapter.refresh();
        }
    }

    public final void followUser(CommentPage.Comment item) {
        // Passes the author id, converted by NumberParser.toIntSafe, to
        // viewModel.loadCommentDetail.
        viewModel.loadCommentDetail(NumberParser.toIntSafe(item.getUser_id()));
    }

    @Override
    public void onRefresh(RefreshLayout v) {
        viewModel.loadComments(newsId, false);
    }

    /**
     * One delivery from the view model: its page number and that page's comments, possibly null;
     * page 1 means the list is replaced.
     */
    public static class CommentListResult {
        public int page = 1;
        public List<CommentPage.Comment> comments;
    }
}
