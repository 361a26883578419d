/*
 * Runs a betting screen for one match. The user picks full or half time, one of four bet
 * categories and one outcome, enters a points stake, sees an estimated return, and submits a POST
 * with those choices. Three LiveData streams of a RecommendViewModel get observers. bindMatch
 * draws the match and odds for the current distance and rebuilds oddsValues, which updateEstimate
 * and the bet check read through selectedIndex. Shared fields such as distance, betType,
 * selectedVote, selectedIndex and balance tie the click handlers together. A Handler re-requests
 * handicap data every 30 seconds until onDestroy clears it.
 */
package pridavex.com.flygamble.ui.activity.matches.recommendbet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import app.base.common.api.AnalystApi;
import app.base.common.callback.FloatPermissionCallback;
import app.base.common.model.MatchInfo;
import app.base.common.model.OddsSet;
import app.base.common.model.share.ShareInfo;
import app.base.common.stats.Analytics;
import app.base.common.ui.account.UserSession;
import app.base.common.ui.page.common.dialog.FloatWindowDialog;
import app.base.common.ui.page.match.bet.AmountClickListener;
import app.base.common.ui.page.match.bet.AmountWatcher;
import app.base.common.ui.page.match.bet.BetCallback;
import app.base.common.ui.page.match.bet.BetObserver;
import app.base.common.ui.page.match.bet.HandicapCallback;
import app.base.common.ui.page.match.bet.KeyboardChangeListener;
import app.base.common.ui.page.match.bet.NavigationBarChangeListener;
import app.base.common.ui.page.match.bet.OddsCallback;
import app.base.common.ui.page.match.bet.PointsObserver;
import app.base.common.ui.page.match.bet.RecommendObserver;
import app.base.common.ui.page.match.bet.RecommendViewModel;
import app.base.common.util.ClickUtils;
import app.base.common.util.TextFormat;
import app.base.common.widget.AdManager;
import app.base.common.widget.GradientSpan;
import app.base.common.widget.LoadingDialog;

import f.j.a.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.point.MyPointsActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.http.log.Logger;
import net.http.request.RequestBuilder;

import shared.lib.base.app.tool.utils.AppUtils;

/**
 * 推荐投注页：展示赔率，输入下注积分并提交投注。
 */
