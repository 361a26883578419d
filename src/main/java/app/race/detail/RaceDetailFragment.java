/*
 * Shows betting statistics for one race as two three-segment bars (bet) and three pairs of
 * two-sided progress rows (dx, rf, co), each row with two percentage labels. When the view is
 * created, initViews caches every view and sets the fixed titles and labels. Later, onLazyLoad
 * resolves the race id, subscribes bindRace to the view model and asks it to load. bindRace
 * unpacks eighteen integers, switches between the content group and the no-bet placeholder, then
 * hands each bar to layoutBarSegments and each row to bindProgressRow. Because bindRace writes
 * through the cached fields, initViews must have run before any data arrive.
 */
package app.race.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.sports.model.OddsSet;
import app.util.ScreenUtils;

import pridavex.com.flygamble.R;

public class RaceDetailFragment extends BaseFragment {

    /**
     * Wraps all statistics content; it is hidden, and noBetView shown instead, when every one of
     * the eighteen values is zero.
     */
    public Group betContentGroup;
    public ConstraintLayout betFirstBarOne;
    public TextView betFirstPercentOne;
    public ConstraintLayout betFirstBarTwo;
    public TextView betFirstPercentTwo;
    public ConstraintLayout betFirstBarThree;
    public TextView betFirstPercentThree;
    public ConstraintLayout betSecondBarOne;
    public TextView betSecondPercentOne;
    public ConstraintLayout betSecondBarTwo;
    public TextView betSecondPercentTwo;
    public ConstraintLayout betSecondBarThree;
    public TextView betSecondPercentThree;
    /**
     * Each of the six panels holds the same child ids (progress bar, title, two values, two
     * labels), so their children are looked up inside the panel.
     */
    public ConstraintLayout coFirstPanel;
    public ConstraintLayout coSecondPanel;
    public ProgressBar coFirstBar;
    public ProgressBar coSecondBar;
    public ConstraintLayout rfFirstPanel;
    public ConstraintLayout rfSecondPanel;
    public ProgressBar rfFirstBar;
    public ProgressBar rfSecondBar;
    public ConstraintLayout dxFirstPanel;
    public ConstraintLayout dxSecondPanel;
    public ProgressBar dxFirstBar;
    public ProgressBar dxSecondBar;
    public Group dxFirstGroup;
    public TextView dxFirstTitle;
    public TextView dxFirstValueOne;
    public TextView dxFirstLabelOne;
    public TextView dxFirstValueTwo;
    public TextView dxFirstLabelTwo;
    public Group dxSecondGroup;
    public TextView dxSecondTitle;
    public TextView dxSecondValueOne;
    public TextView dxSecondLabelOne;
    public TextView dxSecondValueTwo;
    public TextView dxSecondLabelTwo;
    public Group rfFirstGroup;
    public Group rfSecondGroup;
    public Group coFirstGroup;
    public Group coSecondGroup;
    public Group betFirstGroup;
    public Group betSecondGroup;
    public RelativeLayout noBetView;
    public TextView coFirstTitle;
    public TextView coFirstValueOne;
    public TextView coFirstLabelOne;
    public TextView coFirstValueTwo;
    public TextView coFirstLabelTwo;
    public TextView coSecondTitle;
    public TextView coSecondValueOne;
    public TextView coSecondLabelOne;
    public TextView coSecondValueTwo;
    public TextView coSecondLabelTwo;
    public TextView rfFirstTitle;
    public TextView rfFirstValueOne;
    public TextView rfFirstLabelOne;
    public TextView rfFirstValueTwo;
    public TextView rfFirstLabelTwo;
    public TextView rfSecondTitle;
    public TextView rfSecondValueOne;
    public TextView rfSecondLabelOne;
    public TextView rfSecondValueTwo;
    public TextView rfSecondLabelTwo;

    /**
     * Assigned in onLazyLoad and null before then.
     */
    public RaceDetailViewModel raceViewModel;
    /**
     * Taken from the fragment arguments, or else from the host activity's intent.
     */
    public String raceId;

