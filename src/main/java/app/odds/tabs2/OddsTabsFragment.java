/*
 * Hosts three filter tabs in a child FragmentManager, creates each tab's fragment on first use and
 * shows one at a time under the tags "handicap", "goal" and "corner". A tab click records the tab
 * id, restyles the three tab views and swaps fragments by detaching the current one and attaching
 * the target. The current tag and tab id are saved with the instance state. On restore the
 * existing fragments are looked up by tag, so they are reused rather than created again.
 * onLazyLoad also calls onClick to show the first or restored tab.
 */
package app.odds.tabs2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.odds.corner.CornerFragment;
import app.odds.filter.odds.OddsFilterFragment;
import app.odds.filter.rf.RfFilterFragment;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;

public class OddsTabsFragment extends BaseFragment implements View.OnClickListener {

    public TextView   handicapTab, goalTab, cornerTab;
    public Fragment handicapFragment, goalFragment, cornerFragment;
    /**
     * Tag of the fragment now shown; switchFragment reads it to find the fragment to detach, so it
     * has to match the tag that fragment was added with.
     */
    public String     currentTag       = "handicap";
    public int        checkedTabId     = R.id.filtrate_handicap;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_odds_tabs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys match the ones written in onSaveInstanceState.
            currentTag = savedInstanceState.getString("currentFragmentTag", currentTag);
            checkedTabId   = savedInstanceState.getInt("checkedRadioButtonId", checkedTabId);
            FragmentManager fragmentManager = getChildFragmentManager();
            // Reusing restored fragments keeps switchFragment from adding a second instance under
            // the same tag.
            handicapFragment = fragmentManager.findFragmentByTag("handicap");
            goalFragment     =  fragmentManager.findFragmentByTag("goal");
            cornerFragment   =  fragmentManager.findFragmentByTag("corner");
        }

        // Any id other than the goal or corner tab falls back to the handicap tab.
        if (checkedTabId == R.id.filtrate_goal) {
            onClick(goalTab);
        } else if (checkedTabId == R.id.filtrate_corner) {
            onClick(cornerTab);
        } else {
            onClick(handicapTab);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentTag);
        outState.putInt("checkedRadioButtonId", checkedTabId);
    }

    @Override
    public void onClick(View v) {
        // Recorded before the switch, so even an unknown id is saved; onLazyLoad then falls back
        // to handicap.
        checkedTabId = v.getId();
        switch (v.getId()) {
            case R.id.filtrate_handicap:
                if (handicapFragment == null) {
                    handicapFragment = new RfFilterFragment();
                }
                updateTabs(v.getId());
                switchFragment(handicapFragment, "handicap");
                break;
            case R.id.filtrate_goal:
                if (goalFragment == null) {
                    goalFragment = new OddsFilterFragment();
                }
                updateTabs(v.getId());
                switchFragment(goalFragment, "goal");
                break;
            case R.id.filtrate_corner:
                if (cornerFragment == null) {
                    cornerFragment = new CornerFragment();
                }
                updateTabs(v.getId());
                switchFragment(cornerFragment, "corner");
                break;
            default:
                break;
        }
    }

    public final void bindViews() {
        handicapTab = findView(R.id.filtrate_handicap);
        goalTab     = findView(R.id.filtrate_goal);
        cornerTab   = findView(R.id.filtrate_corner);
        // The layout is shared with the match details' odds tab (tabs.OddsTabsFragment); its tabs do nothing here.
        findView(R.id.tabs_group).setVisibility(View.GONE);

        handicapTab.setOnClickListener(this);
        goalTab.setOnClickListener(this);
        cornerTab.setOnClickListener(this);
    }

    public final void updateTabs(int selectedId) {
        TextView[] tabs = {handicapTab, goalTab, cornerTab};
        for (TextView tab : tabs) {
            if (selectedId == tab.getId()) {
                // The selected tab gets the select background and white text, and the others get
                // the normal background and the status_tag color.
                tab.setBackgroundResource(R.drawable.shape_tab_bg_select);
                tab.setTextColor(AppUtils2.getColor(R.color.white));
            } else {
                tab.setBackgroundResource(R.drawable.shape_tab_bg_normal);
                tab.setTextColor(AppUtils2.getColor(R.color.status_tag));
            }
        }
    }

    // Detaches the current tab's fragment and shows the target one under the given tag
    public final void switchFragment(Fragment targetFragment, String tag) {
        if (targetFragment == null) return;
        FragmentManager fragmentManager    = getChildFragmentManager();
        // Looked up by the old tag before currentTag changes; when the target is already current,
        // it is detached and attached again in the same transaction.
        Fragment previousFragment = fragmentManager.findFragmentByTag(currentTag);
        currentTag = tag;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (previousFragment != null) {
            transaction.detach(previousFragment);
        }
        // A fragment is added to main_content only once; after that, attach alone brings its view
        // back.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.main_content, targetFragment, tag);
        }
        transaction.attach(targetFragment);
        transaction.commit();
    }
}