public class RecommendedBetActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    public TextView halfTab;
    public TextView fullTab;

    public TextView betTrendText;
    public ImageView betTrendIcon;
    public TextView handicapTrendText;
    public ImageView handicapTrendIcon;
    public TextView goalsTrendText;
    public ImageView goalsTrendIcon;
    public TextView cornersTrendText;
    public ImageView cornersTrendIcon;

    public Group winGroup;
    public TextView homeWinText;
    public ImageView homeWinIcon;
    public TextView drawText;
    public ImageView drawIcon;
    public TextView guestWinText;
    public ImageView guestWinIcon;

    public Group handicapGroup;
    public TextView homeHandicapText;
    public ImageView homeHandicapIcon;
    public TextView guestHandicapText;
    public ImageView guestHandicapIcon;

    public Group goalsGroup;
    public TextView homeGoalsText;
    public ImageView homeGoalsIcon;
    public TextView guestGoalsText;
    public ImageView guestGoalsIcon;

    public Group cornersGroup;
    public TextView homeCornersText;
    public ImageView homeCornersIcon;
    public TextView guestCornersText;
    public ImageView guestCornersIcon;

    public Group noTrendGroup;

    public TextView quarterAmountText;
    public TextView thirdAmountText;
    public TextView halfAmountText;
    public TextView allAmountText;

    public EditText amountInput;
    public TextView amountLabel;
    public TextView winningsText;

    public TextView tipText;
    public ImageView shareButton;
    public ImageView closeTipButton;

    public ScrollView scrollView;

    public TextView startTimeText;
    public TextView homeNameText;
    public TextView guestNameText;
    public TextView statusText;
    public TextView scoreText;
    public TextView cornerText;

    public TextView betButton;
    public View bottomContainer;

    /**
     * Built-in limits that initViews replaces when the matching config string is non-empty. The
     * bet click requires minPoints <= stake <= maxPoints and odds >= minOdds.
     */
    public long minPoints = 100L;
    public long maxPoints = 200000L;
    public double minOdds = 1.2;

    /**
     * Only "F" (full time) or "H" (half time) is assigned here. It picks handicap or halfHandicap
     * in bindMatch, drives the tab styles and is sent as the distance parameter.
     */
    public String distance = "F";
    /**
     * Holds "bet", "rf", "dx" or "co" once setBetTypeFromIndex runs. Until then it holds the
     * launch extra, which may be empty or null. It is sent with the bet and mapped to an analytics
     * label.
     */
    public String betType;
    /**
     * Set by selectOdds to one of "H", "G", "D", "U" or "L", and cleared by resetSelection. While
     * it is empty, a bet cannot be submitted and the estimate stays 0.
     */
    public String selectedVote;
    /**
     * Set to 1 in bindMatch when the match's isStarted value prints as "3", otherwise 0. It is
     * sent as isStart and chooses the analytics odds label.
     */
    public int isStarted;
    /**
     * Recomputed by updateEstimate as oddsValues[selectedIndex], or 0 when that index is out of
     * range. The bet click rejects 0.
     */
    public double selectedOdds;
    /**
     * 9 is one past the last outcome slot (0..8), so before any pick updateEstimate finds no odds.
     * resetSelection leaves it as is; the empty selectedVote keeps the estimate at 0 instead.
     */
    public int selectedIndex = 9;

    public RecommendViewModel viewModel;
    public MatchInfo matchInfo;
    public ShareInfo shareContent;

    /**
     * Compared against the stake in the bet check and divided by the amount presets. Presets fall
     * back to "0" while it is 0.
     */
    public long balance;
    /**
     * The nine odds in the order of the arrays in selectOdds: home win, guest win, draw, home
     * handicap, guest handicap, home goals, guest goals, home corners, guest corners.
     */
    public List<Double> oddsValues;

    public LoadingDialog loadingDialog;

    /**
     * Carries the 30 second refresh loop. onDestroy removes everything pending on it.
     */
    public Handler handler = new WeakActivityHandler(this);

    public boolean isFull;
    /**
     * Stays true until the first bindMatch that has both betType and initialVote. After that it is
     * false, so later rebinds keep whatever the user chose instead of re-applying the launch
     * extras.
     */
    public boolean needsPreselect = true;
    public String raceId;
    public String initialVote;

    /**
     * Created on first use and reused. Its text and callback are reassigned on every show.
     */
    public FloatWindowDialog pointsDialog;

    /**
     * Icon of the last picked outcome. updateIcons keeps it visible when called with false.
     */
    public ImageView selectedOddsIcon;

    /**
     * The highlighted category's text and icon. bindMatch re-applies this pair after a rebind when
     * the category is still clickable.
     */
    public TextView selectedTrendText;

    public ImageView selectedTrendIcon;

    /**
     * The four lists are rebuilt on each bindMatch by bindTrend in the fixed order bet, handicap,
     * goals, corners. Text and icon lists grow together, so the same index in both lists refers to
     * one category.
     */
    public List<TextView> disabledTrendTexts;

    public List<ImageView> disabledTrendIcons;

    public List<TextView> clickableTrendTexts;

    public List<ImageView> clickableTrendIcons;

    /**
     * Read by scrollToBottomRunnable to decide whether the amount field also takes focus after
     * scrolling.
     */
    public boolean focusInput;

    /**
     * 启动页面：无预设玩法/盘口。
     */
    public static void launch(Context context, String raceId) {
        // The empty bet type and vote mean the one-time preselection in bindMatch is skipped,
        // since it needs both to be non-empty. Full time is the default.
        launchWithParams(context, raceId, true, "", "");
    }

    /**
     * 带参启动：预设全场/半场与玩法、盘口方向。
     */
    public static void launchWithParams(Context context, String raceId, boolean isFull, String betType, String vote) {
        // Logged-out users are sent to LoginActivity instead. It receives the same four extras,
        // and this screen is not opened.
        Intent intent = new Intent(context, UserSession.isLoggedIn() ? RecommendedBetActivity.class :
                LoginActivity.class);
        // Starting an activity from a non-Activity context (Application, Service) requires
        // FLAG_ACTIVITY_NEW_TASK on Android. Without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must match the getStringExtra and getBooleanExtra calls in initViews.
        intent.putExtra("raceId", raceId);
        intent.putExtra("isFull", isFull);
        intent.putExtra("betType", betType);
        intent.putExtra("vote", vote);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492935;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        scrollView = (ScrollView) findViewById(com.umeng.umcrash.R.id.scrollView);

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        TextView titleView = (TextView) findViewById(R.id.title_view);

        startTimeText = (TextView) findViewById(R.id.start_time_text);
        homeNameText = (TextView) findViewById(R.id.home_name_text);
        guestNameText = (TextView) findViewById(R.id.guest_name_text);
        statusText = (TextView) findViewById(R.id.status_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        cornerText = (TextView) findViewById(R.id.corner_text);

        halfTab = (TextView) findViewById(R.id.half_tab);
        fullTab = (TextView) findViewById(R.id.full_tab);

        betTrendText = (TextView) findViewById(R.id.bet_trend_text);
        betTrendIcon = (ImageView) findViewById(R.id.bet_trend_icon);
        handicapTrendText = (TextView) findViewById(R.id.handicap_trend_text);
        handicapTrendIcon = (ImageView) findViewById(R.id.handicap_trend_icon);
        goalsTrendText = (TextView) findViewById(R.id.goals_trend_text);
        goalsTrendIcon = (ImageView) findViewById(R.id.goals_trend_icon);
        cornersTrendText = (TextView) findViewById(R.id.corners_trend_text);
        cornersTrendIcon = (ImageView) findViewById(R.id.corners_trend_icon);

        winGroup = (Group) findViewById(R.id.win_group);
        homeWinText = (TextView) findViewById(R.id.home_win_text);
        homeWinIcon = (ImageView) findViewById(R.id.home_win_icon);
        drawText = (TextView) findViewById(R.id.draw_text);
        drawIcon = (ImageView) findViewById(R.id.draw_icon);
        guestWinText = (TextView) findViewById(R.id.guest_win_text);
        guestWinIcon = (ImageView) findViewById(R.id.guest_win_icon);

        handicapGroup = (Group) findViewById(R.id.handicap_group);
        homeHandicapText = (TextView) findViewById(R.id.home_handicap_text);
        homeHandicapIcon = (ImageView) findViewById(R.id.home_handicap_icon);
        guestHandicapText = (TextView) findViewById(R.id.guest_handicap_text);
        guestHandicapIcon = (ImageView) findViewById(R.id.guest_handicap_icon);

        goalsGroup = (Group) findViewById(R.id.goals_group);
        homeGoalsText = (TextView) findViewById(R.id.home_goals_text);
        homeGoalsIcon = (ImageView) findViewById(R.id.home_goals_icon);
        guestGoalsText = (TextView) findViewById(R.id.guest_goals_text);
        guestGoalsIcon = (ImageView) findViewById(R.id.guest_goals_icon);

        cornersGroup = (Group) findViewById(R.id.corners_group);
        homeCornersText = (TextView) findViewById(R.id.home_corners_text);
        homeCornersIcon = (ImageView) findViewById(R.id.home_corners_icon);
        guestCornersText = (TextView) findViewById(R.id.guest_corners_text);
        guestCornersIcon = (ImageView) findViewById(R.id.guest_corners_icon);

        noTrendGroup = (Group) findViewById(R.id.no_trend_group);

        quarterAmountText = (TextView) findViewById(R.id.quarter_amount_text);
        thirdAmountText = (TextView) findViewById(R.id.third_amount_text);
        halfAmountText = (TextView) findViewById(R.id.half_amount_text);
        allAmountText = (TextView) findViewById(R.id.all_amount_text);

        amountInput = (EditText) findViewById(R.id.amount_input);
        amountLabel = (TextView) findViewById(R.id.amount_label);
        winningsText = (TextView) findViewById(R.id.winnings_text);

        betButton = (TextView) findViewById(R.id.bet_button);
        bottomContainer = findViewById(R.id.bottom_container);

        View rulesLayout = findViewById(R.id.rules_layout);
        tipText = (TextView) findViewById(R.id.tip_text);
        shareButton = (ImageView) findViewById(R.id.share_button);
        closeTipButton =
                (ImageView) findViewById(R.id.close_tip_button);
        closeTipButton.setOnClickListener(this);

        // When the config gives a minimum, the input is prefilled with it, so the first estimate
        // starts from an allowed stake.
        String minPoints = AppUtils.getConfig("bet_point_min");
        if (!TextUtils.isEmpty(minPoints)) {
            this.minPoints = AppUtils.toLong(minPoints);
            amountInput.setText(minPoints);
        }

        String maxPoints = AppUtils.getConfig("bet_point_max");
        if (!TextUtils.isEmpty(maxPoints)) {
            this.maxPoints = AppUtils.toLong(maxPoints);
        }

        String minOdds = AppUtils.getConfig("bet_odds_min");
        if (!TextUtils.isEmpty(minOdds)) {
            this.minOdds = AppUtils.parseDouble(minOdds);
        }

        // The watcher is attached after the prefill above, so that setText call does not reach
        // AmountWatcher.
        amountInput.addTextChangedListener(new AmountWatcher(this));
        amountInput.setOnClickListener(new AmountClickListener(this));

        titleView.setText(2131821577);

        // 提示文字前以 "tupian" 占位，替换为图片。
        String info = "tupian" + getString(2131821560);
        int index;
        SpannableString spannableString = new SpannableString(info);

        // Drawable bounds start empty, so they are set to the intrinsic size before the span uses
        // the drawable.
        Drawable drawable = ClickUtils.getDrawable(2131623995);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        index = info.indexOf("tupian");
        // info starts with the placeholder, so index is 0 and the span covers characters 0..6
        // exactly. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new GradientSpan(drawable, 1),
                index, "tupian".length(), 17);

        tipText.setText(spannableString);
        // The tip shows only while account info is empty. close_tip_button hides it again in
        // onClick.
        tipText.setVisibility(TextUtils.isEmpty(UserSession.getAccountInfo()) ? View.VISIBLE : View.GONE);

        backLayout.setOnClickListener(this);
        betButton.setOnClickListener(this);
        halfTab.setOnClickListener(this);
        fullTab.setOnClickListener(this);
        betTrendText.setOnClickListener(this);
        handicapTrendText.setOnClickListener(this);
        goalsTrendText.setOnClickListener(this);
        cornersTrendText.setOnClickListener(this);
        homeWinText.setOnClickListener(this);
        drawText.setOnClickListener(this);
        guestWinText.setOnClickListener(this);
        homeHandicapText.setOnClickListener(this);
        guestHandicapText.setOnClickListener(this);
        homeGoalsText.setOnClickListener(this);
        guestGoalsText.setOnClickListener(this);
        homeCornersText.setOnClickListener(this);
        guestCornersText.setOnClickListener(this);
        quarterAmountText.setOnClickListener(this);
        thirdAmountText.setOnClickListener(this);
        halfAmountText.setOnClickListener(this);
        allAmountText.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // 配置沉浸式状态栏，并监听软键盘弹出与收起。
        f_2 immersionBar = f_2.v(this);
        f.j.a.b_2 barParams = immersionBar.l;
        barParams.a = 0;
        barParams.g = true;
        int keyboardMode = barParams.n;
        barParams.m = true;
        barParams.n = keyboardMode;
        immersionBar.s = true;
        barParams.n = 32;
        KeyboardChangeListener keyboardListener = new KeyboardChangeListener(this);
        if (barParams.s == null) {
            barParams.s = keyboardListener;
        }
        immersionBar.i();

        // 存在导航栏时调整底部边距并设置导航栏样式。
        if (new f.j.a.a_2(this).c) {
            if (new f.j.a.a_2(this).c()) {
                updateBottomMargin(true);
            }

            f_2 navigationBar = f_2.v(this);
            navigationBar.l.o = true;
            navigationBar.k(0.0F);
            navigationBar.l.p = true;
            navigationBar.o(true);
            navigationBar.n(true, 0.2F);
            navigationBar.l(2131100252);
            navigationBar.m(2131100252);
            navigationBar.r(new NavigationBarChangeListener(this));
            navigationBar.i();
        }

        // ViewModelProvider(this) scopes the ViewModel to this activity, so it survives
        // configuration changes. The observers are bound to this lifecycle and are dropped when it
        // is destroyed.
        viewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        RecommendObserver matchInfoObserver = new RecommendObserver(this);
        viewModel.matchData.observe(this, matchInfoObserver);
        PointsObserver pointsObserver = new PointsObserver(this);
        viewModel.pointsData.observe(this, pointsObserver);
        BetObserver betObserver = new BetObserver(this);
        viewModel.betData.observe(this, betObserver);
        AnalystApi.fetchData(3, new OddsCallback(viewModel));

        // Extras are read after the observers are registered. isFull defaults to true, while
        // betType and initialVote stay null if their extras are absent.
        Intent intent = getIntent();
        if (intent != null) {
            raceId = intent.getStringExtra("raceId");
            isFull = intent.getBooleanExtra("isFull", true);
            betType = intent.getStringExtra("betType");
            initialVote = intent.getStringExtra("vote");
        }

        // Posting rather than calling directly runs the first refresh on a later main-loop turn,
        // after initViews returns. raceId is already set by then.
        handler.post(refreshRunnable);
    }

    /**
     * 每 30 秒刷新一次盘口数据。
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps only one scheduled instance, so posting twice
            // cannot start two parallel polling loops.
            handler.removeCallbacks(this);
            HandicapCallback callback = new HandicapCallback(viewModel);
            RequestBuilder request = AnalystApi.newGetRequest();
            // A GET for the match's handicap data keyed by raceId. The response goes to
            // HandicapCallback, which holds the viewModel.
            request.url = "/v1/business/race/handicap";
            request.addParam("raceId", raceId);
            request.execute(callback);
            // Reschedules itself every 30000 ms. Only onDestroy's removeCallbacksAndMessages stops
            // the loop.
            handler.postDelayed(this, 30000L);
        }
    };

    /**
     * 滚动到底部，需要时让金额输入框获取焦点。
     */
    public Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped when the ScrollView has not been bound yet.
            ScrollView scrollView = RecommendedBetActivity.this.scrollView;
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
            if (focusInput) {
                EditText input = amountInput;
                if (input != null) {
                    input.requestFocus();
                }
            }
        }
    };

    /**
     * 滚动到顶部。
     */
    public Runnable scrollToTopRunnable = new Runnable() {
        @Override
        public void run() {
            ScrollView scrollView = RecommendedBetActivity.this.scrollView;
            if (scrollView != null) {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮。
            case R.id.back_layout:
                finish();
                break;
            case R.id.bet_button:
                // Verification is checked before the fast-click and login checks. The dialog is
                // given this activity as its listener, so its dialog_confirm and dialog_cancel
                // buttons come back to this switch.
                if (!UserSession.isVerified()) {
                    AdManager.getInstance().showDialog(this, this);
                    return;
                }

                // While AppUtils.isFastClick() reports true, the tap ends here and no request is
                // sent.
                if (AppUtils.isFastClick()) {
                    return;
                }

                // 未登录时跳转登录页。
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this);
                    return;
                }

                // 校验是否已选择玩法与赔率。
                if (TextUtils.isEmpty(selectedVote)) {
                    AppUtils.showToast(2131821585);
                    return;
                }

                // selectedOdds is 0 when oddsValues has no entry at selectedIndex. The
                // selectedVote check above runs first, so a missing outcome gets its own message.
                if (selectedOdds == 0) {
                    AppUtils.showToast(2131821559);
                    return;
                }

                // Example: with minOdds 1.2, odds of 1.15 are refused and the message is formatted
                // with "1.2".
                if (selectedOdds < minOdds) {
                    AppUtils.showMessage(String.format(getString(2131820672),
                            String.valueOf(minOdds)));
                    return;
                }

                // 校验下注金额。
                String amount = amountInput.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    AppUtils.showToast(2131821564);
                    return;
                }

                // The text must match ClickUtils.POINTS_PATTERN before any parsing is tried.
                if (!ClickUtils.POINTS_PATTERN.matcher(amount).matches()) {
                    AppUtils.showToast(2131821565);
                    return;
                }

                try {
                    long points = AppUtils.parseLong(amount);
                    // The checks run as minimum, then balance, then maximum. Example: balance
                    // 1000, stake 300000 and max 200000 shows the insufficient-points dialog, not
                    // the maximum message.
                    if (points < minPoints) {
                        AppUtils.showMessage(String.format(getString(2131821574),
                                minPoints));
                        return;
                    }

                    if (points > balance) {
                        // 余额不足弹出提示。
                        showInsufficientPoints();
                        return;
                    }

                    if (points > maxPoints) {
                        AppUtils.showMessage(String.format(getString(2131820671),
                                String.valueOf(maxPoints)));
                        return;
                    }
                } catch (NumberFormatException e) {
                    Logger.log(e);
                }

                // 通过校验后展示 loading 并提交投注。
                loadingDialog = LoadingDialog.showLoading(this);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);

                BetCallback betCallback = new BetCallback(viewModel);
                RequestBuilder request = AnalystApi.newPostRequest();
                request.url = "/v1/business/race/bet";
                request.addParam("raceId", raceId);
                request.addParam("betType", betType);
                request.addParam("vote", selectedVote);
                request.addParam("distance", distance);
                request.addParam("isStart", isStarted);
                // The stake is sent as the raw input text, not as the parsed long.
                request.addParam("number", amount);
                request.execute(betCallback);

                // The analytics event is logged right after the request is dispatched, whatever
                // its outcome. Only the four known bet types produce an event.
                if (betType != null) {
                    String postPoints = null;
                    switch (betType) {
                        case "bet":
                            postPoints = "胜平负";
                            break;
                        case "rf":
                            postPoints = "让球";
                            break;
                        case "dx":
                            postPoints = "大小球";
                            break;
                        case "co":
                            postPoints = "角球";
                            break;
                    }

                    if (postPoints != null) {
                        HashMap<String, Object> params = new HashMap<>(16);
                        params.put("pickemType", postPoints);
                        params.put("oddsType",
                                isStarted == 0 ? "初盘" : "滚盘");
                        params.put("points", amount);
                        Analytics.onEvent("PickemPostButtonClick", params);
                    }
                }
                break;
            case R.id.bet_trend_text:
                // 点击玩法标签，切换到胜平负类型。
                selectCategory(0, R.id.bet_trend_text,
                        R.id.bet_trend_icon);
                break;
            case R.id.handicap_trend_text:
                // 点击玩法标签，切换到让球类型。
                selectCategory(1, R.id.handicap_trend_text,
                        R.id.handicap_trend_icon);
                break;
            case R.id.goals_trend_text:
                // 点击玩法标签，切换到大小球类型。
                selectCategory(2, R.id.goals_trend_text,
                        R.id.goals_trend_icon);
                break;
            case R.id.corners_trend_text:
                // 点击玩法标签，切换到角球类型。
                selectCategory(3, R.id.corners_trend_text,
                        R.id.corners_trend_icon);
                break;
            case R.id.home_win_text:
            case R.id.draw_text:
            case R.id.guest_win_text:
            case R.id.home_handicap_text:
            case R.id.guest_handicap_text:
            case R.id.home_goals_text:
            case R.id.guest_goals_text:
            case R.id.home_corners_text:
            case R.id.guest_corners_text:
                // 点击具体赔率。
                selectOdds(v.getId());
                break;
            case R.id.quarter_amount_text:
                // 点击四分之一金额按钮。
                selectPreset(0);
                break;
            case R.id.third_amount_text:
                // 点击三分之一金额按钮。
                selectPreset(1);
                break;
            case R.id.half_amount_text:
                // 点击二分之一金额按钮。
                selectPreset(2);
                break;
            case R.id.all_amount_text:
                // 点击全部金额按钮。
                selectPreset(3);
                break;
            case R.id.rules_layout:
                RulesActivity.launch(this);
                break;
            case R.id.close_tip_button:
                tipText.setVisibility(View.GONE);
                closeTipButton.setVisibility(View.GONE);
                break;
            case R.id.share_button:
                TextFormat.share(this, shareContent);
                break;
            // These ids belong to the dialog opened by AdManager.showDialog in the bet check.
            case R.id.dialog_confirm:
                AdManager.dismissDialog();
                e.s.a_2.a_3.d(this);
                break;
            case R.id.dialog_cancel:
                AdManager.dismissDialog();
                break;
            case R.id.full_tab:
                // Only a real switch does anything; tapping the active tab is ignored. Rebinding
                // comes before resetSelection so oddsValues already holds the new distance's odds.
                // The reset clears the old outcome, and updateEstimate then shows 0.
                if ("H".equals(distance)) {
                    distance = "F";
                    updateHandicapTabs();
                    bindMatch(matchInfo, distance);
                    resetSelection();
                    updateEstimate();
                }
                break;
            case R.id.half_tab:
                if ("F".equals(distance)) {
                    distance = "H";
                    updateHandicapTabs();
                    bindMatch(matchInfo, distance);
                    resetSelection();
                    updateEstimate();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message. That ends the 30 second
            // polling loop and any scroll runnables, so no request is made after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bottom margin is recomputed on every resume. The else branch sets it back to 0.
        if (new f.j.a.a_2(this).c) {
            if (new f.j.a.a_2(this).c()) {
                updateBottomMargin(true);
            }
        } else {
            updateBottomMargin(false);
        }
    }

    /**
     * 重置赔率选中态。
     */
    public final void resetSelection() {
        // Clears the vote and odds but leaves selectedIndex and selectedOddsIcon as they are.
        selectedVote = null;
        selectedOdds = 0;

        TextView[] oddsTextViews = new TextView[]{homeWinText, guestWinText, drawText,
                homeHandicapText, guestHandicapText, homeGoalsText, guestGoalsText,
                homeCornersText, guestCornersText};
        ImageView[] oddsIcons = new ImageView[]{homeWinIcon, guestWinIcon, drawIcon,
                homeHandicapIcon, guestHandicapIcon, homeGoalsIcon, guestGoalsIcon, homeCornersIcon,
                guestCornersIcon};

        // All nine outcomes return to the unselected background and colour, and their check icons
        // are hidden.
        for (int i = 0; i < oddsTextViews.length; i++) {
            TextView textView = oddsTextViews[i];
            textView.setBackgroundResource(2131231476);
            textView.setTextColor(ClickUtils.getColor(2131099717));
        }

        for (int i = 0; i < oddsIcons.length; i++) {
            oddsIcons[i].setVisibility(View.GONE);
        }
    }

    /**
     * 切换玩法分类，并重置选择状态。
     */
    public final void selectCategory(int position, int textId, int iconId) {
        // Resetting after setting the new betType means an outcome from the previous category can
        // never be submitted under the new type.
        showGroup(position);
        selectOddsText(textId);
        selectTrendIcon(iconId);
        setBetTypeFromIndex(position);
        resetSelection();
        updateEstimate();
    }

    /**
     * 选中具体赔率项。
     */
    public final void selectOdds(int id) {
        TextView[] oddsTextViews = new TextView[]{homeWinText, guestWinText, drawText,
                homeHandicapText, guestHandicapText, homeGoalsText, guestGoalsText,
                homeCornersText, guestCornersText};
        ImageView[] oddsIcons = new ImageView[]{homeWinIcon, guestWinIcon, drawIcon,
                homeHandicapIcon, guestHandicapIcon, homeGoalsIcon, guestGoalsIcon, homeCornersIcon,
                guestCornersIcon};

        // The matched position becomes selectedIndex and indexes oddsValues, so this array's order
        // must match the addOdds calls in bindMatch. An id matching no view leaves every option
        // unselected and selectedIndex unchanged.
        for (int i = 0; i < oddsTextViews.length; i++) {
            TextView textView = oddsTextViews[i];
            if (id == textView.getId()) {
                selectedIndex = i;
                // Example: tapping home goals (position 5) gives "U". bindMatch fills that option
                // from dx.getUpSp(), and guest goals (6) from getLowSp() gives "L".
                switch (i) {
                    case 0:
                    case 3:
                        selectedVote = "H";
                        break;
                    case 1:
                    case 4:
                        selectedVote = "G";
                        break;
                    case 2:
                        selectedVote = "D";
                        break;
                    case 5:
                    case 7:
                        selectedVote = "U";
                        break;
                    case 6:
                    case 8:
                        selectedVote = "L";
                        break;
                    default:
                        break;
                }

                selectedOddsIcon = oddsIcons[i];
                oddsIcons[i].setVisibility(View.VISIBLE);
                textView.setBackgroundResource(2131231475);
                textView.setTextColor(ClickUtils.getColor(2131099686));
            } else {
                oddsIcons[i].setVisibility(View.GONE);
                textView.setBackgroundResource(2131231476);
                textView.setTextColor(ClickUtils.getColor(2131099717));
            }
        }

        updateEstimate();
    }

    /**
     * 选择金额预设。
     */
    public final void selectPreset(int position) {
        // Example with balance 1000: positions 0, 1, 2 and 3 give 250, 333 (integer division
        // truncates), 500 and 1000. Any other position uses minPoints. With balance 0, every
        // position writes "0".
        if (balance != 0) {
            long quotaValue = balance;
            if (position == 0) {
                quotaValue = balance / 4;
            } else if (position == 1) {
                quotaValue = balance / 3;
            } else if (position == 2) {
                quotaValue = balance / 2;
            } else if (position != 3) {
                quotaValue = minPoints;
            }

            amountInput.setText(String.valueOf(quotaValue));
        } else {
            amountInput.setText(String.valueOf(balance));
        }

        updateEstimate();

        TextView[] amountTextViews = new TextView[]{quarterAmountText, thirdAmountText,
                halfAmountText, allAmountText};
        // Highlights only the chosen preset and returns the other three to the unselected style.
        for (int i = 0; i < amountTextViews.length; i++) {
            if (position == i) {
                amountTextViews[i].setTextColor(ClickUtils.getColor(2131099686));
                amountTextViews[i].setBackgroundResource(2131231475);
            } else {
                amountTextViews[i].setTextColor(ClickUtils.getColor(2131099717));
                amountTextViews[i].setBackgroundResource(2131231476);
            }
        }
    }

    /**
     * 根据导航栏高度调整底部栏的下边距。
     */
    public final void updateBottomMargin(boolean showNavigationBar) {
        // Skipped until the bottom container is bound.
        if (bottomContainer == null) {
            return;
        }

        int bottomMargin = 0;
        if (showNavigationBar) {
            f.j.a.a_2 statusBarConfig = new f.j.a.a_2(this);
            bottomMargin = statusBarConfig.d;
        }

        // The cast expects the container's parent to be a ConstraintLayout. setLayoutParams is
        // needed after changing the margin so a new layout pass is requested.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        bottomContainer.setLayoutParams(layoutParams);
    }

    /**
     * 切换玩法分组显示。
     */
    public final void showGroup(int index) {
        // Indexes 0..3 are the four categories and 4 is noTrendGroup. Any other index hides all
        // five.
        Group[] groups = new Group[]{winGroup, handicapGroup, goalsGroup, cornersGroup,
                noTrendGroup};
        for (int i = 0; i < groups.length; i++) {
            if (index == i) {
                groups[i].setVisibility(View.VISIBLE);
            } else {
                groups[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据数据绑定对战信息与赔率。
     */
    public final void bindMatch(MatchInfo matchInfo, String distance) {
        // With no data, the screen keeps whatever it showed before.
        if (matchInfo == null) {
            return;
        }

        String status = matchInfo.getEnStatus();
        List<String> corners = matchInfo.getCorner();

        homeNameText.setText(matchInfo.getHomeName());
        guestNameText.setText(matchInfo.getGuestName());

        long raceTime = matchInfo.getRaceTime();
        String startTime;
        try {
            // If formatDate throws NumberFormatException, the time shows "0".
            startTime = ClickUtils.formatDate(raceTime, "MMM,d,yyyy HH:mm:ss");
        } catch (NumberFormatException e) {
            Logger.log(e);
            startTime = "0";
        }
        startTimeText.setText(startTime);

        // 未开赛、完场、中场显示状态本身，其余显示进行分钟数。
        statusText.setText(TextUtils.isEmpty(status) ? "0"
                : !"NS".equals(status) && !"FT".equals(status) && !"HT".equals(status)
                ? String.format("%s'", status) : status);
        statusText.setTextColor(ClickUtils.getColor(TextUtils.isEmpty(status) ? 0
                : !"NS".equals(status) && !"FT".equals(status) && !"HT".equals(status)
                ? 2131100127 : 2131100163));

        List<String> scores = matchInfo.getScores();
        // Scores are used only when exactly two entries exist, otherwise both become "0". They are
        // stored on the viewModel before formatting.
        if (scores != null && scores.size() == 2) {
            viewModel.homeScore = scores.get(0);
            viewModel.guestScore = scores.get(1);
        } else {
            viewModel.homeScore = "0";
            viewModel.guestScore = "0";
        }
        scoreText.setText(getString(2131821583,
                viewModel.formatScore(viewModel.homeScore),
                viewModel.formatScore(viewModel.guestScore)
        ));
        // When corner data is not exactly two entries, empty strings are passed to formatScore.
        boolean hasCorners = corners != null && corners.size() == 2;
        cornerText.setText(getString(2131821583,
                viewModel.formatScore(hasCorners ? corners.get(0) : ""),
                viewModel.formatScore(hasCorners ? corners.get(1) : "")
        ));

        // 根据全场/半场取对应盘口的赔率。
        OddsSet oddsSet = new OddsSet();
        if ("F".equals(distance)) {
            if (matchInfo.getHandicap() != null) {
                MatchInfo.Handicap handicap = matchInfo.getHandicap();
                MatchInfo.BetOdds bet = handicap.getBet();
                MatchInfo.RfOdds rf = handicap.getRf();
                MatchInfo.DxOdds dx = handicap.getDx();
                MatchInfo.CoOdds co = handicap.getCo();
                if (bet != null) {
                    oddsSet.setHomeWinOdds(viewModel.formatOdds(bet.getHostSp()));
                    oddsSet.setGuestWinOdds(viewModel.formatOdds(bet.getGuestSp()));
                    oddsSet.setDrawOdds(viewModel.formatOdds(bet.getTieSp()));
                    oddsSet.setTrend1To2(viewModel.formatOdds(bet.getTrend()));
                }
                if (rf != null) {
                    oddsSet.setHomeHandicapOdds(viewModel.formatOdds(rf.getHostSp()));
                    oddsSet.setGuestHandicapOdds(viewModel.formatOdds(rf.getGuestSp()));
                    oddsSet.setHandicapValue(viewModel.formatOdds(rf.getHandicap()));
                    oddsSet.setTrendHandicap(viewModel.formatOdds(rf.getTrend()));
                }
                if (dx != null) {
                    oddsSet.setGuestGoalsOdds(viewModel.formatOdds(dx.getLowSp()));
                    oddsSet.setHomeGoalsOdds(viewModel.formatOdds(dx.getUpSp()));
                    oddsSet.setGoalsValue(viewModel.formatOdds(dx.getHandicap()));
                    oddsSet.setTrendGoals(viewModel.formatOdds(dx.getTrend()));
                }
                if (co != null) {
                    oddsSet.setGuestCornersOdds(viewModel.formatOdds(co.getLowSp()));
                    oddsSet.setHomeCornersOdds(viewModel.formatOdds(co.getUpSp()));
                    oddsSet.setCornersValue(viewModel.formatOdds(co.getHandicap()));
                    oddsSet.setTrendCorners(viewModel.formatOdds(co.getTrend()));
                }
            }
        } else if ("H".equals(distance) && matchInfo.getHalfHandicap() != null) {
            MatchInfo.Handicap halfHandicap = matchInfo.getHalfHandicap();
            MatchInfo.BetOdds bet = halfHandicap.getBet();
            MatchInfo.CoOdds co = halfHandicap.getCo();
            MatchInfo.DxOdds dx = halfHandicap.getDx();
            MatchInfo.RfOdds rf = halfHandicap.getRf();
            if (bet != null) {
                oddsSet.setHomeWinOdds(viewModel.formatOdds(bet.getHostSp()));
                oddsSet.setGuestWinOdds(viewModel.formatOdds(bet.getGuestSp()));
                oddsSet.setDrawOdds(viewModel.formatOdds(bet.getTieSp()));
                oddsSet.setTrend1To2(viewModel.formatOdds(bet.getTrend()));
            }
            if (rf != null) {
                oddsSet.setHomeHandicapOdds(viewModel.formatOdds(rf.getHostSp()));
                oddsSet.setGuestHandicapOdds(viewModel.formatOdds(rf.getGuestSp()));
                oddsSet.setHandicapValue(viewModel.formatOdds(rf.getHandicap()));
                oddsSet.setTrendHandicap(viewModel.formatOdds(rf.getTrend()));
            }
            if (dx != null) {
                oddsSet.setGuestGoalsOdds(viewModel.formatOdds(dx.getLowSp()));
                oddsSet.setHomeGoalsOdds(viewModel.formatOdds(dx.getUpSp()));
                oddsSet.setGoalsValue(viewModel.formatOdds(dx.getHandicap()));
                oddsSet.setTrendGoals(viewModel.formatOdds(dx.getTrend()));
            }
            if (co != null) {
                oddsSet.setGuestCornersOdds(viewModel.formatOdds(co.getLowSp()));
                oddsSet.setHomeCornersOdds(viewModel.formatOdds(co.getUpSp()));
                oddsSet.setCornersValue(viewModel.formatOdds(co.getHandicap()));
                oddsSet.setTrendCorners(viewModel.formatOdds(co.getTrend()));
            }
        }

        // 胜平负与盘口、趋势。
        homeWinText.setText(getString(2131821571,
                oddsSet.getHomeWinOdds()));
        guestWinText.setText(getString(2131821555,
                oddsSet.getGuestWinOdds()));
        drawText.setText(getString(2131821563,
                oddsSet.getDrawOdds()));

        // 让球值：主队与客队取相反符号，"a,b" 形式取平均值。
        String handicapValue = oddsSet.getHandicapValue();
        if (TextUtils.isEmpty(handicapValue)) {
            viewModel.homeHandicap = "0";
            viewModel.guestHandicap = "0";
        } else {
            try {
                // Only the first two parts are used. Example: "0.5,1" averages to 0.75, so home
                // gets "0.75" and guest "-0.75". "-0.5,-1" gives home "-0.75" and guest "0.75".
                if (handicapValue.contains(",")) {
                    String[] parts = handicapValue.split(",");
                    double average = (AppUtils.parseDouble(parts[0]) + AppUtils.parseDouble(parts[1])) / 2.0;
                    if (average > 0.0) {
                        viewModel.homeHandicap = String.valueOf(Math.abs(average));
                        viewModel.guestHandicap = "-" + Math.abs(average);
                    } else if (average < 0.0) {
                        viewModel.homeHandicap = "-" + Math.abs(average);
                        viewModel.guestHandicap = String.valueOf(Math.abs(average));
                    } else {
                        viewModel.homeHandicap = String.valueOf(average);
                        viewModel.guestHandicap = String.valueOf(average);
                    }
                } else {
                    // Example: "0.5" gives home "0.5" and guest "-0.5". "-0.5" keeps home as
                    // "-0.5" with guest "0.5". "0" gives both "0".
                    double value = AppUtils.parseDouble(handicapValue);
                    if (value > 0.0) {
                        viewModel.homeHandicap = String.valueOf(Math.abs(value));
                        viewModel.guestHandicap = "-" + Math.abs(value);
                    } else if (value < 0.0) {
                        viewModel.homeHandicap = handicapValue;
                        viewModel.guestHandicap = String.valueOf(Math.abs(value));
                    } else {
                        viewModel.homeHandicap = handicapValue;
                        viewModel.guestHandicap = handicapValue;
                    }
                }
            } catch (NumberFormatException e) {
                Logger.log(e);
            }
        }

        homeHandicapText.setText(getString(2131821573,
                TextFormat.formatHandicap(viewModel.homeHandicap), oddsSet.getHomeHandicapOdds()));
        guestHandicapText.setText(getString(2131821570,
                TextFormat.formatHandicap(viewModel.guestHandicap), oddsSet.getGuestHandicapOdds()));
        homeGoalsText.setText(getString(2131821568,
                TextFormat.formatHandicap(oddsSet.getGoalsValue()), oddsSet.getHomeGoalsOdds()));
        guestGoalsText.setText(getString(2131821569,
                TextFormat.formatHandicap(oddsSet.getGoalsValue()), oddsSet.getGuestGoalsOdds()));
        // Corner lines are passed as they are, while goal lines go through
        // TextFormat.formatHandicap.
        homeCornersText.setText(getString(2131821568,
                oddsSet.getCornersValue(),
                oddsSet.getHomeCornersOdds()));
        guestCornersText.setText(getString(2131821569,
                oddsSet.getCornersValue(),
                oddsSet.getGuestCornersOdds()));

        isStarted = "3".equals(String.valueOf(matchInfo.getIsStarted())) ? 1 : 0;

        String betTrend = oddsSet.getTrend1To2();
        String goalsTrend = oddsSet.getTrendGoals();
        String handicapTrend = oddsSet.getTrendHandicap();
        String cornersTrend = oddsSet.getTrendCorners();

        // The lists pass through resetList before bindTrend appends, in the order bet, handicap,
        // goals, corners. So index 0 of the clickable lists is the first category whose trend is
        // not "100".
        disabledTrendTexts = viewModel.resetList(disabledTrendTexts);
        disabledTrendIcons = viewModel.resetList(disabledTrendIcons);
        clickableTrendTexts = viewModel.resetList(clickableTrendTexts);
        clickableTrendIcons = viewModel.resetList(clickableTrendIcons);

        bindTrend(betTrend, betTrendText, betTrendIcon);
        bindTrend(handicapTrend, handicapTrendText, handicapTrendIcon);
        bindTrend(goalsTrend, goalsTrendText, goalsTrendIcon);
        bindTrend(cornersTrend, cornersTrendText, cornersTrendIcon);

        // 构建赔率列表以便后续收益计算，顺序与赔率选项一致。
        oddsValues = viewModel.resetList(oddsValues);
        ArrayList<Double> odds = new ArrayList<>();
        viewModel.addOdds(odds, oddsSet.getHomeWinOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getGuestWinOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getDrawOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getHomeHandicapOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getGuestHandicapOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getHomeGoalsOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getGuestGoalsOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getHomeCornersOdds(), 0.0);
        viewModel.addOdds(odds, oddsSet.getGuestCornersOdds(), 0.0);
        oddsValues = odds;

        // 首次加载时按启动参数预选玩法与盘口方向。
        if (!TextUtils.isEmpty(betType) && !TextUtils.isEmpty(initialVote) && needsPreselect) {
            needsPreselect = false;
            // Sets the field from isFull. The odds above were already chosen from the distance
            // argument.
            this.distance = isFull ? "F" : "H";

            if (!TextUtils.isEmpty(betType)) {
                switch (betType) {
                    case "co":
                        selectedTrendText = cornersTrendText;
                        selectedTrendIcon = cornersTrendIcon;

                        // For corners and goals, "U" picks the home option and "L" the guest
                        // option. Any other vote selects nothing but still marks the category.
                        switch (initialVote) {
                            case "U":
                                selectOdds(R.id.home_corners_text);
                                break;
                            case "L":
                                selectOdds(R.id.guest_corners_text);
                                break;
                        }
                        break;
                    case "dx":
                        selectedTrendText = goalsTrendText;
                        selectedTrendIcon = goalsTrendIcon;

                        switch (initialVote) {
                            case "U":
                                selectOdds(R.id.home_goals_text);
                                break;
                            case "L":
                                selectOdds(R.id.guest_goals_text);
                                break;
                        }
                        break;
                    case "rf":
                        selectedTrendText = handicapTrendText;
                        selectedTrendIcon = handicapTrendIcon;

                        // For the handicap category, "H" and "G" pick the home and guest handicap
                        // options.
                        switch (initialVote) {
                            case "H":
                                selectOdds(R.id.home_handicap_text);
                                break;
                            case "G":
                                selectOdds(R.id.guest_handicap_text);
                                break;
                        }
                        break;
                    case "bet":
                        selectedTrendText = betTrendText;
                        selectedTrendIcon = betTrendIcon;

                        // Win, draw or lose accepts "H", "D" or "G". TextUtils.equals also handles
                        // a null vote.
                        if (TextUtils.equals(initialVote, "H")) {
                            selectOdds(R.id.home_win_text);
                        } else if (TextUtils.equals(initialVote, "D")) {
                            selectOdds(R.id.draw_text);
                        } else if (TextUtils.equals(initialVote, "G")) {
                            selectOdds(R.id.guest_win_text);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // If the highlighted category is still clickable, it is re-applied with false so the
        // picked outcome's icon stays. Otherwise the first clickable category is applied with
        // true, which hides all outcome icons. Example: on corners, a refresh that sets the
        // corners trend to "100" moves the highlight to the first clickable category.
        if (clickableTrendTexts != null && !clickableTrendTexts.isEmpty()
                && clickableTrendIcons != null && !clickableTrendIcons.isEmpty()) {
            if (selectedTrendText != null && clickableTrendTexts.contains(selectedTrendText)
                    && selectedTrendIcon != null && clickableTrendIcons.contains(selectedTrendIcon)) {
                selectTrend(selectedTrendText, selectedTrendIcon, false);
                return;
            }
            selectTrend(clickableTrendTexts.get(0),
                    clickableTrendIcons.get(0), true);
            return;
        }

        // 没有可选玩法时全部置灰并显示空分组。
        disableTrend(betTrendText);
        disableTrend(handicapTrendText);
        disableTrend(goalsTrendText);
        disableTrend(cornersTrendText);
        showGroup(4);
        selectTrendIcon(-1);
        updateOddsIcons(true);
    }

    /**
     * 展示余额不足弹窗。
     */
    public final void showInsufficientPoints() {
        // Confirm opens MyPointsActivity and cancel does nothing. The same fragment tag is used on
        // every show.
        if (pointsDialog == null) {
            pointsDialog = new FloatWindowDialog();
        }

        pointsDialog.content = getString(2131821374);
        pointsDialog.confirmText = getString(2131821136);
        pointsDialog.callback = new FloatPermissionCallback() {
            @Override
            public void onConfirm() {
                MyPointsActivity.start(RecommendedBetActivity.this);
            }

            @Override
            public void cancel() {
            }
        };
        pointsDialog.showDialog(getSupportFragmentManager(), "points_insufficient_dialog");
    }

    /**
     * 更新预计收益。
     */
    public final void updateEstimate() {
        // The stake is read from the input each time, so the estimate follows the latest text.
        String amount = amountInput.getText().toString();

        if (oddsValues != null && selectedIndex < oddsValues.size()) {
            selectedOdds = oddsValues.get(selectedIndex);
        } else {
            selectedOdds = 0;
        }

        // 预计收益 = 下注积分 × 赔率（赔率与乘积各保留三位小数），取整数部分。
        String winnings = "0";
        long estimate = 0L;
        // Outside 0..8 or with no vote, the estimate stays 0.
        if (selectedIndex <= 8 && !TextUtils.isEmpty(selectedVote)) {
            try {
                double points = 0.0;
                if (!TextUtils.isEmpty(amount)) {
                    points = AppUtils.parseDouble(amount);
                }
                String oddsText = String.valueOf(selectedOdds);
                if (oddsText.contains(",")) {
                    oddsText.replace(",", ".");
                }
                double odds = AppUtils.parseDouble(oddsText);

                String formattedOdds;
                try {
                    // Locale.US forces "." as the decimal separator, so the text passed back to
                    // parseDouble does not depend on the device locale.
                    formattedOdds = new DecimalFormat("#.000",
                            DecimalFormatSymbols.getInstance(Locale.US)).format(odds);
                } catch (IllegalArgumentException e) {
                    Logger.log(e);
                    formattedOdds = "0";
                }

                // Example: stake 100 at odds 1.85 gives "1.850", so the product is 185.0, written
                // "185.000", and the estimate is 185.
                double product = points * AppUtils.parseDouble(formattedOdds);
                try {
                    winnings = new DecimalFormat("#.000",
                            DecimalFormatSymbols.getInstance(Locale.US)).format(product);
                } catch (IllegalArgumentException e) {
                    Logger.log(e);
                }

                // The long cast truncates toward zero. Example: 333 × 1.857 = 618.381 gives 618,
                // and 99.999 gives 99.
                estimate = (long) AppUtils.parseDouble(winnings);
            } catch (NumberFormatException e) {
                Logger.log(e);
            }
        }

        // Rounding mode 4 is half-up. estimate is already whole, so the text is the plain integer,
        // such as "185".
        String estimateText = String.valueOf(new BigDecimal(estimate).setScale(0, 4));
        winningsText.setText(String.format(getResources().getString(2131821587), estimateText));
    }

    /**
     * 根据 tab 索引设置投注类型。
     */
    public final void setBetTypeFromIndex(int position) {
        // Positions outside 0..3 leave betType unchanged.
        switch (position) {
            case 0:
                betType = "bet";
                break;
            case 1:
                betType = "rf";
                break;
            case 2:
                betType = "dx";
                break;
            case 3:
                betType = "co";
                break;
            default:
                break;
        }
    }

    /**
     * Matches by identity against the four category views, so any other view is ignored. Making it
     * non-clickable stops touches from reaching onClick until bindTrend calls setClickable(true).
     */
    public final void disableTrend(TextView textView) {
        TextView[] trendTextViews = new TextView[]{betTrendText, handicapTrendText, goalsTrendText,
                cornersTrendText};
        for (int i = 0; i < trendTextViews.length; i++) {
            TextView trendTextView = trendTextViews[i];
            if (trendTextView == textView) {
                trendTextView.setBackgroundResource(2131231468);
                trendTextView.setTextColor(ClickUtils.getColor(2131100176));
                trendTextView.setClickable(false);
                break;
            }
        }
    }

    /**
     * 格式化积分显示文字。
     */
    public final String formatPoints(long points) {
        // The half-up scale on a long adds no decimals. Example: 1500 becomes "1500" inside the
        // format string.
        String value = String.valueOf(new BigDecimal(points).setScale(0, 4));
        return String.format(getResources().getString(2131821557), value);
    }

    /**
     * 更新胜平负、让球、大小球、角球选项的图标显示状态（选中/未选中）。
     */
    public final void updateOddsIcons(boolean isSwitchDefault) {
        // Passing true hides every outcome icon. Passing false leaves only selectedOddsIcon
        // visible.
        ImageView[] ouIcons = new ImageView[]{homeWinIcon, drawIcon, guestWinIcon};
        ImageView[] ouHandicapIcons = new ImageView[]{homeHandicapIcon, guestHandicapIcon};
        ImageView[] ouGoalsIcons = new ImageView[]{homeGoalsIcon, guestGoalsIcon};
        ImageView[] ouCornersIcons = new ImageView[]{homeCornersIcon, guestCornersIcon};
        updateIcons(ouIcons, isSwitchDefault);
        updateIcons(ouHandicapIcons, isSwitchDefault);
        updateIcons(ouGoalsIcons, isSwitchDefault);
        updateIcons(ouCornersIcons, isSwitchDefault);
    }

    /**
     * Shows only the trend icon with this id and records it as selectedTrendIcon. An id matching
     * none hides all four and keeps the previous record.
     */
    public final void selectTrendIcon(int trendIconId) {
        ImageView[] trendIcons = new ImageView[]{betTrendIcon, handicapTrendIcon, goalsTrendIcon,
                cornersTrendIcon};
        for (int i = 0; i < trendIcons.length; i++) {
            ImageView icon = trendIcons[i];
            if (trendIconId == icon.getId()) {
                selectedTrendIcon = icon;
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the category position by identity, then applies highlight, icon, group, outcome icons
     * and betType for that position. A view not among the four changes nothing.
     */
    public final void selectTrend(TextView textView, ImageView icon, boolean isSwitchDefault) {
        if (textView == null || icon == null) {
            return;
        }

        TextView[] trendTextViews = new TextView[]{betTrendText, handicapTrendText, goalsTrendText,
                cornersTrendText};
        for (int i = 0; i < trendTextViews.length; i++) {
            if (textView == trendTextViews[i]) {
                int textId = textView.getId();
                int iconId = icon.getId();
                selectOddsText(textId);
                selectTrendIcon(iconId);
                showGroup(i);
                updateOddsIcons(isSwitchDefault);
                setBetTypeFromIndex(i);
                return;
            }
        }
    }

    /**
     * Only clickable categories are restyled, so disabled ones keep the grey style set by
     * disableTrend. selectedTrendText changes only on a match.
     */
    public final void selectOddsText(int trendTextId) {
        if (clickableTrendTexts == null || clickableTrendTexts.isEmpty()) {
            return;
        }

        for (int i = 0; i < clickableTrendTexts.size(); i++) {
            TextView textView = clickableTrendTexts.get(i);
            if (trendTextId == textView.getId()) {
                selectedTrendText = textView;
                textView.setBackgroundResource(2131231475);
                textView.setTextColor(ClickUtils.getColor(2131099686));
            } else {
                textView.setBackgroundResource(2131231476);
                textView.setTextColor(ClickUtils.getColor(2131099717));
            }
        }
    }

    /**
     * 更新盘口 Tab 样式。
     */
    public final void updateHandicapTabs() {
        // The two styles are swapped between the tabs by distance. Any other value leaves both
        // tabs as they are.
        if ("F".equals(distance)) {
            fullTab.setBackgroundResource(2131231472);
            fullTab.setTextColor(ClickUtils.getColor(2131100252));
            halfTab.setBackgroundResource(2131231471);
            halfTab.setTextColor(ClickUtils.getColor(2131099686));
        } else if ("H".equals(distance)) {
            fullTab.setBackgroundResource(2131231473);
            fullTab.setTextColor(ClickUtils.getColor(2131099686));
            halfTab.setBackgroundResource(2131231470);
            halfTab.setTextColor(ClickUtils.getColor(2131100252));
        }
    }

    /**
     * 趋势为 "100" 的玩法不可选，其余加入可选列表。
     */
    public final void bindTrend(String trend, TextView trendText, ImageView trendIcon) {
        // Only the exact string "100" disables a category. null and every other value make it
        // clickable. The four lists must be non-null, which the resetList assignments in bindMatch
        // provide just before.
        if ("100".equals(trend)) {
            disableTrend(trendText);
            disabledTrendTexts.add(trendText);
            disabledTrendIcons.add(trendIcon);
        } else {
            trendText.setClickable(true);
            clickableTrendTexts.add(trendText);
            clickableTrendIcons.add(trendIcon);
        }
    }

    /**
     * 同步选项图标显示，并保持已选标记。
     */
    public final void updateIcons(ImageView[] icons, boolean disabled) {
        // The flag updateOddsIcons passes as isSwitchDefault is what this parameter receives. When
        // it is true, the picked icon is hidden too.
        if (icons.length == 0) {
            return;
        }

        for (int i = 0; i < icons.length; i++) {
            ImageView icon = icons[i];
            if (icon == selectedOddsIcon && !disabled) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }
}
