/*
 * Shows three pages in a pager under a row of custom tab views and picks the starting page from a
 * tab-type string. onViewCreated maps the string from the fragment arguments to an index
 * ("sameOdds" 1, "recommend" 2, anything else 0), builds the pager and tabs, and selects that
 * index; updateTabType applies the same mapping later for the hosting screen. The first two tabs
 * carry an arrow whose image follows the selection through onTabSelected and onTabUnselected.
 * Clicking an arrow opens a popup anchored under it.
 */
package pridavex.com.flygamble.ui.activity.home.bouqitue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import base.app.core.ui.BackPressHandler;
import base.app.core.ui.event.EventMessage;
import base.app.core.ui.page.home.boutique.TabPopupCallback;
import base.app.core.ui.page.home.boutique.handicap.HandicapWinnerFragment;
import base.app.core.ui.page.home.boutique.recommend.RecommendFragment;
import base.app.core.ui.page.home.boutique.sameodds.SameOddsFragment;
import base.app.core.widget.CommonPopup;

import com.google.android.material.tabs.TabLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kit.common.util.ExpandTouchAreaRunnable;
import kit.common.view.adapter.TitledPagerAdapter;

import org.greenrobot.eventbus.EventBus;

public class VipBoutiqueFragment extends BackPressHandler implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Fallback used when the arguments carry no "tabType" entry.
     */
    public String tabType = "handicapWinner";
    public TabLayout tabLayout;
    public int selectedTab = 0;
    public CommonPopup popup;

    @Override
    public int getLayoutId() {
        return R.layout.page_vip_boutique;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = (TextView) findView(R.id.toolbar_title);
        ImageView back = (ImageView) findView(R.id.back);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        ViewPager viewPager = (NoScrollViewPager) findView(R.id.view_pager);

        Bundle bundle = getArguments();
        if (null != bundle) {
            tabType = bundle.getString("tabType", tabType);
        }

        if (null != tabType) {
            switch (tabType) {
                case "sameOdds":
                    selectedTab = 1;
                    break;
                case "recommend":
                    selectedTab = 2;
                    break;
                case "handicapWinner":
                default:
                    selectedTab = 0;
                    break;
            }
        } else {
            selectedTab = 0;
        }

        back.setOnClickListener(this);
        title.setText(R.string.txt_boutique_title);

        final String[] tabs = new String[]{
                getResources().getString(R.string.txt_handicap_winner),
                getResources().getString(R.string.txt_same_odds),
                getResources().getString(R.string.txt_boutique_debate)
        };

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HandicapWinnerFragment());
        fragmentList.add(new SameOddsFragment());
        fragmentList.add(new RecommendFragment());

        viewPager.setAdapter(new TitledPagerAdapter(getChildFragmentManager(), Arrays.asList(tabs), fragmentList));
        // Keeps one page on each side of the current one alive; with three pages, showing page 0
        // lets page 2 be torn down and rebuilt when it is revisited.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setupWithViewPager(viewPager);
        // The pager's default tabs are replaced by custom tab views below
        tabLayout.removeAllTabs();
        // Registered only after removeAllTabs, so these callbacks only ever receive the custom
        // tabs added below, each of which has a custom view holding the arrow looked up in them.
        tabLayout.addOnTabSelectedListener(this);
        for (int i = 0; i < tabs.length; i++) {
            String tabTitle = tabs[i];
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = View.inflate(tabLayout.getContext(), R.layout.item_boutique_tab, null);
            TextView tabTitleText = tabView.findViewById(R.id.tab_title);
            tabTitleText.setText(tabTitle);

            ImageView arrow = tabView.findViewById(R.id.tab_arrow);
            // Only tabs 0 and 1 get a visible, clickable arrow; tab 2 keeps the arrow as inflated
            // from the layout.
            if (i == 0 || i == 1) {
                arrow.setImageResource(R.drawable.fly_arrow_white_down);
                arrow.setVisibility(View.VISIBLE);
                // The tag records the tab index (0 or 1) on the arrow view, and that view is what
                // onClick hands to the popup callback.
                arrow.setTag(i);
                arrow.setOnClickListener(this);
                View parent = (View) arrow.getParent();
                // Posted to the parent so the touch-area change runs later on the main thread,
                // after the freshly inflated tab view has been attached.
                parent.post(new ExpandTouchAreaRunnable(arrow, 30, parent));
            }

            tab.setCustomView(tabView);
            // Passing true for the target index selects that tab as it is added, which fires
            // onTabSelected at once because the listener is already registered. Example: tabType
            // "recommend" gives selectedTab 2, so only the third addTab call selects.
            tabLayout.addTab(tab, selectedTab == i);
        }

        TabLayout.Tab selTab = tabLayout.getTabAt(selectedTab);
        if (null != selTab) {
            // The tab is normally already selected by addTab, in which case select() reports a
            // reselect, which onTabReselected ignores.
            selTab.select();
        }
    }

    /**
     * Null or empty input is ignored and the current tab stays. Relies on onViewCreated having
     * assigned tabLayout. Example: "recommend" sets index 2, posts an "auto_refresh" message on
     * the default EventBus, then selects the third tab; an unknown string such as "other" selects
     * tab 0.
     */
    public void updateTabType(String newTabType) {
        if (!TextUtils.isEmpty(newTabType)) {
            this.tabType = newTabType;
            if (null != tabType) {
                switch (tabType) {
                    case "sameOdds":
                        selectedTab = 1;
                        break;
                    case "recommend":
                        selectedTab = 2;
                        // Only this path posts the event; the initial mapping in onViewCreated
                        // does not.
                        EventBus.getDefault().post(EventMessage.create("auto_refresh"));
                        break;
                    case "handicapWinner":
                    default:
                        selectedTab = 0;
                        break;
                }
            } else {
                selectedTab = 0;
            }

            TabLayout.Tab selTab = tabLayout.getTabAt(selectedTab);
            if (null != selTab) {
                selTab.select();
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Records the position so selectedTab follows user taps as well as the tab-type mapping.
        selectedTab = tab.getPosition();
        if (selectedTab == 0 || selectedTab == 1) {
            View tabView = tab.getCustomView();
            ImageView arrow = tabView.findViewById(R.id.tab_arrow);
            arrow.setImageResource(R.drawable.fly_arrow_white);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Runs for every tab, including index 2, whose arrow was never made visible or clickable.
        View tabView = tab.getCustomView();
        ImageView arrow = tabView.findViewById(R.id.tab_arrow);
        arrow.setImageResource(R.drawable.fly_arrow_white_down);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_arrow) {
            // Each arrow click builds a new popup and stores it in popup, replacing the previous
            // reference; it is shown directly below the tapped arrow, its width taken from px_300
            // and its height wrapping the content.
            CommonPopup.PopupBuilder builder = new CommonPopup.PopupBuilder(context);
            builder.setLayout(R.layout.dialog_recommend_reb_help);
            builder.setSize(getResources().getDimensionPixelOffset(R.dimen.px_300), WindowManager.LayoutParams.WRAP_CONTENT);
            builder.setBackgroundAlpha(1.0f);
            builder.setAnimationStyle(R.style.anim_popup_dir);
            builder.callback = new TabPopupCallback(this, view);
            builder.config.outsideTouchable = true;
            popup = builder.build();
            popup.showAsDropDown(view);
        } else if (id == R.id.back) {
            ((FragmentActivity) context).finish();
        }
    }
}
