/*
 * Hosts three child tabs behind a RadioGroup and keeps only one visible: win/draw odds, handicap
 * odds and TrendFragment. Checking a radio button calls onCheckedChanged, which creates that tab's
 * fragment on first use and passes it to showFragment. showFragment hides the fragment under
 * currentTag and adds or shows the new one. currentTag and checkedId are saved in
 * onSaveInstanceState and restored in onLazyLoad, where existing children are found again by tag,
 * so they are reused rather than added a second time.
 */
package app.odds.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.odds.bet.OddsBetFragment;
import app.odds.handicap.HandicapFragment;
import app.match.trend.TrendFragment;

import pridavex.com.flygamble.R;

/**
 * 指数页
 */
public class OddsTabsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public RadioGroup tabGroup;

    /**
     * Created only when their tab is first shown; after recreation, onLazyLoad fetches them again
     * by tag.
     */
    public Fragment goalsFragment, betFragment, handicapFragment;
    /**
     * Tag of the child now visible; showFragment uses it to find the fragment to hide. It starts
     * at the bet tab.
     */
    public String currentTag = "odds_bet";

    /**
     * Radio button checked in onLazyLoad; the bet tab unless a saved state gives another.
     */
    public int checkedId = R.id.tab_odds_bet;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_odds_tabs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabGroup = (RadioGroup) findView(R.id.tabs_group);
        // From here on, every change of the checked button runs onCheckedChanged in this fragment.
        tabGroup.setOnCheckedChangeListener(this);
        // The layout is shared with the odds filter (tabs2.OddsTabsFragment); its tabs do nothing here.
        findView(R.id.filtrate_handicap).setVisibility(View.GONE);
        findView(R.id.filtrate_goal).setVisibility(View.GONE);
        findView(R.id.filtrate_corner).setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onLazyLoad.
        outState.putString("currentFragmentTag", currentTag);
        outState.putInt("checkedRadioButtonId", checkedId);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        initViews();
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentFragmentTag", currentTag);
            checkedId = savedInstanceState.getInt("checkedRadioButtonId", checkedId);

            FragmentManager fragmentManager = getChildFragmentManager();
            // These tags must match the ones the show methods pass to showFragment, or restored
            // children would be missed and added again.
            betFragment = fragmentManager.findFragmentByTag("odds_bet");
            handicapFragment = fragmentManager.findFragmentByTag("odds_handicap");
            goalsFragment = fragmentManager.findFragmentByTag("odds_goals");

        }

        // Re-checking triggers onCheckedChanged, which shows the matching tab
        tabGroup.clearCheck();
        tabGroup.check(checkedId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clearCheck fires this with -1, which falls to default and does nothing.
        switch (checkedId) {
            case R.id.tab_odds_bet:
                showBetTab();
                break;

            case R.id.tab_odds_handicap:
                showHandicapTab();
                break;

            case R.id.tab_odds_goals:
                showGoalsTab();
                break;
            default:
                break;
        }
    }

    public final void initViews() {
        tabGroup = (RadioGroup) findView(R.id.tabs_group);
    }


    public final void showBetTab() {
        // Built only the first time; later calls reuse the same instance.
        if (betFragment == null) {
            betFragment = new OddsBetFragment();
        }
        showFragment(betFragment, "odds_bet");
    }

    public final void showGoalsTab() {
        if (goalsFragment == null) {
            goalsFragment = new TrendFragment();
        }
        showFragment(goalsFragment, "odds_goals");
    }

    public final void showHandicapTab() {
        if (handicapFragment == null) {
            handicapFragment = new HandicapFragment();
        }
        showFragment(handicapFragment, "odds_handicap");
    }

    // Hides the fragment of the current tag and shows the given one, adding it first if needed
    public final void showFragment(Fragment fragment, String tag) {
        // The null check is a guard; the show methods never pass null.
        if (fragment == null) return;

        // Recorded here so that onSaveInstanceState stores the tab that was shown last.
        checkedId = tabGroup.getCheckedRadioButtonId();

        FragmentManager fragmentManager = getChildFragmentManager();
        // Looked up before currentTag changes. If the same tab is picked again, lastFragment is
        // that fragment, and the show below undoes the hide in the same transaction.
        Fragment lastFragment = fragmentManager.findFragmentByTag(currentTag);
        currentTag = tag;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }

        // The guard stops a second add of a fragment that is already attached.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        transaction.show(fragment);
        // commitNow runs the transaction at once, so a later findFragmentByTag already sees the
        // new child.
        transaction.commitNow();
    }
}
