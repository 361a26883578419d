/*
 * Shows the paged list of races and asks for more as the user scrolls down. onViewCreated builds
 * the views and adapter first; onLazyLoad then creates the view model, subscribes, and requests
 * page 1, and onDataLoaded needs those views when results arrive. Every request goes through
 * requestData, guarded by the loading flag that onDataLoaded clears before it replaces or appends
 * rows and advances page. A tap on a row's star toggles its collect state through the view model,
 * whose result removes that row; a tap on the status text opens the details screen.
 */
package app.competition.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.config.UserSession;
import app.sports.model.GridItem;
import app.sports.model.MatchListResponse;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CompetitionListFragment extends BaseFragment
    implements OnLoadMoreListener, OnItemChildClickListener<BaseViewHolder> {

    private CompetitionListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CompetitionListViewModel viewModel;
    /**
     * Next page to request; starts at 1 and rises only after a non-empty response has been shown.
     */
    private int page = 1;
    /**
     * True from a request until its response arrives, so scroll and load-more triggers cannot send
     * overlapping requests.
     */
    private boolean loading;
    /**
     * Set when refreshData is called during a load; the response then arriving is discarded and
     * page 1 is requested instead.
     */
    private boolean refreshPending;
    private int season; // 从用户信息中获取用户id

    @Override
    protected void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        // The user id from UserSession is what every list request sends as its season argument.
        season = UserSession.getUserId();
        viewModel = ViewModelProviders.of(this).get(CompetitionListViewModel.class);

        // Both subscriptions are made before the first request so its response reaches
        // onDataLoaded.
        viewModel.observe(this, this::onDataLoaded);
        viewModel.observeCollect(this, this::updateItem);

        requestData();
    }

    /**
     * Does nothing while a request is in flight or before onLazyLoad has created the view model.
     */
    private void requestData() {
        if (loading) {
            return;
        }
        if (viewModel != null) {
            loading = true;

            viewModel.loadCompetitions(page, season);
        }
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        // Pull-to-refresh is turned off; only load-more is enabled, and it reaches onLoadMore.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompetitionListAdapter();
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);

        // The same listener object is kept across view recreation and attached to each new
        // RecyclerView.
        if (scrollListener == null) {
            scrollListener = new LoadMoreScrollListener();
        }
        recyclerView.addOnScrollListener(scrollListener);
    }
    private LoadMoreScrollListener scrollListener; // 滚动监听，用于分页加载

    /**
     * Restarts the list from page 1; while a load is running it only marks the refresh as pending
     * for onDataLoaded.
     */
    public void refreshData() {
        if (loading) {
            refreshPending = true;
            return;
        }
        page = 1;
        requestData();
    }

    public static CompetitionListFragment newInstance() {
        CompetitionListFragment f = new CompetitionListFragment();
        return f;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void updateItem(MatchListResponse.MatchListItem item) {
        if (item == null) {
            return;
        }
        // The view model posts a match only after a successful collect toggle; that row is then
        // removed from the list rather than redrawn, and a null post is ignored.
        adapter.removeItemImmediately(item);
    }

    private void onDataLoaded(MatchListResponse response) {
        loading = false;
        // The load-more indicator is stopped whatever the response holds.
        refreshLayout.finishLoadMore();
        // A pending refresh wins over this response, whose rows are never shown.
        if (refreshPending) {
            refreshPending = false;
            page = 1;
            requestData();
            return;
        }

        // A null, failed or empty response on page 1 replaces the list with one type 3 placeholder
        // row; on later pages the list is left as is and page does not advance.
        if (response == null || response.getList() == null || response.getList().size() == 0) {
            if (page == 1) {
                GridItem noItem = new GridItem();
                noItem.setViewType(3);
                List<GridItem> items = new ArrayList<>();
                items.add(noItem);
                adapter.setData(items);
                adapter.notifyChanged();
            }
            // 加载更多无数据，do nothing
            return;
        }

        // buildItems inserts header rows and sets each match's view type; page 1 replaces the
        // adapter data while later pages append to it.
        List<GridItem> items = viewModel.buildItems(response.getList());
        if (page == 1) {
            adapter.setData(items);
        } else {
            adapter.addAll(items);
        }
        adapter.notifyChanged();
        page++;
    }

    @Override
    public void onItemChildClick(View view, BaseViewHolder viewHolder, int position) {
        GridItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
    
        // Only match rows register child clicks, so the item at a clicked position is a match.
        MatchListResponse.MatchListItem match = (MatchListResponse.MatchListItem) item;
        switch (view.getId()) {
            case R.id.collect_icon:
                viewModel.toggleCollect(match);
                break;
            case R.id.status_text:
                // The details screen gets the race id as a string and null for its other two
                // arguments.
                CompetitionDetailsActivity.launch(String.valueOf(match.getRaceId()), null, null);
                break;
        }
    }

    @Override
    protected int getRootLayoutId2() {
        return R.layout.fragment_refresh_list;
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null || adapter == null) {
                return;
            }

            // Example: with 50 rows, a downward scroll whose last visible position is 40 or more
            // triggers a request; upward or sideways scrolls (dy <= 0) never do.
            if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 10) {
                requestData();
            }
        }
    }
}
