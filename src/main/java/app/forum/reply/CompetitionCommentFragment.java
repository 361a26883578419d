/*
 * Shows the comment thread for one race and lets a logged-in user post text or emoji comments,
 * reply to a comment, and act on a comment from a choice menu. CompetitionCommentFragment binds
 * its views in onViewCreated. It then connects to CommentViewModel in onLazyLoad, where each
 * observable is mapped to a handler and the first page is requested. User actions call ViewModel
 * methods, and their results come back through those handlers, which mostly show the server
 * message and reload the list. The fields raceId and reply_id hold the shared state that every
 * request uses.
 */
package app.forum.reply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.http.ApiResponse;
import app.sports.model.CommentItem;
import app.sports.model.FollowStatus;
import app.ui.dialog.ChoiceDialogManager;
import app.ui2.LogUtils;
import app.ui2.ToastUtils;
import app.util.AppUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.mathches.rcommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Acts as the refresh layout's listener for pull-to-refresh and load-more, as the click listener
 * for the bottom bar, and as the adapter's callback for taps on an avatar or a comment.
 */
public class CompetitionCommentFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener, CommentAdapter.ClickCallback {

    // 控件
    private RelativeLayout nullLayout;
    private ImageView switch_emoji;// 表情切换按钮(可见/隐藏)
    private ImageView refresh;// 刷新
    private CommentAdapter adapter;
    private RecyclerView recyclerView;
    private EditText input_comment;// 表情输入框
    private SmartRefreshLayout smartRefreshLayout;// 下拉刷新和上拉加载
    private ImageView dot1, dot2;
    private RelativeLayout layout_emotion;
    private ViewPager vp_emoji;// 表情切图
    private List<View> pageViews;// 表情翻页
    private Resources sr;
    private TextView icon_credit; // 激励按钮
    private View layout_login_title;

    /**
     * Stays empty until onLazyLoad copies it from CompetitionDetailsActivity, so any request sent
     * before that carries an empty id.
     */
    private String raceId = "";// 赛事id
    /**
     * Set by replyToComment and cleared in onSendCommentResult; sendComment turns an empty value
     * into "0".
     */
    private String reply_id = "";// 回复id 空代表1楼主层

    private String startStatus = "";// 赛事状态

    private CommentViewModel mReplyViewModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        // Scoped to this fragment, so the ViewModel and its observers last as long as the fragment
        // does.
        mReplyViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        // Each observable is tied to one handler: loadFloors feeds onCommentsLoaded, loadDetail
        // feeds onBetResult, loadChildren feeds onLikeResult, submitVote feeds
        // onSendCommentResult, and loadMessage feeds postRefreshUserInfo.
        mReplyViewModel.observe(this, this::onCommentsLoaded);
        mReplyViewModel.observeDetail(this, this::onBetResult);
        mReplyViewModel.observeChildren(this, this::onLikeResult);
        mReplyViewModel.observePost(this, this::onReportResult);
        mReplyViewModel.observeVote(this, this::onSendCommentResult);
        mReplyViewModel.observeMessage(this, this::postRefreshUserInfo);

