/*
 * Builds a three-tab pager screen with a translucent status bar: three tab titles and the current
 * user id as a string go into the pager adapter, the tab layout mirrors the pager, and the back
 * control closes the activity.
 */
package pridavex.com.flygamble.ui.activity.home.report;

import android.os.Bundle;

import app.base.BaseActivity;
import app.match.pager.MatchPagerAdapter;
import app.config.UserSession;

import com.google.android.material.tabs.TabLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.NoScrollViewPager;

import java.util.Arrays;

public class ReportActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        setStatusBarTranslucent(true);
    }

    public final void initViews() {
        TabLayout tabLayout = this.findViewById(R.id.tab_layout);
        NoScrollViewPager mViewPager = this.findViewById(R.id.viewpager);
        // The order of this array sets the tab order.
        final String[] mTitles = new String[]{
                getResources().getString(R.string.analyst),
                getResources().getString(R.string.rounds),
                getResources().getString(R.string.tournament)};
        final MatchPagerAdapter adapter = new MatchPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(mTitles), String.valueOf(UserSession.getUserId()));
        mViewPager.setAdapter(adapter);
        // Keeps only the pages next to the current one, so from either end tab the tab at the far
        // end can be released.
        mViewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(mViewPager);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }
}
