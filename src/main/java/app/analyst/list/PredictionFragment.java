/*
 * Shows the paged list of race predictions: on lazy load it gets a PredictionViewModel, observes
 * it and asks for page 1, and each result reaches onDataLoaded, which flattens races with
 * toListItems and either replaces the adapter data (page 1) or appends to it. The loading flag
 * keeps requests from overlapping; a refresh that arrives mid-request sets refreshPending and is
 * replayed when the answer lands, throwing that answer away. Further pages are asked for both by
 * the refresh layout's load-more and by a scroll listener near the end of the list. Taps on a
 * prediction open its detail behind a login check, and taps on a toggle row splice the held
 * predictions in or out.
 */
package app.analyst.list;

import app.util.AppUtils2;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.sports.model.GridItem;
import app.sports.model.RaceDetail;
import app.sports.model.RaceList;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PredictionFragment extends BaseFragment implements OnLoadMoreListener, OnItemChildClickListener<BaseViewHolder> {

    public PredictionViewModel viewModel;
    public PredictionAdapter adapter;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public LoadMoreListener loadMoreListener;

    /**
     * Number of the next page to request; it advances only after a non-empty result and is reset
     * to 1 by a refresh.
     */
    public int page = 1;
    public int topSpacing;
    /**
     * True from a request until its result reaches onDataLoaded; failures also land there because
     * the view model posts null.
     */
    public boolean loading;
    /**
     * Set when refresh is called while a request is in flight, so the refresh runs once that
     * request returns.
     */
    public boolean refreshPending;

    public static PredictionFragment newInstance() {
        return new PredictionFragment();
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_analyst_prediction;
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(PredictionViewModel.class);
        viewModel.observe(this, this::onDataLoaded);
        requestPage();
    }

    public final void requestPage() {
        if (loading) {
            return;
        }
        // Before onLazyLoad has created the view model this does nothing and loading stays false.
        if (null != viewModel) {
            loading = true;
            viewModel.loadPredictions(page);
        }
    }

    public final void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.match_list);

        // Pull-to-refresh is off; the layout only drives load-more, and refresh must be triggered
        // by calling refresh().
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new PredictionAdapter();
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setAnimation(null);

        topSpacing = (int) getResources().getDimension(R.dimen.spacing_16dp);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With no adapter or no rows, no offsets are added.
                if ((null == adapter) || (adapter.getItemCount() == 0)) {
                    return;
                }
                int position = recyclerView.getChildAdapterPosition(view);
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 1: //第一层级，赛事标题，增加上边距
                        // Only race title rows get the top gap, so each race starts a new visual
                        // block while its predictions stay flush.
                        outRect.top = topSpacing;
                        break;
                }
            }
        });
        // The scroll listener is created once and kept in the field across calls.
        if (null == loadMoreListener) {
            loadMoreListener = new LoadMoreListener();
        }
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    public void refresh() {
        // A refresh during a load is deferred rather than started, since requestPage would ignore
        // it anyway.
        if (loading) {
            refreshPending = true;
            return;
        }
        this.page = 1;
        requestPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void onDataLoaded(RaceList raceList) {
        // Cleared first so the replayed refresh below and later scrolls can issue requests.
        this.loading = false;
        refreshLayout.finishLoadMore();
        // The result just received belongs to the superseded request, so it is dropped and page 1
        // is asked for again.
        if (refreshPending) {
            refreshPending = false;
            page = 1;
            requestPage();
            return;
        }
        // An empty or failed later page changes nothing and leaves page as it was, so the next
        // load-more asks for the same page again.
        if (null == raceList || raceList.getList() == null || raceList.getList().size() == 0) {
            if (page == 1) {
                // A bare RaceDetail with type 5 stands in for the whole list; the placeholder
                // holder never reads its fields.
                GridItem emptyItem = new RaceDetail();
                emptyItem.setViewType(5);
                List<GridItem> emptyList = new ArrayList<>();
                emptyList.add(emptyItem);

                adapter.setData(emptyList);
                adapter.notifyChanged();
            }
        } else {
            List<RaceList.RaceItem> array = raceList.getList();
            if (page == 1) {
                //第1页的数据，为刷新数据(需要去掉多余的数据)
                adapter.setData(viewModel.toListItems(array));
            } else {
                adapter.addAll(viewModel.toListItems(array));
            }
            adapter.notifyChanged();
            // Example: after page 1 loads, page becomes 2, which the next requestPage sends.
            page++;
        }
    }

    @Override
    public void onItemChildClick(View view, BaseViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.headerLayout: //点击订单的时候，跳转到规划详情
                RaceDetail item = ((RaceDetail) adapter.getItem(position));
                if (null == item || null == item.getPredictionBean()) {
                    return;
                }
                // Rapid repeat taps are ignored so the detail screen is not opened twice.
                if (AppUtils2.isFastDoubleClick()) {
                    return;
                }
                // The detail screen is started only through launchIfLoggedIn, which receives the
                // prediction id through the lambda.
                LoginActivity.launchIfLoggedIn(context,
                        () -> ProgrammeDetailActivity.start(this.context, item.getPredictionBean().getAnalystPredictionId()));
                break;

            case R.id.container: //组合接口，查看或者折叠item
                ExpandableItem expandableItem = (ExpandableItem) adapter.getItem(position);
                // Held rows may be null; the flag is flipped and the toggle row removed before
                // that check, so a null group still changes both.
                List<RaceDetail> items = expandableItem.getItems();

                List<RaceDetail> removes;
                if (expandableItem.isExpanded()) {
                    expandableItem.setExpanded(false);
                    adapter.removeItemImmediately(expandableItem);
                    if (null == items) {
                        return;
                    }
                    // remove view
                    removes = items;
                    adapter.removeItems(removes);
                    // The removed range is the rows just above the clicked position; for example
                    // position 13 with 3 held rows reports 10 to 12.
                    adapter.notifyItemRangeRemoved(position - removes.size(), removes.size());
                } else {
                    expandableItem.setExpanded(true);
                    adapter.removeItemImmediately(expandableItem);
                    if (null == items) {
                        return;
                    }
                    removes = items;
                    // insert view at position
                    adapter.addAllAt(position, removes);
                    // Held rows are inserted starting at the clicked row's index; for example
                    // position 10 with 3 rows fills 10 to 12 and pushes later rows down.
                    adapter.notifyItemRangeInserted(position, removes.size());
                }
                break;
        }
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            if (null == layoutManager || null == adapter) {
                return;
            }
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            //向下滑动到剩余不足十条的时候，加载更多
            if (dy > 0 && (lastItemPosition >= adapter.getItemCount() - 10)) {
                requestPage();
            }
        }
    }
}
