/*
 * Shows one continent's leagues grouped under country titles. initData binds the views, subscribes
 * showCountries to LeagueModel, then asks it to load using the continent id from the launching
 * intent. Each delivery fills an expandable list with every group expanded, so the list cannot be
 * collapsed. It also fills a side list of group titles that jumps to the matching group. Tapping a
 * league row opens DataTournamentDetailsActivity with that league's name, initial and country id,
 * while a null or empty delivery shows the empty view instead.
 */
package pridavex.com.flygamble.ui.activity.leagues.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.TopicInfo;
import app.base.BaseActivity;
import app.exchange.point.view.TextItemAdapter;
import app.league.loader.LeagueModel;
import app.league.groups.LeagueGroupAdapter;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.area.DataTournamentDetailsActivity;

import app.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseActivity {
    public RelativeLayout backButton;
    public TextView titleView;
    public Group contentGroup;
    public ExpandableListView expandableList;
    public RelativeLayout emptyView;
    public LeagueModel viewModel;
    public RecyclerView sideList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        initViews();

        // Views are bound before this subscription because showCountries writes to emptyView,
        // contentGroup, expandableList and sideList.
        viewModel = ViewModelProviders.of(this).get(LeagueModel.class);
        viewModel.observe(this, this::showCountries);

        String continent_id = getIntent().getStringExtra("continent_id");
        viewModel.loadLeague(continent_id);
    }

    /**
     * Runs on each delivery and builds fresh adapters and listeners every time, replacing whatever
     * the previous delivery set up.
     */
    public final void showCountries(List<TopicInfo> content) {
        if (content == null || content.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        contentGroup.setVisibility(View.VISIBLE);

        LeagueGroupAdapter adapter = new LeagueGroupAdapter(this, content);
        expandableList.setAdapter(adapter);

        // Expands every group so all leagues are visible at once, one group per TopicInfo.
        for (int i = 0; i < content.size(); i++) {
            expandableList.expandGroup(i);
        }

        // Returning true consumes the group-header click, so the default collapse never happens
        // and the expanded state set above stays.
        expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true;
        });

        expandableList.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> {
            // A null group, a null or empty child list, or a null child returns false, leaving the
            // click unhandled and starting nothing.
            if (content == null || content.get(groupPosition) == null || content.get(groupPosition).getContent() == null || content.get(groupPosition).getContent().isEmpty()
                    || content.get(groupPosition).getContent().get(childPosition) == null) {
                return false;
            }

            TopicInfo.TeamInfo leagueItem = content.get(groupPosition).getContent().get(childPosition);

            Intent tournamentDetails = new Intent(CountryListActivity.this, DataTournamentDetailsActivity.class);
            tournamentDetails.putExtra("en_name", leagueItem.getEn_name());
            tournamentDetails.putExtra("en_initial", leagueItem.getEn_initial());
            tournamentDetails.putExtra("country_id", leagueItem.getCountry_id());
            startActivity(tournamentDetails);

            return true;
        });

        List<String> titles = new ArrayList<>();
        for (TopicInfo group : content) {
            titles.add(group.getTitle());
        }

        BaseRecyclerAdapter<String> titleAdapter = new TextItemAdapter();
        titleAdapter.setData(titles);
        sideList.setAdapter(titleAdapter);

        // Tapping a title scrolls the list to that group
        titleAdapter.setItemActionListener((String item, int position) -> {
            // The flat position counts header rows plus the child rows of expanded groups. For
            // example, with groups 0 and 1 each holding 3 leagues, group 2 lands at flat position
            // 2 + 3 + 3 = 8.
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(position);
            int flatPos = expandableList.getFlatListPosition(packedPositionForGroup);

            // Reuses the current top offset of the first visible row, so the chosen group header
            // lands at the same vertical offset the list already shows.
            int top = expandableList.getChildAt(0).getTop();
            expandableList.setSelectionFromTop(flatPos, top);
        });
    }

    public final void initViews() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
        contentGroup = findViewById(R.id.content);
        expandableList = findViewById(R.id.expandableList);
        ImageView loadBg = findViewById(R.id.loadingIv);
        sideList = findViewById(R.id.sideList);
        emptyView = findViewById(R.id.emptyView);
        ImageView emptyImg = findViewById(R.id.emptyImage);
        TextView emptyStr = findViewById(R.id.emptyText);

        // The screen title comes from the "en_name" extra, not from the loaded data.
        String title = getIntent().getStringExtra("en_name");
        titleView.setText(title);

        backButton.setOnClickListener(v -> finish());

        sideList.setLayoutManager(new LinearLayoutManager(this));
    }
}
