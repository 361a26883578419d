/*
 * Builds a two-tab screen: the back control closes the activity, the title is set, and a pager
 * adapter made from two tab titles and the current user id as a string is attached to the pager,
 * which the tab layout then mirrors.
 */
package pridavex.com.flygamble.ui.activity.home.inplay;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.ui.tabs.TabPagerAdapter;
import app.config.UserSession;

import com.google.android.material.tabs.TabLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.NoScrollViewPager;

import java.util.Arrays;

public class InplayActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_inplay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        RelativeLayout layout_goback = findViewById(R.id.layout_goback);
        TextView text_title = findViewById(R.id.text_title);
        TabLayout tabLayout = this.findViewById(R.id.tab_layout);
        NoScrollViewPager mViewPager = this.findViewById(R.id.viewpager);
        layout_goback.setOnClickListener(v -> finish());
        text_title.setText(R.string.data_inpaly);
        // The order of this array sets the tab order; both titles are read from string resources.
        final String[] mTitles = new String[]{getResources().getString(R.string.data_inpaly)
                , getResources().getString(R.string.analysis_history)};
        // The user id is turned into a String before it goes to the adapter.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), Arrays.asList(mTitles), String.valueOf(UserSession.getUserId()));

        mViewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one, so with two tabs both pages stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        // Runs after setAdapter so the tabs are built from the adapter's page titles at once.
        tabLayout.setupWithViewPager(mViewPager);
    }
}
