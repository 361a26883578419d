/*
 * Shows one match's live tab: an event timeline, goal predictions in three time slots, top-score
 * and goal-market percentages with proportional bars, and win/draw/loss odds. The lazy load calls
 * bindEventHandler, which attaches three observers on MatchLiveViewModel, registers for login
 * events, loads once and starts a reload every 30 seconds. loadData sends all three requests for
 * the raceId read in onViewCreated. Results arrive in bindMatchEvents, bindGoalPrediction and
 * bindSfpData, which show or hide each section and size the bars. A successful login (request 103)
 * or a LOGIN bus event triggers another reload.
 */
package app.match.details.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.GoalProbs;
import app.sports.model.MatchDetail2;
import app.sports.model.SfpOdds;
import app.ui2.LogUtils;
import app.ui.dialog.DialogManager;
import app.util.AppUtils2;
import app.util.BrightnessHelper;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.mathches.rcommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import pridavex.com.flygamble.widget.CircleProgressbar;

import java.text.DecimalFormat;
import java.util.List;

public class MatchLiveFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recycleview;
    private RelativeLayout rl_score_bar_red;
    private RelativeLayout rl_score_bar_yellow;
    private RelativeLayout rl_score_bar_green;
    private TextView scoreline_1;
    private TextView scoreline_2;
    private TextView scoreline_3;
    private TextView ProbScore1;
    private TextView ProbScore2;
    private TextView ProbScore3;
    private TextView ProbScorePercent1;
    private TextView ProbScorePercent2;
    private TextView ProbScorePercent3;
    private Group match_goals_group;
    private Group nonVipGroup;
    private View goalPredictionView;
    private TextView match_live_tv_no_data_tip1;
    private LinearLayout match_live_ll_important_type_percent;
    private LinearLayout match_live_ll_important_score_percent;
    private TextView match_live_match_important_score_line1;
    private TextView match_live_match_important_score_line2;
    private TextView match_live_match_important_score_line3;
    private TextView ttsPercent;
    private TextView bttsPercent;
    private TextView bothTtsPercent;
    private TextView dttsPercent;
    private RelativeLayout v_bar_tts;
    private RelativeLayout v_bar_btts;
    private RelativeLayout v_bar_notts;
    private RelativeLayout v_bar_dtts;
    private ConstraintLayout layoutImportantOdds;
    private TextView live_info_ll_odds;

    private CircleProgressbar run_away_balls_80;
    private TextView run_away_lang_text_80;
    private ImageView iv_tips_80;
    private TextView run_away_up_text_80;
    private CircleProgressbar run_away_balls_30;
    private TextView run_away_lang_text_30;
    private ImageView iv_tips_30;
    private TextView run_away_up_text_30;
    private CircleProgressbar run_away_balls_20;
    private TextView run_away_lang_text_20;
    private ImageView iv_tips_20;
    private TextView run_away_up_text_20;
    private Group pb_run_away_balls_30;
    private Group pb_run_away_balls_20;
    private Group pb_run_away_balls_80;
    /**
     * Stays null until the lazy load runs bindEventHandler. onStart, onFragmentResume and
     * setUserVisibleHint test it so that loadData is never reached before then.
     */
    private MatchLiveViewModel viewModel;
    /**
     * Built on the first non-empty event list and reused afterwards. onDestroyView clears it, so a
     * recreated view gets a fresh adapter attached to its new RecyclerView.
     */
    private SituationAdapter adapter;
    /**
     * Set in onViewCreated and passed unchanged to every request in loadData.
     */
    private String raceId;

    private Handler refreshHandler = new Handler();//主线程中的handler
    /**
     * Reloads all three data sets and then schedules itself again 30 seconds later. Removing its
     * pending posts first leaves at most one copy queued, so extra scheduling never stacks timers.
     * onDestroyView removes it to end the loop.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // 执行具体刷新逻辑
            loadData();
            refreshHandler.removeCallbacks(this);
            refreshHandler.postDelayed(this, 30 * 1000);
        }
    };

    /**
     * 资源id
     */
    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_match_live;
    }

    /**
     * Needs the views from bindViews and the raceId from onViewCreated, because the observers
     * write to those views and loadData sends that id. Registration is checked first so the
     * fragment is never registered twice.
     */
    private void bindEventHandler() {
        viewModel = ViewModelProviders.of(this).get(MatchLiveViewModel.class);
        viewModel.observe(this, this::bindMatchEvents);
        viewModel.observePrediction(this, this::bindGoalPrediction);
        viewModel.observeSfp(this, this::bindSfpData);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
        // The first timed reload comes 30 seconds after the immediate load above, and refreshTask
        // keeps that cadence from then on.
        refreshHandler.postDelayed(refreshTask, 30 * 1000);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Once the lazy load has run, every later start registers for login events again.
        if (viewModel != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration happens in bindEventHandler and again in onStart after the lazy load, so
        // login events reach userLogin while the fragment is started after the lazy load.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the reload loop, closes any dialog opened from the tips icon, and drops the adapter so
     * that the next view builds its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        DialogManager.getInstance().dismissDialog();
        adapter = null;
    }

    /**
     * All data wiring starts from this hook, so no request is made before it runs.
     */
    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        bindEventHandler();
    }

    /**
     * Logged-out users who tap the "more" link or a recommended-bet view go to the login screen
     * with request code 103, and onActivityResult answers that code with a reload. Logged-in users
     * go to the VIP rights screen or to the recommended-bet screen instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog needs a context, so a click while the fragment has none is ignored.
            case R.id.iv_tips_liveDetail:
                if (context == null) {
                    return;
                }
                DialogManager.getInstance().showDialog(context);
                break;
            case R.id.tv_more_liveDetail:
                if (!UserSession.isLoggedIn()) {
                    navigateForResult(LoginActivity.class, 103);
                } else {
                    VipRightActivity.launchWithSource(context, "matchDetailLiveEvents");
                }
                break;
            case R.id.iv_recommend_bet_delete:
            case R.id.recommend_bet_view1:
            case R.id.recommend_bet_view2:
            case R.id.recommend_bet_view3:
                if (!UserSession.isLoggedIn()) {
                    navigateForResult(LoginActivity.class, 103);
                    return;
                } else {
                    // The recommended-bet screen receives the current match under the "race_id"
                    // extra.
                    Intent intent = new Intent(context, RecommendedBetActivity.class);
                    intent.putExtra("race_id", raceId);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Reloads on every resume, but only after the lazy load has created the view model.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (viewModel != null)
            loadData();
    }

    /**
     * Sends three independent requests whose replies can arrive in any order. Each binder touches
     * only its own section, so no ordering between them is needed.
     */
    private void loadData() {
        viewModel.loadPrediction(raceId);
        viewModel.loadMatchInfo(raceId);
        viewModel.loadSfp(raceId);
    }

    /**
     * Every field set here is written by the binders, so this must run before any observer fires.
     * onViewCreated calls it before it reads raceId.
     */
    private void bindViews() {
        recycleview = findView(R.id.recycleview);
        ImageView match_detail_situation_iv_tips = findView(R.id.iv_tips_liveDetail);
        ImageView iv_back_type = findView(R.id.iv_back_type);
        TextView match_detail_situation_tv_more = findView(R.id.tv_more_liveDetail);
        nonVipGroup = findView(R.id.non_vip_group);
        goalPredictionView = findView(R.id.prediction_details);

        rl_score_bar_red = findView(R.id.rl_score_bar_red);
        rl_score_bar_yellow = findView(R.id.rl_score_bar_yellow);
        rl_score_bar_green = findView(R.id.rl_score_bar_green);

        scoreline_1 = findView(R.id.one_x_two_left);
        scoreline_2 = findView(R.id.one_x_two_mid);
        scoreline_3 = findView(R.id.one_x_two_right);

        match_live_tv_no_data_tip1 = findView(R.id.tv_no_data_tip1);

        match_live_ll_important_type_percent = findView(R.id.ll_important_type_percent);
        match_live_ll_important_score_percent = findView(R.id.ll_important_score_percent);

        v_bar_tts = findView(R.id.v_bar_tts);
        v_bar_btts = findView(R.id.v_bar_btts);
        v_bar_notts = findView(R.id.v_bar_notts);
        v_bar_dtts = findView(R.id.v_bar_dtts);

        ttsPercent = findView(R.id.ttsPercent);
        bttsPercent = findView(R.id.bttsPercent);
        bothTtsPercent = findView(R.id.bothTtsPercent);
        dttsPercent = findView(R.id.dttsPercent);

        View recommendBetView1 = findView(R.id.recommend_bet_view1);
        View recommendBetView2 = findView(R.id.recommend_bet_view2);
        View recommendBetView3 = findView(R.id.recommend_bet_view3);

        live_info_ll_odds = findView(R.id.ll_odds);
        layoutImportantOdds = findView(R.id.layoutImportantOdds);

        match_live_match_important_score_line3 = findView(R.id.tv_important_score_line3);
        match_live_match_important_score_line1 = findView(R.id.match_live_match_important_score_line1);
        match_live_match_important_score_line2 = findView(R.id.match_live_match_important_score_line2);

        // Group 来包裹一些控件来控制显示隐藏
        match_goals_group = findView(R.id.match_goals_Group);

        ProbScore1 = findView(R.id.prob_score_1);
        ProbScorePercent1 = findView(R.id.prob_score_percent_1);
        ProbScore2 = findView(R.id.prob_score_2);
        ProbScorePercent2 = findView(R.id.prob_score_percent_2);
        ProbScore3 = findView(R.id.prob_score_3);
        ProbScorePercent3 = findView(R.id.prob_score_percent_3);

        // 三个时间段的进度条都在同一个布局里
        View pBar = findView(R.id.goal_prediction_panel);
        // The three prediction slots and the recommended-bet delete icon are looked up inside the
        // goal_prediction_panel view, not the whole root.
        pb_run_away_balls_20 = pBar.findViewById(R.id.pb_run_away_balls_20);
        pb_run_away_balls_30 = pBar.findViewById(R.id.pb_run_away_balls_30);
        pb_run_away_balls_80 = pBar.findViewById(R.id.pb_run_away_balls_80);
        run_away_balls_20 = pBar.findViewById(R.id.run_away_balls_20);
        run_away_lang_text_20 = pBar.findViewById(R.id.run_away_lang_text_20);
        iv_tips_20 = pBar.findViewById(R.id.iv_tips_20);
        run_away_up_text_20 = pBar.findViewById(R.id.run_away_up_text_20);
        run_away_balls_30 = pBar.findViewById(R.id.run_away_balls_30);
        run_away_lang_text_30 = pBar.findViewById(R.id.run_away_lang_text_30);
        iv_tips_30 = pBar.findViewById(R.id.iv_tips_30);
        run_away_up_text_30 = pBar.findViewById(R.id.run_away_up_text_30);
        run_away_balls_80 = pBar.findViewById(R.id.run_away_balls_80);
        run_away_lang_text_80 = pBar.findViewById(R.id.run_away_lang_text_80);
        iv_tips_80 = pBar.findViewById(R.id.iv_tips_80);
        run_away_up_text_80 = pBar.findViewById(R.id.run_away_up_text_80);
        ImageView mIvRecommendBetDelete = pBar.findViewById(R.id.iv_recommend_bet_delete);

        iv_back_type.setImageResource(R.drawable.team_logo_default);
        // The list is laid out vertically and does not scroll on its own or take touch focus, so
        // it moves with the surrounding page.
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setFocusableInTouchMode(false);

        // All six click targets share onClick, which tells them apart by view id.
        mIvRecommendBetDelete.setOnClickListener(this);
        match_detail_situation_iv_tips.setOnClickListener(this);
        match_detail_situation_tv_more.setOnClickListener(this);
        recommendBetView1.setOnClickListener(this);
        recommendBetView2.setOnClickListener(this);
        recommendBetView3.setOnClickListener(this);
    }

    /**
     * Any LOGIN event reloads all three sections, so content that needs a VIP session can appear
     * without leaving the screen. Other event types are ignored. The event is delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() == EventType.LOGIN) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // The match id comes from the hosting activity's static accessor and is only read once the
        // views are bound.
        raceId = CompetitionDetailsActivity.getCurrentRaceId();
    }

    /**
     * @param percent 百分比字段如 0.23495300，含义是 百分之23.495300
     */
    private String formatPercent(String percent) {
        // Converts a fraction to a whole-number percentage. For example, "0.23495300" times 100 is
        // 23.4953, the "0" pattern formats that as "23", and the result is "23%". Empty input or
        // exactly "0" returns "0%" at once. A NumberFormatException is logged and also leaves
        // "0%".
        String truntPercent = "0%";
        String formatStr = "0";// 输出格式
        try {
            if (TextUtils.isEmpty(percent) || TextUtils.equals("0", percent)) {
                return truntPercent;
            }

            double temp = NumberParser.toDoubleSafe(percent);
            temp = 100 * temp;
            DecimalFormat df = new DecimalFormat(formatStr);
            truntPercent = String.format("%s%%", df.format(temp));
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
        return truntPercent;
    }

    /**
     * Null, which the view model posts for a failed or non-200 request, hides both odds sections.
     * The labels are matched by position: line3 gets the home-win format, line1 the draw and line2
     * the away win.
     */
    private void bindSfpData(SfpOdds data) {
        if (data == null) {
            live_info_ll_odds.setVisibility(View.GONE);
            layoutImportantOdds.setVisibility(View.GONE);
        } else {
            live_info_ll_odds.setVisibility(View.VISIBLE);
            layoutImportantOdds.setVisibility(View.VISIBLE);
            match_live_match_important_score_line3.setText(String.format(context.getResources().getString(R.string.sfp_home_win_format), data.getSfpHWin()));
            match_live_match_important_score_line1.setText(String.format(context.getResources().getString(R.string.sfp_draw_format), data.getSfpDraw()));
            match_live_match_important_score_line2.setText(String.format(context.getResources().getString(R.string.sfp_away_win_format), data.getSfpAWin()));
        }
    }

    /**
     * First shows the tip, the non-VIP group and the prediction panel, then stops if the user is
     * logged out, has no extended session data or is not VIP, so those users see only the non-VIP
     * group. For VIP users the non-VIP group is hidden, and three sections are filled
     * independently: the top three scores, four goal-market percentages and the 1X2 split. Each
     * section is hidden when its block is null or all of its strings are empty.
     */
    private void bindGoalPrediction(GoalProbs data) {
        match_live_tv_no_data_tip1.setVisibility(View.VISIBLE);
        nonVipGroup.setVisibility(View.VISIBLE);
        goalPredictionView.setVisibility(View.VISIBLE);
        if (!UserSession.isLoggedIn()
                || UserSession.getExtend() == null
                || !UserSession.isVip()) {
            return;
        }

        nonVipGroup.setVisibility(View.GONE);

        String HomeWin_1 = null;
        String Draw_1 = null;
        String AwayWin_1 = null;
        String NHomeWin_1 = null;
        String NDraw_1 = null;
        String NAwayWin_1 = null;

        // Scores  前三位高频比分
        GoalProbs.TopScores topScores;
        // Null data hides the tip and all three sections, so the panel stays empty.
        if (data == null) {
            match_live_tv_no_data_tip1.setVisibility(View.GONE);
            match_goals_group.setVisibility(View.GONE);
            match_live_ll_important_type_percent.setVisibility(View.GONE);
            match_live_ll_important_score_percent.setVisibility(View.GONE);

            return;
        } else {
            topScores = data.getGoalProbTop3();
        }

        // The three entries are read without null checks, so a non-null block must carry top1,
        // top2 and top3. HomeWin_1 and Draw_1 take top1's score and probability, AwayWin_1 and
        // NHomeWin_1 take top2's, and NAwayWin_1 and NDraw_1 take top3's.
        if (topScores != null) {
            GoalProbs.TopScores.ScoreProb top1 = topScores.getTop1();
            GoalProbs.TopScores.ScoreProb top2 = topScores.getTop2();
            GoalProbs.TopScores.ScoreProb top3 = topScores.getTop3();

            HomeWin_1 = top1.getScore();
            Draw_1 = top1.getProb();
            AwayWin_1 = top2.getScore();
            NHomeWin_1 = top2.getProb();
            NAwayWin_1 = top3.getScore();
            NDraw_1 = top3.getProb();

            // The group is hidden only when all six strings are empty. Otherwise a missing score
            // shows as empty text and a missing probability shows as "0%".
            if (TextUtils.isEmpty(HomeWin_1) && TextUtils.isEmpty(Draw_1) &&
                    TextUtils.isEmpty(AwayWin_1) && TextUtils.isEmpty(NHomeWin_1) &&
                    TextUtils.isEmpty(NAwayWin_1) && TextUtils.isEmpty(NDraw_1)) {
                match_goals_group.setVisibility(View.GONE);
            } else {
                match_goals_group.setVisibility(View.VISIBLE);
                ProbScore1.setText(HomeWin_1);
                ProbScorePercent1.setText(formatPercent(Draw_1));
                ProbScore2.setText(AwayWin_1);
                ProbScorePercent2.setText(formatPercent(NHomeWin_1));
                ProbScore3.setText(NAwayWin_1);
                ProbScorePercent3.setText(formatPercent(NDraw_1));
            }
        } else {
            match_goals_group.setVisibility(View.GONE);
        }

        // 高频类型
        GoalProbs.MarketOdds marketOdds = data.getGoalProb();

        // The four market values are shown as percentages and then drawn as bars. In the call to
        // setGoalProbBarWidths, btns is the third argument, which is the bar that takes the
        // leftover width.
        if (marketOdds != null) {

            // These "0" defaults are overwritten by the getters straight away.
            String founghtts = "0";
            String founbtts = "0";
            String fourbtns = "0";
            String founatts = "0";

            founghtts = marketOdds.getHtts();
            founbtts = marketOdds.getBtts();
            fourbtns = marketOdds.getBtns();
            founatts = marketOdds.getAtts();


            if (TextUtils.isEmpty(founghtts) && TextUtils.isEmpty(founbtts) &&
                    TextUtils.isEmpty(fourbtns) && TextUtils.isEmpty(founatts)) {
                match_live_ll_important_type_percent.setVisibility(View.GONE);
            } else {

                match_live_ll_important_type_percent.setVisibility(View.VISIBLE);
                ttsPercent.setText(AppUtils2.formatPercent(founghtts));
                bttsPercent.setText(AppUtils2.formatPercent(founbtts));
                dttsPercent.setText(AppUtils2.formatPercent(founatts));
                bothTtsPercent.setText(AppUtils2.formatPercent(fourbtns));

                setGoalProbBarWidths(founghtts,founbtts,fourbtns,founatts);
            }
        } else {
            match_live_ll_important_type_percent.setVisibility(View.GONE);
        }

        // 高频盘口的胜平负
        GoalProbs.OddsOutcome marketOdds1x2 = data.getGoalProb1x2();
        String oneX2Left = "0";
        String oneX2Mid = "0";
        String oneX2Right = "0";
        // The "0" defaults above survive only when the block is absent, and in that case the
        // section is hidden anyway.
        if (marketOdds1x2 != null) {
            oneX2Left = marketOdds1x2.getLeft();
            oneX2Mid = marketOdds1x2.getMid();
            oneX2Right = marketOdds1x2.getRight();
            if (TextUtils.isEmpty(oneX2Left) && TextUtils.isEmpty(oneX2Mid) && TextUtils.isEmpty(oneX2Right)) {
                match_live_ll_important_score_percent.setVisibility(View.GONE);
            } else {
                match_live_ll_important_score_percent.setVisibility(View.VISIBLE);
                scoreline_1.setText(AppUtils2.formatPercent(oneX2Left));
                scoreline_2.setText(AppUtils2.formatPercent(oneX2Mid));
                scoreline_3.setText(AppUtils2.formatPercent(oneX2Right));
                setOneX2BarWidths(oneX2Left,oneX2Mid,oneX2Right);
            }
        } else {
            match_live_ll_important_score_percent.setVisibility(View.GONE);
        }

        // The tip stays visible only while at least one of the three sections is shown.
        if (match_goals_group.getVisibility() == View.GONE && match_live_ll_important_type_percent.getVisibility() == View.GONE && match_live_ll_important_score_percent.getVisibility() == View.GONE) {
            match_live_tv_no_data_tip1.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the screen width minus 100 among the three 1X2 bars in proportion to their values.
     * Each value is raised to at least 20 so that a tiny share stays visible. The third bar takes
     * whatever integer division leaves over, so the widths sum exactly. Example with 980 available
     * and values parsed as 50, 10 and 40: the 10 becomes 20, the total is 110, the widths are
     * 49000/110=445 and 19600/110=178, and the third is 980−445−178=357. Requires an attached
     * activity.
     */
    private void setOneX2BarWidths(String r1,String r2,String r3){
        int fullWidth = BrightnessHelper.getInstance().getScreenWidth(getActivity().getWindowManager()) - 100;
        int width1PX = AppUtils2.parsePositiveInt(r1);
        int width2PX = AppUtils2.parsePositiveInt(r2);
        int width3PX = AppUtils2.parsePositiveInt(r3);

        // 每段最少按 20 计算，保证进度条可见
        if (width1PX < 20) width1PX = 20;
        if (width2PX < 20) width2PX = 20;
        if (width3PX < 20) width3PX = 20;

        int totalProb = width1PX + width2PX + width3PX;

        // 按比例计算实际像素值
        width1PX = width1PX * fullWidth / totalProb;
        width2PX = width2PX * fullWidth / totalProb;
        int width3PX_adjusted = fullWidth - width1PX - width2PX; // 第三段填充剩余空间，确保总和精确

        ViewGroup.LayoutParams layoutParams1 = rl_score_bar_red.getLayoutParams();
        layoutParams1.width = width1PX;
        rl_score_bar_red.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = rl_score_bar_yellow.getLayoutParams();
        layoutParams2.width = width2PX;
        rl_score_bar_yellow.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = rl_score_bar_green.getLayoutParams();
        layoutParams3.width = width3PX_adjusted;
        rl_score_bar_green.setLayoutParams(layoutParams3);
    }

    /**
     * Uses the same scheme for four bars. The first, second and fourth values get proportional
     * widths, and the third, which goes to v_bar_notts, takes the remainder. Example with 980
     * available and values 30, 10, 40 and 20: the 10 becomes 20, the total is 110, and the widths
     * are 267, 178 and 178 (for the fourth). The third gets 980−267−178−178=357, while a plain
     * proportion would give 356.
     */
    private void setGoalProbBarWidths(String r1, String r2, String r3, String r4) {
        int fullWidth = BrightnessHelper.getInstance().getScreenWidth(getActivity().getWindowManager()) - 100;
        int width1PX = AppUtils2.parsePositiveInt(r1);
        int width2PX = AppUtils2.parsePositiveInt(r2);
        int width3PX = AppUtils2.parsePositiveInt(r3);
        int width4PX = AppUtils2.parsePositiveInt(r4);

        // 每段最少按 20 计算，保证进度条可见
        if (width1PX < 20) width1PX = 20;
        if (width2PX < 20) width2PX = 20;
        if (width3PX < 20) width3PX = 20;
        if (width4PX < 20) width4PX = 20;

        int totalProb = width1PX + width2PX + width3PX + width4PX;

        // 按比例计算实际像素值
        width1PX = width1PX * fullWidth / totalProb;
        width2PX = width2PX * fullWidth / totalProb;
        width4PX = width4PX * fullWidth / totalProb;
        int width3PX_adjusted = fullWidth - width1PX - width2PX - width4PX; // 第三段填充剩余空间，确保总和精确

        ViewGroup.LayoutParams layoutParams1 = v_bar_tts.getLayoutParams();
        layoutParams1.width = width1PX;
        v_bar_tts.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = v_bar_btts.getLayoutParams();
        layoutParams2.width = width2PX;
        v_bar_btts.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = v_bar_notts.getLayoutParams();
        layoutParams3.width = width3PX_adjusted;
        v_bar_notts.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = v_bar_dtts.getLayoutParams();
        layoutParams4.width = width4PX;
        v_bar_dtts.setLayoutParams(layoutParams4);
    }

    /**
     * A null detail, from a failed request, leaves everything as it was. Otherwise the event list
     * passes through addWeatherEvent, which can put a weather row first. Each prediction entry
     * then fills one of three slots chosen by its time range.
     */
    private void bindMatchEvents(MatchDetail2 detail) {
        if (detail == null) return;
        List<MatchDetail2.EventItem> eventSources = detail.getEvents();
        // A started value of "3" suppresses the timeline even when events exist. The prediction
        // slots below are still bound in that case.
        if (eventSources != null && !eventSources.isEmpty() && !"3".equals(detail.getStarted())) {
            if (adapter == null) {
                adapter = new SituationAdapter();
                adapter.setData(viewModel.addWeatherEvent(detail));
                recycleview.setAdapter(adapter);
            } else {
                adapter.setData(viewModel.addWeatherEvent(detail));
                adapter.refresh();
            }
        }

        List<MatchDetail2.PredictItem2> predicts = detail.getPredict();
        if (predicts == null || predicts.isEmpty()) {
            return;
        }
        // A null entry ends the loop, so later entries stay unbound. An entry with an empty time
        // range is skipped.
        for (MatchDetail2.PredictItem2 data : predicts) {
            if (data == null) {
                return;
            }
            String timeRange = data.getTimeRange();
            String rate = data.getRate();
            String isShow = data.getIsShow();
            if (TextUtils.isEmpty(timeRange)) {
                continue;
            }
            // The checks run "75", then "30", then "20", and the first match wins. For example,
            // "20-30" contains "30", so it lands in the 30 slot.
            if (timeRange.contains("75")) {
                run_away_lang_text_80.setText(timeRange);
                // An isShow of "0" shows the on-tips icon and "1" shows the off-tips icon. Both
                // hide the progress group while keeping its space (INVISIBLE) and skip the
                // progress. Any other value shows the ring with a maximum of 100.
                if (TextUtils.equals("0", isShow)) {// 不显示进度条
                    iv_tips_80.setVisibility(View.VISIBLE);
                    pb_run_away_balls_80.setVisibility(View.INVISIBLE);
                    iv_tips_80.setImageResource(R.mipmap.ic_tips_on);
                    continue;
                } else if (TextUtils.equals("1", isShow)) {// 不显示进度条
                    iv_tips_80.setVisibility(View.VISIBLE);
                    iv_tips_80.setImageResource(R.mipmap.ic_tips_off);
                    pb_run_away_balls_80.setVisibility(View.INVISIBLE);
                    continue;
                } else {
                    pb_run_away_balls_80.setVisibility(View.VISIBLE);
                    iv_tips_80.setVisibility(View.GONE);
                }
                run_away_balls_80.setMaxProgress(100);
                // parseProgress returns 100 minus the server value, so a rate of "35%" fills the
                // ring to 65 while the label reads "35%".
                run_away_balls_80.setProgress(viewModel.parseProgress(rate));
                run_away_up_text_80.setText(rate);
            } else if (timeRange.contains("30")) {
                run_away_lang_text_30.setText(timeRange);
                if (TextUtils.equals("0", isShow)) {// 不显示进度条
                    iv_tips_30.setVisibility(View.VISIBLE);
                    iv_tips_30.setImageResource(R.mipmap.ic_tips_on);
                    pb_run_away_balls_30.setVisibility(View.INVISIBLE);
                    continue;
                } else if (TextUtils.equals("1", isShow)) {// 不显示进度条
                    iv_tips_30.setVisibility(View.VISIBLE);
                    iv_tips_30.setImageResource(R.mipmap.ic_tips_off);
                    pb_run_away_balls_30.setVisibility(View.INVISIBLE);
                    continue;
                } else {
                    pb_run_away_balls_30.setVisibility(View.VISIBLE);
                    iv_tips_30.setVisibility(View.GONE);
                }
                run_away_balls_30.setMaxProgress(100);
                run_away_balls_30.setProgress(viewModel.parseProgress(rate));
                run_away_up_text_30.setText(rate);
            } else if (timeRange.contains("20")) {

                run_away_lang_text_20.setText(timeRange);
                if (TextUtils.equals("0", isShow)) {// 不显示进度条
                    iv_tips_20.setVisibility(View.VISIBLE);
                    iv_tips_20.setImageResource(R.mipmap.ic_tips_on);
                    pb_run_away_balls_20.setVisibility(View.INVISIBLE);
                    continue;
                } else if (TextUtils.equals("1", isShow)) {// 不显示进度条
                    iv_tips_20.setVisibility(View.VISIBLE);
                    iv_tips_20.setImageResource(R.mipmap.ic_tips_off);
                    pb_run_away_balls_20.setVisibility(View.INVISIBLE);
                    continue;
                } else {
                    pb_run_away_balls_20.setVisibility(View.VISIBLE);
                    iv_tips_20.setVisibility(View.GONE);
                }
                run_away_balls_20.setMaxProgress(100);
                run_away_balls_20.setProgress(viewModel.parseProgress(rate));
                run_away_up_text_20.setText(rate);

            }
        }
    }

    /**
     * 登录成功返回后刷新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login launched in onClick with code 103 reloads.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            loadData();
        }

    }

    /**
     * Reloads when the fragment stops being visible to the user, and only after the lazy load.
     * Becoming visible does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && viewModel != null) {
            loadData();
        }
    }

}
