/*
 * Shows the user's purchases in three swipeable pages behind a tab strip that uses custom tab
 * views. The pages are a list fragment with type 1, a list fragment with type 2 and an overview
 * fragment. start() opens the login screen instead when no user is logged in, and passes the same
 * tabType extra either way. initViews maps that extra to the tab selected at start, wires the
 * ViewPager to the TabLayout, registers this activity as the tab listener and then builds the
 * three tabs itself. The callbacks k and h restyle a tab's label as selected or not.
 */
package pridavex.com.flygamble.ui.activity.me.purchased;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.activity.me.purchased.BackClickListener;
import app.ui.activity.me.purchased.PurchasedListFragment;
import app.ui.activity.me.purchased.analyst.PurchasedOverviewFragment;

import com.google.android.material.tabs.TabLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.session.UserSession;
import lib.ui.adapter.FragmentAdapter;

public class PurchasedActivity extends BaseActivity implements TabLayout.d_2 {

    /**
     * Raw intent extra; only "end" and "analyst" change the starting tab.
     */
    public String tabType;
    /**
     * Index of the tab selected when the tabs are built; stays 0 when the extra is absent or not
     * recognised.
     */
    public int tabIndex = 0;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public static void start(Context context, String tabType) {
        // When no session exists, this entry point opens LoginActivity with the same tabType
        // extra.
        Intent starter = new Intent(context, UserSession.isLoggedIn() ? PurchasedActivity.class : LoginActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("tabType", tabType);
        context.startActivity(starter);
    }

    @Override
    public void k(TabLayout.g_2 tab) {
        updateTabStyle(tab, true);
    }

    @Override
    public void h(TabLayout.g_2 tab) {
        updateTabStyle(tab, false);
    }

    @Override
    public void d(TabLayout.g_2 tab) {
    }

    /**
     * The selected tab gets selected, bold text. The label is looked up in the view assigned to e
     * in initViews, and a tab without that view or text view is left unchanged.
     */
    public final void updateTabStyle(TabLayout.g_2 tab, boolean selected) {
        if (tab == null) return;
        View customView = tab.e;
        if (customView != null) {
            TextView textView = (TextView) customView.findViewById(R.id.text_view);
            if (textView != null) {
                textView.setSelected(selected);
                textView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchased;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView btnBack = findViewById(R.id.btn_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        tvTitle.setText(R.string.action_purchased);
        btnBack.setOnClickListener(new BackClickListener(this));

        byte typeIndex;
        this.tabType = getIntent().getStringExtra("tabType");
        if (tabType != null) {
            // Switches on the string's hash and confirms each case with equals, so a different
            // string with a colliding hash still ends at -1.
            switch (tabType.hashCode()) {
                case 100571:
                    if (tabType.equals("end")) typeIndex = 0;
                    else typeIndex = -1;
                    break;
                case 815402773:
                    if (tabType.equals("not_started")) typeIndex = 2;
                    else typeIndex = -1;
                    break;
                case -864330622:
                    if (tabType.equals("analyst")) typeIndex = 1;
                    else typeIndex = -1;
                    break;
                default:
                    typeIndex = -1;
                    break;
            }
            // Maps to the page position: "end" gives tab 1 and "analyst" gives tab 2.
            // "not_started" (2) and unknown values (-1) fall through to tab 0.
            switch (typeIndex) {
                case 0:
                    tabIndex = 1;
                    break;
                case 1:
                    tabIndex = 2;
                    break;
                default:
                    tabIndex = 0;
                    break;
            }
        }

        List<Fragment> fragments = new ArrayList<>();

        // Page order must match the titles below: position 0 is list type 1, position 1 is list
        // type 2 and position 2 is the overview.
        Fragment fragment = new PurchasedListFragment();
        Bundle data = new Bundle();
        data.putInt("type", 1);
        fragment.setArguments(data);
        fragments.add(fragment);

        fragment = new PurchasedListFragment();
        data = new Bundle();
        data.putInt("type", 2);
        fragment.setArguments(data);
        fragments.add(fragment);

        fragment = new PurchasedOverviewFragment();
        fragments.add(fragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), 0, fragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive, so neighbouring pages keep their
        // state while swiping.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setupWithViewPager(viewPager);
        // Adds this activity to the listener list only when it is absent, so the list holds it
        // once even though the same check runs again below.
        if (!tabLayout.I.contains(this)) {
            tabLayout.I.add(this);
        }

        String[] titles = new String[]{
                getString(R.string.tab_during),
                getString(R.string.continuous_end),
                getString(R.string.tab_end),
        };

        if (!tabLayout.I.contains(this)) {
            tabLayout.I.add(this);
        }
        tabLayout.k();

        // Each title gets its own inflated layout_tab_item view. b receives tabIndex == i, so
        // exactly one tab, the one chosen from the extra, is passed true.
        for (int i = 0; i < titles.length; i++) {
            View tabView = View.inflate(tabLayout.getContext(), R.layout.layout_tab_item, null);
            ((TextView) tabView.findViewById(R.id.text_view)).setText(titles[i]);
            TabLayout.g_2 tab = tabLayout.i();
            tab.e = tabView;
            tab.c();
            tabLayout.b(tab, tabIndex == i);
        }
    }
}
