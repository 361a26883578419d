/*
 * Shows one analyst prediction. It reads the prediction id from a deep-link URI or an intent
 * extra, asks the server for its details, and fills the views through LiveData observers on a
 * PredictionViewModel. Clicks handle back, follow, collect, purchase (gated by login) and opening
 * the analyst homepage or the competition page. EventBus messages on the main thread report
 * purchase results, login and follow changes. Once posted, a self-reposting runnable on the main
 * handler ticks a countdown to endTimeSeconds, and onDestroy undoes both the EventBus registration
 * and the countdown.
 */
package pridavex.com.flygamble.ui.activity.me.programme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.analytics.Analytics;
import pridavex.com.flygamble.api.AnalystApi;
import pridavex.com.flygamble.bean.UserFollowInfo;
import pridavex.com.flygamble.dialog.LoadingDialog;
import pridavex.com.flygamble.dialog.PurchaseDialogHelper;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.account.UserSession;
import pridavex.com.flygamble.ui.activity.analyst.homepage.AnalystHomePageActivity;
import pridavex.com.flygamble.ui.activity.matches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.event.EventMessage;
import pridavex.com.flygamble.util.ClickUtils;
import pridavex.com.flygamble.util.TextFormat;
import pridavex.com.flygamble.widget.AnalystTagView;
import pridavex.com.flygamble.widget.UserAvatarView;
import pridavex.com.flygamble.widget.UserLevelView;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import f.j.a.a_2;
import f.j.a.f_2;

