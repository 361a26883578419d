/*
 * Shows one match prediction (called a programme here) and lets the viewer follow its author,
 * collect it and buy it with coins. bindViews reads the programme id from a link query parameter
 * or an intent extra, wires the PredictionViewModel's four observed streams to onDetailLoaded,
 * updateFollowState, showToast and updateCollectIcon, and then asks for the detail. onDetailLoaded
 * stores the author id, the price and the race time in fields that the follow button, the buy flow
 * and the countdown read later. Before kickoff a self-reposting Runnable on MainHandler ticks the
 * countdown every second until it reaches zero or the activity is destroyed. Login and purchase
 * outcomes arrive over EventBus, which bindViews registers and onDestroy unregisters.
 */
package pridavex.com.flygamble.ui.activity.programme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import app.sports.model.AnalystPrediction;
import app.sports.model.CollectInfo;
import app.sports.model.FollowStatus;
import app.ui.pay.ConfirmDialog;
import app.ui.pay.ConfirmListener;
import app.ui.pay.PredictionViewModel;
import app.util.AppUtils2;
import app.ui.dialog.ResultDialog;
import app.ui.dialog.LoadingDialog;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.image.Images;
import app.ui2.LogUtils;
import app.ui2.ToastUtils;
import lib.common.util.MainHandler;
import app.util.AppUtils;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;
import pridavex.com.flygamble.widget.UserInfoHeader;

import java.util.IllegalFormatException;

/**
 * Implements View.OnClickListener so that one onClick handles back, collect, author avatar, follow
 * and buy taps by switching on the view id.
 */
