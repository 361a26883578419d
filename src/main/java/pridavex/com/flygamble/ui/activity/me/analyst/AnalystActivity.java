/*
 * Shows the user's analyst-application status and the analyst level rows, and lets the user go on
 * to the application form. initData binds the views and links the inner scroll view to the outer
 * one. It sets up two lists, each with its own adapter, then gets a RankingViewModel scoped to
 * this activity. It registers observers for the apply status and the rankings, then requests
 * rankings and ranking levels. showApplyState chooses which of the two lists and which texts are
 * visible. refreshPredictions gives the same rows to both adapters, so whichever list is visible
 * is already filled.
 */
package pridavex.com.flygamble.ui.activity.me.analyst;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseActivity;
import app.sports.model.AnalystApplyStatus;
import app.sports.model.AnalystLevelResponse;
import app.ui.ranking.RankingLevelAdapter;
import app.ui.ranking.RankingStatAdapter;
import app.ui.ranking.RankingViewModel;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.experts.ApplyExpertsActivity;
import pridavex.com.flygamble.widget.InnerScrollView;

import java.util.List;

public class AnalystActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView applyTitle;
    private TextView applyHint;
    private TextView betCountText;
    private TextView tipText;
    private TextView winRateText;
    private TextView applyButton;
    private TextView statusText;
    private TextView headerText;
    private TextView stateText;
    private TextView actionText;
    private RecyclerView expertList;
    private RecyclerView applyList;
    private ConstraintLayout applyLayout;
    private TextView rulesText;
    private ScrollView scrollView;
    private InnerScrollView innerScrollView;

    private RankingViewModel analystViewModel;
    private RankingStatAdapter expertAdapter;
    private RankingLevelAdapter applyAdapter;

    /**
     * Starting an activity from a non-Activity context (such as the application context) needs
     * FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in the current task.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, AnalystActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analyst;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        backButton = (ImageView) findViewById(R.id.iv_back);
        applyTitle = (TextView) findViewById(R.id.tv_apply_title);
        applyHint = (TextView) findViewById(R.id.tv_apply_hint);
        betCountText = (TextView) findViewById(R.id.tv_bet_count);
        tipText = (TextView) findViewById(R.id.tv_tip);
        winRateText = (TextView) findViewById(R.id.tv_win_rate);
        applyButton = (TextView) findViewById(R.id.tv_apply);
        statusText = (TextView) findViewById(R.id.tv_status);
        headerText = (TextView) findViewById(R.id.tv_header);
        stateText = (TextView) findViewById(R.id.tv_state);
        actionText = (TextView) findViewById(R.id.tv_action);
        expertList = (RecyclerView) findViewById(R.id.recyclerView);
        applyList = (RecyclerView) findViewById(R.id.recyclerView2);
        applyLayout = (ConstraintLayout) findViewById(R.id.cl);
        rulesText = (TextView) findViewById(R.id.tv_rules);
        scrollView = findViewById(R.id.parentScrollView);
        innerScrollView = findViewById(R.id.childScrollView);

        // Links the nested scroll view to the outer one it sits in. Both views must already be
        // found, so this has to come after the two findViewById calls.
        innerScrollView.setParentScrollView(scrollView);

        backButton.setOnClickListener(this);
        // The rules string holds HTML markup, and Html.fromHtml turns it into styled text instead
        // of showing the raw tags.
        rulesText.setText(Html.fromHtml(getString(R.string.analyst_apply_rules)));
        applyButton.setOnClickListener(this);

        expertList.setLayoutManager(new LinearLayoutManager(this));
        expertAdapter = new RankingStatAdapter();
        expertList.setAdapter(expertAdapter);

        applyList.setLayoutManager(new LinearLayoutManager(this));
        applyAdapter = new RankingLevelAdapter();
        applyList.setAdapter(applyAdapter);

        // The view model belongs to this activity, and both observers are tied to its lifecycle,
        // so callbacks stop once the activity is destroyed.
        analystViewModel = ViewModelProviders.of(this).get(RankingViewModel.class);
        analystViewModel.observeApplyStatus(this, this::showApplyState);
        analystViewModel.observeRankings(this, this::refreshPredictions);
        analystViewModel.loadRankings();
        analystViewModel.loadRankingLevels();
    }

    /**
     * The lint suppression silences the format-argument check for the format calls below. A null
     * status returns early and leaves whatever the views showed before.
     */
    @SuppressLint("StringFormatInvalid")
    private void showApplyState(AnalystApplyStatus applyInfo) {
        if (applyInfo == null) {
            return;
        }
        headerText.setText(R.string.analyst_apply_header);
        // Only a value of exactly 1 shows the apply button, the level list and its container, and
        // hides the expert list. Any other value shows the reverse layout and clears the action
        // text.
        if (applyInfo.getCanApply() == 1) {
            applyTitle.setText(R.string.analyst_apply_content_new_1);
            applyHint.setText(R.string.analyst_apply_content_new_2);
            applyButton.setVisibility(View.VISIBLE);
            statusText.setText(R.string.analyst_apply_has_not_apply);
            stateText.setText(R.string.you_have_no_privileges);
            actionText.setText(R.string.toast_click_to_apply);
            applyList.setVisibility(View.VISIBLE);
            applyLayout.setVisibility(View.VISIBLE);
            expertList.setVisibility(View.GONE);
        } else {
            applyTitle.setText(R.string.analyst_apply_content_apply_1);
            applyHint.setText(R.string.analyst_apply_content_apply_2);
            applyButton.setVisibility(View.GONE);
            statusText.setText(R.string.analyst_apply_successfully);
            stateText.setText(R.string.you_have_these_privileges);
            actionText.setText("");
            applyList.setVisibility(View.GONE);
            applyLayout.setVisibility(View.GONE);
            expertList.setVisibility(View.VISIBLE);
        }

        // Example: getNeedBetCount 50 is turned into the string "50" and placed into the
        // requirement template.
        betCountText.setText(String.format(getString(R.string.analyst_apply_bet_requirement),String.valueOf(applyInfo.getNeedBetCount())));
        // The HTML template takes two arguments in order, the user's total bet and the required
        // count, and is rendered with Html.fromHtml on the next line.
        String totalBet = String.format(getString(R.string.total_bet_html),applyInfo.getTotalBet(),String.valueOf(applyInfo.getNeedBetCount()));
        tipText.setText(Html.fromHtml(totalBet));
        // The rate is shown as a bare number with a percent sign appended, e.g. 62 becomes "62%".
        winRateText.setText(applyInfo.getWinRate() + "%");
    }

    /**
     * Null or empty results are ignored, so both adapters keep their previous rows. Both adapters
     * get the same list, and the visibility set in showApplyState decides which one the user sees.
     */
    private void refreshPredictions(List<AnalystLevelResponse.AnalystLevel> predictions) {
        if (predictions == null || predictions.size() == 0) {
            return;
        }
        expertAdapter.setData(predictions);
        expertAdapter.notifyDataSetChanged();

        applyAdapter.setData(predictions);
        applyAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The form is opened first and this screen is then finished, so going back from the
            // form skips this screen.
            case R.id.tv_apply:
                ApplyExpertsActivity.start(this);
                finish();
                break;
        }
    }
}
