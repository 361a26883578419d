/*
 * Shows a paged, pull-to-refresh ranking of users loaded through FollowViewModel. Pulling to
 * refresh resets page to 1, and loading more requests the current page. onListLoaded replaces or
 * appends the rows and then moves page forward whenever the result is non-empty. Toggling follow
 * on a row goes to the view model, and a user it reports back is removed. Removing the last row
 * triggers a fresh load of page 1.
 */
package app.ui.expert.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.ExpertPage;
import app.sports.model.UserSummary;
import app.base.BaseFragment;
import app.exchange.point.view.RankingAdapter;
import app.ui.user.FollowViewModel;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemActionListener;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;

import java.util.List;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ExpertRankFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener<BaseViewHolder>, OnItemActionListener<UserSummary> {
    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_exchange;
    }

    public RelativeLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FollowViewModel viewModel;
    /**
     * The next page to request, one-based; 1 makes a non-empty result replace the rows.
     */
    public int page = 1;


    public RankingAdapter adapter;


    public void onFollowChanged(UserSummary item) {
        if (item != null) {
            adapter.removeItem(item);
            // Once the last row is gone, page is reset and page 1 is requested, so its result
            // either refills the list or, if empty, shows the empty view.
            if (adapter.getItemCount() == 0) {
                page = 1;
                viewModel.loadFollowers(page);
            }
        }
    }

    public final void initViews() {
        emptyView = (RelativeLayout) findView(R.id.emptyView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshlayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // No item animator, so removals and data swaps redraw immediately.
        recyclerView.setItemAnimator(null);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter = new RankingAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setItemActionListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Order matters: the observers need the adapter and refresh layout from initViews, and
        // autoRefresh fires onRefresh, which calls viewModel.
        viewModel = ViewModelProviders.of(this).get(FollowViewModel.class);
        viewModel.observe(this, this::onListLoaded);
        viewModel.observeFollowers(this, this::onFollowChanged);
        refreshLayout.autoRefresh();

    }

    public void onListLoaded(ExpertPage data) {
        // Both indicators are stopped whatever the result, since either a refresh or a load-more
        // may have started it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            // An empty first page shows the empty view; an empty later page returns without
            // touching page, so the next load-more asks for it again.
            if (page == 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        List<UserSummary> items = data.getList();
        if (page == 1) {
            adapter.setData(items);
        } else {
            adapter.addAll(items);
        }
        adapter.notifyChanged();
        // Example: a refresh gets 15 users with page 1, so they replace the rows and page becomes
        // 2; a load-more fetches page 2, appends it, and page becomes 3.
        page++;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadFollowers(page);
    }


    @Override
    public void onItemChildClick(View view, BaseViewHolder holder, int position) {
        UserSummary rankProfile = adapter.getItem(position);
        if (rankProfile == null) {
            return;
        }
        // Here the item_layout view toggles follow and the tv_tag view opens the expert home page;
        // other ids are ignored.
        switch (view.getId()) {
            case R.id.item_layout:
                viewModel.toggleFollow(rankProfile);
                break;
            case R.id.tv_tag:
                ExpertHomePageActivity.launch(context, rankProfile.getUserId());
                break;
        }
    }

    @Override
    public void onItemAction(UserSummary item, int position) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user_id", String.valueOf(item.getUserId()));
        startActivity(intent);

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page that the last non-empty result advanced page to.
        viewModel.loadFollowers(page);

    }


}
