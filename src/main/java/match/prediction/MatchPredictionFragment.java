/*
 * Shows a match's prediction statistics behind a login and VIP gate. onLazyLoad obtains the
 * MatchPredictionViewModel, subscribes bindData to it, registers on the EventBus and requests data
 * for the race_id argument. Several events request another loadPrediction: login, VIP payment, a
 * successful login or register result with request code 103, resume, and becoming hidden. bindData
 * checks session state first, then shows the empty layout or hands the PredictionDetail to the
 * section binders for score probabilities, the odds list, corner and goal figures, and the timed
 * prediction. Bar widths are split from the screen width in proportion to parsed shares, each
 * raised to at least 20.
 */
package match.prediction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.config.UserSession;
import app.sports.model.PredictionDetail;
import app.ui2.LogUtils;
import app.util.AppUtils2;
import app.util.BrightnessHelper;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Holds view references that initViews assigns once; every bind method writes into them without
 * null checks, so initViews must have run before bindData is first called.
 */
public class MatchPredictionFragment extends BaseFragment{
    public TextView predictionGoalsHt;
    public TextView predictionGoalsFt;
    public TextView predictionCornerHt;
    public TextView predictionCornerFt;
    public TextView resultGoalsHt;
    public TextView resultGoalsFt;
    public TextView resultCornerHt;
    public TextView resultCornerFt;
    public TextView prediction3Time;
    public TextView prediction3Corner;
    public TextView prediction3Goals;
    public RelativeLayout bttsBar;
    public RelativeLayout btnsBar;
    public RelativeLayout attsBar;
    public TextView result2Corner;
    public TextView result2Goals;
    public TextView oneXTwoLeftValue;
    public TextView httsValue;
    public TextView bttsValue;
    public TextView btnsValue;
    public TextView attsValue;
    public TextView oneXTwoMidValue;
    public RelativeLayout homeBar;
    public RelativeLayout drawBar;
    public RelativeLayout awayBar;
    public TextView oneXTwoRightValue;
    /**
     * Created in onLazyLoad, so it is null before the first lazy load. onFragmentResume,
     * setUserVisibleHint and onActivityResult check for that. userLogin does not, because the bus
     * registration also happens in onLazyLoad, after this field is set.
     */
    public MatchPredictionViewModel viewModel;
    /**
     * Read from the race_id argument in onLazyLoad; stays null when the fragment has no arguments,
     * and is passed unchanged to every loadPrediction call.
     */
    public String raceId;

    public RelativeLayout emptyLayout;
    public RelativeLayout loginRequiredLayout;
    public Group unlockHintGroup;
    public LinearLayout vipRequiredLayout;
    public View detailsView;             // 详情主体，登录+VIP后显示
    public Group cornerGroup;
    public Group goalsGroup;

    public Group goalTop3Group;
    public TextView goalTop1Score;
    public TextView goalTop1Prob;
    public TextView goalTop2Score;
    public TextView goalTop2Prob;
    public TextView goalTop3Score;
    public TextView goalTop3Prob;
    public LinearLayout goalProbLayout;
    public RelativeLayout httsBar;

    /**
     * Four reusable odds rows. Each container holds children with the same ids (row_progress,
     * row_name and so on), so those children are looked up inside their own container rather than
     * through findView.
     */
    public View row1Container;
    public ProgressBar row1Progress;
    public TextView row1Name;
    public TextView row1LeftValue;
    public TextView row1LeftTag;
    public TextView row1RightValue;
    public TextView row1RightTag;
    public View row2Container;
    public ProgressBar row2Progress;
    public TextView row2Name;
    public TextView row2LeftValue;
    public TextView row2LeftTag;
    public TextView row2RightValue;
    public TextView row2RightTag;
    public View row3Container;
    public ProgressBar row3Progress;
    public TextView row3Name;
    public TextView row3LeftValue;
    public TextView row3LeftTag;
    public TextView row3RightValue;
    public TextView row3RightTag;
    public View row4Container;
    public ProgressBar row4Progress;
    public TextView row4Name;
    public TextView row4LeftValue;
    public TextView row4LeftTag;
    public TextView row4RightValue;
    public TextView row4RightTag;