    /**
     * Stores the id under the "raceId" argument key, which onLazyLoad reads first.
     */
    public static RaceDetailFragment newInstance(String raceId) {
        RaceDetailFragment fragment = new RaceDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("raceId", raceId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_race_detail;
    }

    /**
     * Views are found here so the fields are ready before onLazyLoad starts the request that ends
     * in bindRace.
     */
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // Arguments take priority: the intent extra is only read when the argument is missing or
        // empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            raceId = arguments.getString("raceId");
        }
        if (TextUtils.isEmpty(raceId)) {
            // The intent uses the key "race_id", not "raceId". If neither source has a value, the
            // null or empty id is still passed to loadRace.
            raceId = getActivity().getIntent().getStringExtra("race_id");
        }
        // ViewModelProviders scopes the view model to this fragment.
        raceViewModel = ViewModelProviders.of(this).get(RaceDetailViewModel.class);
        // bindRace receives every posted value, including the null posted after a failed request,
        // which it ignores.
        raceViewModel.observe(this, this::bindRace);
        raceViewModel.loadRace(raceId);
    }

    /**
     * Caches every view used by bindRace and sets the texts that never change; the numbers are
     * filled in later.
     */
    public final void initViews() {
        betFirstBarOne = (ConstraintLayout) findView(R.id.bet_first_bar_one);
        betFirstPercentOne = (TextView) findView(R.id.bet_first_percent_one);
        betFirstBarTwo = (ConstraintLayout) findView(R.id.bet_first_bar_two);
        betFirstPercentTwo = (TextView) findView(R.id.bet_first_percent_two);
        betFirstBarThree = (ConstraintLayout) findView(R.id.bet_first_bar_three);
        betFirstPercentThree = (TextView) findView(R.id.bet_first_percent_three);
        betSecondBarOne = (ConstraintLayout) findView(R.id.bet_second_bar_one);
        betSecondPercentOne = (TextView) findView(R.id.bet_second_percent_one);
        betSecondBarTwo = (ConstraintLayout) findView(R.id.bet_second_bar_two);
        betSecondPercentTwo = (TextView) findView(R.id.bet_second_percent_two);
        betSecondBarThree = (ConstraintLayout) findView(R.id.bet_second_bar_three);
        betSecondPercentThree = (TextView) findView(R.id.bet_second_percent_three);
        dxFirstPanel = (ConstraintLayout) findView(R.id.dx_first_panel);
        // The search runs inside dxFirstPanel because the same ids exist in all six panels, and a
        // lookup over the whole layout by these shared ids could match another panel's view.
        dxFirstBar = (ProgressBar) dxFirstPanel.findViewById(R.id.progress_bar);
        dxFirstTitle = (TextView) dxFirstPanel.findViewById(R.id.title_text);
        dxFirstValueOne = (TextView) dxFirstPanel.findViewById(R.id.value_text_one);
        dxFirstLabelOne = (TextView) dxFirstPanel.findViewById(R.id.label_text_one);
        dxFirstValueTwo = (TextView) dxFirstPanel.findViewById(R.id.value_text_two);
        dxFirstLabelTwo = (TextView) dxFirstPanel.findViewById(R.id.label_text_two);
        dxSecondPanel = (ConstraintLayout) findView(R.id.dx_second_panel);
        dxSecondBar = (ProgressBar) dxSecondPanel.findViewById(R.id.progress_bar);
        dxSecondTitle = (TextView) dxSecondPanel.findViewById(R.id.title_text);
        dxSecondValueOne = (TextView) dxSecondPanel.findViewById(R.id.value_text_one);
        dxSecondLabelOne = (TextView) dxSecondPanel.findViewById(R.id.label_text_one);
        dxSecondValueTwo = (TextView) dxSecondPanel.findViewById(R.id.value_text_two);
        dxSecondLabelTwo = (TextView) dxSecondPanel.findViewById(R.id.label_text_two);
        rfFirstPanel = (ConstraintLayout) findView(R.id.rf_first_panel);
        rfFirstBar = (ProgressBar) rfFirstPanel.findViewById(R.id.progress_bar);
        rfFirstTitle = (TextView) rfFirstPanel.findViewById(R.id.title_text);
        rfFirstValueOne = (TextView) rfFirstPanel.findViewById(R.id.value_text_one);
        rfFirstLabelOne = (TextView) rfFirstPanel.findViewById(R.id.label_text_one);
        rfFirstValueTwo = (TextView) rfFirstPanel.findViewById(R.id.value_text_two);
        rfFirstLabelTwo = (TextView) rfFirstPanel.findViewById(R.id.label_text_two);
        rfSecondPanel = (ConstraintLayout) findView(R.id.rf_second_panel);
        rfSecondBar = (ProgressBar) rfSecondPanel.findViewById(R.id.progress_bar);
        rfSecondTitle = (TextView) rfSecondPanel.findViewById(R.id.title_text);
        rfSecondValueOne = (TextView) rfSecondPanel.findViewById(R.id.value_text_one);
        rfSecondLabelOne = (TextView) rfSecondPanel.findViewById(R.id.label_text_one);
        rfSecondValueTwo = (TextView) rfSecondPanel.findViewById(R.id.value_text_two);
        rfSecondLabelTwo = (TextView) rfSecondPanel.findViewById(R.id.label_text_two);
        coFirstPanel = (ConstraintLayout) findView(R.id.co_first_panel);
        coFirstBar = (ProgressBar) coFirstPanel.findViewById(R.id.progress_bar);
        coFirstTitle = (TextView) coFirstPanel.findViewById(R.id.title_text);
        coFirstValueOne = (TextView) coFirstPanel.findViewById(R.id.value_text_one);
        coFirstLabelOne = (TextView) coFirstPanel.findViewById(R.id.label_text_one);
        coFirstValueTwo = (TextView) coFirstPanel.findViewById(R.id.value_text_two);
        coFirstLabelTwo = (TextView) coFirstPanel.findViewById(R.id.label_text_two);
        coSecondPanel = (ConstraintLayout) findView(R.id.co_second_panel);
        coSecondBar = (ProgressBar) coSecondPanel.findViewById(R.id.progress_bar);
        coSecondTitle = (TextView) coSecondPanel.findViewById(R.id.title_text);
        coSecondValueOne = (TextView) coSecondPanel.findViewById(R.id.value_text_one);
        coSecondLabelOne = (TextView) coSecondPanel.findViewById(R.id.label_text_one);
        coSecondValueTwo = (TextView) coSecondPanel.findViewById(R.id.value_text_two);
        coSecondLabelTwo = (TextView) coSecondPanel.findViewById(R.id.label_text_two);
        betContentGroup = (Group) findView(R.id.bet_content_group);
        betFirstGroup = (Group) findView(R.id.bet_first_group);
        betSecondGroup = (Group) findView(R.id.bet_second_group);
        dxFirstGroup = (Group) findView(R.id.dx_first_group);
        dxSecondGroup = (Group) findView(R.id.dx_second_group);
        rfFirstGroup = (Group) findView(R.id.rf_first_group);
        rfSecondGroup = (Group) findView(R.id.rf_second_group);
        coFirstGroup = (Group) findView(R.id.co_first_group);
        coSecondGroup = (Group) findView(R.id.co_second_group);
        noBetView = (RelativeLayout) findView(R.id.no_bet_view);
        // Titles and labels are fixed per panel: dx and co rows use over/under, and rf rows use
        // home/away. bindRace only writes the value texts.
        dxFirstTitle.setText(R.string.half_time);
        dxFirstLabelOne.setText(R.string.over);
        dxFirstLabelTwo.setText(R.string.under);
        dxSecondTitle.setText(R.string.full_time);
        dxSecondLabelOne.setText(R.string.over);
        dxSecondLabelTwo.setText(R.string.under);
        rfFirstTitle.setText(R.string.first_half);
        rfFirstLabelOne.setText(R.string.label_home);
        rfFirstLabelTwo.setText(R.string.label_away);
        rfSecondTitle.setText(R.string.second_half);
        rfSecondLabelOne.setText(R.string.label_home);
        rfSecondLabelTwo.setText(R.string.label_away);
        coFirstTitle.setText(R.string.co_first_title);
        coFirstLabelOne.setText(R.string.over);
        coFirstLabelTwo.setText(R.string.under);
        coSecondTitle.setText(R.string.co_second_title);
        coSecondLabelOne.setText(R.string.over);
        coSecondLabelTwo.setText(R.string.under);
    }

    /**
     * A null value returns at once and leaves the screen as it was.
     */
    public final void bindRace(OddsSet odds) {
        if (odds == null) {
            return;
        }
        // Every nested object here (bet, dx, rf, co and their F and H parts) is dereferenced
        // without a check, so each must be non-null in a non-null OddsSet.
        OddsSet.BetOdds betOdds = odds.getBet();
        OddsSet.BetOdds.BetRange betFirst = betOdds.getF();
        OddsSet.BetOdds.BetRange betSecond = betOdds.getH();
        int betFirstHome = betFirst.getH();
        int betFirstDraw = betFirst.getD();
        int betFirstAway = betFirst.getG();
        int betSecondHome = betSecond.getH();
        int betSecondDraw = betSecond.getD();
        int betSecondAway = betSecond.getG();
        OddsSet.TotalOdds totalOdds = odds.getDx();
        OddsSet.TotalOdds.TotalRange dxFirst = totalOdds.getF();
        OddsSet.TotalOdds.TotalRange dxSecond = totalOdds.getH();
        int dxFirstUpper = dxFirst.getU();
        int dxFirstLower = dxFirst.getL();
        int dxSecondUpper = dxSecond.getU();
        int dxSecondLower = dxSecond.getL();
        OddsSet.HandicapOdds handicapOdds = odds.getRf();
        OddsSet.HandicapOdds.HandicapRange rfFirst = handicapOdds.getF();
        OddsSet.HandicapOdds.HandicapRange rfSecond = handicapOdds.getH();
        int rfFirstHome = rfFirst.getH();
        int rfFirstAway = rfFirst.getG();
        int rfSecondHome = rfSecond.getH();
        int rfSecondAway = rfSecond.getG();
        OddsSet.CornerOdds cornerOdds = odds.getCo();
        OddsSet.CornerOdds.CornerRange coFirst = cornerOdds.getF();
        OddsSet.CornerOdds.CornerRange coSecond = cornerOdds.getH();
        int coFirstUpper = coFirst.getU();
        int coFirstLower = coFirst.getL();
        int coSecondUpper = coSecond.getU();
        int coSecondLower = coSecond.getL();
        // This is true only when all eighteen values are zero. The rest of the method still runs
        // in that case, and the zero checks in the helpers hide each sub-group.
        boolean betIsNull = betFirstHome == 0
                && betFirstDraw == 0
                && betFirstAway == 0
                && betSecondHome == 0
                && betSecondDraw == 0
                && betSecondAway == 0
                && dxFirstUpper == 0
                && dxFirstLower == 0
                && dxSecondUpper == 0
                && dxSecondLower == 0
                && rfFirstHome == 0
                && rfFirstAway == 0
                && rfSecondHome == 0
                && rfSecondAway == 0
                && coFirstUpper == 0
                && coFirstLower == 0
                && coSecondUpper == 0
                && coSecondLower == 0;
        if (betIsNull) {
            betContentGroup.setVisibility(View.GONE);
            noBetView.setVisibility(View.VISIBLE);
        } else {
            betContentGroup.setVisibility(View.VISIBLE);
            noBetView.setVisibility(View.GONE);
        }
        // Bar width is the screen width minus the space_width dimension. With a 1080 px screen and
        // a 120 px dimension, the three segments share 960 px.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int spaceWidth = getResources().getDimensionPixelSize(R.dimen.space_width);
        int barWidth = screenWidth - spaceWidth;
        // Labels show the raw percentages, so 45 becomes "(45%)", even where layoutBarSegments
        // raises a segment to 22 for sizing.
        betFirstPercentOne.setText(String.format("(%d%%)", betFirstHome));
        betFirstPercentTwo.setText(String.format("(%d%%)", betFirstDraw));
        betFirstPercentThree.setText(String.format("(%d%%)", betFirstAway));
        betSecondPercentOne.setText(String.format("(%d%%)", betSecondHome));
        betSecondPercentTwo.setText(String.format("(%d%%)", betSecondDraw));
        betSecondPercentThree.setText(String.format("(%d%%)", betSecondAway));
        // Integers are passed by value, so the clamping inside layoutBarSegments does not change
        // these locals or the labels already set.
        layoutBarSegments(barWidth, betFirstHome, betFirstDraw, betFirstAway,
                betFirstBarOne, betFirstBarTwo, betFirstBarThree, betFirstGroup);
        layoutBarSegments(barWidth, betSecondHome, betSecondDraw, betSecondAway,
                betSecondBarOne, betSecondBarTwo, betSecondBarThree, betSecondGroup);
        // dx and co rows pass upper then lower, and rf rows pass home then away; the left value
        // drives the progress.
        bindProgressRow(dxFirstGroup, dxFirstBar, dxFirstValueOne, dxFirstValueTwo, dxFirstUpper, dxFirstLower);
        bindProgressRow(dxSecondGroup, dxSecondBar, dxSecondValueOne, dxSecondValueTwo, dxSecondUpper, dxSecondLower);
        bindProgressRow(rfFirstGroup, rfFirstBar, rfFirstValueOne, rfFirstValueTwo, rfFirstHome, rfFirstAway);
        bindProgressRow(rfSecondGroup, rfSecondBar, rfSecondValueOne, rfSecondValueTwo, rfSecondHome, rfSecondAway);
        bindProgressRow(coFirstGroup, coFirstBar, coFirstValueOne, coFirstValueTwo, coFirstUpper, coFirstLower);
        bindProgressRow(coSecondGroup, coSecondBar, coSecondValueOne, coSecondValueTwo, coSecondUpper, coSecondLower);
    }

    /**
     * Sets the bar to the left value's share of the pair on a 0 to 100 scale and writes both
     * values as plain percentages. For example, 30 and 70 give progress 30, while 1 and 2 give
     * 100/3, truncated to 33.
     */
    public final void bindProgressRow(Group progressGroup, ProgressBar progressBar, TextView leftValue, TextView rightValue, int leftNum, int rightNum) {
        progressBar.setMax(100);
        int sum = leftNum + rightNum;
        // When both values are zero the division is skipped, so the bar keeps its earlier
        // progress; the group is hidden below in that case.
        if (sum != 0) {
            int progress = leftNum * 100 / sum;
            progressBar.setProgress(progress);
        }
        // Values show without parentheses, as in "30%", unlike the bet labels.
        leftValue.setText(leftNum + "%");
        rightValue.setText(rightNum + "%");
        if (leftNum == 0 && rightNum == 0) {
            progressGroup.setVisibility(View.GONE);
        } else {
            progressGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits barLayoutWidth among three segments in proportion to the three shares, or hides the
     * group instead when all are zero. The percentage texts are set by the caller; only the widths
     * change here.
     */
    public final void layoutBarSegments(int barLayoutWidth, int homePct, int drawPct, int awayPct, ConstraintLayout homeBar, ConstraintLayout drawBar, ConstraintLayout awayBar, Group betGroup) {
        boolean percentIsZero = homePct == 0 && drawPct == 0 && awayPct == 0;
        // Returns before touching the widths, so hidden segments keep their previous sizes.
        if (percentIsZero) {
            betGroup.setVisibility(View.GONE);
            return;
        }
        betGroup.setVisibility(View.VISIBLE);
        // Each share counts as at least 22 when splitting the bar width
        if (homePct < 22) {
            homePct = 22;
        }
        if (drawPct < 22) {
            drawPct = 22;
        }
        if (awayPct < 22) {
            awayPct = 22;
        }
        // For example, 70, 25 and 5 become 70, 25 and 22, which sum to 117. With 960 px the widths
        // are 574, 205 and 180 after truncation, leaving one of the 960 pixels unassigned.
        int percentSum = homePct + drawPct + awayPct;
        // The cast requires each segment to be a child of a ConstraintLayout. Setting the params
        // again makes the new width take effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) homeBar.getLayoutParams();
        layoutParams.width = barLayoutWidth * homePct / percentSum;
        homeBar.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) drawBar.getLayoutParams();
        layoutParams2.width = barLayoutWidth * drawPct / percentSum;
        drawBar.setLayoutParams(layoutParams2);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) awayBar.getLayoutParams();
        layoutParams3.width = barLayoutWidth * awayPct / percentSum;
        awayBar.setLayoutParams(layoutParams3);
    }
}
