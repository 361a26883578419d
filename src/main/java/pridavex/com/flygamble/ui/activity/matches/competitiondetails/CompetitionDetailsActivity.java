/*
 * Shows one race in detail: a header with team names, score, cards, corners, odds and a
 * match-clock bar, the attack, danger, possession and shot comparisons, a countdown before
 * kickoff, a web panel and a tabbed pager of fragments. initViews finds the views, attaches three
 * observers to RaceViewModel and calls loadRaceDetail to request the race detail. bindRaceInfo is
 * the central renderer: it copies a RaceInfo into the string fields and uses the started status to
 * choose which groups show and which self-repeating runnable starts. Incoming event messages lead
 * back to bindRaceInfo or loadRaceDetail, and the float-window button adds the race to a stored
 * follow list (refused at five entries) or removes it. The one-second countdown and the
 * thirty-second attack-trend refresh each re-post themselves until onDestroy removes them.
 */
package pridavex.com.flygamble.ui.activity.matches.competitiondetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import base.app.core.api.AnalystApi;
import base.app.core.callback.FloatPermissionCallback;
import base.app.core.model.Handicap;
import base.app.core.model.RaceInfo;
import base.app.core.model.RaceUpdateData;
import base.app.core.model.UserProfile;
import base.app.core.popup.CommonPopup;
import base.app.core.storage.SchemeRouter;
import base.app.core.ui.account.UserSession;
import base.app.core.ui.event.EventMessage;
import base.app.core.ui.guide.GuideStepProvider;
import base.app.core.ui.page.common.dialog.FloatWindowDialog;
import base.app.core.ui.page.main.floatview.FollowRaceDaoImpl;
import base.app.core.ui.page.matches.details.AttackTrendCallback;
import base.app.core.ui.page.matches.details.CollectCallback;
import base.app.core.ui.page.matches.details.FloatLimitListener;
import base.app.core.ui.page.matches.details.FloatPopupListener;
import base.app.core.ui.page.matches.details.FloatShownCallback;
import base.app.core.ui.page.matches.details.HandicapTask;
import base.app.core.ui.page.matches.details.InitTabsTask;
import base.app.core.ui.page.matches.details.LiveGuideTask;
import base.app.core.ui.page.matches.details.RaceDetailObserver;
import base.app.core.ui.page.matches.details.RaceDetailRequest;
import base.app.core.ui.page.matches.details.RaceStatsObserver;
import base.app.core.ui.page.matches.details.RaceStatusObserver;
import base.app.core.ui.page.matches.details.RaceViewModel;
import base.app.core.ui.page.matches.details.tabs.chat.ChatFragment;
import base.app.core.ui.page.matches.details.tabs.fourinone.FourInOneFragment;
import base.app.core.ui.page.matches.details.tabs.live.LiveFragment;
import base.app.core.ui.page.matches.details.tabs.odds.OddsFragment;
import base.app.core.ui.page.matches.details.tabs.pickem.PickemFragment;
import base.app.core.ui.page.matches.details.tabs.predict.PredictFragment;
import base.app.core.util.ClickUtils;
import base.app.core.util.PermissionHelper;
import base.app.core.util.TextFormat;

import com.google.android.material.tabs.TabLayout;
import com.lzf.easyfloat.permission.PermissionUtils;

import e.m.a.g_2;
import e.o.q;
import e.u.f_2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.main.floatview.FollowRaceBean;
import pridavex.com.flygamble.ui.activity.main.floatview.FollowRaceDatabase;
import pridavex.com.flygamble.ui.activity.matches.expertpublish.ExpertPublishActivity;
import pridavex.com.flygamble.ui.activity.matches.recommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.widget.CircleProgressbar;
import pridavex.com.flygamble.widget.CustomWebView;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import k.a.c.d_2;
import k.a.e.c;
import k.a.e.h_2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Click handling for every header button goes through onClick, which switches on the view id; the
 * tab callbacks k, d and h come from TabLayout.d_2, and only k does anything.
 */
