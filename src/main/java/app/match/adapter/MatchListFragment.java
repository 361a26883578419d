/*
 * Shows a paged list of a league's races, with pull-to-refresh and load-more from
 * SmartRefreshLayout. onLazyLoad binds the views and gets the MatchViewModel. It sends full race
 * lists to showRaces and single-race collect changes to updateRace, reads "league_id", and calls
 * autoRefresh, which leads to onRefresh loading page 1. The page field is shared by both listeners
 * and showRaces. showRaces stops the spinners, then replaces the data on page 1 or appends it on
 * later pages.
 */
package app.match.adapter;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.sports.model.RaceResponse.RaceMatch;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.List;

public class MatchListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;

    public String leagueId;
    /**
     * The last requested page, counted from 1, and 0 before the first refresh.
     */
    public int page;

    public MatchViewModel viewModel;

    public MatchListAdapter adapter;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_match_list;
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        initViews();

        viewModel = ViewModelProviders.of(this).get(MatchViewModel.class);
        // Both observers are registered before autoRefresh, so the first result has a receiver.
        viewModel.observe(this, this::showRaces);
        viewModel.observe2(this, this::updateRace);

        if (null != getArguments()) {
            leagueId = getArguments().getString("league_id");
        }

        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * Finds the first row with the same race id, copies its collect flag and redraws only that
     * row. Nothing happens for a null race or before the adapter exists.
     */
    public final void updateRace(RaceMatch races) {
        if (null == races || null == adapter) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final RaceMatch match = adapter.getItem(i);
            if (match == null) continue;
            // Calls equals on the row's id, so list rows are expected to carry a non-null race id.
            if (match.getRace_id().equals(races.getRace_id())) {
                match.setIsCollect(races.getIsCollect());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public final void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_league_list);
        recyclerView = (RecyclerView) findView(R.id.rv_league_list);
        emptyView = (RelativeLayout) findView(R.id.rl_list_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        // With no item animator, notifyItemChanged redraws a row in place without a fade.
        recyclerView.setItemAnimator(null);
    }

    // 下拉刷新：从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadRaces(page, leagueId);
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request and is lowered again in showRaces if that page fails
        // (null); a page whose rows were all left out keeps page, so paging moves on.
        page++;
        viewModel.loadRaces(page, leagueId);

    }

    public final void showRaces(List<RaceMatch> races) {
        if (null != refreshLayout) {
            // Both are finished because either a refresh or a load-more may be in progress.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (races == null || races.isEmpty()) {
            // An empty or failed first page shows the empty view. The adapter, if any, keeps its
            // old rows but is hidden.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (races == null) {
                // For example, a failed request for page 3 sets page back to 2, so the next
                // load-more asks for page 3 again.
                page--;
            }
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter is created once, on the first non-empty result; later results reuse it.
        if (null == adapter) {
            adapter = new MatchListAdapter(viewModel);
            adapter.setData(races);
            recyclerView.setAdapter(adapter);

            // Tapping a row opens CompetitionDetailsActivity for that race's id.
            adapter.setItemActionListener((item, position) -> {
                if (null == item) return;
                CompetitionDetailsActivity.launch(item.getRace_id(), null, null);

            });
        } else {
            if (page == 1) {
                adapter.setData(races);
            } else {
                adapter.addAll(races);
            }
            // A full refresh is needed after both replace and append.
            adapter.notifyDataSetChanged();
        }

    }
}
