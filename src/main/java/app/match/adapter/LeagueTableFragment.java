/*
 * Shows the standings of the league whose id comes in the "league_id" argument. onViewCreated
 * binds the views. onLazyLoad then gets the StandingsPresenter, sends its results to showStandings
 * and requests data only when an id is present. showStandings groups the rows by title with
 * buildGroups and picks a layout from the group count: none shows the empty view, one shows a flat
 * RecyclerView, and several show an expandable list with every group open.
 */
package app.match.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.sports.model.LeagueInfo;
import app.sports.model.LeagueInfo.StandingItem;
import app.sports.model.TitledSection;
import app.ui.adapter.BaseRecyclerAdapter;

import pridavex.com.flygamble.R;

import java.util.ArrayList;
import java.util.List;

public class LeagueTableFragment extends BaseFragment {

    public ExpandableListView expandableList;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public LinearLayout contentLayout;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_league_table;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Makes one section for each distinct title, in order of first appearance, holding every row
     * with that title. For example, rows titled A, B, A give section A with rows one and three,
     * then section B with row two. Whether a repeated title is skipped depends on how
     * TitledSection defines equality.
     */
    public final List<TitledSection> buildGroups(LeagueInfo leagueInfo) {

        // leagueInfo must be non-null here; showStandings checks that before calling.
        final List<StandingItem> standings = leagueInfo.getContent();
        final List<TitledSection> content = new ArrayList<>();
        if (standings == null || standings.isEmpty()) return content;

        List<StandingItem> titleList;
        for (StandingItem item : standings) {
            final TitledSection group = new TitledSection();
            final String title = item.getTitle();
            group.setTitle(title);
            //如果已经添加过联赛了，则判断下一个。防止重复添加
            if (content.contains(group)) {
                continue;
            }

            titleList = new ArrayList<>();
            for (StandingItem legaueui : standings) {
                // Rows with a null title never match, so a null-titled item yields a section with
                // an empty row list.
                if (title != null && TextUtils.equals(title, legaueui.getTitle())) {
                    titleList.add(legaueui);
                }
            }

            group.setData(titleList);
            content.add(group);
        }

        return content;
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        final StandingsPresenter presenter = ViewModelProviders.of(this).get(StandingsPresenter.class);
        presenter.observe(this, this::showStandings);

        String leagueId = null;
        if (null != getArguments()) {
            leagueId = getArguments().getString("league_id");
        }

        // With no id, no request is made and the layout stays as inflated.
        if (!TextUtils.isEmpty(leagueId)) {
            presenter.loadStandings(leagueId);
        }
    }

    public final void initViews() {
        contentLayout = (LinearLayout) findView(R.id.ll_league_content_layout);
        recyclerView = (RecyclerView) findView(R.id.rv_league_list_content);
        expandableList = (ExpandableListView) findView(R.id.el_league_list);
        emptyView = (RelativeLayout) findView(R.id.rl_list_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public final void showStandings(LeagueInfo leagueInfo) {
        // A null result from the presenter is shown as the empty view.
        if (null == leagueInfo) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            final List<TitledSection> groups = buildGroups(leagueInfo);
            if (groups.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (groups.size() == 1) {
                contentLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                final BaseRecyclerAdapter<StandingItem> adapter = new StandingsAdapter2();
                adapter.setData(leagueInfo.getContent());

                recyclerView.setAdapter(adapter);
            } else {
                expandableList.setVisibility(View.VISIBLE);
                StandingsAdapter adapter = new StandingsAdapter();
                adapter.setRows(groups);
                expandableList.setAdapter(adapter);
                // Every group is expanded right after the adapter is set, so all standings are
                // visible at once.
                for (int i = 0; i < groups.size(); i++) {
                    expandableList.expandGroup(i);
                }

                // 设置分组项的点击监听事件
                expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            }
        }
    }

}
