/*
 * Shows the match filter screen as a pager of filter lists with one custom tab per page. start
 * picks this screen or LoginActivity from the session state and passes isStarted, raceAt and isHot
 * as extras. initViews reads those extras and builds the fragment list and its titles in the same
 * order, inserting a time page only when isStarted is "1". It then adds one tab per title. k,
 * called with a tab, stores tab.d in currentTab and sends a tab-click event for it.
 */
package pridavex.com.flygamble.ui.activity.matches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import main.app.core.ui.activity.matches.FiltrateBackClickListener;
import main.app.core.ui.fragment.matches.filter.country.CountryListFragment;
import main.app.core.ui.fragment.matches.filter.league.LeagueListFragment;
import main.app.core.ui.fragment.matches.filter.odds.OddsListFragment;
import main.app.core.ui.fragment.matches.filter.time.TimeListFragment;
import main.app.core.ui.session.UserSession;

import com.google.android.material.tabs.TabLayout;
import com.umeng.umzid.R;

import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import framework.common.widget.adapter.TabPagerAdapter;
import support.shared.common.tools.CommonActions;

/**
 * 赛事筛选
 */
public class FiltrateActivity extends BaseActivity implements TabLayout.d_2 {
    public TabLayout mTabLayout;
    public ViewPager viewPager;
    public List<String> mCategories;
    public String isStarted = "";

    /**
     * The three extras are attached even when the login screen is the target.
     * FLAG_ACTIVITY_NEW_TASK is added for contexts that are not an Activity, because Android
     * requires it when starting an activity outside an existing task.
     */
    public static void start(Context context,String isStarted,String raceAt,int isHot) {
        Intent intent = new Intent(context, UserSession.isLoggedIn() ? FiltrateActivity.class : LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isStarted",isStarted);
        intent.putExtra("raceAt",raceAt);
        intent.putExtra("isHot",isHot);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filtrate;
    }

    /**
     * Set from the launch extras in initViews: raceAt becomes null when its extra is absent, and
     * isHot falls back to 0.
     */
    public String raceAt ="";
    public int isHot = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView navBack = findViewById(R.id.navBack);
        TextView navTitle = findViewById(R.id.navTitle);
        mTabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        navTitle.setText(R.string.match_filter_title);
        navBack.setOnClickListener(new FiltrateBackClickListener(this));

        //添加tab切换监听
        if (!mTabLayout.I.contains(this)) {
            mTabLayout.I.add(this);
        }
        // A restored bundle replaces currentTab with the saved position. The field's current value
        // is kept as the fallback when the key is missing.
        if(savedInstanceState != null){
            currentTab =  savedInstanceState.getInt("currentTabPosition",currentTab);
        }

        Intent intent = getIntent();
        isStarted = intent.getStringExtra("isStarted");
        raceAt =intent.getStringExtra("raceAt");
        isHot = intent.getIntExtra("isHot",0);

        // 添加内容页面fragment
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new LeagueListFragment());
        mFragments.add(new CountryListFragment());
        // 添加页面标题Tab
        mCategories = new ArrayList<>();
        mCategories.add(getString(R.string.match_filter_leagues));
        mCategories.add(getString(R.string.match_filter_country));
        if("1".equals(isStarted)){
            mCategories.add(getString(R.string.match_filter_time));
            mFragments.add(new TimeListFragment());
        }
        mCategories.add(getString(R.string.match_filter_odd));
        mFragments.add(new OddsListFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        //缓存全部fragment
        viewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.k();

        //设置tab切换监听
        if (!mTabLayout.I.contains(this)) {
            mTabLayout.I.add(this);
        }
        // Adds one tab per title with its inflated view, and selects only the tab whose index
        // equals currentTab.
        for (int i = 0; i < mCategories.size(); i ++) {
            String title = mCategories.get(i);
            View tabView = buildTabItemView(mTabLayout, title);
            TabLayout.Tab tab = mTabLayout.i();
            tab.e = tabView;
            tab.c();
            mTabLayout.addTab(tab, i ==  currentTab);
        }
    }

    /**
     * Inflates the tab item layout without a parent and puts the title into its text view.
     */
    private View buildTabItemView(TabLayout tabLayout, String title) {
        View view = View.inflate(tabLayout.getContext(), R.layout.layout_tab_category, null);
        TextView titleTextView = view.findViewById(R.id.titleText);
        titleTextView.setText(title);
        return view;
    }

    /**
     * Holds the index last passed through k. It is also the tab preselected when the tabs are
     * built.
     */
    public int currentTab = 0;
    @Override
    public void k(TabLayout.Tab tab) {
        currentTab = tab.d;
        // Index 2 means Time only when the time page was inserted, and Odds otherwise. Index 3
        // exists only with the time page. Any other index falls through to default and is reported
        // as Leagues.
        switch (currentTab){
            case 0:
            default:
                trackTabClick("Leagues");
                break;
            case 1:
                trackTabClick("Country");
                break;
            case 2:
                trackTabClick("1".equals(isStarted)?"Time":"Odds");
                break;
            case 3:
                trackTabClick("Odds");
                break;
        }
    }

    /**
     * Sends the MatchFilterTabClick event with the tab name under the key tabName.
     */
    public final void trackTabClick(String tabName){
        CommonActions.trackEvent(16, "tabName", tabName, "MatchFilterTabClick");
    }

    @Override
    public void d(TabLayout.Tab tab) {
    }

    @Override
    public void h(TabLayout.Tab tab) {
    }
}