public class ProgrammeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays -1 when started without the extra and without link data; it is sent to the view model
     * as a decimal string.
     */
    public long programmeId;
    /**
     * Compared with hostUserId to hide the follow button and, after the match ends, the buy panel
     * on the viewer's own programme; purchaseStatus refreshes it on a LOGIN event.
     */
    public int currentUserId;
    public int hostUserId;
    /**
     * Price of the programme in coins, copied from the detail; used in the hint text, the pay
     * dialog text and the balance check in buyProgramme.
     */
    public int coins;

    public UserInfoHeader userHeader;
    public TextView followButton;
    public TextView usernameView;
    public TextView levelView;
    public TextView analystTagView;
    public TextView fansView;
    public TextView introView;
    public ImageView countryIconView;
    public TextView leagueView;
    public TextView raceTimeView;
    public TextView homeTeamView;
    public TextView guestTeamView;
    public TextView betTypeView;
    public TextView handicapOdds1;
    public TextView handicapOdds2;
    public TextView betOdds1;
    public TextView betOdds2;
    public TextView betOdds3;
    public TextView daysView;
    public TextView hoursView;
    public TextView minutesView;
    public TextView secondsView;
    public TextView reasonView;
    public ConstraintLayout buyPanel;
    public TextView coinsHintView;
    public TextView refundView;
    public TextView betButton;
    public TextView homeScoreView;
    public TextView guestScoreView;
    public TextView statusView;
    public ImageView resultIcon;
    public Group countdownGroup;
    public TextView closedView;
    public ImageView collectButton;
    public TextView homeCornerView;
    public TextView guestCornerView;
    public Group scoreGroup;
    public View scoreContainer;
    public TextView distanceView;

    /**
     * Bound to the team_alter view; bindDetail hides it whenever the viewer already has access to
     * the prediction.
     */
    public TextView oddsPanel;
    public LoadingDialog loadingDialog;
    public ResultDialog resultDialog;

    /**
     * Held in seconds, because updateCountdown subtracts the current time in milliseconds divided
     * by 1000 from it.
     */
    public long raceTimestamp;
    /**
     * Each run redraws the countdown, clears pending posts of this Runnable through
     * MainHandler.remove and queues the next tick one second later; the chain stops only when
     * updateCountdown removes it at zero or when onDestroy does.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
            MainHandler.remove(this);
            MainHandler.postDelayed(this, 1000L);
        }
    };

    public PredictionViewModel viewModel;
    public ConfirmDialog payDialog;

    /**
     * The key "programmeId" must match the extra that bindViews reads. A Context that is not an
     * Activity needs FLAG_ACTIVITY_NEW_TASK before Android will start an activity from it.
     */
    public static void start(Context context, long programmeId) {
        Intent intent = new Intent(context, ProgrammeDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("programmeId", programmeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_programme_detail;
    }

    /**
     * bindViews must run first, because setBottomMargin below reads buyPanel and the rest of the
     * screen depends on the loaded views. The status bar becomes transparent with dark icons.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        bindViews();

        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(true);
        bar.init();

        // A bottom margin is set here only for a navigation bar at the bottom; a side bar leaves
        // buyPanel where the layout put it.
        if (ImmersionBar.hasNavigationBar(this)) {
            if (ImmersionBar.isNavigationAtBottom(this)) {
                setBottomMargin(true);
            }

            ImmersionBar navigationBar = ImmersionBar.with(this);
            navigationBar.navigationBarEnable(true);
            navigationBar.navigationBarAlpha(0f);
            navigationBar.fullScreen(true);
            navigationBar.navigationBarWithKitkatEnable(true);
            navigationBar.keyboardEnable(true);
            navigationBar.navigationBarColor(R.color.colorPrimary);
            navigationBar.navigationBarColorTransform(R.color.colorPrimary);
            // Whenever the navigation bar shows or hides, buyPanel's bottom margin follows so the
            // buy button is not drawn under the bar.
            navigationBar.setOnNavigationBarListener((show, type) -> setBottomMargin(show));
            navigationBar.init();
        }

    }

    /**
     * Besides looking up views, this reads the user id, registers for EventBus, resolves the
     * programme id and starts the first load. Views are bound before the observers are attached,
     * because every observer writes into these views.
     */
    public final void bindViews() {
        userHeader = findViewById(R.id.user_avatar);
        followButton = findViewById(R.id.follow_button);
        usernameView = findViewById(R.id.username);
        levelView = findViewById(R.id.level);
        analystTagView = findViewById(R.id.analyst_tag);
        fansView = findViewById(R.id.fans_num);
        introView = findViewById(R.id.intro);
        countryIconView = findViewById(R.id.country_icon);
        leagueView = findViewById(R.id.league);
        raceTimeView = findViewById(R.id.race_time);
        homeTeamView = findViewById(R.id.home_team);
        guestTeamView = findViewById(R.id.guest_team);
        betTypeView = findViewById(R.id.bet_type);
        handicapOdds1 = findViewById(R.id.handicap_odds_1);
        handicapOdds2 = findViewById(R.id.handicap_odds_2);
        betOdds1 = findViewById(R.id.bet_odds_1);
        betOdds2 = findViewById(R.id.bet_odds_2);
        betOdds3 = findViewById(R.id.bet_odds_3);
        oddsPanel = findViewById(R.id.team_alter);
        daysView = findViewById(R.id.tv_day);
        hoursView = findViewById(R.id.tv_hour);
        minutesView = findViewById(R.id.tv_minute);
        secondsView = findViewById(R.id.tv_second);
        reasonView = findViewById(R.id.reason);
        buyPanel = findViewById(R.id.buy_layout);
        coinsHintView = findViewById(R.id.btn_counts);
        refundView = findViewById(R.id.refund_type);
        betButton = findViewById(R.id.btn_purchase_now);
        homeScoreView = findViewById(R.id.home_score);
        guestScoreView = findViewById(R.id.guest_score);
        statusView = findViewById(R.id.status);
        resultIcon = findViewById(R.id.result_icon);
        countdownGroup = findViewById(R.id.countdown_group);
        closedView = findViewById(R.id.close_status);
        ImageView moreButton = findViewById(R.id.more_button);
        collectButton = findViewById(R.id.collect_button);
        homeCornerView = findViewById(R.id.home_corner);
        guestCornerView = findViewById(R.id.guest_corner);
        scoreGroup = findViewById(R.id.score_group);
        scoreContainer = findViewById(R.id.score_view);
        distanceView = findViewById(R.id.distance);

        findViewById(R.id.back_button).setOnClickListener(this);
        collectButton.setOnClickListener(this);
        userHeader.setOnClickListener(this);
        followButton.setOnClickListener(this);
        betButton.setOnClickListener(this);

        // Read before any detail arrives, so the ownership checks in bindUserInfo and bindDetail
        // compare against the signed-in user.
        currentUserId = UserSession.getUserId();
        // 注册 EventBus
        EventBus.getDefault().register(this);

        // 优先从链接参数中读取方案 id
        Uri uri = getIntent().getData();
        // Link data takes precedence over the intent extra; when link data exists, the extra is
        // ignored even if it was set.
        if (uri != null) {
            programmeId = NumberParser.toLongSafe(uri.getQueryParameter("programmeId"));
        } else {
            programmeId = getIntent().getLongExtra("programmeId", -1L);
        }

        // The observers are tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        viewModel = ViewModelProviders.of(this).get(PredictionViewModel.class);
        viewModel.observe(this, this::onDetailLoaded);
        viewModel.observeResult(this, this::updateFollowState);
        viewModel.observeMessage(this, this::showToast);
        viewModel.observeInfo(this, this::updateCollectIcon);
        // loadDetail does nothing while viewModel is null, so this call must stay after the
        // assignment above.
        loadDetail();
    }

    /**
     * Receives the follow request's outcome and redraws the button from its isFollow flag.
     */
    public final void updateFollowState(FollowStatus status) {
        updateFollowButton(status.getIsFollow());
    }

    /**
     * A null result leaves the icon unchanged. An isCollect of 1 shows the yellow selected heart;
     * any other value shows the unselected one.
     */
    public final void updateCollectIcon(CollectInfo result) {
        if (result == null) {
            return;
        }
        collectButton.setImageResource(result.getIsCollect() == 1 ? R.drawable.icon_like_select_yellow : R.drawable.icon_like_unselect);
    }

    /**
     * Null or empty messages from the view model are dropped instead of showing a blank toast.
     */
    public final void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    /**
     * A null detail is ignored and the screen keeps its previous content.
     */
    public final void onDetailLoaded(AnalystPrediction detail) {
        if (detail == null) {
            return;
        }

        // These fields are set before the bind calls, because bindUserInfo and bindDetail read
        // hostUserId and coins, and the countdown reads raceTimestamp.
        hostUserId = detail.getUserId();
        coins = detail.getCoins();
        raceTimestamp = detail.getRaceTime();

        bindUserInfo(detail);
        bindDetail(detail);
        showResultIcon(detail.getResultCode());

        // A distance of "F" shows the full-time label and "H" the half-time label; any other
        // value, including null, clears the text.
        if (TextUtils.equals(detail.getDistance(), "F")) {
            distanceView.setText(R.string.distance_full);
        } else if (TextUtils.equals(detail.getDistance(), "H")) {
            distanceView.setText(R.string.distance_half);
        } else {
            distanceView.setText("");
        }
    }

    /**
     * Marks the odds view that matches the author's pick with the result style. This happens only
     * when the viewer may see the pick: buyStatus 1 or 2, a free programme, or status 1. Example:
     * vote "G", betType "rf", free, result "W" styles handicapOdds2 with the win background and
     * orange text.
     */
    public final void applyBetResult(String vote,
                                int buyStatus,
                                String resultCode,
                                String betType,
                                boolean isFrees,
                                int status) {
        // A null or empty vote returns here; the guard also matters because a switch on a null
        // String throws.
        if (TextUtils.isEmpty(vote)) {
            return;
        }
        // "D" maps to the draw view; "H" and "G" pick the win/lose views for "bet" and the two
        // handicap views otherwise; "U" and "L" always use the handicap views.
        switch (vote) {
            case "D":
                if (buyStatus == 1 || buyStatus == 2 || isFrees || status == 1) {
                    styleResultBadge(betOdds2, resultCode);
                }
                break;
            case "G":
                if (buyStatus == 1 || buyStatus == 2 || isFrees || status == 1) {
                    if (TextUtils.equals(betType, "bet")) {
                        styleResultBadge(betOdds3, resultCode);
                    } else {
                        styleResultBadge(handicapOdds2, resultCode);
                    }
                }
                break;
            case "U":
                if (buyStatus == 1 || buyStatus == 2 || isFrees || status == 1) {
                    styleResultBadge(handicapOdds1, resultCode);
                }
                break;
            case "H":
                if (buyStatus == 1 || buyStatus == 2 || isFrees || status == 1) {
                    if (TextUtils.equals(betType, "bet")) {
                        styleResultBadge(betOdds1, resultCode);
                    } else {
                        styleResultBadge(handicapOdds1, resultCode);
                    }
                }
                break;
            case "L":
                if (buyStatus == 1 || buyStatus == 2 || isFrees || status == 1) {
                    styleResultBadge(handicapOdds2, resultCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * "W" gets the win style, "L" the loss style, and any other label the draw style. A null view
     * is skipped in every branch.
     */
    public final void styleResultBadge(TextView view, String resultLabel) {
        switch (resultLabel) {
            case "W":
                if (view != null) {
                    view.setBackgroundResource(R.drawable.win);
                    view.setTextColor(AppUtils.getAppColor(R.color.btn_orange));
                }
                break;
            case "L":
                if (view != null) {
                    view.setBackgroundResource(R.drawable.loss);
                    view.setTextColor(AppUtils.getAppColor(R.color.block));
                }
                break;
            default:
                if (view != null) {
                    view.setBackgroundResource(R.drawable.bg_block_c43);
                    view.setTextColor(AppUtils.getAppColor(R.color.text_draw));
                }
        }
    }

    /**
     * Arranges the score area, countdown, odds and buy panel by match stage (isStarted 1, 2 or
     * anything else), then fills the odds for the bet type and finally applies the result badge.
     */
    public final void bindDetail(AnalystPrediction detail) {
        reasonView.setText(detail.getReason());

        int buyStatus = detail.getBuyStatus();
        int isStarted = detail.getIsStarted();
        String vote = detail.getVote();
        String resultCode = detail.getResultCode();
        // For stage 1, the score box keeps its narrow w_88 width and the status shows. If the
        // viewer has no access, a "match started" note appears and buying is disabled.
        switch (isStarted) {
            case 1:
                ViewGroup.LayoutParams params = scoreContainer.getLayoutParams();
                params.width = getResources().getDimensionPixelSize(R.dimen.w_88);
                scoreContainer.setLayoutParams(params);

                statusView.setVisibility(View.VISIBLE);
                scoreGroup.setVisibility(View.VISIBLE);
                countdownGroup.setVisibility(View.GONE);
                // Access here means bought (buyStatus 1 or 2) or free; unlike applyBetResult,
                // status is not part of this check.
                if (buyStatus == 1 || buyStatus == 2 || detail.getIsFree() == 1) {
                    closedView.setVisibility(View.GONE);
                    oddsPanel.setVisibility(View.GONE);
                    buyPanel.setVisibility(View.GONE);
                } else {
                    closedView.setVisibility(View.VISIBLE);
                    closedView.setText(R.string.programme_match_started);
                    oddsPanel.setVisibility(View.VISIBLE);
                    buyPanel.setVisibility(View.VISIBLE);
                    betButton.setEnabled(false);
                }
                break;
            // Stage 2 widens the score box to w_116 and fills the final and corner scores.
            case 2:
                ViewGroup.LayoutParams params2 = scoreContainer.getLayoutParams();
                params2.width = getResources().getDimensionPixelSize(R.dimen.w_116);
                scoreContainer.setLayoutParams(params2);

                statusView.setVisibility(View.GONE);
                scoreGroup.setVisibility(View.VISIBLE);
                AnalystPrediction.ScorePair score = detail.getScores();
                // A null score or corner pair leaves the views' previous text in place.
                if (score != null) {
                    homeScoreView.setText(String.valueOf(score.getHome()));
                    guestScoreView.setText(String.valueOf(score.getGuest()));
                }
                AnalystPrediction.ScorePair corner = detail.getCorner();
                if (corner != null) {
                    homeCornerView.setText(String.valueOf(corner.getHome()));
                    guestCornerView.setText(String.valueOf(corner.getGuest()));
                }

                countdownGroup.setVisibility(View.GONE);
                closedView.setVisibility(View.GONE);
                if (buyStatus == 1 || buyStatus == 2 || detail.getIsFree() == 1) {
                    oddsPanel.setVisibility(View.GONE);
                    buyPanel.setVisibility(View.GONE);
                } else {
                    oddsPanel.setVisibility(View.VISIBLE);
                    // Only in this stage is the buy panel hidden from the programme's own author;
                    // buying stays disabled for everyone else.
                    buyPanel.setVisibility(hostUserId == currentUserId ? View.GONE : View.VISIBLE);
                    betButton.setEnabled(false);
                }
                break;
            // Any other stage counts as before kickoff: the scores are hidden, and viewers without
            // access get the countdown and an active buy button.
            default:
                ViewGroup.LayoutParams params1 = scoreContainer.getLayoutParams();
                params1.width = getResources().getDimensionPixelSize(R.dimen.w_88);
                scoreContainer.setLayoutParams(params1);
                statusView.setVisibility(View.VISIBLE);
                scoreGroup.setVisibility(View.GONE);
                closedView.setVisibility(View.GONE);
                if (buyStatus == 1 || buyStatus == 2 || detail.getIsFree() == 1) {
                    countdownGroup.setVisibility(View.GONE);
                    oddsPanel.setVisibility(View.GONE);
                    buyPanel.setVisibility(View.GONE);
                } else {
                    countdownGroup.setVisibility(View.VISIBLE);
                    buyPanel.setVisibility(View.VISIBLE);
                    // A result code of "C" keeps the buy button disabled even before kickoff.
                    betButton.setEnabled(!TextUtils.equals(detail.getResultCode(), "C"));
                    oddsPanel.setVisibility(View.VISIBLE);
                    // A plain post makes the first tick run as soon as possible rather than after
                    // one second.
                    MainHandler.post(countdownTask);
                }
                break;
        }

        String betType = detail.getBetType();
        betTypeView.setText(AppUtils2.getBetTypeName(betType));

        AnalystPrediction.BetOdds odds = detail.getBetOdds();
        // "bet" shows three win/draw/lose odds. "rf" shows two handicap lines, the home one with
        // getHandicap and the guest one with getRfHandicap. Any other type shows U and L lines
        // that share getHandicap. A null odds object leaves the texts unchanged, but the
        // visibility still switches.
        if (TextUtils.equals(betType, "bet")) {
            if (odds != null) {
                betOdds1.setText(String.format(getString(R.string.programme_win_formatter), odds.getH()));
                betOdds2.setText(String.format(getString(R.string.programme_draw_formatter), odds.getD()));
                betOdds3.setText(String.format(getString(R.string.programme_lose_formatter), odds.getG()));
            }

            handicapOdds1.setVisibility(View.GONE);
            handicapOdds2.setVisibility(View.GONE);
            betOdds1.setVisibility(View.VISIBLE);
            betOdds2.setVisibility(View.VISIBLE);
            betOdds3.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(betType, "rf")) {
                if (odds != null) {
                    handicapOdds1.setText(String.format(getString(R.string.programme_h_rf_formatter), detail.getHandicap(), odds.getH()));
                    handicapOdds2.setText(String.format(getString(R.string.programme_g_rf_formatter), detail.getRfHandicap(), odds.getG()));
                }
            } else {
                if (odds != null) {
                    handicapOdds1.setText(String.format(getString(R.string.programme_u_formatter), detail.getHandicap(), odds.getU()));
                    handicapOdds2.setText(String.format(getString(R.string.programme_l_formatter), detail.getHandicap(), odds.getL()));
                }
            }

            handicapOdds1.setVisibility(View.VISIBLE);
            handicapOdds2.setVisibility(View.VISIBLE);
            betOdds1.setVisibility(View.GONE);
            betOdds2.setVisibility(View.GONE);
            betOdds3.setVisibility(View.GONE);
        }
        // The free flag is turned into a boolean here; the vote and result drive which view gets
        // the win, loss or draw style.
        applyBetResult(vote, buyStatus, resultCode, betType, detail.getIsFree() == 1, detail.getStatus());

        // Uses the coins field stored in onDetailLoaded, so that assignment has to come before
        // this call.
        coinsHintView.setText(getString(R.string.coin_counts, coins));
        // The refund notice shows only when isRefund is exactly 1.
        refundView.setVisibility(detail.getIsRefund() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * "W", "L", "C" and "D" each show their own icon; any other code hides the icon.
     */
    public final void showResultIcon(String resultCode) {
        switch (resultCode) {
            case "W":
                resultIcon.setImageResource(R.drawable.w);
                resultIcon.setVisibility(View.VISIBLE);
                break;
            case "L":
                resultIcon.setImageResource(R.drawable.l);
                resultIcon.setVisibility(View.VISIBLE);
                break;
            case "C":
                resultIcon.setImageResource(R.drawable.c);
                resultIcon.setVisibility(View.VISIBLE);
                break;
            case "D":
                resultIcon.setImageResource(R.drawable.bingo);
                resultIcon.setVisibility(View.VISIBLE);
                break;
            default:
                resultIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the author and match header. Names, the league and the team names are cut to 30 by
     * AppUtils2.truncateTo. The race time is formatted with the pattern "MMM,d HH:mm", and an
     * empty intro falls back to a placeholder string.
     */
    public final void bindUserInfo(AnalystPrediction detail) {
        Images.loadCircle(userHeader, detail.getAvatar(), R.drawable.default_avatar);
        usernameView.setText(AppUtils2.truncateTo(detail.getUsername(), 30));
        levelView.setText(String.valueOf(detail.getLevel()));
        analystTagView.setText(detail.getAnalystLevelTag());
        // The follow button is hidden when the viewer is the author, because following oneself is
        // not offered.
        followButton.setVisibility(hostUserId == currentUserId ? View.GONE : View.VISIBLE);
        fansView.setText(getString(R.string.programme_fans_formatter, detail.getFans()));
        updateFollowButton(detail.getIsFollow());
        introView.setText(TextUtils.isEmpty(detail.getIntro()) ?
                getString(R.string.programme_no_intro) : detail.getIntro());
        Images.load(countryIconView, detail.getCountryIcon());
        leagueView.setText(AppUtils2.truncateTo(detail.getLeague(), 30));
        raceTimeView.setText(AppUtils2.formatTimestamp(detail.getRaceTime(), "MMM,d HH:mm"));
        homeTeamView.setText(AppUtils2.truncateTo(detail.getHome(), 30));
        guestTeamView.setText(AppUtils2.truncateTo(detail.getGuest(), 30));
        collectButton.setImageResource(detail.getIsCollect() == 1 ? R.drawable.icon_like_select_yellow : R.drawable.icon_like_unselect);
    }

    /**
     * Splits the seconds left before the race into parts. Example: 90061 seconds left gives
     * seconds 90061 % 60 = 1, minutes 1501 % 60 = 1, hours 25 % 24 = 1 and days 1, shown as 01 01
     * 01 01.
     */
    public final void updateCountdown() {
        int days = 0, hours = 0, minutes = 0, seconds = 0;
        try {
            long now = System.currentTimeMillis();
            long distance = raceTimestamp - now / 1000;
            seconds = (int) (distance % 60);
            minutes = (int) distance / 60 % 60;
            hours = (int) distance / 60 / 60 % 24;
            days = (int) distance / 60 / 60 / 24;
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        // Once every part is zero or below, the screen switches to the started state: countdown
        // hidden, buying disabled, reason hidden, a started note shown, and the ticking stopped.
        if (days > 0 || hours > 0 || minutes > 0 || seconds > 0) {
            daysView.setText(padTime(days));
            hoursView.setText(padTime(hours));
            minutesView.setText(padTime(minutes));
            secondsView.setText(padTime(seconds));
        } else {
            countdownGroup.setVisibility(View.GONE);
            betButton.setEnabled(false);
            reasonView.setVisibility(View.GONE);
            closedView.setVisibility(View.VISIBLE);
            closedView.setText(R.string.programme_match_started);
            MainHandler.remove(countdownTask);
        }
    }

    /**
     * Values below 10 get a leading zero: 7 becomes "07", while 12 stays "12".
     */
    public final String padTime(int value) {
        if (value < 10) {
            return formatTwoDigits(value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Prefixes a literal "0" to the number. DefaultLocale is suppressed because the format uses
     * the device locale. Null comes back only if the format throws.
     */
    @SuppressLint("DefaultLocale")
    public final String formatTwoDigits(int value) {
        try {
            return String.format("0%d", value);
        } catch (IllegalFormatException e) {
            LogUtils.logException(e);
        }
        return null;
    }

    /**
     * isFollow 1 shows the yellow "followed" style; any other value shows the orange "follow"
     * style.
     */
    public final void updateFollowButton(int isFollow) {
        if (isFollow == 1) {
            followButton.setText(R.string.programme_followed);
            followButton.setBackgroundResource(R.drawable.btn_bg_yellow_sharp);
            followButton.setTextColor(AppUtils.getAppColor(R.color.btn_yellow));
        } else {
            followButton.setText(R.string.programme_follow);
            followButton.setBackgroundResource(R.drawable.btn_bg_orange_sharp);
            followButton.setTextColor(AppUtils.getAppColor(R.color.btn_orange));
        }
    }

    /**
     * Requests the detail by id as a string; the answer arrives through the observe stream and
     * onDetailLoaded.
     */
    public final void loadDetail() {
        if (viewModel != null) {
            viewModel.requestPredictions(String.valueOf(programmeId));
        }
    }

    /**
     * isFastDoubleClick drops rapid repeated taps. updateCollectIcon, wired to observeInfo in
     * bindViews, is what redraws the heart.
     */
    public final void collectProgramme() {
        if (AppUtils2.isFastDoubleClick()) {
            return;
        }
        if (viewModel != null) {
            viewModel.requestInfo(String.valueOf(programmeId));
        }
    }

    /**
     * Sends hostUserId to the view model, so it relies on a detail having loaded first;
     * updateFollowState, wired to observeResult, redraws the button.
     */
    public final void followUser() {
        if (AppUtils2.isFastDoubleClick()) {
            return;
        }
        if (viewModel != null) {
            viewModel.loadDetail(hostUserId);
        }
    }

    @Override
    public void onClick(View v) {
        // Follow and buy pass their action to LoginActivity.launchIfLoggedIn as a callback, while
        // back and collect run directly.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.collect_button:
                collectProgramme();
                break;
            case R.id.follow_button:
                LoginActivity.launchIfLoggedIn(this, this::followUser);
                break;
            case R.id.btn_purchase_now:
                LoginActivity.launchIfLoggedIn(this, this::showPayDialog);
                break;
            default:
                break;
        }
    }

    /**
     * 付款对话框
     */
    public final void showPayDialog() {
        // One dialog instance is reused across taps. If it is already showing, it is dismissed,
        // then given fresh title, price and listener, and shown again.
        if (AppUtils2.isFastDoubleClick()) {
            return;
        }
        if (payDialog == null) {
            payDialog = new ConfirmDialog();
        }
        if (payDialog != null && payDialog.isVisible()) {
            payDialog.dismiss();
        }

        payDialog.setTitle(getString(R.string.buy_this));
        payDialog.setContent(getString(R.string.dialog_pay_content, coins));
        // Confirm starts the purchase; cancel does nothing.
        payDialog.setListener(new ConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm() {
                buyProgramme();
            }
        });
        payDialog.show(getSupportFragmentManager(), "pay_dialog");
    }

    /**
     * 购买预测
     */
    public final void buyProgramme() {
        // An equal balance is enough: with a balance of 50, a price of 50 buys and 49 opens
        // recharge. The loading dialog is closed in purchaseStatus when a bus event arrives.
        // Recharge receives this class's simple name.
        if (UserSession.getCoins() >= coins) {
            if (viewModel != null) {
                loadingDialog = LoadingDialog.showLoading(this);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);
                viewModel.purchasePrediction(String.valueOf(programmeId));
            }
        } else {
            RechargeActivity.start(this, ProgrammeDetailActivity.class.getSimpleName());
        }
    }

    /**
     * Checks the navigation bar again on every resume. A bar that is present but not at the bottom
     * leaves the current margin as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 更新虚拟导航栏
        if (ImmersionBar.hasNavigationBar(this)) {
            if (ImmersionBar.isNavigationAtBottom(this)) {
                setBottomMargin(true);
            }
        } else {
            setBottomMargin(false);
        }
    }

    /**
     * Removing countdownTask stops the one-second chain from posting again after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除 EventBus注册
        EventBus.getDefault().unregister(this);
        MainHandler.remove(countdownTask);
    }

    /**
     * The cast requires buyPanel's parent to be a ConstraintLayout, otherwise it throws
     * ClassCastException. A margin of 0 puts the panel back on the bottom edge.
     */
    public final void setBottomMargin(boolean hasVirtualBar) {
        int margin = hasVirtualBar ? ImmersionBar.getNavigationBarHeight(this) : 0;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) buyPanel.getLayoutParams();
        params.bottomMargin = margin;
        buyPanel.setLayoutParams(params);
    }


    /**
     * Every non-null event first dismisses the loading dialog. A LOGIN event refreshes the user id
     * and reloads. A purchase success or failure shows a result dialog.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void purchaseStatus(BusEvent event) {
        if (event == null) {
            return;
        }
        LoadingDialog.dismissLoading(loadingDialog);
        if (event.getType() == EventType.LOGIN) {
            currentUserId = UserSession.getUserId();
            loadDetail();
        } else if (event.getType() == EventType.PREDICTION_PURCHAGE_SUCCESS) {
            resultDialog = ResultDialog.show(this, true);
        } else if (event.getType() == EventType.PREDICTION_PURCHAGE_FAILED) {
            resultDialog = ResultDialog.show(this, false);
        }
        // Two seconds after a result dialog appears, a success reloads the detail so that the
        // bought state is drawn, and the dialog is dismissed.
        if (resultDialog != null) {
            MainHandler.postDelayed(() -> {
                if (event != null && event.getType() == EventType.PREDICTION_PURCHAGE_SUCCESS) {
                    loadDetail();
                }
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }
            }, 2000L);
        }
    }

}