    public LinearLayout oneXTwoLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onLazyLoad, so bus events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view fields are assigned here; later code such as onLazyLoad and the bind methods
        // dereferences them directly.
        initViews();
    }

    /**
     * Turns a fraction string into a whole-number percent, rounding with DecimalFormat's default
     * half-even mode: "0.456" gives 45.6, then "46%". Empty, null or "0" returns "0%" at once, and
     * a NumberFormatException is logged and also yields "0%". Unlike the view model's
     * formatPercent, commas are not converted to dots, and the percent sign is appended here
     * instead of coming from a string resource.
     */
    public final String formatPercent(String percentStr) {
        if (TextUtils.isEmpty(percentStr) || "0".equals(percentStr)) {
            return "0%";
        }
        try {
            double value = NumberParser.toDoubleSafe(percentStr) * 100.0;
            DecimalFormat df = new DecimalFormat("0");
            return String.format("%s%%", df.format(value));
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
            return "0%";
        }
    }

    public final void initViews() {
        TextView view = (TextView) findView(R.id.title_text);
        oneXTwoLayout = (LinearLayout) findView(R.id.one_x_two_layout);
        row1Container = findView(R.id.row1_container);
        row2Container = findView(R.id.row2_container);
        row3Container = findView(R.id.row3_container);
        row4Container = findView(R.id.row4_container);
        detailsView = findView(R.id.prediction_details);
        cornerGroup = (Group) findView(R.id.corner_group);
        goalsGroup = (Group) findView(R.id.goals_group);
        goalProbLayout = (LinearLayout) findView(R.id.goal_prob_layout);

        row1Progress = row1Container.findViewById(R.id.row_progress);
        row1Name = row1Container.findViewById(R.id.row_name);
        row1LeftValue = row1Container.findViewById(R.id.row_left_value);
        row1LeftTag = row1Container.findViewById(R.id.row_left_tag);
        row1RightValue = row1Container.findViewById(R.id.row_right_value);
        row1RightTag = row1Container.findViewById(R.id.row_right_tag);
        row2Progress = row2Container.findViewById(R.id.row_progress);
        row2Name = row2Container.findViewById(R.id.row_name);
        row2LeftValue = row2Container.findViewById(R.id.row_left_value);
        row2LeftTag = row2Container.findViewById(R.id.row_left_tag);
        row2RightValue = row2Container.findViewById(R.id.row_right_value);
        row2RightTag = row2Container.findViewById(R.id.row_right_tag);
        row3Progress = row3Container.findViewById(R.id.row_progress);
        row3Name = row3Container.findViewById(R.id.row_name);
        row3LeftValue = row3Container.findViewById(R.id.row_left_value);
        row3LeftTag = row3Container.findViewById(R.id.row_left_tag);
        row3RightValue = row3Container.findViewById(R.id.row_right_value);
        row3RightTag = row3Container.findViewById(R.id.row_right_tag);
        row4Progress = row4Container.findViewById(R.id.row_progress);
        row4Name = row4Container.findViewById(R.id.row_name);
        row4LeftValue = row4Container.findViewById(R.id.row_left_value);
        row4LeftTag = row4Container.findViewById(R.id.row_left_tag);
        row4RightValue = row4Container.findViewById(R.id.row_right_value);
        row4RightTag = row4Container.findViewById(R.id.row_right_tag);

        predictionCornerHt = (TextView) findView(R.id.prediction_corner_ht);
        predictionGoalsHt = (TextView) findView(R.id.prediction_goals_ht);
        predictionCornerFt = (TextView) findView(R.id.prediction_corner_ft);
        predictionGoalsFt = (TextView) findView(R.id.prediction_goals_ft);
        resultCornerHt = (TextView) findView(R.id.result_corner_ht);
        resultGoalsHt = (TextView) findView(R.id.result_goals_ht);
        resultCornerFt = (TextView) findView(R.id.result_corner_ft);
        resultGoalsFt = (TextView) findView(R.id.result_goals_ft);
        prediction3Time = (TextView) findView(R.id.prediction3_time);
        prediction3Corner = (TextView) findView(R.id.prediction3_corner);
        prediction3Goals = (TextView) findView(R.id.prediction3_goals);
        result2Corner = (TextView) findView(R.id.result2_corner);
        result2Goals = (TextView) findView(R.id.result2_goals);

        httsValue = (TextView) findView(R.id.htts_value);
        bttsValue = (TextView) findView(R.id.btts_value);
        btnsValue = (TextView) findView(R.id.btns_value);
        attsValue = (TextView) findView(R.id.atts_value);
        oneXTwoLeftValue = (TextView) findView(R.id.one_x_two_left);
        oneXTwoMidValue = (TextView) findView(R.id.one_x_two_mid);
        oneXTwoRightValue = (TextView) findView(R.id.one_x_two_right);

        emptyLayout = (RelativeLayout) findView(R.id.empty_layout);
        vipRequiredLayout = (LinearLayout) findView(R.id.vip_required_layout);
        // The two VIP buttons pass different source labels to VipRightActivity: this one sits in
        // the VIP-required layout, and the unlock button below sits in the non-VIP hint group.
        findView(R.id.btn_vip_prediction).setOnClickListener(v ->
                VipRightActivity.launchWithSource(context, "matchDetailPrediction"));

        goalTop3Group = (Group) findView(R.id.goal_top3_group);
        goalTop1Score = (TextView) findView(R.id.goal_top1_score);
        goalTop1Prob = (TextView) findView(R.id.goal_top1_prob);
        goalTop2Score = (TextView) findView(R.id.goal_top2_score);
        goalTop2Prob = (TextView) findView(R.id.goal_top2_prob);
        goalTop3Score = (TextView) findView(R.id.goal_top3_score);
        goalTop3Prob = (TextView) findView(R.id.goal_top3_prob);

        loginRequiredLayout = (RelativeLayout) findView(R.id.login_required_layout);
        // Login and register share request code 103, so a single branch in onActivityResult
        // reloads after either one.
        findView(R.id.btn_register_prediction).setOnClickListener(v ->
                navigateForResult(RegisterActivity.class, 103));
        findView(R.id.btn_login_prediction).setOnClickListener(v ->
                navigateForResult(LoginActivity.class, 103));

        unlockHintGroup = (Group) findView(R.id.non_vip_group);
        findView(R.id.btn_unlock_prediction).setOnClickListener(v ->
                VipRightActivity.launchWithSource(context, "Prediction"));

        httsBar = (RelativeLayout) findView(R.id.htts_bar);
        bttsBar = (RelativeLayout) findView(R.id.btts_bar);
        attsBar = (RelativeLayout) findView(R.id.atts_bar);
        btnsBar = (RelativeLayout) findView(R.id.btns_bar);
        homeBar = (RelativeLayout) findView(R.id.home_bar);
        drawBar = (RelativeLayout) findView(R.id.draw_bar);
        awayBar = (RelativeLayout) findView(R.id.away_bar);
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_match_prediction;
    }

    /**
     * Delivered on the main thread, so the reload may touch views. A VIP payment and a login both
     * reload, because either one can change which gate bindData shows.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() == EventType.VIP_PAY_SUCCESS) {
            viewModel.loadPrediction(raceId);
        } else if (event.getType() == EventType.LOGIN) {
            viewModel.loadPrediction(raceId);
        }
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The observer is attached before the first load, so the first posted PredictionDetail
        // reaches bindData.
        viewModel = ViewModelProviders.of(this).get(MatchPredictionViewModel.class);
        viewModel.observe(this, this::bindData);
        // Registered only after viewModel is set, so userLogin can call it directly; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            raceId = getArguments().getString("race_id");
        }
        // Logged-out users get the login prompt and no request; a later LOGIN event or a
        // successful 103 result triggers the load.
        if (!UserSession.isLoggedIn()) {
            loginRequiredLayout.setVisibility(View.VISIBLE);
            return;
        }
        viewModel.loadPrediction(raceId);
    }

    /**
     * Applies gates in order. A logged-out user sees the login layout. A logged-in user without
     * VIP has it hidden and sees the VIP layout instead. Only a VIP user reaches the data. For
     * non-VIP users setContentVisible is never called, so the detail views keep their previous
     * visibility. Null data, which the view model posts for empty, failed or unparseable
     * responses, shows the empty layout.
     */
    public final void bindData(PredictionDetail data) {
        if (!UserSession.isLoggedIn()) {
            loginRequiredLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (!UserSession.isVip()) {
            loginRequiredLayout.setVisibility(View.GONE);
            vipRequiredLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (data == null) {
            setContentVisible(false);
            // setContentVisible(false) leaves the login layout alone, so it is hidden here
            // explicitly.
            loginRequiredLayout.setVisibility(View.GONE);
        } else {
            setContentVisible(true);
            bindGoalProbabilities(data);
            bindPrediction1(data);
            bindCornerAndGoals(data);
            bindPrediction3AndResult2(data);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Null until onLazyLoad has run; after that, every resume fetches fresh data.
        if (viewModel != null) {
            viewModel.loadPrediction(raceId);
        }
    }

    /**
     * Switches between the detail views and the empty layout. Showing data also hides the login
     * and VIP prompts; hiding data leaves those prompts as they are, so callers must manage them.
     */
    public final void setContentVisible(boolean hasData) {
        if (hasData) {
            emptyLayout.setVisibility(View.GONE);
            loginRequiredLayout.setVisibility(View.GONE);
            vipRequiredLayout.setVisibility(View.GONE);
            detailsView.setVisibility(View.VISIBLE);
            cornerGroup.setVisibility(View.VISIBLE);
            goalsGroup.setVisibility(View.VISIBLE);
            row1Container.setVisibility(View.VISIBLE);
            row2Container.setVisibility(View.VISIBLE);
            row3Container.setVisibility(View.VISIBLE);
            row4Container.setVisibility(View.VISIBLE);
        } else {
            detailsView.setVisibility(View.GONE);
            cornerGroup.setVisibility(View.GONE);
            goalsGroup.setVisibility(View.GONE);
            row1Container.setVisibility(View.GONE);
            row2Container.setVisibility(View.GONE);
            row3Container.setVisibility(View.GONE);
            row4Container.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Reloads when the fragment becomes hidden, not when it is shown; before onLazyLoad has
        // created the view model, nothing happens.
        if (!isVisible) {
            if(viewModel!=null)
                viewModel.loadPrediction(raceId);
        }
    }

    /**
     * Repeats the login and VIP check and also requires UserSession.getExtend() to be non-null. If
     * any check fails, the unlock hint is shown and both probability sections keep their previous
     * content.
     */
    public final void bindGoalProbabilities(PredictionDetail data) {
        if (!UserSession.isLoggedIn() || UserSession.getExtend() == null || !UserSession.isVip()) {
            unlockHintGroup.setVisibility(View.VISIBLE);
            return;
        }
        PredictionDetail.GoalProbTop3 goalProbTop3 = data.getGoalProbTop3();
        if (goalProbTop3 != null) {
            PredictionDetail.GoalProbTop3.TopProbability top1 = goalProbTop3.getTop1();
            PredictionDetail.GoalProbTop3.TopProbability top2 = goalProbTop3.getTop2();
            PredictionDetail.GoalProbTop3.TopProbability top3 = goalProbTop3.getTop3();
            String top1Score = top1 == null ? null : top1.getScore(), top1Prob = top1 == null ? null : top1.getProb();
            String top2Score = top2 == null ? null : top2.getScore(), top2Prob = top2 == null ? null : top2.getProb();
            String top3Score = top3 == null ? null : top3.getScore(), top3Prob = top3 == null ? null : top3.getProb();
            // The top-3 block is hidden only when all six strings are empty. Otherwise a missing
            // entry shows a blank score with "0%", because formatPercent maps null to "0%".
            if (TextUtils.isEmpty(top1Score) && TextUtils.isEmpty(top1Prob)
                    && TextUtils.isEmpty(top2Score) && TextUtils.isEmpty(top2Prob)
                    && TextUtils.isEmpty(top3Score) && TextUtils.isEmpty(top3Prob)) {
                goalTop3Group.setVisibility(View.GONE);
            } else {
                goalTop3Group.setVisibility(View.VISIBLE);
                goalTop1Score.setText(top1Score); goalTop1Prob.setText(formatPercent(top1Prob));
                goalTop2Score.setText(top2Score); goalTop2Prob.setText(formatPercent(top2Prob));
                goalTop3Score.setText(top3Score); goalTop3Prob.setText(formatPercent(top3Prob));
            }
        } else {
            goalTop3Group.setVisibility(View.GONE);
        }
        PredictionDetail.GoalProb rawGoalProb = data.getGoalProb();
        if (rawGoalProb != null) {
            String htts = rawGoalProb.getHtts(), btts = rawGoalProb.getBtts(),
                    btns = rawGoalProb.getBtns(), atts = rawGoalProb.getAtts();
            // Same rule for the four goal shares: if all are empty the layout is hidden, otherwise
            // each value is formatted and the bars are resized to match.
            if (TextUtils.isEmpty(htts) && TextUtils.isEmpty(btts)
                    && TextUtils.isEmpty(btns) && TextUtils.isEmpty(atts)) {
                goalProbLayout.setVisibility(View.GONE);
            } else {
                goalProbLayout.setVisibility(View.VISIBLE);
                httsValue.setText(AppUtils2.formatPercent(htts));
                bttsValue.setText(AppUtils2.formatPercent(btts));
                btnsValue.setText(AppUtils2.formatPercent(btns));
                attsValue.setText(AppUtils2.formatPercent(atts));
                setGoalProbBarWidths(htts, btts, btns, atts);
            }
        } else {
            goalProbLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the half-time and full-time corner and goal figures, both predicted and actual. A
     * missing section leaves the text from the previous bind in place.
     */
    public final void bindCornerAndGoals(PredictionDetail data) {
        if (data == null) {
            cornerGroup.setVisibility(View.GONE);
        }
        PredictionDetail.PredictionSummary pred2 = data.getPrediction2();
        if (pred2 != null) {
            PredictionDetail.PredictionSummary.CornerPrediction corner = pred2.getCorner();
            if (corner != null) {
                predictionCornerHt.setText(corner.getHT());
                predictionCornerFt.setText(corner.getFT());
            }
            PredictionDetail.PredictionSummary.GoalsPrediction goals = pred2.getGoals();
            if (goals != null) {
                predictionGoalsHt.setText(goals.getHT());
                predictionGoalsFt.setText(goals.getFT());
            }
        }
        PredictionDetail.ResultStats result = data.getResult();
        if (result != null) {
            PredictionDetail.ResultStats.CornerResult corner = result.getCorner();
            if (corner != null) {
                resultCornerHt.setText(corner.getHT());
                resultCornerFt.setText(corner.getFT());
            }
            PredictionDetail.ResultStats.GoalsResult goals = result.getGoals();
            if (goals != null) {
                resultGoalsHt.setText(goals.getHT());
                resultGoalsFt.setText(goals.getFT());
            }
        }
    }

    /**
     * Reads from data directly, so data must be non-null. As in bindCornerAndGoals, a missing
     * prediction3 or result2 keeps the earlier text.
     */
    public final void bindPrediction3AndResult2(PredictionDetail data) {
        PredictionDetail.TimedPrediction pred3Obj = data.getPrediction3();
        if (pred3Obj != null) {
            prediction3Time.setText(pred3Obj.getTime());
            prediction3Corner.setText(pred3Obj.getCorner());
            prediction3Goals.setText(pred3Obj.getGoals());
        }
        PredictionDetail.CornerGoals result2Obj = data.getResult2();
        if (result2Obj != null) {
            result2Corner.setText(result2Obj.getCorner());
            result2Goals.setText(result2Obj.getGoals());
        }
    }

    /**
     * Splits the screen width minus 100 px among the four goal bars in proportion to their shares.
     * Example: width 1080 gives 980. Shares 50, 10, 30, 5 become 50, 20, 30, 20 with sum 120, so
     * htts gets 49000/120 = 408, btts and atts get 163 each, and btns takes the remainder, 246.
     * Giving btns the remainder makes the widths add up to exactly 980 despite integer division.
     * getActivity() is used, so the fragment must be attached.
     */
    public final void setGoalProbBarWidths(String httsRaw, String bttsRaw, String btnsRaw, String attsRaw) {
        WindowManager windowManager = getActivity().getWindowManager();
        BrightnessHelper brightnessHelper = BrightnessHelper.getInstance();
        int screenWidth = brightnessHelper.getScreenWidth(windowManager);
        int totalBarWidth = screenWidth - 100;
        int htts = AppUtils2.parsePositiveInt(httsRaw);
        int btts = AppUtils2.parsePositiveInt(bttsRaw);
        int btns = AppUtils2.parsePositiveInt(btnsRaw);
        int atts = AppUtils2.parsePositiveInt(attsRaw);
        // every bar keeps a share of at least 20 so small values stay visible
        int minVisible = 20;
        if (htts < minVisible) htts = minVisible;
        if (btts < minVisible) btts = minVisible;
        if (btns < minVisible) btns = minVisible;
        if (atts < minVisible) atts = minVisible;
        // Each share is at least 20, so sum is at least 80 and the divisions below never divide by
        // zero.
        int sum = htts + btts + btns + atts;
        int httsWidth = (htts * totalBarWidth) / sum;
        int bttsWidth = (btts * totalBarWidth) / sum;
        int attsWidth = (atts * totalBarWidth) / sum;
        int btnsWidth = totalBarWidth - httsWidth - bttsWidth - attsWidth;
        ViewGroup.LayoutParams httsBarLP = httsBar.getLayoutParams();
        httsBarLP.width = httsWidth;
        httsBar.setLayoutParams(httsBarLP);
        ViewGroup.LayoutParams bttsBarLP = bttsBar.getLayoutParams();
        bttsBarLP.width = bttsWidth;
        bttsBar.setLayoutParams(bttsBarLP);
        ViewGroup.LayoutParams attsBarLP = attsBar.getLayoutParams();
        attsBarLP.width = attsWidth;
        attsBar.setLayoutParams(attsBarLP);
        ViewGroup.LayoutParams btnsBarLP = btnsBar.getLayoutParams();
        btnsBarLP.width = btnsWidth;
        btnsBar.setLayoutParams(btnsBarLP);
    }

    /**
     * bindOddsList：遍历 PredictionDetail 内置的 List<PredictionEntry>
     */
    public final void bindOddsList(List<PredictionDetail.PredictionEntry> prediction1List) {
        // Walks every entry. The entry named "1x2" fills the three-way block. Each other entry
        // re-runs the same switch, which picks rows by the total list size. Sizes 2 to 5 fill 1 to
        // 4 rows and hide the rest; any other size leaves the rows untouched. This method only
        // makes the 1x2 layout visible and never hides it.
        int predictionCount = prediction1List.size();
        for (PredictionDetail.PredictionEntry predictionEntry : prediction1List) {
            if ("1x2".equals(predictionEntry.getName())) {
                oneXTwoLayout.setVisibility(View.VISIBLE);
                // Uses the view model's formatter, which truncates, not this fragment's
                // formatPercent, which rounds.
                oneXTwoLeftValue.setText(viewModel.formatPercent(predictionEntry.getLeft()));
                oneXTwoRightValue.setText(viewModel.formatPercent(predictionEntry.getRight()));
                oneXTwoMidValue.setText(viewModel.formatPercent(predictionEntry.getMid()));
                setOddsBarWidths(predictionEntry.getLeft(), predictionEntry.getMid(), predictionEntry.getRight());
                continue;
            }
            // rows are filled from the second entry on
            switch (predictionCount) {
                case 2:
                    bindOddsRow(prediction1List.get(1), row1Container, row1Progress, row1Name,
                            row1LeftValue, row1LeftTag, row1RightValue, row1RightTag);
                    row2Container.setVisibility(View.GONE);
                    row3Container.setVisibility(View.GONE);
                    row4Container.setVisibility(View.GONE);
                    break;
                case 3:
                    bindOddsRow(prediction1List.get(1), row1Container, row1Progress, row1Name,
                            row1LeftValue, row1LeftTag, row1RightValue, row1RightTag);
                    bindOddsRow(prediction1List.get(2), row2Container, row2Progress, row2Name,
                            row2LeftValue, row2LeftTag, row2RightValue, row2RightTag);
                    row3Container.setVisibility(View.GONE);
                    row4Container.setVisibility(View.GONE);
                    break;
                case 4:
                    bindOddsRow(prediction1List.get(1), row1Container, row1Progress, row1Name,
                            row1LeftValue, row1LeftTag, row1RightValue, row1RightTag);
                    bindOddsRow(prediction1List.get(2), row2Container, row2Progress, row2Name,
                            row2LeftValue, row2LeftTag, row2RightValue, row2RightTag);
                    bindOddsRow(prediction1List.get(3), row3Container, row3Progress, row3Name,
                            row3LeftValue, row3LeftTag, row3RightValue, row3RightTag);
                    row4Container.setVisibility(View.GONE);
                    break;
                case 5:
                    bindOddsRow(prediction1List.get(1), row1Container, row1Progress, row1Name,
                            row1LeftValue, row1LeftTag, row1RightValue, row1RightTag);
                    bindOddsRow(prediction1List.get(2), row2Container, row2Progress, row2Name,
                            row2LeftValue, row2LeftTag, row2RightValue, row2RightTag);
                    bindOddsRow(prediction1List.get(3), row3Container, row3Progress, row3Name,
                            row3LeftValue, row3LeftTag, row3RightValue, row3RightTag);
                    bindOddsRow(prediction1List.get(4), row4Container, row4Progress, row4Name,
                            row4LeftValue, row4LeftTag, row4RightValue, row4RightTag);
                    break;
            }
        }
    }

    /**
     * Same scheme as setGoalProbBarWidths, with the away bar taking the remainder. Example: width
     * 1080 gives 980. Left 45, mid 10 raised to 20 and right 35 sum to 100, so home gets 441, draw
     * 196 and away 343.
     */
    public final void setOddsBarWidths(String leftRaw, String midRaw, String rightRaw) {
        WindowManager windowManager = getActivity().getWindowManager();
        BrightnessHelper brightnessHelper = BrightnessHelper.getInstance();
        int screenWidth = brightnessHelper.getScreenWidth(windowManager);
        int totalBarWidth = screenWidth - 100;
        int leftVal = AppUtils2.parsePositiveInt(leftRaw);
        int midVal = AppUtils2.parsePositiveInt(midRaw);
        int rightVal = AppUtils2.parsePositiveInt(rightRaw);
        int minVisible = 20;
        if (leftVal < minVisible) {
            leftVal = minVisible;
        }
        if (midVal < minVisible) {
            midVal = minVisible;
        }
        if (rightVal < minVisible) {
            rightVal = minVisible;
        }
        int sum = leftVal + midVal + rightVal;
        int leftBarWidth = (leftVal * totalBarWidth) / sum;
        int midBarWidth = (midVal * totalBarWidth) / sum;
        int rightBarWidth = totalBarWidth - leftBarWidth - midBarWidth;
        ViewGroup.LayoutParams homeLP = homeBar.getLayoutParams();
        homeLP.width = leftBarWidth;
        homeBar.setLayoutParams(homeLP);
        ViewGroup.LayoutParams drawLP = drawBar.getLayoutParams();
        drawLP.width = midBarWidth;
        drawBar.setLayoutParams(drawLP);
        ViewGroup.LayoutParams awayLP = awayBar.getLayoutParams();
        awayLP.width = rightBarWidth;
        awayBar.setLayoutParams(awayLP);
    }

    /**
     * bindPrediction1：从 PredictionDetail 读取预设概率列表
     */
    public final void bindPrediction1(PredictionDetail data) {
        // A null or empty list blanks the whole content, including sections that
        // bindGoalProbabilities already filled, because setContentVisible(false) hides detailsView
        // and shows the empty layout.
        List<PredictionDetail.PredictionEntry> prediction1List = data.getPrediction1();
        if (prediction1List == null || prediction1List.isEmpty()) {
            setContentVisible(false);
            return;
        }
        bindOddsList(prediction1List);
    }

    /**
     * Fills one row: comma decimals become dots, each side is scaled by 100 and rounded to a whole
     * number, and the progress bar shows the left side's share of left plus right. Example: "0,62"
     * and "0,38" give 62 and 38, so progress is 6200/100 = 62; left 1 and right 2 give 100/3 = 33.
     * getLeft and getRight must be non-null, since contains is called on them. Only
     * NumberFormatException is caught; it is logged and leaves the row partly filled.
     */
    public final void bindOddsRow(PredictionDetail.PredictionEntry entry, View itemView,
                              ProgressBar progressBar, TextView nameTextView,
                              TextView leftValueTextView, TextView leftTagTextView,
                              TextView rightValueTextView, TextView rightTagTextView) {
        itemView.setVisibility(View.VISIBLE);
        try {
            DecimalFormat df = new DecimalFormat("0");
            nameTextView.setText(entry.getName());
            String leftVal = entry.getLeft();
            if (leftVal.contains(",")) {
                leftVal = leftVal.replace(",", ".");
            }
            double leftNum = NumberParser.toDoubleSafe(leftVal) * 100;
            // Formatting and then reparsing rounds the scaled value to a whole number, for
            // instance 61.5 formats to "62" under half-even rounding.
            int left = NumberParser.toIntSafe(df.format(leftNum));
            leftValueTextView.setText(formatCount(left));
            String leftTag = entry.getTag_f();
            leftTagTextView.setText(leftTag);
            String rightVal = entry.getRight();
            if (rightVal.contains(",")) rightVal = rightVal.replace(",", ".");
            double rightNum = NumberParser.toDoubleSafe(rightVal) * 100;
            int right = NumberParser.toIntSafe(df.format(rightNum));
            rightValueTextView.setText(formatCount(right));
            String rightTag = entry.getTag_r();
            rightTagTextView.setText(rightTag);
            progressBar.setMax(100);
            int total = left + right;
            // When both sides are 0, the progress is not set and the bar keeps its
            // earlier value.
            if (total != 0) {
                progressBar.setProgress(left * 100 / total);
            }
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Inserts the number into the count_format string resource; getResources() requires the
     * fragment to be attached.
     */
    public final String formatCount(int count) {
        return String.format(getResources().getString(R.string.count_format), String.valueOf(count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return reloads; a cancelled login leaves the login prompt showing.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (viewModel != null) {
                viewModel.loadPrediction(raceId);
            }
        }
    }
}