public class CompetitionDetailsActivity extends BaseActivity implements View.OnClickListener, TabLayout.d_2 {
    /**
     * Static, so one value is shared by every instance of this activity and can be read without
     * one; bindRaceInfo sets it from getIsStarted, and the code here handles "1", "2" and "3".
     */
    public static String raceStatus;
    public ImageView posterImage;
    public String guestPosition;
    public RaceViewModel viewModel;
    /**
     * Start time in seconds, because countdownRunnable compares it with System.currentTimeMillis()
     * divided by 1000; it is set from getRaceTime in bindRaceInfo and is 0 until then.
     */
    public long raceTimestamp;
    public RaceInfo raceInfo;
    public int allowChat;
    public LiveFragment liveFragment;
    public String nationalFlag;
    public String leagueName;
    public View possessionStatView;
    public ConstraintLayout analysisGroup;
    public Group liveGroup;
    public ChatFragment chatFragment;
    public TextView expertButton;
    public PredictFragment predictFragment;
    public OddsFragment oddsFragment;
    public String videoLink;
    public FourInOneFragment fourInOneFragment;
    public String raceUrl;
    public PickemFragment pickemFragment;
    /**
     * Flag icon width, height and the larger bottom margin, in pixels; initViews reads them once
     * and addFlagIcon uses them.
     */
    public int iconWidth;
    /**
     * A value of 1 means collected: refreshCollectButton picks its icon and text from this, and
     * the collect click sends "cancel" for 1 and "add" for anything else.
     */
    public int collectState;
    public int iconHeight;
    public int bottomMarginLarge;
    public CommonPopup floatPopup;
    public FollowRaceBean followedRace;
    public FloatWindowDialog floatWindowDialog;
    public ProgressBar homeAttackBar;
    public FloatWindowDialog permissionDialog;
    public TextView homeStatValueA;
    /**
     * Set when toggleFloatWindow adds the race to the follow list; finish() then uses a different
     * exit animation.
     */
    public boolean floatShown;
    public TextView homeStatValueB;
    public TextView homeStatLabel;
    public ProgressBar awayAttackBar;
    public TextView awayStatValueA;
    public TextView awayStatValueB;
    public TextView awayStatLabel;
    public TextView switchButton;
    public TextView attackTitle;
    public ImageView followIcon;
    public TextView attackLeft;
    public TextView leagueNameText;
    public TextView attackRight;
    public ConstraintLayout infoContainer;
    public CircleProgressbar attackCircle;
    public TextView homeNameText;
    public TextView dangerTitle;
    public TextView homeRedCardText;
    public TextView dangerLeft;
    public TextView homeYellowCardText;
    public TextView dangerRight;
    public TextView homeCornerText;
    public CircleProgressbar dangerCircle;
    public TextView handicapStartText;
    public TextView possessionTitle;
    public TextView scoreText;
    public TextView possessionLeft;
    public TextView statusText;
    public TextView possessionRight;
    public TextView awayNameText;
    public CircleProgressbar possessionCircle;
    public TextView awayRedCardText;
    public Group countdownGroup;
    public TextView awayYellowCardText;
    public TextView countdownDayText;
    public TextView awayCornerText;
    public TextView countdownHourText;
    public TextView handicapSpText;
    public TextView countdownMinuteText;
    public ProgressBar progressBar;
    public TextView countdownSecondText;
    public RelativeLayout refreshLayout;
    /**
     * Built only on the first bindRaceInfo, holding race, league and team ids, English names, the
     * started status and, when the screen was opened for analysis, the "type" extra.
     */
    public Bundle launchBundle;
    public CustomWebView webView;
    public String leagueId;
    public TabLayout tabLayout;
    public String raceId;
    public ConstraintLayout webContainer;
    public String homeId;
    public ViewPager viewPager;
    public String guestId;
    public ImageView collectIcon;
    public String homeName;
    public TextView collectText;
    public String guestName;
    public View floatWindowButton;
    public String homePosition;
    /**
     * Written to the saved instance state and read back in initViews; it defaults to the live
     * fragment's tag.
     */
    public String currentFragmentTag = "competition_live";
    /**
     * Limits the one-time tail of bindRaceInfo (view mode, launch bundle, starting tab, tab setup
     * task) to the first bind; later binds only refresh the header.
     */
    public boolean initialized = false;
    /**
     * Lets the countdown reaching zero call loadRaceDetail once, even though countdownRunnable
     * keeps running every second after that.
     */
    public boolean countdownFinished = false;
    public boolean paused = false;
    // 每 30 秒刷新一次进攻趋势
    public Runnable refreshAttackRunnable = new Runnable() {
        @Override
        public void run() {
            CompetitionDetailsActivity activity = CompetitionDetailsActivity.this;
            RaceViewModel raceViewModel = activity.viewModel;
            // When the view model is missing the request is skipped, but the rescheduling below
            // still runs.
            if (raceViewModel != null) {
                String raceIdStr = activity.raceId;
                AttackTrendCallback attackTrendCallback = new AttackTrendCallback(raceViewModel);
                d_2 client = AnalystApi.newRequest();
                client.a = "/v1/business/race/attack/trend";
                client.a("raceId", raceIdStr);
                client.c(attackTrendCallback);
            }
            k.a.e.d_2.a.removeCallbacks(this);
            k.a.e.d_2.a.postDelayed(this, 30000L);
        }
    };
    /**
     * Names what the next tap on the switch area shows: 1 loads videoLink, 2 loads raceUrl, 3
     * returns to the info header. It starts at 2 and is set again on the first bind.
     */
    public int viewMode = 2;
    /**
     * Selected tab index; k maps 0 to 5 to Live, Chat, 4in1, Predict, Odds and Pickem. It is saved
     * with the instance state and may be replaced on the first bind.
     */
    public int currentTabPosition = 0;
    // 开赛倒计时，每秒刷新一次
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            CompetitionDetailsActivity activity = CompetitionDetailsActivity.this;
            int days = 0;
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            try {
                // Remaining seconds. For example, 90061 gives seconds 1; minutes 90061/60 = 1501,
                // and 1501 % 60 = 1; hours 1501/60 = 25, and 25 % 24 = 1; days 25/24 = 1. That is
                // shown as 01 01 01 01.
                long remaining = activity.raceTimestamp - System.currentTimeMillis() / 1000L;
                seconds = (int) (remaining % 60L);
                // Seconds come from the long remainder, while the larger units use the value
                // narrowed to int.
                int totalSeconds = (int) remaining;
                minutes = totalSeconds / 60 % 60;
                hours = totalSeconds / 60 / 60 % 24;
                days = totalSeconds / 60 / 60 / 24;
            } catch (NumberFormatException e) {
                c.d(e);
            }
            // Reached at or after kickoff, because a negative remainder makes every unit zero or
            // negative. The countdown and expert button are hidden, and on the first such tick
            // only a fresh RaceInfo is requested.
            if (days <= 0 && hours <= 0 && minutes <= 0 && seconds <= 0) {
                activity.countdownGroup.setVisibility(View.GONE);
                activity.expertButton.setVisibility(View.GONE);
                k.a.e.d_2.a.removeCallbacks(activity.countdownRunnable);
                if (!activity.countdownFinished) {
                    activity.countdownFinished = true;
                    activity.loadRaceDetail();
                }
            } else {
                activity.countdownDayText.setText(activity.formatTimeUnit(days));
                activity.countdownHourText.setText(activity.formatTimeUnit(hours));
                activity.countdownMinuteText.setText(activity.formatTimeUnit(minutes));
                activity.countdownSecondText.setText(activity.formatTimeUnit(seconds));
            }
            // Runs on every tick, including the one that reached zero, so the check is repeated
            // each second.
            k.a.e.d_2.a.removeCallbacks(this);
            k.a.e.d_2.a.postDelayed(this, 1000L);
        }
    };

    /**
     * 启动比赛详情页，未登录时打开登录页
     *
     * @param context 上下文
     * @param raceId  比赛 ID
     */
    public static void launch(Context context, String raceId, String into, String type) {
        // Returns without doing anything when raceId is empty or when f.i.a.e.g.b.a_2.l() returns
        // true.
        if (TextUtils.isEmpty(raceId)) return;
        if (f.i.a.e.g.b.a_2.l()) return;
        Class<?> cls = CompetitionDetailsActivity.class;
        // A user who is not logged in gets LoginActivity instead, with the same three extras.
        if (!UserSession.isLoggedIn()) {
            cls = LoginActivity.class;
        }
        Intent intent = new Intent(context, cls);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("raceId", raceId);
        intent.putExtra("type", type);
        intent.putExtra("into", into);
        context.startActivity(intent);

        // Logs a "RaceDetailPage" event with the raceId after the start, including when the login
        // page was the one opened.
        f.a.c.a.a_2.z(16, "raceId", raceId, "RaceDetailPage");
    }

    /**
     * Logs a "RaceDetailTabClick" event with the tab name, using the same call shape as launch.
     */
    public final void trackTabClick(String tabName) {
        f.a.c.a.a_2.z(16, "tabName", tabName, "RaceDetailTabClick");
    }

    /**
     * Redraws the collect entry from collectState, where 1 selects the collected icon and text;
     * each view is skipped while it is null.
     */
    public final void refreshCollectButton() {
        if (collectIcon != null) {
            collectIcon.setImageResource(collectState == 1 ? 2131231048 : 2131231047);
        }

        if (collectText != null) {
            collectText.setText(collectState == 1 ? 2131821549 : 2131821547);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation depends on floatShown, so leaving after adding the race to the float
        // list animates differently.
        overridePendingTransition(2130771981, floatShown ? 2130771984 : 2130771982);
    }

    @Override
    public void k(TabLayout.g_2 tab) {
        // tab.d is the tab's position; it is stored before logging. Positions outside 0 to 5 are
        // stored but not logged.
        int position = tab.d;
        currentTabPosition = position;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            if (position == 5) {
                                trackTabClick("Pickem");
                            }
                        } else {
                            trackTabClick("Odds");
                        }
                    } else {
                        trackTabClick("Predict");
                    }
                } else {
                    trackTabClick("4in1");
                }
            } else {
                trackTabClick("Chat");
            }
        } else {
            trackTabClick("Live");
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        // Pixel sizes for the flag icons, read before any flag can be added.
        iconWidth = getResources().getDimensionPixelSize(2131165359);
        iconHeight = getResources().getDimensionPixelSize(2131165370);
        bottomMarginLarge = getResources().getDimensionPixelSize(2131165670);

        // raceUrl is first built from the launch extra; bindRaceInfo rebuilds it after it replaces
        // raceId with the id from RaceInfo.
        raceId = getIntent().getStringExtra("raceId");
        raceUrl = f.a.c.a.a_2.t("https://m.scorebing.com/race_an/").append(raceId).toString();
        // On recreation, the saved tag and tab index are restored, and each fragment the support
        // fragment manager already holds is fetched by its tag into its field.
        if (bundle != null) {
            currentFragmentTag = bundle.getString("currentFragmentTag", currentFragmentTag);
            currentTabPosition = bundle.getInt("currentTabPosition", currentTabPosition);
            g_2 supportFragmentManager = getSupportFragmentManager();
            liveFragment = (LiveFragment) supportFragmentManager.d("competition_live");
            chatFragment = (ChatFragment) supportFragmentManager.d("competition_chat");
            predictFragment = (PredictFragment) supportFragmentManager.d("competition_predict");
            oddsFragment = (OddsFragment) supportFragmentManager.d("competition_odds");
            fourInOneFragment = (FourInOneFragment) supportFragmentManager.d("competition_four_in_one");
            pickemFragment = (PickemFragment) supportFragmentManager.d("competition_pickem");
        }
        View backButton = findViewById(2131298063);
        View tabSwitchArea = findViewById(2131298098);
        switchButton = (TextView) findViewById(2131297422);
        View moreButton = findViewById(2131298209);
        floatWindowButton = findViewById(2131298125);
        followIcon = findViewById(2131296748);
        leagueNameText = findViewById(2131297921);
        infoContainer = findViewById(2131296405);
        handicapStartText = findViewById(2131297434);
        handicapSpText = findViewById(2131297433);
        homeNameText = findViewById(2131297429);
        awayNameText = findViewById(2131297425);
        scoreText = findViewById(2131297432);
        statusText = findViewById(2131297423);
        liveGroup = findViewById(2131296527);
        homeRedCardText = findViewById(2131297430);
        homeYellowCardText = findViewById(2131297431);
        homeCornerText = findViewById(2131297428);
        awayRedCardText = findViewById(2131297426);
        awayYellowCardText = findViewById(2131297427);
        awayCornerText = findViewById(2131297424);
        progressBar = findViewById(2131297037);
        refreshLayout = findViewById(2131296387);
        // Both bars use the same child ids, so each child is looked up inside its own parent; a
        // lookup on the activity would return only the first match.
        View standardAttackView = findViewById(R.id.btts_bar);
        View extraAttackView = findViewById(2131297036);
        homeAttackBar = standardAttackView.findViewById(2131297033);
        homeStatValueA = standardAttackView.findViewById(2131297837);
        homeStatValueB = standardAttackView.findViewById(2131297633);
        homeStatLabel = standardAttackView.findViewById(2131297670);
        awayAttackBar = extraAttackView.findViewById(2131297033);
        awayStatValueA = extraAttackView.findViewById(2131297837);
        awayStatValueB = extraAttackView.findViewById(2131297633);
        awayStatLabel = extraAttackView.findViewById(2131297670);
        // The attack, danger and possession views also share child ids, so every title, side text
        // and circle is found through its own parent view.
        View attackView = findViewById(2131296386);
        View dangerView = findViewById(2131296403);
        analysisGroup = findViewById(2131296461);
        possessionStatView = findViewById(2131296388);
        attackTitle = attackView.findViewById(2131297921);
        attackLeft = attackView.findViewById(2131297566);
        attackRight = attackView.findViewById(2131297525);
        attackCircle = attackView.findViewById(2131296383);
        dangerTitle = dangerView.findViewById(2131297921);
        dangerLeft = dangerView.findViewById(2131297566);
        dangerRight = dangerView.findViewById(2131297525);
        dangerCircle = dangerView.findViewById(2131296383);
        possessionTitle = possessionStatView.findViewById(2131297921);
        possessionLeft = possessionStatView.findViewById(2131297566);
        possessionRight = possessionStatView.findViewById(2131297525);
        possessionCircle = possessionStatView.findViewById(2131296383);
        webView = (CustomWebView) findViewById(2131298316);
        countdownGroup = (Group) findViewById(2131296632);
        countdownDayText = (TextView) findViewById(2131297437);
        countdownHourText = (TextView) findViewById(2131297570);
        countdownMinuteText = (TextView) findViewById(2131297672);
        countdownSecondText = (TextView) findViewById(2131297865);
        TextView recommendButton = (TextView) findViewById(2131297761);
        expertButton = (TextView) findViewById(2131297794);
        tabLayout = (TabLayout) findViewById(2131297252);
        webContainer = findViewById(2131296384);
        viewPager = (ViewPager) findViewById(2131298221);
        posterImage = findViewById(2131296841);

        // Every one of these views reports to onClick, which tells them apart by view id.
        expertButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        floatWindowButton.setOnClickListener(this);
        tabSwitchArea.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        homeNameText.setOnClickListener(this);
        awayNameText.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);

        // The follow icon shows whether this race is already in the stored follow list.
        followedRace = SchemeRouter.findFollowRace(this, f.i.a.e.g.b.a_2.e(raceId));
        followIcon.setImageResource(followedRace != null ? 2131231049 : 2131231046);

        // The detail, stats and status observers are attached before loadRaceDetail sends the
        // first request.
        viewModel = new q(this).a(RaceViewModel.class);
        RaceDetailObserver raceDetailObserver = new RaceDetailObserver(this);
        viewModel.detailData.d(this, raceDetailObserver);
        RaceViewModel raceViewModel = viewModel;
        RaceStatsObserver raceStatsObserver = new RaceStatsObserver(this);
        raceViewModel.statsData.d(this, raceStatsObserver);
        RaceViewModel raceViewModel3 = viewModel;
        RaceStatusObserver raceStatusObserver = new RaceStatusObserver(this);
        raceViewModel3.statusData.d(this, raceStatusObserver);
        loadRaceDetail();
        // Paired with the l(this) call on the same object in onDestroy.
        n.a.a.c.b().j(this);
    }

    @Override
    public void onClick(View v) {
        boolean valid_click = false;
        switch (v.getId()) {
            // Refresh area: only when liveFragment exists, it selects tab 0 and posts
            // "update_attacks"; otherwise the tap does nothing.
            case 2131296387:
                if (liveFragment != null) {
                    TabLayout.g_2 tabAt = tabLayout.h(0);
                    if (tabAt != null) {
                        tabAt.a();
                    }
                    n.a.a.c.b().f(EventMessage.create("update_attacks"));
                    return;
                }
                return;
            // The away and home name taps pass that team's id and the league id to e.s.a_2.a_3.t,
            // and do nothing until bindRaceInfo has set the team id.
            case 2131297425:
                if (TextUtils.isEmpty(guestId)) return;
                e.s.a_2.a_3.t(this, f.i.a.e.g.b.a_2.e(guestId), f.i.a.e.g.b.a_2.e(leagueId), null);
                return;
            case 2131297429:
                if (TextUtils.isEmpty(homeId)) return;
                e.s.a_2.a_3.t(this, f.i.a.e.g.b.a_2.e(homeId), f.i.a.e.g.b.a_2.e(leagueId), null);
                return;
            // Recommended bets need a login; a user who is not logged in gets the login page
            // instead.
            case 2131297761:
                if (UserSession.isLoggedIn()) {
                    RecommendedBetActivity.start(this, this.raceId);
                    return;
                } else {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
            // No login check here; bindRaceInfo hides this button in the live and kickoff paths
            // and shows it before kickoff only for an analyst profile with a level tag.
            case 2131297794:
                ExpertPublishActivity.start(this, this.raceId);
                return;
            case 2131298063:
                finish();
                return;
            // Collect toggle: returns early when f.i.a.e.g.b.a_2.l() is true. A logged-in user
            // sends "cancel" when collectState is 1 and "add" otherwise, and CollectCallback on
            // the view model receives the result.
            case 2131298086:
                if (f.i.a.e.g.b.a_2.l()) return;
                if (UserSession.isLoggedIn()) {
                    String action = collectState == 1 ? "cancel" : "add";
                    RaceViewModel raceViewModel = viewModel;
                    String str = raceId;
                    AnalystApi.collectRace(str, action, new CollectCallback(raceViewModel));
                    return;
                }
                LoginActivity.startLoginActivity(this);
                return;
            // Cycles the header through three states, with viewMode naming the next one. Mode 1
            // loads videoLink and sets 2, mode 2 loads raceUrl and sets 3, and mode 3 hides the
            // web view and returns to 1 only for a VIP user with a video link, otherwise to 2.
            // Example for a non-VIP user: the first tap in mode 2 shows the race page and sets 3;
            // the next tap shows the info header again and sets 2.
            case 2131298098:
                if (UserSession.isLoggedIn()) {
                    switch (viewMode) {
                        case 1:
                            webView.loadUrl(videoLink);
                            webContainer.setVisibility(View.VISIBLE);
                            infoContainer.setVisibility(View.GONE);
                            viewMode = 2;
                            switchButton.setText(2131821111);
                            return;
                        case 2:
                            webView.loadUrl(raceUrl);
                            webContainer.setVisibility(View.VISIBLE);
                            infoContainer.setVisibility(View.GONE);
                            viewMode = 3;
                            switchButton.setText(2131821063);
                            return;
                        case 3:
                            webContainer.setVisibility(View.GONE);
                            infoContainer.setVisibility(View.VISIBLE);
                            if (UserSession.isVip() && !TextUtils.isEmpty(videoLink)) {
                                viewMode = 1;
                                switchButton.setText(2131820835);
                                return;
                            }
                            viewMode = 2;
                            switchButton.setText(2131821111);
                            return;
                        default:
                            return;
                    }
                } else {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
            // The tap time is stored in the shared field f.i.a.e.g.b.a_2.a on every tap, and a tap
            // within 500 ms of the previous one returns here. For example, with taps at 1000 and
            // 1300 ms the second one is ignored; valid_click is true exactly for that repeated
            // tap.
            case 2131298125:
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - f.i.a.e.g.b.a_2.a < 500) {
                    valid_click = true;
                }
                f.i.a.e.g.b.a_2.a = currentTimeMillis;
                if (valid_click) return;
                try {
                    // With the overlay permission granted, the race is toggled in the follow list;
                    // without it, requestFloatPermission shows its dialog. Any exception is
                    // printed and the tap ends.
                    if (PermissionUtils.checkPermission(this)) {
                        toggleFloatWindow();
                        return;
                    } else {
                        requestFloatPermission();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // More button: the popup is built when floatPopup or collectIcon is null and is then
            // shown at the end side below the button, shifted by a dimension. refreshCollectButton
            // runs first so the collect entry matches collectState.
            case 2131298209:
                if (floatPopup == null || collectIcon == null) {
                    int popupWidth = getResources().getDimensionPixelOffset(2131165728);
                    int popupHeight = getResources().getDimensionPixelOffset(2131165719);
                    CommonPopup.PopupBuilder builder = new CommonPopup.PopupBuilder(this);
                    builder.setView(2131493336);
                    builder.setWidthAndHeight(popupWidth, popupHeight);
                    builder.setAnimationStyle(2131886832);
                    builder.listener = new FloatPopupListener(this);
                    builder.params.outsideTouchable = true;
                    floatPopup = builder.create();
                }
                refreshCollectButton();
                floatPopup.showAsDropDown(v, -getResources().getDimensionPixelOffset(2131165348), 0, GravityCompat.END);
                return;
            // Screenshot: the popup is dismissed first and a login is required. The image is saved
            // through the view model when PermissionHelper already grants request code 1;
            // otherwise a message shows, and onRequestPermissionsResult saves the image when that
            // code comes back granted.
            case 2131298255:
                CommonPopup commonPopup2 = floatPopup;
                if (commonPopup2 != null) {
                    commonPopup2.dismiss();
                }
                if (UserSession.isLoggedIn()) {
                    if (PermissionHelper.checkPermission(this, 1)) {
                        viewModel.saveScreenshot(this);
                        return;
                    } else {
                        f.i.a.e.g.b.a_2.n(2131821094);
                        return;
                    }
                } else {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the end of initViews.
        n.a.a.c.b().l(this);
        CustomWebView customWebView = this.webView;
        if (customWebView != null) {
            customWebView.release();
        }
        // Both runnables re-post themselves, so they are removed here to stop them repeating, and
        // touching views, after the activity is destroyed.
        k.a.e.d_2.a.removeCallbacks(countdownRunnable);
        k.a.e.d_2.a.removeCallbacks(refreshAttackRunnable);
        e.s.a_2.a_3.b(this);
        System.gc();
    }

    @n.a.a.m_2(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage messageEvent) {
        // Null messages and empty message strings are ignored.
        if (messageEvent == null || TextUtils.isEmpty(messageEvent.message)) return;
        String str = messageEvent.message;
        switch (str) {
            case "delete_follow_race": {
                FollowRaceBean followRaceBean = (FollowRaceBean) messageEvent.data;
                // A follow removed elsewhere resets the follow icon, but only when the removed
                // race is this one.
                if (followRaceBean != null && followRaceBean.raceId == f.i.a.e.g.b.a_2.e(raceId)) {
                    followIcon.setImageResource(2131231046);
                }
                break;
            }
            case "update_race_data": {
                RaceUpdateData raceUpdateData = (RaceUpdateData) messageEvent.data;
                // Applied only when a RaceInfo has already been bound and the update's race id,
                // turned into a string, equals raceId.
                if (raceUpdateData != null && raceInfo != null && TextUtils.equals(String.valueOf(raceUpdateData.getRaceId()), raceId)) {
                    raceInfo.setEnStatus(raceUpdateData.getEnStatus());
                    raceInfo.setHandicapSp(raceUpdateData.getHandicapSp());
                    raceInfo.setHandicapStart(raceUpdateData.getHandicapStart());
                    RaceInfo raceInfo2 = raceInfo;
                    raceInfo2.setEventList(raceUpdateData.getEventList());
                    raceInfo.setIsStarted(raceUpdateData.getIsStarted());
                    raceInfo.setRaceTime(raceUpdateData.getRaceTime());
                    RaceInfo.TeamStats home = raceInfo.getHome();
                    RaceInfo.TeamStats guest = raceInfo.getGuest();
                    String scores2 = raceUpdateData.getScores();
                    // Paired values come as "home-guest" and are split on "-". For example, scores
                    // "2-1" give the home goal from "2" and the guest goal from "1". A value
                    // without "-" leaves the old numbers in place, and a missing team side is
                    // skipped.
                    if (!TextUtils.isEmpty(scores2) && scores2.contains("-")) {
                        String[] goal = scores2.split("-");
                        if (home != null) {
                            home.setGoal(f.i.a.e.g.b.a_2.e(goal[0]));
                        }
                        if (guest != null) {
                            guest.setGoal(f.i.a.e.g.b.a_2.e(goal[1]));
                        }
                    }
                    String corners2 = raceUpdateData.getCorner();
                    if (!TextUtils.isEmpty(corners2) && corners2.contains("-")) {
                        String[] corner = corners2.split("-");
                        if (home != null) {
                            home.setCorner(f.i.a.e.g.b.a_2.e(corner[0]));
                        }
                        if (guest != null) {
                            guest.setCorner(f.i.a.e.g.b.a_2.e(corner[1]));
                        }
                    }
                    String redCards2 = raceUpdateData.getRedCard();
                    if (!TextUtils.isEmpty(redCards2) && redCards2.contains("-")) {
                        String[] redCard = redCards2.split("-");
                        if (home != null) {
                            home.setRedCard(f.i.a.e.g.b.a_2.e(redCard[0]));
                        }
                        if (guest != null) {
                            guest.setRedCard(f.i.a.e.g.b.a_2.e(redCard[1]));
                        }
                    }
                    String yellowCards2 = raceUpdateData.getYellowCard();
                    if (!TextUtils.isEmpty(yellowCards2) && yellowCards2.contains("-")) {
                        String[] yellowCard = yellowCards2.split("-");
                        if (home != null) {
                            home.setYellowCard(f.i.a.e.g.b.a_2.e(yellowCard[0]));
                        }
                        if (guest != null) {
                            guest.setYellowCard(f.i.a.e.g.b.a_2.e(yellowCard[1]));
                        }
                    }
                    RaceInfo raceInfo3 = raceInfo;
                    raceInfo3.setHome(home);
                    raceInfo3.setGuest(guest);
                    // The patched RaceInfo goes through the full renderer, so status-driven
                    // visibility is recomputed as well.
                    bindRaceInfo(raceInfo3);
                }
                break;
            }
            // Reaching the reconnect limit and getting the network back both reload the whole
            // detail.
            case "reach_reconnect_max_count":
            case "network_connect":
                loadRaceDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Requests detail for the new "raceId" extra through the same endpoint as loadRaceDetail,
        // and does nothing for a null intent or an empty extra. The raceId field is not changed
        // here; bindRaceInfo sets it from whatever RaceInfo it receives.
        if (intent != null) {
            String raceIdStr = intent.getStringExtra("raceId");
            if (!TextUtils.isEmpty(raceIdStr)) {
                RaceViewModel raceViewModel = viewModel;
                RaceDetailRequest raceDetailRequest = new RaceDetailRequest(raceViewModel);
                d_2 client = AnalystApi.newRequest();
                client.a = "/v1/business/race/detail";
                client.a("raceId", raceIdStr);
                client.c(raceDetailRequest);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused stays true from onPause until the next onResume.
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Code 1 matches the PermissionHelper.checkPermission call in the screenshot click. An
        // empty result array returns, and the image is saved only when the first result is granted
        // (0) and external storage reports "mounted".
        if (i == 1) {
            if (iArr.length == 0) return;
            if (iArr[0] == 0 && Environment.getExternalStorageState().equals("mounted")) {
                viewModel.saveScreenshot(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These are the two keys that initViews reads back from the restored bundle.
        bundle.putString("currentFragmentTag", currentFragmentTag);
        bundle.putInt("currentTabPosition", currentTabPosition);
    }

    /**
     * Adds a flag ImageView at the bottom of the layout, sized iconWidth by iconHeight, and adds
     * nothing when ClickUtils returns 0 for the code. The bottom margin is bottomMarginLarge for
     * flags ClickUtils marks as large, or when useInternationalMargin is set, and 0 otherwise.
     */
    public final void addFlagIcon(RelativeLayout layout, String countryCode, String name, boolean useInternationalMargin) {
        int flagResId = ClickUtils.getFlagResId(countryCode, true);
        if (flagResId == 0) return;
        ImageView flagView = new ImageView(layout.getContext());
        flagView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flagView.setImageResource(flagResId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.width = iconWidth;
        params.height = iconHeight;
        int bottomMargin = (ClickUtils.isLargeFlag(countryCode) || useInternationalMargin) ? bottomMarginLarge : 0;
        params.bottomMargin = bottomMargin;
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
        params.addRule(12);
        // TextFormat's centre offset for the name's measured width, minus one icon width, clamped
        // at 0; for example, an offset of 30 with iconWidth 40 gives 0. getWidth is 0 before the
        // layout has been measured.
        params.leftMargin = Math.max(TextFormat.centerOffset(layout.getWidth(), TextFormat.measureWidth(name)) - iconWidth, 0);
        layout.addView(flagView, params);
    }

    /**
     * Adds or removes this race in the stored follow list, deciding from a fresh lookup instead of
     * the followedRace cached in initViews.
     */
    public final void toggleFloatWindow() {
        int raceIdInt = f.i.a.e.g.b.a_2.e(raceId);
        followedRace = SchemeRouter.findFollowRace(this, raceIdInt);
        if (followedRace == null) {
            // A new follow is refused once five races are stored. The dialog is created once and
            // reused, and it has no cancel button.
            if (((ArrayList) SchemeRouter.getFollowRaces(this)).size() >= 5) {
                if (floatWindowDialog == null) {
                    floatWindowDialog = new FloatWindowDialog();
                }
                floatWindowDialog.title = getString(2131820931);
                floatWindowDialog.showCancel = false;
                floatWindowDialog.confirmText = getString(2131820676);
                floatWindowDialog.callback = new FloatLimitListener(this);
                floatWindowDialog.r(getSupportFragmentManager(), "float_window_full");
                return;
            }

            // Ids go through f.i.a.e.g.b.a_2.e in the same way as raceIdInt. The names, flag,
            // start time and league name come from the last bindRaceInfo, so they are null or 0 if
            // no detail has been bound yet.
            FollowRaceBean followRaceBean = new FollowRaceBean(
                    raceIdInt,
                    homeName,
                    guestName,
                    nationalFlag,
                    raceTimestamp,
                    leagueName,
                    f.i.a.e.g.b.a_2.e(leagueId),
                    f.i.a.e.g.b.a_2.e(homeId),
                    f.i.a.e.g.b.a_2.e(guestId)
            );
            // 在事务中插入关注的比赛
            FollowRaceDaoImpl followRaceDao = (FollowRaceDaoImpl) FollowRaceDatabase.getInstance(this).followRaceDao();
            // The insert runs inside a transaction begun on the writable database. The statement
            // from the insertion adapter is bound and executed; if that throws, it is handed to d
            // and the error is rethrown. setTransactionSuccessful is reached only after a
            // successful insert, and the finally calls database.e() on every path.
            followRaceDao.database.b();
            f_2 database = followRaceDao.database;
            database.a();
            e.w.a.b_2 writableDb = database.c_3.b();
            database.d.d(writableDb);
            ((e.w.a.f.a_2) writableDb).a.beginTransaction();
            try {
                e.u.b_2 insertionAdapter = followRaceDao.insertionAdapter;
                e.w.a.f.f_2 statement = insertionAdapter.a();
                try {
                    insertionAdapter.e(statement, followRaceBean);
                    statement.b.executeInsert();
                } catch (Throwable throwable) {
                    insertionAdapter.d(statement);
                    throw throwable;
                }
                if (statement == insertionAdapter.c) {
                    insertionAdapter.a.set(false);
                }
                ((e.w.a.f.a_2) followRaceDao.database.c_3.b()).a.setTransactionSuccessful();
            } finally {
                followRaceDao.database.e();
            }
            // After the insert, the icon switches to followed and "show_float_view" is posted.
            followIcon.setImageResource(2131231049);
            n.a.a.c.b().f(EventMessage.create("show_float_view"));
            floatShown = true;
            // The poster is a screenshot of this screen taken through the view model. Over 500 ms
            // it scales from full size to nothing while moving right by App.screenWidth and down
            // by the saved "floatY" value, or half the screen height when none is saved.
            // Fill-after keeps the final frame, and FloatShownCallback receives the animation
            // events.
            posterImage.setImageBitmap(viewModel.captureScreenshot(this));
            Animation animation = new ScaleAnimation(
                    1.0f, 0.0f,
                    1.0f, 0.0f,
                    -1, 0.0f,
                    -1, 0.0f);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            String floatX = String.valueOf(App.screenWidth);
            String savedY = h_2.d().f("floatY");
            String floatY = savedY == null ? String.valueOf(App.screenHeight / 2) : savedY;
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    0.0f, f.i.a.e.g.b.a_2.d(floatX),
                    0.0f, f.i.a.e.g.b.a_2.d(floatY));
            translateAnimation.setDuration(500L);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.setAnimationListener(new FloatShownCallback(this));
            posterImage.startAnimation(animationSet);
        } else {
            // Removal: the icon resets, then "dismiss_float_view" is posted when no followed race
            // is left and "show_float_view" otherwise.
            SchemeRouter.deleteFollowRace(this, raceIdInt);
            followIcon.setImageResource(2131231046);
            List<FollowRaceBean> favList = SchemeRouter.getFollowRaces(this);
            EventMessage event = EventMessage.create(((ArrayList) favList).size() <= 0 ? "dismiss_float_view" : "show_float_view");
            n.a.a.c.b().f(event);
        }
    }

    /**
     * Renders a RaceInfo and may run many times, for example after each "update_race_data" event;
     * a null argument does nothing. It first copies ids, names, flag, video link, start time and
     * status into fields that the clicks, the float window and the runnables read.
     */
    public final void bindRaceInfo(RaceInfo raceInfo2) {
        if (raceInfo2 == null) return;
        raceId = String.valueOf(raceInfo2.getRaceId());
        leagueId = String.valueOf(raceInfo2.getLeagueId());
        leagueName = raceInfo2.getLeagueName();
        collectState = raceInfo2.getIsCollect();
        nationalFlag = raceInfo2.getNationalFlag();
        raceInfo = raceInfo2;
        allowChat = raceInfo2.getAllowChat();
        videoLink = raceInfo2.getVideoLink();
        raceTimestamp = raceInfo2.getRaceTime();
        raceStatus = String.valueOf(raceInfo2.getIsStarted());
        RaceInfo.TeamStats homeStats = raceInfo2.getHome();
        RaceInfo.TeamStats guestStats = raceInfo2.getGuest();
        if (homeStats != null) {
            homeId = String.valueOf(homeStats.getTeamId());
            homeName = homeStats.getName();
            int position = homeStats.getPosition();
            homePosition = String.valueOf(position);
            // The view model builds the header name from the team name and table position; the
            // last argument is false for home and true for guest.
            homeNameText.setText(viewModel.formatTeamName(homeName, position, false));
        }
        if (guestStats != null) {
            guestId = String.valueOf(guestStats.getTeamId());
            guestName = guestStats.getName();
            int position = guestStats.getPosition();
            guestPosition = String.valueOf(position);
            awayNameText.setText(viewModel.formatTeamName(guestName, position, true));
        }
        // "1": live and analysis groups shown, stats bound, and the attack refresh queued 30 s
        // ahead. "2": the same groups, but the refresh is removed and the float and follow buttons
        // are hidden. "3": the countdown is shown and started. Any other value leaves visibility
        // as it was.
        switch (raceStatus) {
            case "1":
                liveGroup.setVisibility(View.VISIBLE);
                analysisGroup.setVisibility(View.VISIBLE);
                countdownGroup.setVisibility(View.GONE);
                expertButton.setVisibility(View.GONE);
                bindTeamStats(homeStats, guestStats);
                k.a.e.d_2.a.postDelayed(refreshAttackRunnable, 30000L);
                break;
            case "2":
                liveGroup.setVisibility(View.VISIBLE);
                analysisGroup.setVisibility(View.VISIBLE);
                countdownGroup.setVisibility(View.GONE);
                expertButton.setVisibility(View.GONE);
                bindTeamStats(homeStats, guestStats);
                k.a.e.d_2.a.removeCallbacks(refreshAttackRunnable);
                floatWindowButton.setVisibility(View.GONE);
                followIcon.setVisibility(View.GONE);
                break;
            case "3":
                liveGroup.setVisibility(View.GONE);
                analysisGroup.setVisibility(View.GONE);
                countdownGroup.setVisibility(View.VISIBLE);
                TextView textView = expertButton;
                UserProfile.AnalystProfile analystInfo = UserSession.analystProfile;
                // The expert button shows only when an analyst profile exists and its level tag is
                // not empty.
                boolean showExpert = analystInfo == null ? false : !TextUtils.isEmpty(analystInfo.getAnalystLevelTag());
                textView.setVisibility(showExpert ? View.VISIBLE : View.GONE);
                k.a.e.d_2.a.post(countdownRunnable);
                break;
        }

        // Clock progress from getEnStatus: empty gives 0, "FT" gives 90 and "HT" gives 45. Any
        // other value, "NS" included because it has no case in this switch, keeps the text before
        // a ' or a + and passes it to f.i.a.e.g.b.a_2.e; for example "67'" passes "67" and "45+2"
        // passes "45".
        String result = raceInfo2.getEnStatus();
        ProgressBar progressBar1 = progressBar;
        int statusProgress;
        if (TextUtils.isEmpty(result)) {
            statusProgress = 0;
        } else {
            int statusIndex = -1;
            // A hashCode switch followed by equals, the expanded form of a string switch over
            // "FT", "HT" and "NS".
            switch (result.hashCode()) {
                case 2254:
                    if (result.equals("FT")) {
                        statusIndex = 0;
                    }
                    break;
                case 2316:
                    if (result.equals("HT")) {
                        statusIndex = 1;
                    }
                    break;
                case 2501:
                    if (result.equals("NS")) {
                        statusIndex = 2;
                    }
                    break;
            }
            switch (statusIndex) {
                case 0:
                    statusProgress = 90;
                    break;
                case 1:
                    statusProgress = 45;
                    break;
                default:
                    if (result.contains("'")) {
                        statusProgress = f.i.a.e.g.b.a_2.e(result.split("'")[0]);
                    } else if (result.contains("+")) {
                        statusProgress = f.i.a.e.g.b.a_2.e(result.split("\\+")[0]);
                    } else {
                        statusProgress = f.i.a.e.g.b.a_2.e(result);
                    }
                    break;
            }
        }
        progressBar1.setProgress(statusProgress);
        TextView statusText2 = statusText;
        int statusColorRes;
        // Status colour: "FT" and "HT" share one colour, "NS" has its own, and any other non-empty
        // text gets a third; empty text passes 0 to ClickUtils.getColor.
        if (TextUtils.isEmpty(result)) {
            statusColorRes = 0;
        } else {
            int statusIndex = -1;
            switch (result.hashCode()) {
                case 2254:
                    if (result.equals("FT")) {
                        statusIndex = 0;
                    }
                    break;
                case 2316:
                    if (result.equals("HT")) {
                        statusIndex = 1;
                    }
                    break;
                case 2501:
                    if (result.equals("NS")) {
                        statusIndex = 2;
                    }
                    break;
            }
            switch (statusIndex) {
                case 0:
                case 1:
                    statusColorRes = 2131100152;
                    break;
                case 2:
                    statusColorRes = 2131100151;
                    break;
                default:
                    statusColorRes = 2131100127;
                    break;
            }
        }
        statusText2.setTextColor(ClickUtils.getColor(statusColorRes));
        statusText.setText(ClickUtils.formatStatus(result));
        TextView handicapStartTv = handicapStartText;
        // Opening odds: getRf, getDx and getCo, in that order, fill one template through
        // TextFormat.formatOdds; without a handicap every slot shows "-".
        Handicap handicapStart = raceInfo2.getHandicapStart();
        String format;
        if (handicapStart == null) {
            format = String.format(
                    App.context.getResources().getString(2131821076),
                    "-", "-", "-");
        } else {
            String startHome = handicapStart.getRf();
            String startDraw = handicapStart.getDx();
            String startAway = handicapStart.getCo();
            format = String.format(
                    App.context.getResources().getString(2131821076),
                    TextFormat.formatOdds(startHome),
                    TextFormat.formatOdds(startDraw),
                    TextFormat.formatOdds(startAway));
        }
        handicapStartTv.setText(format);
        TextView handicapSpTv = handicapSpText;
        // Second odds line: status "1" with a current handicap shows the formatted current odds.
        // Statuses "2" and "3" show the race time as "MMM,d,yyyy HH:mm". A missing handicap, any
        // other status or a failed time format leaves "-/-/-", and only an empty status string
        // gives "".
        String str0 = String.valueOf(raceInfo2.getIsStarted());
        String str = "-/-/-";
        if (TextUtils.isEmpty(str0)) {
            str = "";
        } else {
            Handicap latestHandicap = raceInfo2.getHandicapSp();
            if (latestHandicap != null) {
                String spHome = latestHandicap.getRf();
                String spDraw = latestHandicap.getDx();
                String spAway = latestHandicap.getCo();
                switch (str0) {
                    case "1":
                        String string = App.context.getResources().getString(2131821077);
                        str = String.format(string, TextFormat.formatOdds(spHome), TextFormat.formatOdds(spDraw), TextFormat.formatOdds(spAway));
                        break;
                    case "2":
                    case "3":
                        try {
                            str = ClickUtils.formatTime(raceInfo2.getRaceTime(), "MMM,d,yyyy HH:mm");
                        } catch (NumberFormatException e) {
                            c.d(e);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        handicapSpTv.setText(str);
        // HandicapTask is posted through the same k.a.e.d_2.a object as the runnables, with this
        // RaceInfo.
        HandicapTask handicapTask = new HandicapTask(this, raceInfo2);
        k.a.e.d_2.a.post(handicapTask);
        leagueNameText.setText(leagueName);
        // raceUrl is rebuilt because raceId may have just been replaced from RaceInfo.
        raceUrl = "https://m.scorebing.com/race_an/" + raceId;
        // First-run guides, remembered in preferences: while the "higuide_CompetitionDetails" flag
        // is unset and liveGroup is visible, LiveGuideTask is posted on refreshLayout and that
        // flag is set. If liveGroup is not visible, the tab tip is posted once under its own flag.
        // Each flag is written right after the post.
        if (!h_2.d().b("higuide_CompetitionDetails", false)) {
            View view = liveGroup;
            if (view != null) {
                if (view.getVisibility() == 0) {
                    refreshLayout.post(new LiveGuideTask(this));
                    h_2 prefs = h_2.d();
                    prefs.i(prefs.a().putBoolean("higuide_CompetitionDetails", true));
                } else if (!h_2.d().b("guide_match_details", false)) {
                    tabLayout.post(this::showGuideTip);
                    h_2 prefs = h_2.d();
                    prefs.i(prefs.a().putBoolean("guide_match_details", true));
                }
            }
        }
        // Everything below runs on the first bind only.
        if (initialized) {
            return;
        }
        initialized = true;
        // Initial viewMode: 1, so that the next switch tap plays the video, for a VIP user with a
        // video link; otherwise 2.
        if (UserSession.isVip() && !TextUtils.isEmpty(videoLink)) {
            switchButton.setText(2131820835);
            viewMode = 1;
        } else {
            switchButton.setText(2131821111);
            viewMode = 2;
        }

        String str6 = raceId;
        String str7 = leagueId;
        String str8 = homeId;
        String str9 = guestId;
        String str10 = homeName;
        String str11 = guestName;
        launchBundle = new Bundle();
        launchBundle.putString("raceId", str6);
        launchBundle.putString("league_id", str7);
        launchBundle.putString("home_id", str8);
        launchBundle.putString("guest_id", str9);
        launchBundle.putString("host_en_name", str10);
        launchBundle.putString("guest_en_name", str11);
        launchBundle.putString("is_started", raceStatus);
        // Starting tab: an "into" extra of "analysis" selects index 3 and copies the "type" extra
        // into the bundle. Any other non-empty "into" keeps the current index, including one
        // restored from the saved state. With no "into", status "3" opens at index 3 and every
        // other status at 0. InitTabsTask is then posted.
        String into = getIntent().getStringExtra("into");
        if (!TextUtils.isEmpty(into)) {
            if ("analysis".equals(into)) {
                String analysisType = getIntent().getStringExtra("type");
                launchBundle.putString("type", analysisType);
                currentTabPosition = 3;
            }
        } else if ("3".equals(raceStatus)) {
            currentTabPosition = 3;
        } else {
            currentTabPosition = 0;
        }

        InitTabsTask tabsTask = new InitTabsTask(this);
        k.a.e.d_2.a.post(tabsTask);
    }

    /**
     * Sends the race-detail request for the current raceId, with a RaceDetailRequest on the view
     * model as the callback. It does nothing before initViews has created the view model;
     * initViews, the end of the countdown and the network events call it.
     */
    public final void loadRaceDetail() {
        RaceViewModel raceViewModel = viewModel;
        if (raceViewModel != null) {
            String raceId = this.raceId;
            RaceDetailRequest detailRequest = new RaceDetailRequest(raceViewModel);
            d_2 requestClient = AnalystApi.newRequest();
            requestClient.a = "/v1/business/race/detail";
            requestClient.a("raceId", raceId);
            requestClient.c(detailRequest);
        }
    }

    /**
     * Adds a leading zero below 10, so 7 becomes "07" and 0 becomes "00"; 10 and above are
     * returned as they are. A format error returns null.
     */
    public final String formatTimeUnit(int i) {
        String s;
        if (i < 10) {
            try {
                s = String.format("0%d", Integer.valueOf(i));
            } catch (IllegalFormatException e) {
                c.d(e);
                s = null;
            }
        } else {
            s = String.valueOf(i);
        }
        return s;
    }

    /**
     * Either team may be null: that team's cards and corners are skipped, and the score and every
     * comparison need both teams.
     */
    public final void bindTeamStats(RaceInfo.TeamStats home, RaceInfo.TeamStats guest) {
        String redCardCount;
        String yellowCardCount;
        String cornerCount;
        if (home != null) {
            redCardCount = String.valueOf(home.getRedCard());
            homeRedCardText.setText(redCardCount);
            // Red and yellow card counts are hidden when they read "0".
            homeRedCardText.setVisibility(!TextUtils.equals("0", redCardCount) ? View.VISIBLE : View.GONE);
            yellowCardCount = String.valueOf(home.getYellowCard());
            homeYellowCardText.setText(yellowCardCount);
            homeYellowCardText.setVisibility(!TextUtils.equals("0", yellowCardCount) ? View.VISIBLE : View.GONE);
            cornerCount = String.valueOf(home.getCorner());
            if (TextUtils.isEmpty(cornerCount)) {
                cornerCount = "0";
            }
            homeCornerText.setText(cornerCount);
        }
        if (guest != null) {
            redCardCount = String.valueOf(guest.getRedCard());
            awayRedCardText.setText(redCardCount);
            awayRedCardText.setVisibility(!TextUtils.equals("0", redCardCount) ? View.VISIBLE : View.GONE);
            yellowCardCount = String.valueOf(guest.getYellowCard());
            awayYellowCardText.setText(yellowCardCount);
            awayYellowCardText.setVisibility(!TextUtils.equals("0", yellowCardCount) ? View.VISIBLE : View.GONE);
            cornerCount = String.valueOf(guest.getCorner());
            if (TextUtils.isEmpty(cornerCount)) {
                cornerCount = "0";
            }
            awayCornerText.setText(cornerCount);
        }
        if (home != null && guest != null) {
            scoreText.setText(String.format("%d-%d", Integer.valueOf(home.getGoal()), Integer.valueOf(guest.getGoal())));
            // Each calc call on the view model stores a percentage and two texts that are read
            // right after it, so each calc must run before its fields are read. Every circle is
            // then drawn against a maximum of 100.
            viewModel.calcAttack(home.getAttack(), guest.getAttack());
            attackCircle.setMaxProgress(100.0f);
            attackCircle.setProgress(viewModel.attackPercent);
            attackLeft.setText(viewModel.attackHomeText);
            attackRight.setText(viewModel.attackGuestText);
            attackTitle.setText(2131821056);
            viewModel.calcDanger(home.getDanger(), guest.getDanger());
            dangerCircle.setMaxProgress(100.0f);
            dangerCircle.setProgress(viewModel.dangerPercent);
            dangerLeft.setText(viewModel.dangerHomeText);
            dangerRight.setText(viewModel.dangerGuestText);
            dangerTitle.setText(2131821062);
            // A home possession of "0" hides the whole analysis group, overriding the VISIBLE set
            // by bindRaceInfo just before this call.
            if (TextUtils.equals("0", String.valueOf(home.getPossession()))) {
                analysisGroup.setVisibility(View.GONE);
            } else {
                analysisGroup.setVisibility(View.VISIBLE);
                viewModel.calcPossession(home.getPossession(), guest.getPossession());
                possessionCircle.setMaxProgress(100.0f);
                possessionCircle.setProgress(viewModel.possessionPercent);
                possessionLeft.setText(viewModel.possessionHomeText);
                possessionRight.setText(viewModel.possessionGuestText);
                possessionTitle.setText(2131821095);
            }
            // Shots on target fill the bar found under R.id.btts_bar (homeAttackBar and its
            // texts), and shots off target fill the second bar. In both bars, value B gets the
            // home text and value A the guest text.
            viewModel.calcShotOn(home.getShotOn(), guest.getShotOn());
            homeAttackBar.setMax(100);
            homeAttackBar.setProgress(viewModel.shotOnPercent);
            homeStatValueB.setText(viewModel.shotOnHomeText);
            homeStatValueA.setText(viewModel.shotOnGuestText);
            homeStatLabel.setText(2131821092);
            viewModel.calcShotOff(home.getShotOff(), guest.getShotOff());
            awayAttackBar.setMax(100);
            awayAttackBar.setProgress(viewModel.shotOffPercent);
            awayStatValueB.setText(viewModel.shotOffHomeText);
            awayStatValueA.setText(viewModel.shotOffGuestText);
            awayStatLabel.setText(2131821091);
        }
    }

    /**
     * Shows a highlight over tabLayout, built with f.c.a.d_2 and a GuideStepProvider, unless the
     * "guide_match_details" flag is already set when this runs; both listener methods are empty.
     */
    public final void showGuideTip() {
        if (h_2.d().b("guide_match_details", false)) return;
        f.c.a.d_2 guideView = new f.c.a.d_2();
        guideView.g(tabLayout);
        guideView.c(200);
        guideView.d(20);
        guideView.e(10);
        guideView.f(new f.c.a.d_2.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void onDismiss() {
            }
        });
        guideView.a(new GuideStepProvider());
        guideView.b().b(this);
    }

    /**
     * Shows the permission dialog, which is created on first use and reused. Confirming only posts
     * "show_float_view", and cancelling does nothing.
     */
    public final void requestFloatPermission() {
        if (permissionDialog == null) {
            permissionDialog = new FloatWindowDialog();
        }
        permissionDialog.title = getString(2131820932);
        permissionDialog.cancelText = getString(2131820675);
        permissionDialog.confirmText = getString(2131820677);
        FloatWindowDialog dialog3 = permissionDialog;
        dialog3.callback = new FloatPermissionCallback() {
            @Override
            public void onConfirm() {
                EventMessage event = EventMessage.create("show_float_view");
                n.a.a.c.b().f(event);
            }

            @Override
            public void cancel() {
            }
        };
        dialog3.r(getSupportFragmentManager(), "float_windows_permission");
    }

    /**
     * Left empty; tab changes are handled in k.
     */
    @Override
    public void d(TabLayout.g_2 tab) {
    }

    @Override
    public void h(TabLayout.g_2 tab) {
    }

    @Override
    public int getLayoutId() {
        // Layout resource id for this screen.
        return 2131492899;
    }
}
