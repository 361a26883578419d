/*
 * Runs a filter screen with up to four tabs (league, country, time, odds), each showing its
 * fragment in one shared container. A tab click creates that tab's fragment on first use, recolors
 * the tabs through selectTab, then swaps the content through showFragment. showFragment hides the
 * fragment stored under currentFragmentTag and adds or shows the new one, so fragments stay alive
 * instead of being replaced. The time tab is visible only when the launching intent's
 * "fragmentIndex" extra is "1". After the activity is recreated, fragments are found again by tag
 * so the existing instances are reused.
 */
package pridavex.com.flygamble.ui.activity.mathches;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.filter.countries.CountryFragment;
import app.filter.leagues.LeagueFragment;
import app.odds.tabs2.OddsTabsFragment;
import app.match.filter.ui.FilterFragment;
import app.util.AppUtils2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import pridavex.com.flygamble.R;

public class FiltrateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each fragment stays null until its tab is first used or it is found again after recreation.
     * Each is tied to one fixed tag ("league", "country", "time", "odds"), which the tag lookups
     * here rely on.
     */
    public Fragment leagueFragment;
    public Fragment countryFragment;
    public Fragment timeFragment;
    public Fragment oddsFragment;
    /**
     * Tag of the fragment now on screen. showFragment uses it to find the fragment to hide, so it
     * must match a tag that was passed to add.
     */
    public String currentFragmentTag = "league";
    public TextView leagueTab;
    public View leagueIndicator;
    public TextView countryTab;
    public View countryIndicator;
    public TextView timeTab;
    public TextView oddsTab;
    public View oddsIndicator;
    public View timeIndicator;
    /**
     * Must hold one of the four tab view ids, or selectTab highlights no tab.
     */
    public int checkedTabId = R.id.local_tabs;
    /**
     * These defaults are overwritten in onInit with intent extras, which are null when the extra
     * is missing.
     */
    public String fragmentIndex = "";
    public String beginTime = "";
    public String lastDate = "";

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Must run before the restore and visibility steps, because they use the tab views it
        // binds.
        initViews();
        if (savedInstanceState != null) {
            // Bundle getters return the given default when a key is absent, so a missing key keeps
            // the field's current value.
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedTabId = savedInstanceState.getInt("checkedRadioButtonId", checkedTabId);

            FragmentManager fm = getSupportFragmentManager();
            // Fragments added before recreation are re-attached by the system under their tags;
            // reusing them here keeps showFragment from adding a second copy next to the restored
            // one.
            leagueFragment = fm.findFragmentByTag("league");
            countryFragment = fm.findFragmentByTag("country");
            timeFragment = fm.findFragmentByTag("time");
            oddsFragment = fm.findFragmentByTag("odds");
        }
        Intent fragmentIntent = getIntent();
        fragmentIndex = fragmentIntent.getStringExtra("fragmentIndex");
        beginTime = fragmentIntent.getStringExtra("beginTime");
        lastDate = fragmentIntent.getStringExtra("last");


        // Writing "1".equals(...) keeps a missing (null) extra from throwing and treats it as
        // "hide the time tab".
        if ("1".equals(fragmentIndex)) {
            timeTab.setVisibility(View.VISIBLE);
        } else {
            timeTab.setVisibility(View.GONE);
        }

        // Every onInit ends by showing the league fragment, whichever tab id selectTab highlights.
        if (leagueFragment == null) leagueFragment = new LeagueFragment();
        selectTab(checkedTabId);
        showFragment(leagueFragment, "league");
    }

    /**
     * Walks the tab and indicator arrays in parallel, so index i pairs a tab with its own
     * indicator. The tab whose id matches gets the primary color and a visible indicator, and
     * every other tab is reset. checkedTabId changes only on a match, so an unknown id leaves no
     * tab highlighted and keeps the old value.
     */
    public final void selectTab(int tabId) {
        TextView[] tabs = new TextView[]{leagueTab, countryTab, timeTab, oddsTab};
        View[] indicators = new View[]{leagueIndicator, countryIndicator, timeIndicator, oddsIndicator};
        for (int i = 0, size = tabs.length; i < size; i++) {
            if (tabId == tabs[i].getId()) {
                checkedTabId = tabId;
                tabs[i].setTextColor(AppUtils2.getColor(R.color.ls_color_primary));
                indicators[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setTextColor(AppUtils2.getColor(R.color.ls_text_color));
                indicators[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab case follows the same order: create the fragment once, highlight the tab, then
        // show the fragment under the tag used for lookups.
        switch (v.getId()) {
            case R.id.back_container:
                finish();
                break;

            case R.id.local_tabs:
                if (leagueFragment == null) leagueFragment = new LeagueFragment();
                selectTab(v.getId());
                showFragment(leagueFragment, "league");
                break;

            case R.id.odds_tabs:
                if (oddsFragment == null) oddsFragment = new OddsTabsFragment();
                selectTab(v.getId());
                showFragment(oddsFragment, "odds");
                break;

            case R.id.country_tabs:
                if (countryFragment == null) countryFragment = new CountryFragment();
                selectTab(v.getId());
                showFragment(countryFragment, "country");
                break;

            case R.id.time_tabs:
                if (timeFragment == null) timeFragment = new FilterFragment();
                selectTab(v.getId());
                showFragment(timeFragment, "time");
                break;
        }
    }

    /**
     * These getters return the raw intent extras read in onInit, so callers can get null.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public String getFragmentIndex() {
        return fragmentIndex;
    }

    public String getLastDate() {
        return lastDate;
    }


    /**
     * The casts require the layout ids to be these view types; a different view type throws
     * ClassCastException here.
     */
    public final void initViews() {
        RelativeLayout backContainer = (RelativeLayout) findViewById(R.id.back_container);
        TextView title = (TextView) findViewById(R.id.text_title);
        findViewById(R.id.icon_collect);

        leagueTab = (TextView) findViewById(R.id.local_tabs);
        leagueIndicator = findViewById(R.id.local_tabs_indicator);
        countryTab = (TextView) findViewById(R.id.country_tabs);
        countryIndicator = findViewById(R.id.country_tabs_indicator);
        timeTab = (TextView) findViewById(R.id.time_tabs);
        timeIndicator = findViewById(R.id.time_tabs_indicator);
        oddsTab = (TextView) findViewById(R.id.odds_tabs);
        oddsIndicator = findViewById(R.id.odds_tabs_indicator);

        FrameLayout fragmentHost = (FrameLayout) findViewById(R.id.fragment_host);
        title.setText(R.string.ls_title_filtrate);

        // One listener serves every clickable view, and onClick tells them apart by view id.
        backContainer.setOnClickListener(this);
        leagueTab.setOnClickListener(this);
        countryTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        oddsTab.setOnClickListener(this);
    }

    /**
     * Does nothing for a null fragment. For example, with "league" current and the country tab
     * clicked, it finds league, records "country", hides league, adds country under "country" if
     * it is not added yet, shows it and commits. If the same fragment is shown again, the hide and
     * show sit in one transaction and it ends up visible.
     */
    public final void showFragment(Fragment fragment, String tag) {
        if (fragment == null) return;
        FragmentManager fm = getSupportFragmentManager();
        // The lookup must come before currentFragmentTag is overwritten, or the new tag would be
        // used to find the fragment to hide.
        Fragment current = fm.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = tag;
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        // Adding a fragment that is already added throws IllegalStateException, so reused
        // fragments are only shown.
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment_host, fragment, tag);
        }
        ft.show(fragment);
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the visible tag is written here; the fragments themselves are saved by the fragment
        // manager under their tags.
        outState.putString("currentFragmentTag", currentFragmentTag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ls_activity_filtrate2;
    }
}
