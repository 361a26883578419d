/*
 * Shows a paged, pull-to-refresh list of analysts loaded through FavoriteViewModel. A refresh sets
 * page to 1 and a load-more asks for the current page. onListLoaded replaces the adapter data on
 * page 1, appends on later pages, and then advances page, so after each non-empty result page
 * names the next page to fetch. The follow button toggles the favourite state through the view
 * model, and any user the view model reports back is removed from the adapter. Tapping a row opens
 * that user's profile, and tapping the analyst label opens the expert home page.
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

import app.sports.model.AnalystList3;
import app.sports.model.AnalystUser;
import app.base.BaseFragment;
import app.exchange.point.view.FollowsAdapter;
import app.ui.user.FavoriteViewModel;
import app.ui2.LogUtils;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemActionListener;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;

import java.util.List;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ExpertFollowFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener<BaseViewHolder>, OnItemActionListener<AnalystUser> {
    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_exchange;
    }

    public RelativeLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FavoriteViewModel viewModel;
    /**
     * One-based page counter; a value of 1 means the next non-empty result replaces the list
     * instead of extending it.
     */
    public int page = 1;


    public FollowsAdapter adapter;


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadFavorite(page);

    }


    public final void initViews() {
        emptyView = (RelativeLayout) findView(R.id.emptyView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshlayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Item animations are off, so removals and full rebinds redraw at once.
        recyclerView.setItemAnimator(null);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter = new FollowsAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setItemActionListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews must run first because the observers use the adapter and the refresh layout;
        // autoRefresh comes last because it fires onRefresh, which needs viewModel.
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel.class);
        viewModel.observe(this, this::onListLoaded);
        viewModel.observeFavorite(this, this::onItemChanged);
        refreshLayout.autoRefresh();

    }

    public void onItemChanged(AnalystUser item) {
        if (item != null) {
            adapter.removeItem(item);
        }
    }

    public void onListLoaded(AnalystList3 data) {
        // Both indicators are stopped on every result, whichever gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            // An empty page 1 shows the empty view. An empty later page leaves the list and page
            // unchanged, so the next load-more asks for that same page again.
            if (page == 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        List<AnalystUser> items = data.getList();
        if (page == 1) {
            adapter.setData(items);
        } else {
            adapter.addAll(items);
        }
        adapter.notifyChanged();
        // Example: a refresh loads 10 items with page 1, so they replace the data and page becomes
        // 2; the next load-more requests page 2, its items are appended, and page becomes 3.
        page++;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadFavorite(page);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isLoaded comes from BaseFragment. The reload uses the current counter, which after a
        // non-empty load already points at the next page, so its result goes through the append
        // branch.
        if (isLoaded && !hidden) {
            LogUtils.logDebug("onHiddenChanged", "onHiddenChanged");
            viewModel.loadFavorite(page);
        }
    }
    @Override
    public void onItemAction(AnalystUser item, int position) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user_id", String.valueOf(item.getUserId()));
        startActivity(intent);
    }


    @Override
    public void onItemChildClick(View view, BaseViewHolder holder, int position) {
        // Clicks on rows for which the adapter returns no item are ignored.
        AnalystUser rankProfile = adapter.getItem(position);
        if (rankProfile == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.view_btn_follow:
                viewModel.toggleFavorite(rankProfile);
                break;
            case R.id.text_analyst:
                ExpertHomePageActivity.launch(context, rankProfile.getUserId());
                break;
        }
    }


}
