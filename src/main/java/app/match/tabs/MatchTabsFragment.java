/*
 * Hosts four child screens for a match behind a radio-button tab bar, showing one at a time in a
 * single container. Checking a tab creates its fragment on first use and hands it to
 * switchFragment, which hides the previous child by tag and adds or shows the new one. The current
 * tag and checked button are saved with the instance state. On restore, existing children are
 * found again by tag so they are reused rather than recreated. The fragment's own arguments are
 * passed to every child.
 */
package app.match.tabs;

import pridavex.com.flygamble.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.league.matches.adapter.MatchStatsFragment;
import app.match.comparison.ComparisonFragment;
import app.match.detail2.MatchDetailFragment;
import match.prediction.MatchPredictionFragment;

public class MatchTabsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    public RadioGroup tabGroup;
    public Fragment basicFragment, statisticsFragment, predictionFragment, historyFragment;
    /**
     * Starts as "history" while the default tab is basic analysis; on the first switch no fragment
     * has that tag, so nothing is hidden.
     */
    public String currentTag = "history";
    public int checkedId = R.id.rb_basic_analysis;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentTag);
        outState.putInt("checkedRadioButtonId", checkedId);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // Rebinding the fields to restored children keeps onCheckedChanged from creating a second
        // instance under the same tag.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentFragmentTag", currentTag);
            checkedId = savedInstanceState.getInt("checkedRadioButtonId", checkedId);

            FragmentManager fragmentManager = getChildFragmentManager();
            historyFragment = fragmentManager.findFragmentByTag("history");
            basicFragment = fragmentManager.findFragmentByTag("basic");
            statisticsFragment = fragmentManager.findFragmentByTag("statistics");
            predictionFragment = fragmentManager.findFragmentByTag("prediction");
        }
        String type = getArguments() != null ? getArguments().getString("type") : null;
        // A "four" type argument opens the prediction tab instead of the saved or default tab.
        if (TextUtils.equals("four",type)) {
            // Clearing first makes check fire onCheckedChanged even when the target button is
            // already checked; the cleared state reports -1, which matches no case.
            tabGroup.clearCheck();
            tabGroup.check(R.id.rb_prediction_data);
        } else {
            tabGroup.clearCheck();
            tabGroup.check(checkedId);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_history:
                if (historyFragment == null) {
                    historyFragment = new MatchStatsFragment();
                }
                switchFragment(historyFragment, "history");
                break;
            case R.id.rb_basic_analysis:
                if (basicFragment == null) {
                    basicFragment = new MatchDetailFragment();
                }
                switchFragment(basicFragment, "basic");
                break;
            case R.id.rb_statistical_data:
                if (statisticsFragment == null) {
                    statisticsFragment = new ComparisonFragment();
                }
                switchFragment(statisticsFragment, "statistics");
                break;
            case R.id.rb_prediction_data:
                if (predictionFragment == null) {
                    predictionFragment = new MatchPredictionFragment();
                }
                switchFragment(predictionFragment, "prediction");
                break;
        }
    }

    public final void initViews() {
        tabGroup = (RadioGroup) findView(R.id.tab_rg);
        tabGroup.setOnCheckedChangeListener(this);
    }

    public final void switchFragment(Fragment to, String tag) {
        if (to == null) {
            return;
        }
        if (getArguments() != null) {
            // Children read the match ids from these same arguments, as MatchDetailFragment does.
            to.setArguments(getArguments());
        }

        checkedId = tabGroup.getCheckedRadioButtonId();
        FragmentManager fm = getChildFragmentManager();
        // Looked up before currentTag is overwritten, so it names the outgoing fragment; switching
        // to the tab already shown hides and then shows the same one.
        Fragment from = fm.findFragmentByTag(currentTag);
        currentTag = tag;
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (!to.isAdded()) {
            transaction.add(R.id.fl_content, to, tag);
        }
        transaction.show(to);
        // Executed synchronously so the next switch finds this fragment by tag and sees isAdded as
        // true.
        transaction.commitNow();
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.match_tabs_f;
    }
}
