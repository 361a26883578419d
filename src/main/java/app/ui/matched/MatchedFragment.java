/*
 * Hosts three child fragments in the main_content container and switches between them with tabs:
 * an expert list, a RateTabFragment and a RankTabFragment. Clicking a tab restyles the three
 * ZoomTextViews through selectTab, creates the matching fragment on first use, and passes it to
 * switchFragment. switchFragment hides the fragment under currentFragmentTag, then adds or shows
 * the new one. currentFragmentTag and checkedTabId are saved with the instance state, and on
 * restore the existing children are found again by their tags.
 */
package app.ui.matched;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.expert.analyst.ExpertListFragment;
import app.ui.ranking.coins.RankTabFragment;
import app.ui.ranking.rate.RateTabFragment;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.ZoomTextView;

/**
 * @desc 比赛
 */

public class MatchedFragment extends BaseFragment implements View.OnClickListener {

    public ZoomTextView expertsTab;
    public ZoomTextView rankingTab;
    public ZoomTextView incomeTab;
    /**
     * Tag of the child fragment now shown. switchFragment reads it to find what to hide, so it
     * must match the tag that child was added with.
     */
    public String currentFragmentTag = "matched_experts";
    public int checkedTabId = R.id.matched_expets;
    public ExpertListFragment expertsFragment;
    public Fragment rankingFragment;
    public Fragment incomeFragment;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_matched_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs();
    }

    /**
     * After a restore, the experts tab and fragment are selected no matter which tab was saved;
     * the restored currentFragmentTag only decides which child switchFragment hides first.
     */
    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedTabId = savedInstanceState.getInt("checkedRadioButtonId", checkedTabId);

            // Finds again the children that were recreated, so the isAdded check in switchFragment
            // sees them and they are not added a second time.
            FragmentManager fragmentManager = this.getChildFragmentManager();
            expertsFragment = (ExpertListFragment) fragmentManager.findFragmentByTag("matched_experts");
            rankingFragment = fragmentManager.findFragmentByTag("matched_ranking");
            incomeFragment = fragmentManager.findFragmentByTag("matched_income");
        }

        expertsTab.select();
        selectTab(expertsTab);
        showDefaultFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.matched_expets:
                selectTab(expertsTab);
                if (expertsFragment == null) {
                    expertsFragment = ExpertListFragment.newInstance();
                }
                switchFragment(expertsFragment, "matched_experts");
                break;
            case R.id.matched_ranking:
                selectTab(rankingTab);
                if (rankingFragment == null) {
                    rankingFragment = new RateTabFragment();
                }
                switchFragment(rankingFragment, "matched_ranking");
                break;
            case R.id.matched_income:
                selectTab(incomeTab);
                if (incomeFragment == null) {
                    incomeFragment = new RankTabFragment();
                }
                switchFragment(incomeFragment, "matched_income");
                break;
            default:
                break;
        }
    }

    private void initTabs() {
        expertsTab = findView(R.id.matched_expets);
        rankingTab = findView(R.id.matched_ranking);
        incomeTab = findView(R.id.matched_income);
        expertsTab.setOnClickListener(this);
        rankingTab.setOnClickListener(this);
        incomeTab.setOnClickListener(this);
    }

    private void showDefaultFragment() {
        if (expertsFragment == null) {
            expertsFragment = ExpertListFragment.newInstance();
        }
        switchFragment(expertsFragment, "matched_experts");
    }

    /**
     * The old tag is looked up before it is replaced, so the hide targets the previous child. If
     * the same fragment is chosen twice, it is hidden and shown in one transaction and stays
     * visible.
     */
    private void switchFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Fragment lastFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = tag;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);
        }
        // Adding only once keeps a single instance per tag; later switches just hide and show it,
        // so its view and state are kept.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, fragment, tag);
        }

        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Compares by reference against the three tab fields, so only a tab passed from those fields
     * is selected and recorded in checkedTabId; all the others are deselected.
     */
    private void selectTab(TextView targetTab) {
        ZoomTextView[] tabs = new ZoomTextView[]{expertsTab, rankingTab, incomeTab};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == targetTab) {
                tabs[i].select();
                checkedTabId = targetTab.getId();
            } else {
                tabs[i].deselect();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedTabId);
    }

    /**
     * The flag is true when this fragment becomes hidden. When it is shown again, only the experts
     * child is refreshed, and only if it is the current one.
     */
    @Override
    public void onHiddenChanged(boolean focused) {
        super.onHiddenChanged(focused);
        if (!focused) {
            switch (currentFragmentTag) {
                case "matched_experts":
                    if (expertsFragment != null) {
                        expertsFragment.refresh();
                    }
                    break;
                case "matched_ranking":

                    break;
                case "matched_income":

                    break;
                default:
                    break;
            }
        }
    }
}
