/*
 * Shows the detail screen for one match: a header with teams, score, cards, corners, stat gauges
 * and an event timeline, a web page, and six tab fragments below. The race id comes from a deep
 * link or an intent extra and is kept per instance in ownRaceId. It is also mirrored in static
 * fields that other code reads through the static getters, and onResume rewrites the static id so
 * it matches the screen in front. MatchDetailViewModel loads the detail and delivers it to
 * bindData, which fills the header; applyStatus then picks the live or countdown layout and, for
 * status "1", schedules another load 15 seconds later. The first bind also loads the web page and
 * builds the shared fragment arguments, while tab fragments are created lazily, tagged, and hidden
 * or shown in one container.
 */
package pridavex.com.flygamble.ui.activity.mathches.competitiondetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.EventBus;
import app.sports.model.MatchDetail;
import app.base.BaseActivity;
import app.match.detail.vm.MatchDetailViewModel;
import app.match.detail.vm.RaceIdStore;
import app.forum.reply.CompetitionCommentFragment;
import app.match.tabs.MatchTabsFragment;
import app.match.tabs2.InfoTabsFragment;
import match.detail.live.LiveTabsFragment;
import app.odds.tabs.OddsTabsFragment;
import app.match.pickem.PickemFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.match.list.MatchCache;
import app.config.UserSession;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.util.PermissionUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.team.DataTeamActivity;
import pridavex.com.flygamble.ui.activity.mathches.expertpulish.ExpertPulishActivity;
import pridavex.com.flygamble.ui.activity.mathches.rcommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.widget.CircleProgressbar;
import pridavex.com.flygamble.widget.CustomWebView;

import app.ui2.LogUtils;
import lib.common.util.MainHandler;
import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Set;

/**
 * 赛事详情
 */
