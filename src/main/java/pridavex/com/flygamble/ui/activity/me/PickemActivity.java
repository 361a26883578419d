/*
 * Hosts the pick'em screen: a header with back and rules actions above two swipe-style tabs,
 * active and history, built by TabPagerAdapter for the current user id. setupWithViewPager links
 * the tab strip to the pager, so each tab title comes from the adapter's list.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.util.TabPagerAdapter;
import app.base.BaseActivity;
import app.config.UserSession;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.NoScrollViewPager;

import java.util.Arrays;

public class PickemActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pickem;
    }

    public final void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        TextView rulesText = (TextView) findViewById(R.id.tv_title);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        View rules = findViewById(R.id.rl_rules);

        backLayout.setOnClickListener(v -> {
            finish();
        });
        rules.setOnClickListener(v -> {
            navigateTo(PickemRulesActivity.class);
        });
        rulesText.setText(R.string.lang_pickems);
        String[] titles = {getResources().getString(R.string.lang_active),
                getResources().getString(R.string.lang_history)};
        // The user id is passed as a string, and the titles are in order, so the first page is
        // active and the second is history.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(titles),
                String.valueOf(UserSession.getUserId()));
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both pages alive when switching between them.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }
}
