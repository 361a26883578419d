/*
 * Hosts four child fragments behind a RadioGroup of tabs and shows the one whose button is
 * checked. Each child is created on first use and added once to the container under a fixed tag.
 * After that it is only hidden and shown, so its state survives tab switches. The visible tag and
 * the checked button id are saved with the instance state. On restore the children are found again
 * by tag so the existing instances are reused, and checking the saved button again brings back the
 * visible tab.
 */
package app.match.tabs2;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.match.detail.corner.CornerFragment;
import app.match.tabs.event.MatchEventsFragment;
import app.match.detail.goal.GoalFragment;
import match.detail.history.MatchInfoFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import pridavex.com.flygamble.R;

public class InfoTabsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public RadioGroup tabGroup;
    /**
     * These stay null until their tab is first shown or found again after a restore. The bet slot
     * holds MatchEventsFragment and the handicap slot holds MatchInfoFragment.
     */
    public Fragment betFragment, handicapFragment, goalsFragment, cornerFragment;
    /**
     * Tag of the child now shown, which showFragment uses to find the child to hide. Before any
     * tab is shown it is "infor_bet", but no child with that tag has been added yet.
     */
    public String currentFragmentTag = "infor_bet";
    public int checkedRadioButtonId = R.id.infor_bet;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabGroup();
        tabGroup = findView(R.id.tabTableInfo);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedRadioButtonId);
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_info_tabs_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedRadioButtonId = savedInstanceState.getInt("checkedRadioButtonId", checkedRadioButtonId);
            FragmentManager fm = getChildFragmentManager();
            betFragment = fm.findFragmentByTag("infor_bet");
            handicapFragment = fm.findFragmentByTag("infor_handicap");
            goalsFragment = fm.findFragmentByTag("infor_goals");
            cornerFragment = fm.findFragmentByTag("infor_corner");
        }
        // Checking an id that is already checked would not notify the listener, so the group is
        // cleared first. The clear reports -1, which the default branch ignores, and the check
        // then always reaches onCheckedChanged.
        tabGroup.clearCheck();
        tabGroup.check(checkedRadioButtonId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // This branch also receives the -1 that clearCheck reports.
            default:
                break;
            case R.id.infor_corner:
                showCornerFragment();
                break;
            case R.id.infor_bet:
                showBetFragment();
                break;
            case R.id.infor_handicap:
                showHandicapFragment();
                break;
            case R.id.infor_goals:
                showGoalsFragment();
                break;
        }
    }

    public final void initTabGroup() {
        tabGroup = findView(R.id.tabTableInfo);
    }

    public final void showBetFragment() {
        if (betFragment == null) {
            betFragment = new MatchEventsFragment();
        }
        showFragment(betFragment, "infor_bet");
    }

    public final void showCornerFragment() {
        if (cornerFragment == null) {
            cornerFragment = new CornerFragment();
        }
        showFragment(cornerFragment, "infor_corner");
    }

    public final void showGoalsFragment() {
        if (goalsFragment == null) {
            goalsFragment = new GoalFragment();
        }
        showFragment(goalsFragment, "infor_goals");
    }

    public final void showHandicapFragment() {
        if (handicapFragment == null) {
            handicapFragment = new MatchInfoFragment();
        }
        showFragment(handicapFragment, "infor_handicap");
    }

    public final void showFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        // Stored here so that onSaveInstanceState records the tab now being shown.
        checkedRadioButtonId = tabGroup.getCheckedRadioButtonId();
        FragmentManager fm = getChildFragmentManager();
        // The current child must be found with the old tag before that tag is replaced below. For
        // example, going from bet to goals finds the child tagged "infor_bet" and hides it, then
        // adds GoalFragment as "infor_goals" if it is not added yet.
        Fragment currentFragment = fm.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = tag;
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Adding only when the child is not yet added keeps one instance for each tag in the
        // container.
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment, tag);
        }
        transaction.show(fragment);
        // commitNow runs the transaction at once, so isAdded and findFragmentByTag already see
        // this child on the next switch.
        transaction.commitNow();
    }
}