public class CompetitionDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every open instance shares it: initData writes it from the intent and onResume
     * writes ownRaceId back, so getRaceId returns the id of whichever screen resumed last.
     */
    private static String raceId;
    /**
     * Static and set from each bound detail in bindData, so it holds the league of the most
     * recently bound match; onResume does not restore it.
     */
    private static String leagueId;
    /**
     * Mirrors is_started from the latest applyStatus call and is read through getStartStatus.
     */
    private static String startStatusValue;
    private TextView titleText;
    private ImageView collectIcon;
    private TextView textSwitch;
    private TextView homeRedCards;
    private TextView homeYellowCards;
    private TextView homeCorners;
    private TextView guestRedCards;
    private TextView guestYellowCards;
    private TextView homeTeamName;
    private TextView homeScore;
    private TextView awayScore;
    private TextView guestTeamName;
    private TextView statusText;
    private TextView statusLabel;
    private ProgressBar statusProgress;
    private RelativeLayout eventLayout;
    private ProgressBar onGoalBar;
    private TextView guestOnGoalValue;
    private TextView homeOnGoalValue;
    private TextView onGoalLabel;
    private ProgressBar offGoalBar;
    private TextView guestOffGoalValue;
    private TextView homeOffGoalValue;
    private TextView offGoalLabel;
    private TextView attackLabel;
    private TextView homeAttackValue;
    private TextView guestAttackValue;
    private CircleProgressbar attackProgress;
    private TextView dangerLabel;
    private TextView homeDangerValue;
    private TextView guestDangerValue;
    private CircleProgressbar dangerProgress;
    private TextView possessionLabel;
    private TextView homePossessionValue;
    private TextView guestPossessionValue;
    private CircleProgressbar possessionProgress;
    private View possessionGroup;
    private CustomWebView webView;
    private ConstraintLayout webContainer;
    private TextView liveTab;
    private TextView analysisTab;
    private TextView oddsTab;
    private TextView fourInOneTab;
    private TextView commentTab;
    private TextView pickemTab, guestCorners;
    private TextView liveIndicator;
    private TextView analysisIndicator;
    private TextView oddsIndicator;
    private TextView fourInOneIndicator;
    private TextView commentIndicator;
    private TextView pickemIndicator;
    private TextView expertPublishButton;
    private ImageView guideImage;
    private ArrayList<Integer> guidePages;
    /**
     * Tag of the fragment now shown; switchFragment hides the fragment under this tag before
     * replacing it, and onSaveInstanceState keeps it across recreation.
     */
    private String currentFragmentTag = "competition_live";
    /**
     * Index into guidePages, advanced by each tap on the guide image.
     */
    private int guideIndex = 0;
    /**
     * 0 or 1, taken from the detail's collect flag on each bind and flipped by toggleCollect after
     * a successful request.
     */
    private int collectState;
    /**
     * Built once in setupTabAndArgs and set on each fragment as it is switched to; it stays null
     * until the first detail is bound, so a tab opened before then gets no arguments.
     */
    private Bundle fragmentArgs;
    private String hostTeamId;
    private String guestTeamId;
    /**
     * Defaults to the live tab; it is also restored from saved state and reopened when neither an
     * into extra nor status "3" chooses the tab.
     */
    private int checkedRadioButtonId = R.id.liveTag;
    private Fragment liveFragment, perdictFragment, oddsFragment, fourInOneFragment, pickemFragment, commentFragment;
    /**
     * Start time in seconds, compared in updateCountdown with the current milliseconds divided by
     * 1000.
     */
    private long raceStartTime;
    private TextView tvHDays;
    private TextView tvMHours;
    private TextView tvHMinutes;
    private TextView tvSSeconds;
    private Group nothingGroup;
    /**
     * Created while the activity is constructed on the main thread, so it uses that thread's
     * looper; it carries only the 15-second reload.
     */
    private Handler handler = new Handler();
    /**
     * Posted by applyStatus only while is_started is "1"; when the load it starts reaches
     * bindData, applyStatus posts it again, so it repeats every 15 seconds until the status
     * changes or onDestroy removes it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads this screen's own race id, not the shared static one.
            mViewModel.loadMatchDetail(ownRaceId);
        }
    };
    /**
     * This instance's race id, copied from the static raceId in initData so that a later screen
     * overwriting the static value does not change what this screen loads or passes on.
     */
    private String ownRaceId;
    private String host_en_name;
    private String guest_en_name;
    private Group group;
    /**
     * True until the first detail is bound; it gates the one-time web page load and tab setup.
     */
    private boolean getData = true;
    /**
     * Status string from the detail: "1" and "2" show the live layout, "3" shows the countdown,
     * and it is forwarded to every tab in fragmentArgs.
     */
    private String is_started;
    private MatchDetailViewModel mViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_competition_details;
    }


    /**
     * Views are looked up before the view model is observed, so bindData never writes to unset
     * fields. The race id comes from the deep link's raceId query parameter or, when there is no
     * URI, from the race_id extra.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        initView();

        // observe sends each loaded detail to bindData, and observeData sends the collect result,
        // as a message string, to toggleCollect.
        mViewModel = ViewModelProviders.of(this).get(MatchDetailViewModel.class);
        mViewModel.observe(this, this::bindData);
        mViewModel.observeData(this, this::toggleCollect);

        Uri map = getIntent().getData();
        if (map != null) {
            raceId = map.getQueryParameter("raceId");
        } else {
            raceId = getIntent().getStringExtra("race_id");
        }
        ownRaceId = raceId;

        mViewModel.loadMatchDetail(ownRaceId);
        // After recreation, takes back the saved tab and picks up the fragments the
        // FragmentManager restored by tag, so showFragmentForTab only creates instances for tabs
        // still null.
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedRadioButtonId = savedInstanceState.getInt("checkedRadioButtonId", checkedRadioButtonId);
            //do not create fragments multiple times (ex: when rotating device's orientation)
            FragmentManager fragmentManager = getSupportFragmentManager();
            liveFragment = fragmentManager.findFragmentByTag("competition_live");
            perdictFragment = fragmentManager.findFragmentByTag("competition_perdict");
            oddsFragment = fragmentManager.findFragmentByTag("competition_odds");
            fourInOneFragment = fragmentManager.findFragmentByTag("competition_four_in_one");
            pickemFragment = fragmentManager.findFragmentByTag("competition_pickem");
            commentFragment = fragmentManager.findFragmentByTag("competition_comment");
        }
        initGuide();
    }

    /**
     * The four stat blocks are includes that reuse the same child ids, so each of their lookups is
     * scoped to its own parent view rather than to the activity.
     */
    private void initView() {
        View backView = findViewById(R.id.back);
        View switchView = findViewById(R.id.switchStatus);
        textSwitch = findViewById(R.id.tv_switch);
        View shareView = findViewById(R.id.share);
        View collectView = findViewById(R.id.ivCollect);
        collectIcon = findViewById(R.id.collect);
        titleText = findViewById(R.id.tvTitle);
        webContainer = findViewById(R.id.rv_live_data);
        homeScore = findViewById(R.id.tv_host_score);
        awayScore = findViewById(R.id.tv_guest_score);
        homeTeamName = findViewById(R.id.tvHostName);
        guestTeamName = findViewById(R.id.tvGuestName);
        statusText = findViewById(R.id.tvState);
        statusLabel = findViewById(R.id.tv_minutes);
        group = findViewById(R.id.group);
        homeRedCards = findViewById(R.id.tv_host_cards);
        homeYellowCards = findViewById(R.id.tv_host_yellow_cards);
        homeCorners = findViewById(R.id.tv_host_cornor);
        guestRedCards = findViewById(R.id.tv_guest_cards);
        guestYellowCards = findViewById(R.id.tv_guest_yellow_cards);
        guestCorners = findViewById(R.id.tv_guest_cornor);
        statusProgress = findViewById(R.id.loadingHp);
        eventLayout = findViewById(R.id.layout_anime_shuqi);
        View onGoalView = findViewById(R.id.includeShotsOnGoal);
        View offGoalView = findViewById(R.id.includeShotsOffGoal);
        onGoalBar = onGoalView.findViewById(R.id.attack_wheel);
        guestOnGoalValue = onGoalView.findViewById(R.id.tv_guest_integral);
        homeOnGoalValue = onGoalView.findViewById(R.id.tv_host_integral);
        onGoalLabel = onGoalView.findViewById(R.id.tvTitles);
        offGoalBar = offGoalView.findViewById(R.id.attack_wheel);
        guestOffGoalValue = offGoalView.findViewById(R.id.tv_guest_integral);
        homeOffGoalValue = offGoalView.findViewById(R.id.tv_host_integral);
        offGoalLabel = offGoalView.findViewById(R.id.tvTitles);
        View attackView = findViewById(R.id.includeAttack);
        View defendView = findViewById(R.id.includeDefend);
        possessionGroup = findViewById(R.id.ll_possession);
        attackLabel = attackView.findViewById(R.id.tvTitle);
        homeAttackValue = attackView.findViewById(R.id.tvHost);
        guestAttackValue = attackView.findViewById(R.id.tvGuest);
        attackProgress = attackView.findViewById(R.id.progressBar);
        dangerLabel = defendView.findViewById(R.id.tvTitle);
        homeDangerValue = defendView.findViewById(R.id.tvHost);
        guestDangerValue = defendView.findViewById(R.id.tvGuest);
        dangerProgress = defendView.findViewById(R.id.progressBar);
        possessionLabel = possessionGroup.findViewById(R.id.tvTitle);
        homePossessionValue = possessionGroup.findViewById(R.id.tvHost);
        guestPossessionValue = possessionGroup.findViewById(R.id.tvGuest);
        possessionProgress = possessionGroup.findViewById(R.id.progressBar);

        webView = findViewById(R.id.civ_webview);
        liveTab = findViewById(R.id.liveTag);
        analysisTab = findViewById(R.id.analysisTag);
        oddsTab = findViewById(R.id.oddsTag);
        fourInOneTab = findViewById(R.id.aioTag);
        pickemTab = findViewById(R.id.pickemTag);
        commentTab = findViewById(R.id.commentTag);
        liveIndicator = findViewById(R.id.liveBottomView);
        analysisIndicator = findViewById(R.id.analysisBottomView);
        oddsIndicator = findViewById(R.id.oddsBottomView);
        fourInOneIndicator = findViewById(R.id.aioBottomView);
        pickemIndicator = findViewById(R.id.pickemBottomView);
        commentIndicator = findViewById(R.id.commentBottomView);
        guideImage = findViewById(R.id.guideImage);

        nothingGroup = findViewById(R.id.no_data_view);
        tvHDays = findViewById(R.id.tv_hDays);
        tvMHours = findViewById(R.id.tv_mHours);
        tvHMinutes = findViewById(R.id.tv_hMinutes);
        tvSSeconds = findViewById(R.id.tv_sSeconds);
        TextView recommendBetView = findViewById(R.id.tvRedBet);
        expertPublishButton = findViewById(R.id.expertPublish);

        expertPublishButton.setOnClickListener(this);
        recommendBetView.setOnClickListener(this);
        backView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        analysisTab.setOnClickListener(this);
        oddsTab.setOnClickListener(this);
        fourInOneTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
        guideImage.setOnClickListener(this);
        homeTeamName.setOnClickListener(this);
        guestTeamName.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        pickemTab.setOnClickListener(this);
    }

    /**
     * Shows the two-page guide only on the first visit. The flag is written as soon as the guide
     * appears, so leaving without tapping through still counts as seen; guidePages is built only
     * here, when the image is made visible to take the taps that read it.
     */
    private void initGuide() {
        boolean higuide = SharedPrefs.getDefault().getBoolean("higuide_CompetitionDetails", false);
        if (higuide) {
            guideImage.setVisibility(View.GONE);
        } else {
            guideImage.setVisibility(View.VISIBLE);
            guidePages = new ArrayList<>();
            guidePages.add(R.drawable.indicator_one);
            guidePages.add(R.drawable.indicator_two);
            // guideIndex starts at 0, so the first page is shown first.
            guideImage.setBackgroundResource(guidePages.get(guideIndex));
            SharedPrefs.getDefault().putBoolean("higuide_CompetitionDetails", true);
        }
    }

    /**
     * An empty message means the collect request succeeded: the state flips between 0 and 1, the
     * icon follows, MatchCache stores "1" or "0", and a MatchUpdate carrying the numeric race id
     * is posted on the EventBus. A non-empty message is only shown as a toast. A state other than
     * 0 or 1 is left unchanged, but the update is still posted.
     */
    private void toggleCollect(String event) {
        if (TextUtils.isEmpty(event)) {
            if (collectState == 0) {
                collectState = 1;
                collectIcon.setImageResource(R.drawable.icon_follow_s);
            } else if (collectState == 1) {
                collectState = 0;
                collectIcon.setImageResource(R.drawable.icon_follow_n);
            }
            if (collectState == 1) {
                MatchCache.getInstance().setCollectStatus(ownRaceId, "1");
            } else if (collectState == 0) {
                MatchCache.getInstance().setCollectStatus(ownRaceId, "0");
            }
            EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT, NumberParser.toIntSafe(ownRaceId)));
        } else {
            ToastUtils.show(event);
        }
    }

    /**
     * Fills the header from a loaded detail and ignores a null one. Each stat block calls its
     * apply method on the view model first and then reads the values that call computed, so apply
     * must stay before the getters. Everything up to applyStatus runs on every refresh, while the
     * web page and tabs are set up only once.
     */
    private void bindData(MatchDetail detailBean) {
        if (detailBean == null) {
            return;
        }
        raceStartTime = NumberParser.toLongSafe(detailBean.getRace_time());
        collectState = detailBean.getIsCollect();

        hostTeamId = detailBean.getHome_id();
        guestTeamId = detailBean.getGuest_id();

        mViewModel.applyTeams(detailBean);
        String hostTeamName = mViewModel.getHomePlayer();
        String guestName = mViewModel.getGuestPlayer();

        // The English names are passed to the team screen on tap; a one-entry list sets only the
        // host name, and a null or empty list keeps the previous values.
        List<MatchDetail.TeamInfo> team = detailBean.getTeam();
        if (team != null && !team.isEmpty()) {
            host_en_name = team.get(0).getEn_name();
            if (team.size() > 1) {
                guest_en_name = team.get(1).getEn_name();
            }
        }

        homeTeamName.setText(hostTeamName);
        guestTeamName.setText(guestName);

        mViewModel.applyDanger(detailBean);
        // The circular gauges show the guest percentage out of 100, while the linear shot bars
        // below show the host percentage.
        dangerProgress.setMaxProgress(100);
        dangerProgress.setProgress(mViewModel.getGuestDangerPercent());
        homeDangerValue.setText(mViewModel.getHostDanger());
        guestDangerValue.setText(mViewModel.getGuestDanger());
        dangerLabel.setText(R.string.danger_atack);

        mViewModel.applyShotsOnGoal(detailBean);
        onGoalBar.setMax(100);
        onGoalBar.setProgress(mViewModel.getHostShotOnGoalPercent());
        homeOnGoalValue.setText(mViewModel.getHostShotOnGoal());
        guestOnGoalValue.setText(mViewModel.getGuestShotOnGoal());
        onGoalLabel.setText(R.string.shots_on_goal);


        mViewModel.applyAttack(detailBean);
        attackProgress.setMaxProgress(100);
        attackProgress.setProgress(mViewModel.getGuestAttackPercent());
        homeAttackValue.setText(mViewModel.getHostAttack());
        guestAttackValue.setText(mViewModel.getGuestAttack());
        attackLabel.setText(R.string.details_attack);


        mViewModel.applyShotsOffGoal(detailBean);
        offGoalBar.setMax(100);
        offGoalBar.setProgress(mViewModel.getHostShotOffGoalPercent());
        homeOffGoalValue.setText(mViewModel.getHostShotOffGoal());
        guestOffGoalValue.setText(mViewModel.getGuestShotOffGoal());
        offGoalLabel.setText(R.string.put_shot_block);


        statusText.setText(mViewModel.formatScore(detailBean));
        String mStatus = detailBean.getEn_status();
        // The parsed minute drives the status progress bar, and the same status string picks the
        // label's colour and text.
        int minutes = mViewModel.parseMatchMinutes(mStatus);
        statusProgress.setProgress(minutes);
        statusLabel.setTextColor(AppUtils2.getColor(mViewModel.getStatusColorRes(mStatus)));
        statusLabel.setText(mViewModel.formatMinuteLabel(mStatus));

        String home_redcard = detailBean.getHome_redcard();
        homeRedCards.setText(home_redcard);
        // A count of "0" hides the badge; any other value, null included, keeps it visible with
        // that text.
        homeRedCards.setVisibility(TextUtils.equals("0", home_redcard) ? View.GONE : View.VISIBLE);
        String hostYellowcard = detailBean.getHome_yellowcard();
        homeYellowCards.setText(hostYellowcard);
        homeYellowCards.setVisibility(TextUtils.equals("0", hostYellowcard) ? View.GONE : View.VISIBLE);
        String home_corner = detailBean.getHome_corner();
        // An empty or null corner count is shown as 0.
        home_corner = TextUtils.isEmpty(home_corner) ? "0" : home_corner;
        homeCorners.setText(home_corner);
        homeScore.setText(mViewModel.formatHandicap(detailBean));
        awayScore.setText(mViewModel.formatRaceTime(detailBean));
        String guest_redcard = detailBean.getGuest_redcard();
        guestRedCards.setText(guest_redcard);
        guestRedCards.setVisibility(TextUtils.equals("0", guest_redcard) ? View.GONE : View.VISIBLE);
        String guest_yellowcard = detailBean.getGuest_yellowcard();
        guestYellowCards.setText(guest_yellowcard);
        guestYellowCards.setVisibility(TextUtils.equals("0", guest_yellowcard) ? View.GONE : View.VISIBLE);
        String guest_corner = detailBean.getGuest_corner();
        guest_corner = TextUtils.isEmpty(guest_corner) ? "0" : guest_corner;
        guestCorners.setText(guest_corner);
        SharedPrefs sharedPrefs = SharedPrefs.getDefault();
        // The stored corner preference decides whether corner events are drawn on the timeline.
        boolean value = sharedPrefs.getBoolean("corner");
        updateEvents(detailBean, value);


        String race_id = detailBean.getRace_id();
        // Written on every bind, so the static league id follows the latest detail loaded by any
        // instance.
        leagueId = detailBean.getLeague_id();
        String home_id = detailBean.getHome_id();
        String guest_id = detailBean.getGuest_id();

        titleText.setText(detailBean.getEn_name());
        // The icon is reset from the server flag on each bind, replacing whatever toggleCollect
        // last set.
        if (detailBean.getIsCollect() == 1) {
            collectIcon.setImageResource(R.drawable.ic_common_collect);
        } else {
            collectIcon.setImageResource(R.drawable.icon_follow_n);
        }

        // Must run before setupTabAndArgs on the first bind, because it sets is_started, which
        // chooses the opening tab and goes into the fragment arguments.
        applyStatus(detailBean);
        // Only the first bind loads the page and opens a tab, so a 15-second refresh neither
        // reloads the page nor moves the user off the tab they chose.
        if (getData) {
            getData = false;

            // The analysis page address is the race id appended to a fixed path.
            String url = "https://m.scorebing.com/race_an/" + race_id;
            webView.loadUrl(url);
            setupTabAndArgs(race_id, leagueId, home_id, guest_id, hostTeamName, guestName);
        }
    }

    /**
     * Builds the arguments every tab fragment receives, with the race id under both race_id and
     * raceId, and then opens the first tab. An into extra of comment or analysis takes precedence,
     * and analysis also forwards the type extra. Any other non-empty into value opens no tab.
     * Without into, status "3" opens analysis and every other status reopens checkedRadioButtonId.
     */
    private void setupTabAndArgs(String race_id, String leagueId, String home_id, String guest_id, String hostTeamName, String guestTeamName) {
        // When a tab is opened below, highlightTab recolours all six tabs and replaces this
        // colouring.
        if ("1".equals(is_started)) {
            liveTab.setTextColor(AppUtils2.getColor(R.color.colorRed));
            liveIndicator.setBackgroundColor(AppUtils2.getColor(R.color.colorRed));
        } else if ("2".equals(is_started)) {
            liveTab.setTextColor(AppUtils2.getColor(R.color.colorRed));
            liveIndicator.setBackgroundColor(AppUtils2.getColor(R.color.colorRed));
        } else if ("3".equals(is_started)) {
            analysisTab.setTextColor(AppUtils2.getColor(R.color.colorRed));
            analysisIndicator.setBackgroundColor(AppUtils2.getColor(R.color.colorRed));
        }

        fragmentArgs = new Bundle();
        fragmentArgs.putString("race_id", race_id);
        fragmentArgs.putString("raceId", race_id);
        fragmentArgs.putString("league_id", leagueId);
        fragmentArgs.putString("home_id", home_id);
        fragmentArgs.putString("guest_id", guest_id);
        fragmentArgs.putString("host_en_name", hostTeamName);
        fragmentArgs.putString("guest_en_name", guestTeamName);
        fragmentArgs.putString("is_started", is_started);

        String into = getIntent().getStringExtra("into");
        if (!TextUtils.isEmpty(into)) {
            if ("comment".equals(into)) {
                highlightTab(commentTab.getId());
                showFragmentForTab(commentTab.getId());
            } else if ("analysis".equals(into)) {
                highlightTab(analysisTab.getId());
                String type = getIntent().getStringExtra("type");
                // type is added after the bundle is built but before the fragment is shown, so the
                // analysis fragment receives it with the rest.
                fragmentArgs.putString("type", type);
                showFragmentForTab(analysisTab.getId());
            }
        } else if ("3".equals(is_started)) {
            highlightTab(analysisTab.getId());
            showFragmentForTab(analysisTab.getId());
        } else {
            highlightTab(checkedRadioButtonId);
            showFragmentForTab(checkedRadioButtonId);
        }
    }

    /**
     * Rebuilds the timeline on each bind. Null or empty events return before the clear, so icons
     * from an earlier bind stay on screen. The corner codes hc, gc and c are skipped while the
     * corner preference is off.
     */
    private void updateEvents(MatchDetail detailBean, boolean value) {
        List<MatchDetail.EventStatus> events = detailBean.getEvents();
        if (eventLayout == null || events == null || events.isEmpty()) {
            return;
        }
        eventLayout.removeAllViews();
        for (MatchDetail.EventStatus event : events) {
            if (event == null) {
                continue;
            }
            String t = event.getT();
            if (("hc".equals(t) || "gc".equals(t) || "c".equals(t)) && !value) {
                continue;
            }
            addEventIcon(eventLayout, t, event.getStatus());
        }
    }

    /**
     * Maps an event code to a drawable and pins the icon to the bottom of the bar, shifted right
     * by its minute. A code not listed keeps resource 0, so an empty ImageView is still added.
     * Corner icons get an extra bottom margin.
     */
    private void addEventIcon(RelativeLayout eventLayout, String t, String status) {
        int imageResource = 0;
        boolean marginBottom = false;
        switch (t) {
            case "hg":
                imageResource = R.drawable.icon_goal_h;
                break;
            case "gg":
                imageResource = R.drawable.icon_goal_a;
                break;
            case "g":
                imageResource = R.drawable.num_2;
                break;
            case "c":
                marginBottom = true;
                imageResource = R.drawable.iocn_angle;
                break;
            case "hc":
                marginBottom = true;
                imageResource = R.drawable.corner_kicks;
                break;
            case "gc":
                marginBottom = true;
                imageResource = R.drawable.angle_ball_a;
                break;
            case "hp":
                imageResource = R.drawable.icon_penalty_h;
                break;
            case "gp":
                imageResource = R.drawable.icon_penalty_a;
                break;
            case "hrc":
                imageResource = R.drawable.icon_red_card;
                break;
            case "grc":
                imageResource = R.drawable.icon_red_card;
                break;
            case "hmp":
                imageResource = R.drawable.icon_miss_penalty_h;
                break;
            case "gmp":
                imageResource = R.drawable.icon_miss_penalty_a;
                break;
            case "mp":
                imageResource = R.drawable.icon_miss_penalty;
                break;
            case "hgc":
                imageResource = R.drawable.icon_oww_h;
                break;
            case "ggc":
                imageResource = R.drawable.icon_oww_a;
                break;
            case "gcgc":
                imageResource = R.drawable.icon_gkgc;
                break;
            case "hw":
                imageResource = R.drawable.icon_win_h;
                break;
            case "gw":
                imageResource = R.drawable.icon_win_a;
                break;
            case "p":
                imageResource = R.drawable.icon_vs;
                break;
        }


        ImageView imageView = new ImageView(eventLayout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResource);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.event_icon_width);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.event_icon_height);
        if (marginBottom) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.cards_icon_margin_bottom);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Before the bar has been measured its width is 0, so every icon lands at offset 0.
        layoutParams.leftMargin = computeIconOffset(eventLayout.getWidth(), AppUtils.parseLeadingInt(status));
        eventLayout.addView(imageView, layoutParams);
    }

    /**
     * Scales the minute to the bar width over 90 minutes, then takes 90% of that. status * total /
     * 90 is evaluated in int before widening to double: a 900 px bar at minute 45 gives 45 * 900 /
     * 90 = 450 and 450 * 0.9 = 405 px, while minute 1 on a 100 px bar gives 100 / 90 = 1, then
     * 0.9, cast to 0.
     */
    private int computeIconOffset(int total, int status) {
        // 按 90 分钟比例计算横向位置（整数除法）
        double centre = status * total / 90;
        return (int) (centre * 0.9);
    }

    /**
     * Possession is hidden when the host value is the string "0"; otherwise it is shown with the
     * guest percentage on the gauge. It runs right after showLiveUi has made the block visible, so
     * hiding it here takes precedence.
     */
    private void updateHostProgress(MatchDetail detailBean) {
        if (TextUtils.equals("0", detailBean.getHost_qiuquan())) {
            possessionGroup.setVisibility(View.GONE);
        } else {
            possessionGroup.setVisibility(View.VISIBLE);
            mViewModel.applyPossession(detailBean);
            possessionProgress.setMaxProgress(100);
            possessionProgress.setProgress(mViewModel.getGuestPossessionPercent());

            homePossessionValue.setText(mViewModel.getHostPossession());
            guestPossessionValue.setText(mViewModel.getGuestPossession());
            possessionLabel.setText(R.string.ball);
        }
    }


    /**
     * Stores the status for the fragments and for the static getter, then switches the layout.
     * Status "1" also schedules the 15-second reload, "2" shows the same layout without reloading,
     * "3" starts the countdown, and any other value leaves the layout as it is.
     */
    private void applyStatus(MatchDetail detailBean) {
        is_started = detailBean.getIs_started();
        startStatusValue = is_started;
        if ("1".equals(is_started)) {
            showLiveUi();
            updateHostProgress(detailBean);
            handler.postDelayed(refreshRunnable, 15000);
        } else if ("2".equals(is_started)) {
            showLiveUi();
            updateHostProgress(detailBean);
        } else if ("3".equals(is_started)) {
            showCountdownUi();
        }
    }

    /**
     * Shows the score block and possession and hides the countdown and the expert publish button.
     */
    private void showLiveUi() {
        group.setVisibility(View.VISIBLE);
        possessionGroup.setVisibility(View.VISIBLE);
        nothingGroup.setVisibility(View.GONE);
        expertPublishButton.setVisibility(View.GONE);
    }

    /**
     * Replaces the live stats with the countdown; the expert publish button appears only for users
     * with the analyst tag. Each bind with status "3" posts the countdown tick again.
     */
    private void showCountdownUi() {
        group.setVisibility(View.GONE);
        possessionGroup.setVisibility(View.GONE);
        nothingGroup.setVisibility(View.VISIBLE);
        expertPublishButton.setVisibility(UserSession.hasAnalystLevelTag() ? View.VISIBLE : View.GONE);
        MainHandler.post(countdownRunnable);
    }


    public static String getRaceId() {
        return raceId;
    }

    /** Same as getRaceId, the name most callers use. */
    public static String getCurrentRaceId() {
        return getRaceId();
    }

    public static String getLeagueId() {
        return leagueId;
    }

    public static String getStartStatus() {
        return startStatusValue;
    }


    /**
     * Opens the screen for a race from any context, which is why it uses the application context
     * with FLAG_ACTIVITY_NEW_TASK. An empty id does nothing. A guest may open races while the
     * stored id set holds fewer than 5, and each allowed open records its id first.
     */
    public static void jump(String sId, String into, String type) {
        if (TextUtils.isEmpty(sId)) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            Set<String> strings = RaceIdStore.getInstance().getRaceIds();
            // Once 5 ids are stored, even a race already in the set sends a guest to login,
            // because the check does not look up sId. With 4 stored, a fifth race still opens and
            // brings the count to 5.
            if (strings != null && strings.size() >= 5) {
                Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
                return;
            }
            RaceIdStore.getInstance().addRaceId(sId);
        }
        Intent intent = new Intent(App.getInstance(), CompetitionDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("race_id", sId);
        intent.putExtra("type", type);
        intent.putExtra("into", into);
        App.getInstance().startActivity(intent);
    }

    /**
     * Forwards all three arguments to jump unchanged.
     */
    public static void launch(String sId, String into, String type) {
        jump(sId, into, type);
    }

    /** The tab fragments read the static race id, so the screen on top puts back its own. */
    @Override
    public void onResume() {
        super.onResume();
        raceId = ownRaceId;
    }

    /**
     * Stops the 15-second reload and the countdown tick so neither writes to views after the
     * activity is gone, and releases the web view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        if (webView != null) {
            webView.release();
        }
        MainHandler.remove(countdownRunnable);
    }

    /**
     * Request code 1 is the code the share click passes to checkStoragePermissions. An empty
     * result array, as Android delivers when the request is interrupted, returns at once. The
     * screenshot is shared only when the first permission is granted and external storage is
     * mounted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    mViewModel.shareScreenshot(this);
                }
                break;
        }
    }

    /**
     * All six tab ids take the same path: highlight, then show. The other ids open screens, toggle
     * views, or send guests to login first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aioTag://四合一
            case R.id.analysisTag://赛前
            case R.id.commentTag://社区
            case R.id.liveTag://赛中
            case R.id.oddsTag://赔率
            case R.id.pickemTag:
                highlightTab(v.getId());
                showFragmentForTab(v.getId());
                break;
            case R.id.layout_anime_shuqi://点击事件条进入直播界面
                // Acts only once the live fragment exists; it then shows that tab and posts
                // UPDATE_ATTACKS on the EventBus.
                if (liveFragment != null) {
                    highlightTab(liveTab.getId());
                    showFragmentForTab(liveTab.getId());
                    EventBus.getDefault().post(BusEvent.of(EventType.UPDATE_ATTACKS));
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.switchStatus:
                if (UserSession.isLoggedIn()) {
                    // Logged-in users flip between the web page and the native container, and the
                    // label text changes with each flip.
                    if (webView.getVisibility() == View.VISIBLE) {
                        webView.setVisibility(View.GONE);
                        webContainer.setVisibility(View.VISIBLE);
                        textSwitch.setText(R.string.match_analyse);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        webContainer.setVisibility(View.GONE);
                        textSwitch.setText(R.string.classicTools);
                    }

                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.guideImage:
                // Pre-increment: the first tap moves from page 0 to page 1, and the second reaches
                // 2, equal to the size, and hides the guide.
                if (++guideIndex < guidePages.size()) {
                    guideImage.setBackgroundResource(guidePages.get(guideIndex));
                } else {
                    guideImage.setVisibility(View.GONE);
                }
                break;
            case R.id.tvRedBet:
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(this, RecommendedBetActivity.class);
                    // Passes this instance's race id, not the shared static one.
                    intent.putExtra("race_id", ownRaceId);
                    startActivity(intent);
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.tvHostName: {
                // Team ids arrive with the first bind; before that, the tap returns without
                // opening anything.
                if (TextUtils.isEmpty(hostTeamId)) {
                    return;
                }
                Intent intent = new Intent(this, DataTeamActivity.class);
                intent.putExtra("team_id", hostTeamId);
                intent.putExtra("en_name", host_en_name);
                startActivity(intent);
            }
            break;
            case R.id.tvGuestName: {
                if (TextUtils.isEmpty(guestTeamId)) {
                    return;
                }
                Intent intent = new Intent(this, DataTeamActivity.class);
                intent.putExtra("team_id", guestTeamId);
                intent.putExtra("en_name", guest_en_name);
                startActivity(intent);
            }
            break;
            case R.id.ivCollect:
                if (UserSession.isLoggedIn()) {
                    // The result comes back through observeData into toggleCollect.
                    mViewModel.loadStatistics(ownRaceId);
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.share:
                if (UserSession.isLoggedIn()) {
                    // Passes request code 1. Without the permission, a toast is shown here, and if
                    // a grant later arrives for code 1, onRequestPermissionsResult shares.
                    if (PermissionUtils.checkStoragePermissions(this, 1)) {
                        mViewModel.shareScreenshot(this);
                    } else {
                        ToastUtils.show(R.string.permission_allow_storage);
                    }
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.expertPublish:
                ExpertPulishActivity.start(this, ownRaceId);
                break;
        }
    }

    /**
     * Creates each tab's fragment on first use and keeps it in its field, so going back to a tab
     * shows the same instance. The pickem fragment is built with this screen's race id. An id
     * matching no case does nothing.
     */
    private void showFragmentForTab(int id) {
        switch (id) {
            case R.id.liveTag://赛中
                if (liveFragment == null) {
                    liveFragment = new LiveTabsFragment();
                }
                switchFragment(liveFragment, "competition_live", id);
                break;
            case R.id.analysisTag://赛前
                if (perdictFragment == null) {
                    perdictFragment = new MatchTabsFragment();
                }
                switchFragment(perdictFragment, "competition_perdict", id);
                break;
            case R.id.oddsTag://赔率
                if (oddsFragment == null) {
                    oddsFragment = new OddsTabsFragment();
                }
                switchFragment(oddsFragment, "competition_odds", id);
                break;
            case R.id.aioTag://四合一
                if (fourInOneFragment == null) {
                    fourInOneFragment = new InfoTabsFragment();
                }
                switchFragment(fourInOneFragment, "competition_four_in_one", id);
                break;
            case R.id.pickemTag://pk
                if (pickemFragment == null) {
                    pickemFragment = PickemFragment.newInstance(ownRaceId);
                }
                switchFragment(pickemFragment, "competition_pickem", id);
                break;
            case R.id.commentTag://社区
                if (commentFragment == null) {
                    commentFragment = new CompetitionCommentFragment();
                }
                switchFragment(commentFragment, "competition_comment", id);
                break;


        }
    }

    /**
     * Colours the tab whose id matches, and its indicator, red; the other five turn gray, and an
     * id that matches none leaves all six gray. The two arrays are parallel, so a new tab needs
     * the same index in both and a larger loop bound than 6.
     */
    private void highlightTab(int id) {
        TextView[] buttons = {liveTab, analysisTab, oddsTab, fourInOneTab, pickemTab, commentTab};
        TextView[] views = {liveIndicator, analysisIndicator, oddsIndicator, fourInOneIndicator, pickemIndicator, commentIndicator};
        for (int i = 0; i < 6; i++) {
            if (buttons[i].getId() == id) {
                buttons[i].setTextColor(AppUtils2.getColor(R.color.colorRed));
                views[i].setBackgroundColor(AppUtils2.getColor(R.color.colorRed));
            } else {
                buttons[i].setTextColor(AppUtils2.getColor(R.color.colorGray));
                views[i].setBackgroundColor(AppUtils2.getColor(R.color.colorLightGray));
            }
        }
    }

    /**
     * Looks up the outgoing fragment by the old tag before currentFragmentTag moves to the new
     * one, hides it, adds the target on first use, and shows the target. Reselecting the tab
     * already shown hides and shows the same fragment in one transaction. The shared arguments are
     * set again on every switch.
     */
    private void switchFragment(Fragment fragment, String tag, int checkedId) {
        if (fragment == null) {
            return;
        }
        if (fragmentArgs != null) {
            fragment.setArguments(fragmentArgs);
        }

        // Recorded so that onSaveInstanceState and the default branch of setupTabAndArgs reopen
        // this tab.
        checkedRadioButtonId = checkedId;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment disappearFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = tag;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (disappearFragment != null) {
            fragmentTransaction.hide(disappearFragment);
        }
        // The tag given here is what initData uses to find the fragment after recreation; isAdded
        // keeps a restored or already shown fragment from being added a second time.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.flCompetitionContainer, fragment, tag);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Saves the open tab's tag and id, which initData reads back when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedRadioButtonId);
    }

    /**
     * Ticks once a second: it refreshes the display, then removes itself and posts itself again
     * 1000 ms later through MainHandler. updateCountdown makes the same remove call to stop the
     * tick at zero.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
            MainHandler.remove(this);
            MainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Splits the seconds left until raceStartTime into days, hours, minutes and seconds. Example:
     * 90061 s left gives sec 1, min 1501 % 60 = 1, hour 25 % 24 = 1 and day 1. When all four are
     * 0, the countdown block is hidden and the tick stops.
     */
    private void updateCountdown() {
            int day = 0;
            int hour = 0;
            int min = 0;
            int sec = 0;

            try {
                //获取本地时间毫秒数
                long now = System.currentTimeMillis();
                //比赛开始时间（秒）
                long getTime = raceStartTime;
                // raceStartTime is in seconds, so the current time is divided by 1000; a start
                // already in the past clamps to 0.
                long uTime = Math.max(0, getTime - (now / 1000));
                sec = (int) (uTime % 60);
                int totalSeconds = (int) uTime;
                min = totalSeconds / 60 % 60;
                hour = totalSeconds / 60 / 60 % 24;
                day = totalSeconds / 60 / 60 / 24;
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
            }
            if (day != 0 || hour != 0 || min != 0 || sec != 0) {
                tvHDays.setText(getRemainTime(day));
                tvMHours.setText(getRemainTime(hour));
                tvHMinutes.setText(getRemainTime(min));
                tvSSeconds.setText(getRemainTime(sec));
            } else {
                nothingGroup.setVisibility(View.GONE);
                MainHandler.remove(countdownRunnable);
            }

    }

    /**
     * 拼接自定义时间格式（不足两位补 0）
     */
    @SuppressLint("DefaultLocale")
    private String getRemainTime(int time) {
        String result = null;
        // 7 becomes "07" and 12 stays "12"; the values never go below 0 because the remaining time
        // is clamped, and a day count above 99 keeps all its digits.
        if (time < 10) {
            try {
                result = String.format("0%d", time);
            } catch (IllegalFormatException e) {
                LogUtils.logException(e);
            }
        } else {
            result = String.valueOf(time);
        }
        return result;
    }

}
