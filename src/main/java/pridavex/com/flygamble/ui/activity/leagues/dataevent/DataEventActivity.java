/*
 * Hosts two tabs for one league, with titles from the content_df and content_xc strings. Each tab
 * is backed by ScheduleTabAdapter, which receives the league id and name read from the intent.
 * launch packs those two extras under the keys initViews reads back.
 */
package pridavex.com.flygamble.ui.activity.leagues.dataevent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.base.BaseActivity;
import app.match.adapter.ScheduleTabAdapter;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.NoScrollViewPager;

import java.util.Arrays;

public class DataEventActivity extends BaseActivity {

    public RelativeLayout backButton;
    public TextView titleView;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because starting an
     * activity from a non-activity context needs a task to start into.
     */
    public static void launch(Context context, String enName, String leagueId) {
        Intent intent = new Intent(context, DataEventActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("en_name", enName);
        intent.putExtra("league_id", leagueId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_event;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
        tabLayout = findViewById(R.id.tableLayout);
        viewPager = findViewById(R.id.viewPager_sport);

        backButton.setOnClickListener(v -> finish());

        String leagueId = getIntent().getStringExtra("league_id");
        String title = getIntent().getStringExtra("en_name");
        titleView.setText(title);

        String leftTitle = getResources().getString(R.string.content_df);
        String rightTitle = getResources().getString(R.string.content_xc);

        // The title list order sets the tab order: the content_df title comes first and content_xc
        // second.
        ScheduleTabAdapter adapter = new ScheduleTabAdapter(getSupportFragmentManager(), Arrays.asList(leftTitle, rightTitle), leagueId, title);
        viewPager.setAdapter(adapter);

        // With a limit of 1 and only two pages, the page that is not showing is kept as well.
        viewPager.setOffscreenPageLimit(1);
        // The tab labels come from the adapter's page titles, so the tab layout and pager stay in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