import framework.core.net.RequestBuilder;
import framework.core.util.HandlerUtils;
import framework.core.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgrammeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zero is the "unset" marker: it is compared with competitionId before opening competition
     * details, and with each countdown unit to detect that time has run out.
     */
    public static final int NO_VALUE = 0;

    /**
     * Comes from the deep link's programmeId query parameter when the intent has a URI, otherwise
     * from the "programmeId" extra, which defaults to -1 when absent; it is sent as
     * analystPredictionId in both the detail and collect requests.
     */
    public long programmeId;
    /**
     * Id of the analyst whose prediction is shown; used to open their homepage, to follow them,
     * and to filter follow_status_changed events to this analyst only.
     */
    public int userId;
    public long competitionId;
    public String competitionType;
    /**
     * Captured from UserSession once in initViews, so it does not change if the session changes
     * while the screen is open.
     */
    public int currentUserId;
    public int matchStatus;
    public String shareUrl;
    public String language;
    public int retryCount;
    public int index;
    public int count;
    /**
     * Deadline in epoch seconds, because the countdown subtracts System.currentTimeMillis() / 1000
     * from it.
     */
    public long endTimeSeconds;
    public String pageTitle;
    public float scrollRatio;
    public boolean purchased;
    public PredictionViewModel viewModel;
    public PurchaseDialogHelper purchaseDialog;
    public LoadingDialog loadingDialog;
    public FloatWindowDialog floatWindowDialog;

    public ScrollView scrollView;
    public UserAvatarView avatarView;
    public UserLevelView levelView;
    public AnalystTagView tagView;
    public TextView followButton;
    public TextView nicknameText;
    public TextView rankText;
    public TextView pointsText;
    public TextView titleText;
    public TextView contentText;
    public TextView backText;
    public ImageView coverImage;
    public ImageView lockIcon;
    public ImageView collectIcon;
    public ImageView backIcon;
    public View coverMask;
    public Group countdownGroup;
    public Group lockGroup;
    public TextView lockText;
    public TextView timeText;
    public TextView priceText;
    public TextView oddsText;
    public TextView resultText;
    public TextView winRateText;
    public TextView statusText;
    public TextView dateText;
    public TextView typeText;
    public TextView leagueText;
    public TextView matchText;
    public TextView recordText;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public View topSpace;
    public View bottomSpace;
    public ConstraintLayout bottomBar;
    public TextView priceUnitText;
    public TextView buyText;
    public TextView countdownLabel;
    public TextView endedText;
    public TextView infoText;
    public TextView detailText;
    public TextView tipText;
    public TextView shareText;
    public TextView purchaseButton;

    @Override
    public int getLayoutId() {
        return 2131492931;
    }

    /**
     * 跳转方法
     *
     * @param context     context
     * @param programmeId 预测ID
     */
    public static void launch(Context context, long programmeId) {
        Intent intent;
        if (UserSession.isLogin()) {
            intent = new Intent(context, ProgrammeDetailActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // Starting an activity from a non-Activity context such as an Application or Service needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("programmeId", programmeId);
        context.startActivity(intent);
        // 16 is only the map's starting capacity; the map holds a single entry.
        Map<String, Object> param = new HashMap<>(16);
        param.put("analystPredictionId", programmeId);
        Analytics.onEvent("PredictionDetailPage", param);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.scroll_view);
        avatarView = findViewById(R.id.avatar_view);
        followButton = findViewById(R.id.tv_follow);
        nicknameText = findViewById(R.id.tv_nickname);
        levelView = findViewById(R.id.level_view);
        tagView = findViewById(R.id.tag_view);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        coverImage = findViewById(R.id.iv_cover);
        timeText = findViewById(R.id.tv_time);
        priceText = findViewById(R.id.tv_price);
        oddsText = findViewById(R.id.tv_odds);
        resultText = findViewById(R.id.tv_result);
        winRateText = findViewById(R.id.tv_win_rate);
        statusText = findViewById(R.id.tv_status);
        dateText = findViewById(R.id.tv_date);
        typeText = findViewById(R.id.tv_type);
        leagueText = findViewById(R.id.tv_league);
        matchText = findViewById(R.id.tv_match);
        recordText = findViewById(R.id.tv_record);
        dayText = findViewById(R.id.tv_day);
        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);
        secondText = findViewById(R.id.tv_second);
        countdownLabel = findViewById(R.id.tv_countdown_label);
        bottomBar = findViewById(R.id.bottom_bar);
        buyText = findViewById(R.id.tv_buy);
        infoText = findViewById(R.id.tv_about);
        detailText = findViewById(R.id.tv_detail);
        pointsText = findViewById(R.id.tv_points);
        purchaseButton = findViewById(R.id.tv_purchase);
        lockText = findViewById(R.id.tv_lock);
        priceUnitText = findViewById(R.id.tv_price_unit);
        rankText = findViewById(R.id.tv_rank);
        lockIcon = findViewById(R.id.iv_lock);
        countdownGroup = findViewById(R.id.group_countdown);
        endedText = findViewById(R.id.tv_ended);
        collectIcon = findViewById(R.id.iv_collect);
        shareText = findViewById(R.id.tv_share);
        tipText = findViewById(R.id.tv_tip);
        lockGroup = findViewById(R.id.group_lock);
        coverMask = findViewById(R.id.iv_mask);
        backText = findViewById(R.id.tv_back);
        backIcon = findViewById(R.id.iv_back_icon);
        topSpace = findViewById(R.id.topSpace);
        bottomSpace = findViewById(R.id.bottomSpace);

        // Pushes topSpace down by the a field of a new a_2 built on this activity; the params
        // object must be set back for the change to be applied.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                topSpace.getLayoutParams();
        params.topMargin = new a_2(this).a;
        topSpace.setLayoutParams(params);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.cover_tips).setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);

        // Scroll changes are handed to ScrollChangeListener, which holds this activity.
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));

        currentUserId = UserSession.getUserId();
        // Must be paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // A deep link takes priority over any extra; the query text is converted to a long by
            // f.i.a.e.g.b.a_2.f.
            programmeId = f.i.a.e.g.b.a_2.f(uri.getQueryParameter("programmeId"));
        } else {
            programmeId = getIntent().getLongExtra("programmeId", -1);
        }

        // The ViewModel must exist before loadDetail runs, because loadDetail does nothing while
        // viewModel is null.
        viewModel = new ViewModelProvider(this).get(PredictionViewModel.class);

        // Each observer holds this activity and reacts to one LiveData: detail load, status
        // change, prediction data and purchase state.
        viewModel.detailData.observe(this, new DetailLoadObserver(this));
        viewModel.statusData.observe(this, new StatusChangeObserver(this));
        viewModel.predictionData.observe(this, new PredictionDetailObserver(this));
        viewModel.purchaseData.observe(this, new PurchaseStateObserver(this));

        loadDetail();

        // Status-bar setup goes through f_2.v(this); the chained settings only apply when i() is
        // called at the end.
        f_2 immersionBar = f_2.v(this);
        immersionBar.t();
        immersionBar.l.g = true;
        immersionBar.i();

        //如果有底部导航栏，要适配
        if (new a_2(this).c) {
            if (new a_2(this).c()) {
                setBottomMargin(true);
            }
            f_2 barWithKeyboard = f_2.v(this);
            barWithKeyboard.l.o = true;
            barWithKeyboard.k(0.0f);
            barWithKeyboard.l.p = true;
            barWithKeyboard.o(true);
            barWithKeyboard.n(true, 0.2f);
            // Both bar calls take the same colour resource id.
            barWithKeyboard.l(2131100252);
            barWithKeyboard.m(2131100252);
            barWithKeyboard.r(new ImmersionCallback(this));
            barWithKeyboard.i();
        }
    }

    @Override
    public void onClick(View v) {
        // Follow asks for login directly, while purchase goes through LoginActivity.requireLogin
        // with a LoginResultCallback that holds this activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                if (UserSession.isLogin()) {
                    clickFollow();
                } else {
                    LoginActivity.startLoginActivity(this);
                }
                break;
            case R.id.tv_purchase:
                LoginActivity.requireLogin(this, new LoginResultCallback(this));
                break;
            case R.id.avatar_view:
                // The analyst homepage is not opened when f.i.a.e.g.b.a_2.l() returns true.
                if (f.i.a.e.g.b.a_2.l()) {
                    return;
                }
                AnalystHomePageActivity.start(this, userId, -1);
                break;
            case R.id.iv_collect:
                collect();
                break;
            case R.id.cover_tips:
                // Competition details open only when a competition id is known and the type is not
                // "C"; the id is passed as a string and the two remaining arguments as null.
                if (competitionId != NO_VALUE && !TextUtils.equals(competitionType, "C")) {
                    CompetitionDetailsActivity.launch(this, String.valueOf(competitionId),
                            null, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any pending tick, so the countdown stops touching views after the activity is
        // gone.
        HandlerUtils.mainHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * 适配底部导航栏
     */
    public final void setBottomMargin(boolean hasNavigation) {
        int bottomMargin = 0;
        if (hasNavigation) {
            // With a navigation bar, the margin is the d field of a new a_2; otherwise it stays 0,
            // which resets any margin set earlier.
            bottomMargin = new a_2(this).d;
        }
        ConstraintLayout.LayoutParams bottomParams =
                (ConstraintLayout.LayoutParams)
                        bottomBar.getLayoutParams();
        bottomParams.bottomMargin = bottomMargin;
        bottomBar.setLayoutParams(bottomParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果有底部导航栏，要适配
        if (new a_2(this).c) {
            if (new a_2(this).c()) {
                setBottomMargin(true);
            }
        } else {
            setBottomMargin(false);
        }
        // Reloads on every resume, so the page reflects purchases, follows or logins made on other
        // screens.
        loadDetail();
    }

    /**
     * 处理购买结果、登录及关注状态事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void purchaseStatus(EventMessage event) {
        // Null events and events with an empty action are ignored; any other action closes the
        // loading dialog first, even one that falls to default.
        if (event != null && !TextUtils.isEmpty(event.action)) {
            LoadingDialog.dismiss(loadingDialog);
            switch (event.action) {
                case "prediction_purchase_success":
                    purchaseDialog = PurchaseDialogHelper.show(this, true);
                    if (purchaseDialog != null) {
                        // The success handling in PurchaseSuccessRunnable runs 2000 ms after the
                        // success dialog appears, and only if the helper returned a dialog.
                        HandlerUtils.mainHandler.postDelayed(new PurchaseSuccessRunnable(this, event), 2000);
                    }
                    break;
                case "prediction_purchase_failed":
                    purchaseDialog = PurchaseDialogHelper.show(this, false);
                    break;
                case "login":
                    loadDetail();
                    break;
                case "follow_status_changed":
                    UserFollowInfo userFollowInfo = (UserFollowInfo) event.data;
                    // Follow changes made elsewhere update the button only when they are for the
                    // analyst on this page.
                    if (userFollowInfo != null && userFollowInfo.getUserId() == userId) {
                        updateFollowButton(userFollowInfo.getIsFollow());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载预测详情
     */
    public final void loadDetail() {
        // The result goes to DetailRequestCallback, which holds the ViewModel rather than the
        // activity, so the answer reaches the screen through the ViewModel's LiveData.
        if (viewModel != null) {
            String id = String.valueOf(programmeId);
            DetailRequestCallback callback = new DetailRequestCallback(viewModel);
            RequestBuilder request = AnalystApi.getRequest();
            request.url = "v1/business/analyst/prediction/detail";
            request.addParam("analystPredictionId", id);
            request.execute(callback);
        }
    }

    /**
     * 刷新计时器
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // All units start at zero, so if the block below exits early, every unit is zero and
            // the ended branch runs.
            int minute = 0;
            int hour = 0;
            int day = 0;
            int second = 0;
            try {
                long currentTime = System.currentTimeMillis();
                // Works in whole seconds. Example: 90061 s left gives second 1, minute
                // 90061/60=1501, and 1501%60=1, hour 1501/60=25, and 25%24=1, day 25/24=1, shown
                // as 01:01:01:01.
                long remaining = endTimeSeconds - currentTime / 1000;
                second = (int) (remaining % 60);
                int remainingSeconds = (int) remaining;
                minute = remainingSeconds / 60 % 60;
                hour = remainingSeconds / 60 / 60 % 24;
                day = remainingSeconds / 60 / 60 / 24;
            } catch (NumberFormatException e) {
                LogUtils.error(e);
            }
            // All four units are zero only when exactly 0 seconds remain. The countdown views are
            // then hidden, purchase is disabled and the ended text is shown.
            if (day == NO_VALUE && hour == NO_VALUE && minute == NO_VALUE && second == NO_VALUE) {
                countdownGroup.setVisibility(View.GONE);
                purchaseButton.setEnabled(false);
                countdownLabel.setVisibility(View.GONE);
                endedText.setVisibility(View.VISIBLE);
                endedText.setText(2131821526);
                HandlerUtils.mainHandler.removeCallbacks(this);
            } else {
                dayText.setText(formatTimeUnit(day));
                hourText.setText(formatTimeUnit(hour));
                minuteText.setText(formatTimeUnit(minute));
                secondText.setText(formatTimeUnit(second));
            }
            // Removing pending copies before posting keeps a single queued tick, so calling run
            // again does not speed up the clock.
            HandlerUtils.mainHandler.removeCallbacks(this);
            HandlerUtils.mainHandler.postDelayed(this, 1000);

        }
    };

    /**
     * 时间格式化为2位数
     *
     * @param time 时间 s
     * @return 格式化后的时间
     */
    public final String formatTimeUnit(int time) {
        String timeFormatted = null;
        try {
            // Pads single digits with a leading zero: 7 gives "07", while 12 goes through
            // String.valueOf as "12".
            if (time < 10) {
                timeFormatted = String.format("0%d", time);
            } else {
                timeFormatted = String.valueOf(time);
            }
        } catch (IllegalFormatException e) {
            LogUtils.error(e);
        }
        return timeFormatted;
    }

    public final void updateFollowButton(int isFollow) {
        // Only 1 selects the followed style; any other value, including 0, selects the
        // not-followed style.
        if (isFollow == 1) {
            followButton.setText(2131821533);
            followButton.setBackgroundResource(2131230910);
            followButton.setTextColor(TextFormat.getColor(2131099907));
        } else {
            followButton.setText(2131821522);
            followButton.setBackgroundResource(2131230891);
            followButton.setTextColor(TextFormat.getColor(2131099747));
        }
    }

    /**
     * 点击关注
     */
    private void clickFollow() {
        // Repeated fast taps are dropped, so one follow request is sent per tap burst. The result
        // goes to FollowRequestCallback together with the analyst id.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewModel != null) {
            AnalystApi.followUser(userId, new FollowRequestCallback(viewModel, userId));
        }
    }

    /**
     * 设置预测结果标签样式
     *
     * @param resultView 标签View
     * @param result     预测结果
     */
    public final void bindResultBadge(TextView resultView, String result) {
        // "W" and "L" each get their own background and text colour, and every other result string
        // shares the default style. A null resultView is skipped in every branch.
        switch (result) {
            case "W":
                if (resultView != null) {
                    resultView.setBackgroundResource(2131231192);
                    resultView.setTextColor(TextFormat.getColor(2131099747));
                }
                break;
            case "L":
                if (resultView != null) {
                    resultView.setBackgroundResource(2131231193);
                    resultView.setTextColor(TextFormat.getColor(2131099787));
                }
                break;
            default:
                if (resultView != null) {
                    resultView.setBackgroundResource(2131231194);
                    resultView.setTextColor(TextFormat.getColor(2131099828));
                }
                break;
        }
    }

    /**
     * 预测收藏
     */
    private void collect() {
        // Same fast-click guard as follow. Collect is a POST with the same analystPredictionId
        // parameter as the detail request, and its result goes back to the ViewModel through
        // CollectRequestCallback.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewModel != null) {
            String id = String.valueOf(programmeId);
            CollectRequestCallback callback = new CollectRequestCallback(viewModel);
            RequestBuilder request = AnalystApi.postRequest();
            request.url = "/v1/business/analyst/prediction/collect";
            request.addParam("analystPredictionId", id);
            request.execute(callback);
        }
    }

}
