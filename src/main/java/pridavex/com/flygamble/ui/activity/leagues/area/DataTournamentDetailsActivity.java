/*
 * Shows the league groups for a country. country_id from the intent is passed to the groups view
 * model, and its result comes back to showDetails. That method shows either the empty layout or an
 * expandable list with every group expanded next to a list of group titles. Tapping a title
 * scrolls the expandable list to that group, and tapping a child row opens the event screen for
 * that league. initViews has to run before the load because showDetails uses the fields it sets.
 */
package pridavex.com.flygamble.ui.activity.leagues.area;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.TopicInfo;
import app.base.BaseActivity;
import app.exchange.point.view.TextItemAdapter;
import app.league.groups.GroupsModel;
import app.league.groups.LeagueGroupAdapter;

import androidx.lifecycle.ViewModelProviders;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;

import app.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataTournamentDetailsActivity extends BaseActivity {
    public ExpandableListView groupList;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    /**
     * Shows or hides the content views together, always the opposite of emptyLayout.
     */
    public Group contentGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_tournament_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        GroupsModel model = ViewModelProviders.of(this).get(GroupsModel.class);
        model.observe(this, this::showDetails);
        String countryId = getIntent().getStringExtra("country_id");
        // If the intent has no country_id, null is passed on.
        model.loadGroups(countryId);
    }

    public final void showDetails(List<TopicInfo> models) {
        if (models == null || models.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            LeagueGroupAdapter adapter = new LeagueGroupAdapter(this, models);
            groupList.setAdapter(adapter);
            // Each group is expanded right after the adapter is set, so all children show from the
            // start.
            for (int i = 0; i < models.size(); i++) {
                groupList.expandGroup(i);
            }
            // Groups stay expanded; tapping a header does nothing
            groupList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            groupList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                // Returns false, leaving the click unhandled, when the group is null, its content
                // is null or empty, or the tapped child is null.
                if (models == null || models.get(groupPosition) == null || models.get(groupPosition).getContent() == null
                        || models.get(groupPosition).getContent().isEmpty() ||
                        models.get(groupPosition).getContent().get(childPosition) == null) {
                    return false;
                }
                TopicInfo.TeamInfo leagueEvent = models.get(groupPosition).getContent().get(childPosition);
                Intent intent = new Intent(this, DataEventActivity.class);
                // The event screen is opened with the league's name and id under the keys en_name
                // and league_id.
                intent.putExtra("en_name", leagueEvent.getEn_name());
                intent.putExtra("league_id", leagueEvent.getLeague_id());
                startActivity(intent);
                return true;
            });
            // Titles keep the same order as the groups, so a title's position equals its group
            // position, which the scroll handler depends on.
            List<String> items = new ArrayList<>();
            for (TopicInfo group : models) {
                items.add(group.getTitle());
            }
            BaseRecyclerAdapter<String> itemAdapter = new TextItemAdapter();
            itemAdapter.setData(items);
            recyclerView.setAdapter(itemAdapter);
            // Scroll the expandable list to the tapped group
            itemAdapter.setItemActionListener((item, position) -> {
                // A group position is packed and then mapped to its flat index, which counts
                // expanded children; with groups of 3 and 2 children, group 1 sits at flat index
                // 4.
                long pos = ExpandableListView.getPackedPositionForGroup(position);
                int index = groupList.getFlatListPosition(pos);
                // The tapped group is placed at the current top offset of the first visible row,
                // so at least one row has to be laid out.
                int targetY = groupList.getChildAt(0).getTop();
                groupList.setSelectionFromTop(index, targetY);
            });
        }
    }

    public final void initViews() {
        RelativeLayout layout_goback = findViewById(R.id.layout_goback);
        TextView text_title = findViewById(R.id.text_title);
        groupList = findViewById(R.id.group_list);
        recyclerView = findViewById(R.id.recycler_title);
        emptyLayout = findViewById(R.id.include_empty);
        contentGroup = findViewById(R.id.content_group);
        // The title comes from the en_name extra.
        text_title.setText(getIntent().getStringExtra("en_name"));
        layout_goback.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