        raceId = CompetitionDetailsActivity.getCurrentRaceId();
        // Depends on initViews having already bound smartRefreshLayout in onViewCreated;
        // autoRefresh fires onRefresh, which loads the first page.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_title:// 跳登录
                navigateTo(LoginActivity.class);
                break;
            case R.id.bottom_tab_comment_emoji_btn:// 表情开关
                // Without a token, the emoji and bet buttons send the user to the login screen and
                // do nothing else.
                if (TextUtils.isEmpty(UserSession.getToken())) {// 未登录跳登录页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                if (layout_emotion.getVisibility() == View.VISIBLE) {// 如果表情已打开-关闭
                    layout_emotion.setVisibility(View.GONE);
                    switch_emoji.setImageResource(R.drawable.ic_switch_emoji_disable);
                } else {// 如果表情已关闭-打开
                    layout_emotion.setVisibility(View.VISIBLE);
                    switch_emoji.setImageResource(R.drawable.ic_switch_emoji_enable);
                }
                break;
            case R.id.bottom_tab_comment_bet_btn:// 激励按钮
                if (TextUtils.isEmpty(UserSession.getToken())) {// 未登录跳登录页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // 获取赛事ID
                intent = new Intent(getActivity(), RecommendedBetActivity.class);
                intent.putExtra("race_id", raceId);
                // The request code 101 must match the check in onActivityResult, which reloads the
                // comments when the bet screen returns RESULT_OK.
                startActivityForResult(intent, 101);
                break;
            case R.id.bottom_tab_comment_refresh_btn:// 刷新
                // 开启刷新动画
                startRefreshAnimation();
                //请求
                mReplyViewModel.loadFloors(raceId, false);
                break;
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycle_min_view);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        nullLayout = (RelativeLayout) findView(R.id.null_layout);
        // 下拉刷新和上拉加载
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more uses a classic footer, while refresh starts from autoRefresh or from the
        // custom refresh button.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));

        input_comment = (EditText) findView(R.id.bottom_tab_comment_input_et);
        vp_emoji = (ViewPager) findView(R.id.bottom_tab_comment_emotion_vp);
        dot1 = (ImageView) findView(R.id.bottom_tab_comment_dot_1);
        dot2 = (ImageView) findView(R.id.bottom_tab_comment_dot_2);
        switch_emoji = (ImageView) findView(R.id.bottom_tab_comment_emoji_btn);
        layout_emotion = (RelativeLayout) findView(R.id.bottom_tab_comment_emotion_layout);
        refresh = (ImageView) findView(R.id.bottom_tab_comment_refresh_btn);
        icon_credit = (TextView) findView(R.id.bottom_tab_comment_bet_btn);
        layout_login_title = findView(R.id.login_title);

        switch_emoji.setOnClickListener(this);
        refresh.setOnClickListener(this);
        icon_credit.setOnClickListener(this);
        layout_login_title.setOnClickListener(this);

