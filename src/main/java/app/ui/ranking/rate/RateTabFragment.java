/*
 * Switches between the weekly and monthly analyst rate lists shown in rank_content. Both are child
 * fragments tagged "weekly" and "monthly", and they are hidden and shown rather than replaced. On
 * re-creation, onActivityCreated recovers the existing children by tag and picks the monthly tab
 * only when that fragment exists and is not hidden. Otherwise it highlights the weekly tab and
 * shows the weekly list, creating it if needed. A tap highlights its tab and switches lists,
 * creating the monthly list on first use.
 */
package app.ui.ranking.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.util.AppUtils2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import pridavex.com.flygamble.R;

/**
 * <pre>
 *     desc   : 周榜/月榜切换
 * </pre>
 */
public class RateTabFragment extends BaseFragment implements View.OnClickListener {

    public Fragment weekFragment;
    public Fragment monthFragment;
    /**
     * Tag of the visible child fragment. switchFragment uses it to find the fragment to hide
     * before replacing it.
     */
    public String currentTag = "weekly";
    public TextView weekTab;
    public TextView monthTab;
    public int checkedId = R.id.rank_tab1;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_rank_tab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void initViews() {

        weekTab = findView(R.id.rank_tab1);
        monthTab = findView(R.id.rank_tab2);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
    }

    /**
     * Marks the tab whose id matches as selected and resets the other tab to the normal style.
     */
    public final void highlightTab(int id) {
        for (TextView textView: new TextView[]{weekTab, monthTab}) {
            if (id == textView.getId()) {
                textView.setTextColor(AppUtils2.getColor(R.color.rank_tab_color));
                textView.setBackgroundResource(R.drawable.bg_rank_tab_selected);
            } else {
                textView.setTextColor(AppUtils2.getColor(R.color.rank_tab_color2));
                textView.setBackgroundResource(R.drawable.bg_rank_tab);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);

        // A non-null bundle means re-creation. The children already sit in the child
        // FragmentManager and are taken back by tag instead of being created again.
        if (arguments != null) {
            currentTag = arguments.getString("currentFragmentTag", currentTag);
            checkedId = arguments.getInt("checkedRadioButtonId", checkedId);
            final FragmentManager fragmentManager = getChildFragmentManager();
            weekFragment = fragmentManager.findFragmentByTag("weekly");
            monthFragment = fragmentManager.findFragmentByTag("monthly");
        }

        // The choice follows the restored fragment's own hidden state, and the highlight is set to
        // match the branch taken.
        if (monthFragment != null && !monthFragment.isHidden()) {
            highlightTab(R.id.rank_tab2);
            switchFragment(monthFragment, "monthly");
        } else {
            highlightTab(R.id.rank_tab1);
            selectDefaultTab();
        }
    }

    /**
     * 默认选中第一个fragment
     */
    public final void selectDefaultTab() {
        // Creates the weekly list with the "week" request type the first time it is shown.
        if (weekFragment == null) {
            weekFragment = RateListFragment.newInstance("week");
        }
        switchFragment(weekFragment, "weekly");
    }

    /**
     * A null target returns before any change.
     */
    public final void switchFragment(Fragment currentFragment, String tag) {
        if (currentFragment == null) {
            return;
        }

        final FragmentManager fragmentManager = getChildFragmentManager();
        // The old tag is used to find the fragment to hide before currentTag moves to the new tag.
        Fragment lastFragment = fragmentManager.findFragmentByTag(currentTag);
        currentTag = tag;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }

        // The target is added only if it is not attached yet, which keeps one instance per tag.
        // All steps commit in a single transaction.
        if (!currentFragment.isAdded()) {
            // 判断当前的Fragment是否已经被添加
            transaction.add(R.id.rank_content, currentFragment, tag);
        }

        transaction.show(currentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rank_tab1) {
            highlightTab(R.id.rank_tab1);
            switchFragment(weekFragment, "weekly");
        } else if (id == R.id.rank_tab2) {
            highlightTab(R.id.rank_tab2);
            // Creates the monthly list on its first selection, with the "month" request type.
            if (monthFragment == null) {
                monthFragment = RateListFragment.newInstance("month");
            }
            switchFragment(monthFragment, "monthly");
        }
    }
}
