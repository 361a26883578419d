/*
 * Shows a paged list of race recommendations for a user and type passed in the fragment arguments,
 * with pull-to-refresh and load-more. initViews reads the arguments, subscribes showRecommendList
 * to a RecommendLiveData, and calls autoRefresh. That triggers onRefresh, which resets page to 1
 * and asks the view model to load. onLoadMore raises page and loads again. Each result comes back
 * through LiveData to showRecommendList. There page decides whether to rebuild the adapter or
 * append to it, and an empty result shows the empty view or ends paging.
 */
package app.ui.expert.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.RaceItem;
import app.base.BaseFragment;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.RecommendDetailsActivity;

import java.util.List;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RecommendFragment extends BaseFragment
        implements OnLoadMoreListener, OnRefreshListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecommendAdapter adapter;
    /**
     * Shared between the request methods and showRecommendList. It must still hold the page that
     * was requested when the result arrives, or replace and append get mixed up.
     */
    public int page;
    public int type;
    /**
     * When getArguments() returns null, type stays 0 and userId stays empty.
     */
    public String userId = "";
    public RelativeLayout emptyView;
    public RecommendLiveData viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        recyclerView = (RecyclerView) findView(R.id.recycle_view);
        emptyView = (RelativeLayout) findView(R.id.layout_empty_view);

        if (getArguments() != null) {
            // getString can return null when "user_id" is absent, which replaces the "" default.
            // The click handler below maps that back to "".
            type = getArguments().getInt("type");
            userId = getArguments().getString("user_id");
        }

        // Observe LiveData
        viewModel = ViewModelProviders.of(this).get(RecommendLiveData.class);
        // Subscribing before autoRefresh ensures the first result already has an observer.
        viewModel.observe(this, this::showRecommendList);

        // Recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Refresh listener setup
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnLoadMoreListener(this);
        // Starts the first load through onRefresh, so page is 1 when the first result arrives.
        refreshLayout.autoRefresh();
    }

    /**
     * A null list and an empty list are handled the same way. On page 1 both show the empty view;
     * on later pages both call refreshLayout.finishLoadMoreWithNoMoreData().
     */
    public final void showRecommendList(List<RaceItem> raceItems) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Page 1 always builds a fresh adapter, which drops any rows loaded earlier. A refresh
        // therefore replaces the list instead of adding to it.
        if (page == 1) {
            if (raceItems != null && !raceItems.isEmpty()) {
                refreshLayout.setEnableLoadMore(true);
                adapter = new RecommendAdapter();
                adapter.setData(raceItems);
                adapter.setItemActionListener((data, position) -> {
                    if (data == null) {
                        return;
                    }
                    // Passes the viewing user and the tapped item's id, type and race id to the
                    // detail screen under the keys it reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", TextUtils.isEmpty(userId) ? "" : userId);
                    bundle.putString("id", data.getId());
                    bundle.putString("type", data.getType());
                    bundle.putString("raceId", data.getRace_id());
                    navigateWithExtras(RecommendDetailsActivity.class, bundle);
                });
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // Later pages append to the adapter built on page 1, which exists because a page above
            // 1 is only reached after a successful first page enabled load-more.
            if (raceItems != null && !raceItems.isEmpty()) {
                refreshLayout.finishLoadMore();
                adapter.addAll(raceItems);
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadRecommendList(page, userId, type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request is sent, so the result handler sees a value
        // above 1 and takes the append branch.
        page++;
        viewModel.loadRecommendList(page, userId, type);
    }
}