        input_comment.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action is handled. Every path returns false, so the input method
            // still does its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(UserSession.getToken())) {// 未登录跳登录页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return false;
                }
                // The text is trimmed before sending, so input made only of spaces counts as empty
                // and shows a toast instead of posting.
                String msg = input_comment.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    sendComment(msg);
                } else {
                    ToastUtils.showToast(sr.getString(R.string.str_toast_content_msg));
                }
            }
            return false;
        });

        initEmojiPanel();
    }

    private void initEmojiPanel() {
        // Both pages inflate the same grid layout, and only their data lists differ.
        View viewpager_emoji_1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_emoji_image, null);
        View viewpager_emoji_2 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_emoji_image, null);

        GridView emojiGrid1 = (GridView) viewpager_emoji_1.findViewById(R.id.gv_emoji);
        GridView emojiGrid2 = (GridView) viewpager_emoji_2.findViewById(R.id.gv_emoji);

        // Each page's resource id list and code list are read by the same position: the grid draws
        // from the id list, and a tap sends the code at that index.
        List<Integer> eiList1 = AppUtils.getEmojiResIds();// 资源ID 第1页
        List<Integer> eiList2 = AppUtils.getExtraEmojiResIds();// 资源ID 第2页
        List<String> esList1 = AppUtils.getEmojiCodes();// 资源WEB 第1页
        List<String> esList2 = AppUtils.getExtraEmojiCodes();// 资源WEB 第2页

        emojiGrid1.setOnItemClickListener((parent, v, position, id) -> {
            // Tapping an emoji posts right away. The trimmed input text comes first and the tapped
            // code is appended, so "hi " plus a code sends "hi" followed by that code. The input
            // field is cleared only when the send succeeds.
            String sub = input_comment.getText().toString().trim();
            if (!TextUtils.isEmpty(sub)) {
                sub += esList1.get(position);
            } else {
                sub = esList1.get(position);
            }
            // 发表评论
            sendComment(sub);
        });

        emojiGrid2.setOnItemClickListener((parent, v, position, id) -> {
            String sub = input_comment.getText().toString().trim();
            if (!TextUtils.isEmpty(sub)) {
                sub += esList2.get(position);
            } else {
                sub = esList2.get(position);
            }
            // 发表评论
            sendComment(sub);
        });

        ReplyImageAdapter emojiAdapter1 = new ReplyImageAdapter(getActivity(), eiList1);
        ReplyImageAdapter emojiAdapter2 = new ReplyImageAdapter(getActivity(), eiList2);

        emojiGrid1.setAdapter(emojiAdapter1);
        emojiGrid2.setAdapter(emojiAdapter2);

        // 填充ViewPager的数据适配器
        pageViews = new ArrayList<>();
        pageViews.add(viewpager_emoji_1);
        pageViews.add(viewpager_emoji_2);

        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The key returned by instantiateItem is the page view itself, so comparing by
                // identity is enough to match a page to its key.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The same view objects are removed and added again as pages scroll, so they are
                // reused rather than inflated again.
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };
        vp_emoji.setAdapter(pagerAdapter);
        vp_emoji.setCurrentItem(0);
        vp_emoji.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The two dots match the two pages in order. Selecting page 1 turns dot2 on and
                // dot1 off.
                ImageView[] imageViews = new ImageView[]{dot1, dot2};
                int length = imageViews.length;
                for (int i = 0; i < length; i++) {
                    if (i == position) {
                        imageViews[i].setImageResource(R.drawable.view_page_dot_enable);
                    } else {
                        imageViews[i].setImageResource(R.drawable.view_page_dot_disable);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    /**
     * 开启刷新动画
     */
    private void startRefreshAnimation() {
        // Rotates almost a full turn around the icon's centre. A 1000 ms duration with a repeat
        // count of 3 gives four runs, or about four seconds of spinning, however quickly the
        // reload finishes.
        Animation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(1000);
        animation.setRepeatCount(3);// 设置重复次数
        // Fill-after keeps the last frame when the animation ends, which is why onAnimationEnd
        // clears it to put the icon back upright.
        animation.setFillAfter(true);
        refresh.setAnimation(animation);
        refresh.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refresh.clearAnimation();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        // Only LOGIN events are handled. The list is reloaded and the login row is hidden now that
        // a session exists.
        if (event.getType() == EventType.LOGIN) {
            //请求
            mReplyViewModel.loadFloors(raceId, false);
            // 展示\隐藏顶部登录行
            layout_login_title.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_competition_comment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        // 获取资源
        sr = App.getInstance().getResources();

        // 赛事状态
        startStatus = CompetitionDetailsActivity.getStartStatus();
        // 状态不为"2"时显示激励文字
        if (!TextUtils.equals("2", startStatus)) {
            // 设置激励按钮
            icon_credit.setText(context.getString(R.string.comment_bet_return));
        } else {
            // 设置激励按钮
            icon_credit.setText("");
        }
        // 登录逻辑
        layout_login_title.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);

        // 订阅登录
        EventBus.getDefault().register(this);
        // 适配器
        adapter = new CommentAdapter();
        // The adapter is created here, before the first load, so onCommentsLoaded can always call
        // it.
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void postRefreshUserInfo(String msg) {
        // The user-info refresh event is posted only when the message is empty; any non-empty
        // message is ignored.
        if (TextUtils.isEmpty(msg)) {
            EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
        }
    }

    private void onReportResult(ApiResponse res) {
        // Code 200 triggers a first-page reload. The server message is shown as a toast whether or
        // not the call succeeded.
        if (res.getCode() == 200) {
            mReplyViewModel.loadFloors(raceId, false);
        }
        ToastUtils.showToast(res.getMsg());
    }

    private void onLikeResult(ApiResponse res) {
        if (res.getCode() == 200) {
            mReplyViewModel.loadFloors(raceId, false);
        }
        ToastUtils.showToast(res.getMsg());
    }

    private void onSendCommentResult(ApiResponse<Object> res) {

        // The reply target is cleared before the result is checked, so a failed reply does not
        // stay attached to the next comment.
        reply_id = "";
        // 成功
        if (res.getCode() == 200) {
            // 刷新下评论
            mReplyViewModel.loadFloors(raceId, false);
            // 刷新用户信息
            mReplyViewModel.loadMessage(10);
            // 输入框置空
            input_comment.setText("");
            // 隐藏键盘
            hideKeyboard(context);
        }
        ToastUtils.showToast(res.getMsg());
    }

    // 分享投注确认弹窗
    private void showBetShareDialog(CommentItem commentItem) {
        // 用户名
        String name = commentItem.getUsername();
        int userCode = commentItem.getUser_id();
        int commentId = commentItem.getComment_id();
        // 内容

        String jsonResult;
        CommentItem.Content commentContent = commentItem.getContent_v1();
        // The content's type field decides the payload sent: bet comments are rebuilt as JSON, and
        // all other types send only their text.
        String contentType = commentItem.getContent_v1().getT();
        int betNumber = commentContent.getBet().getNumber();
        String betType = commentContent.getBet().getType();
        String betSubstance = commentContent.getBet().getSubstance();
        String betDistance = commentContent.getBet().getDistance();
        String betTime = commentContent.getBet().getTime();
        String optionsType = commentContent.getT();
        String optionText = commentContent.getText();

        // For a bet, the payload has the shape
        // {"contentV1":{"bet":{number,type,substance,distance,time},"t":…,"text":…}}, rebuilt from
        // the shared comment's own fields.
        if ("bet".equals(contentType)) {
            JSONObject jsonContent = null;
            try {
                JSONObject jsonBet = new JSONObject();
                jsonBet.put("number", betNumber);
                jsonBet.put("type", betType);
                jsonBet.put("substance", betSubstance);
                jsonBet.put("distance", betDistance);
                jsonBet.put("time", betTime);

                jsonContent = new JSONObject();
                jsonContent.put("bet", jsonBet);
                jsonContent.put("t", optionsType);
                jsonContent.put("text", optionText);

                JSONObject jo = new JSONObject();
                jo.put("contentV1", jsonContent);

                jsonResult = jo.toString();
            } catch (Exception e) {
                // If building the JSON fails, an empty payload is sent and the exception is
                // logged.
                jsonResult = "";
                LogUtils.logException(e);
            }
        } else {
            jsonResult = commentItem.getContent_v1().getText();
        }
        AlertDialog.Builder bd = new AlertDialog.Builder(context);

        // Copied into a final local so the confirm lambda can capture it, since jsonResult is
        // assigned on more than one path.
        String finalJsonResult = jsonResult;
        bd.setIcon(R.drawable.ic_app_logo_small).setMessage(String.format(sr.getString(R.string.comment_dialog_share_confirm), name)).setPositiveButton(sr.getString(R.string.confirm), (dialog, which) -> {
            // Login is checked again when the user confirms, because the session can change while
            // the dialog is open.
            if (TextUtils.isEmpty(UserSession.getToken())) {// 未登录跳登录页面
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }

            // 传评论
            mReplyViewModel.submitReply(userCode, raceId, commentId, finalJsonResult);
            dialog.dismiss();
        }).setNegativeButton(sr.getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).create().show();
    }


    private void blockUser(CommentItem commentItem) {
        // 拉黑用户
        int userId = commentItem.getUser_id();
        // Sends the comment author's id to loadChildren, whose result is delivered to
        // onLikeResult.
        mReplyViewModel.loadChildren(userId);
    }

    // 回复某条评论
    private void replyToComment(CommentItem commentItem) {
        // 给这个评论谋回复
        reply_id = String.valueOf(commentItem.getComment_id());
        // 弹出键盘
        showKeyboard(context, input_comment);
    }


    private void onBetResult(ApiResponse<FollowStatus> res) {
        if (res.getCode() == 200) {
            // Code 200 requests the user's messages with argument 7, and that result goes to
            // postRefreshUserInfo.
            mReplyViewModel.loadMessage(7);
        }
        ToastUtils.showToast(res.getMsg());
    }

    private void onCommentsLoaded(PageResult payload) {
        // Both the refresh and load-more indicators are stopped before the payload is checked, so
        // they stop even when the payload is null. The refresh indicator stops after a 300 ms
        // delay.
        smartRefreshLayout.finishRefresh(300);
        smartRefreshLayout.finishLoadMore();
        // Pull-to-refresh is turned off after the first result arrives. Later reloads come from
        // the refresh button, login events, or action results.
        smartRefreshLayout.setEnableRefresh(false);

        if (payload == null) return;

        List<CommentItem> items = payload.items;
        // 刷新
        if (payload.refresh == 1) {
            if (items != null && !items.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
                adapter.setData(items);
                adapter.notifyChanged();
            } else if (adapter != null && adapter.getItemCount() > 0) {
                // 如果数据为空 并且 原有adapter不为空('当首次打开没有数据时, adapter为空', 有了数据, 不再显示加1号')
                // 则依旧保持原来的数据, 不做操作
            } else {
                // The empty view appears only when the first page is empty and the adapter holds
                // no rows; the refresh button is hidden at the same time.
                recyclerView.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
            }
        } else {
            // 加载更多的
            if (items != null && !items.isEmpty()) {
                // An empty further page adds nothing and leaves the current rows as they are.
                adapter.addAll(items);
                adapter.notifyChanged();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 加载更多评论
        mReplyViewModel.loadFloors(raceId, true);
    }

    /**
     * 发表评论
     */
    private void sendComment(String contents) {
        // 没有回复id时用 "0"
        String replyId = !TextUtils.isEmpty(reply_id) ? reply_id : "0";

        mReplyViewModel.submitVote(raceId, replyId, contents);
    }

    /**
     * 关闭软键盘
     */
    public void hideKeyboard(Context activity) {
        if (activity == null)
            return;
        // The context argument is used only for the null check and to get the input service. The
        // window is taken from the hosting activity.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the decor view has not been created yet, in which case
        // nothing is hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开评论用户的个人主页
     *
     * @param commentItem 评论
     */
    @Override
    public void openProfile(int position, CommentItem commentItem) {
        Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
        // The user id is sent as a string extra, not an int.
        profileIntent.putExtra("user_id", String.valueOf(commentItem.getUser_id()));
        startActivity(profileIntent);
    }


    private void followUser(CommentItem commentEntity) {
        //关注
        int userId = commentEntity.getUser_id(); // 拿到的userId
        // Sends the author's id to loadDetail, whose result reaches onBetResult.
        mReplyViewModel.loadDetail(userId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //请求
        mReplyViewModel.loadFloors(raceId, false);
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboard(Context context, EditText editMsg) {
        if (context == null)
            return;
        // Focus is requested and the keyboard is shown after a 100 ms delay instead of right away.
        editMsg.postDelayed(() -> {
            editMsg.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editMsg, 0);
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101: 推荐投注页返回成功后刷新数据
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            mReplyViewModel.loadFloors(raceId, false);
        }
    }

    @Override
    public void onCommentAction(int position, CommentItem weMediaCommentBean) {
        // 点击后的的弹窗样式
        ChoiceDialogManager.getInstance().show(context, true, which -> {
            // Menu positions 0 to 3 map to reply, follow, block and share-bet; any other value
            // does nothing.
            switch (which) {
                case 0:
                    // 回复
                    replyToComment(weMediaCommentBean);
                    break;
                case 1:
                    followUser(weMediaCommentBean);
                    break;
                case 2:
                    blockUser(weMediaCommentBean);
                    break;
                case 3:
                    // 分享投注
                    showBetShareDialog(weMediaCommentBean);
                    break;
            }
        });// 0 回复  1 关注  2 拉黑  3 分享投注
    }

    /**
     * Carries one page of comments to onCommentsLoaded: items can be null or empty, and refresh
     * equal to 1 marks a first page that replaces the list.
     */
    public static class PageResult {
        public List<CommentItem> items;
        public int refresh;
    }

}
