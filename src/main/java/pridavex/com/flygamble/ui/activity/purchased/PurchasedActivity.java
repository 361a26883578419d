/*
 * Shows a paged list of the bet records the user has bought, loaded through a BetRecordViewModel
 * observed in initData. requestData sets loading and asks the view model for the current page.
 * showList, the observer, clears loading, ends the refresh and load-more animations, and either
 * replaces the list (page 1) or appends to it, then advances page. Pull-to-refresh resets page to
 * 1. Load-more events from the refresh layout and from the scroll listener both go through
 * requestData, which returns early while loading is set. Tapping a record opens its detail screen
 * through LoginActivity.launchIfLoggedIn.
 */
package pridavex.com.flygamble.ui.activity.purchased;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.BetRecord;
import app.sports.model.ItemList3;
import app.base.BaseActivity;
import app.ui.record.BetRecordAdapter;
import app.ui.record.BetRecordViewModel;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

import app.ui.adapter.OnItemActionListener;

import java.util.List;

public class PurchasedActivity extends BaseActivity implements OnItemActionListener<BetRecord>, OnRefreshLoadMoreListener {

    public BetRecordViewModel viewModel;
    public boolean loading;
    /**
     * Next page to request. It starts at 1 and only grows after a non-empty result, so a failed or
     * empty page is asked for again on the next load.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public BetRecordAdapter adapter;
    public LoadMoreListener loadMoreListener;
    public RelativeLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchased;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Views must exist before the observer can fire, because showList uses refreshLayout,
        // emptyView and adapter.
        initViews();

        viewModel = ViewModelProviders.of(this).get(BetRecordViewModel.class);
        viewModel.observe(this, this::showList);
        requestData();
    }

    public final void requestData() {
        if (loading) {
            return;
        }
        // The scroll listener is attached in initViews before viewModel is assigned, so an early
        // call does nothing and leaves loading false.
        if (viewModel != null) {
            loading = true;
            viewModel.loadPage(page);
        }
    }

    public final void showList(ItemList3 list) {
        loading = false;
        refreshLayout.finishRefresh(200);
        refreshLayout.finishLoadMore(200);
        // A null result, a null list and an empty list are all handled as "no data".
        if (list == null || list.getList() == null || list.getList().size() == 0) {
            // Only an empty first page shows the empty view and turns off load-more. An empty
            // later page just returns with page unchanged.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            }
            return;
        }
        refreshLayout.setEnableLoadMore(true);
        emptyView.setVisibility(View.GONE);
        List fetched = list.getList();
        // For example, the first result replaces the list and sets page to 2, and the next result
        // is appended and sets page to 3.
        if (page == 1) {
            adapter.setData(fetched);
        } else {
            adapter.addAll(fetched);
        }
        page += 1;
        adapter.notifyChanged();
    }

    // load more
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public void onItemAction(BetRecord item, int position) {
        if (item == null || AppUtils2.isFastDoubleClick()) {
            return;
        }

        // The detail screen opens only when the login check passes, with the record's prediction
        // id.
        LoginActivity.launchIfLoggedIn(this, () -> ProgrammeDetailActivity.start(this, item.getAnalystPredictionId()));
    }

    public final void initViews() {
        ImageView ivBackMerge = findViewById(R.id.ivBackMerge);
        TextView tvTitleViewMerge = findViewById(R.id.tvTitleViewMerge);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView rv = findViewById(R.id.rv);
        emptyView = findViewById(R.id.emptyView);

        tvTitleViewMerge.setText(R.string.purchased_record);
        ivBackMerge.setOnClickListener(v -> finish());
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BetRecordAdapter();
        rv.setAdapter(adapter);
        adapter.setItemActionListener(this);
        // Adds dim35 of bottom spacing under the last item only, so the end of the list is not
        // flush with the screen edge.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // extra bottom spacing below the last item
                if (adapter != null) {
                    if (adapter.getItemCount() != 0) {
                        if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                            outRect.bottom = (int) getResources().getDimension(R.dimen.dim35);
                        }
                    }
                }
            }
        });

        // The listener is created once and reused if initViews runs again.
        if (loadMoreListener == null) {
            loadMoreListener = new LoadMoreListener();
        }
        rv.addOnScrollListener(loadMoreListener);
    }

    // pull to refresh
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the result replace the list. If a request is already in
        // flight, this refresh is ignored and page is left as is.
        if (loading) {
            return;
        }
        // Resetting here makes the next showList replace the adapter data instead of appending to
        // it.
        page = 1;
        requestData();
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
            if (manager != null && adapter != null) {
                // start loading the next page when scrolling down near the end
                if (dy > 0) {
                    // With 25 items the threshold is 15, so a downward scroll with position 15 or
                    // later visible triggers a load. With fewer than 10 items the threshold is
                    // negative, so any downward scroll triggers one, and the loading flag absorbs
                    // the repeats.
                    if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 10) {
                        requestData();
                    }
                }
            }
        }
    }
}
