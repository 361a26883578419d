/*
 * Shows one analyst rate ranking for the period given to newInstance. onCreateView reads the
 * period and onViewCreated builds the refresh layout, list and adapter. onActivityCreated then
 * observes RateViewModel and calls autoRefresh, which reaches onRefresh and loadRate. showResult
 * receives each posted value, ends the refresh indicator and shows either the list or the empty
 * view. Tapping an avatar opens the tapped analyst's profile.
 */
package app.ui.ranking.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.AnalystList2;
import app.base.BaseFragment;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * <pre>
 *     desc   : 比率排行列表
 * </pre>
 */
public class RateListFragment extends BaseFragment implements OnRefreshListener,
        OnItemChildClickListener<BaseViewHolder> {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RateAdapter adapter;
    public RateViewModel viewModel;
    /**
     * Request period, "week" or "month" when created by RateTabFragment. It stays null without
     * arguments.
     */
    public String type;

    /**
     * The period is stored in the arguments bundle so it is still available after the framework
     * re-creates the fragment.
     */
    public static RateListFragment newInstance(String type) {
        RateListFragment fragment = new RateListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_rank;
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);
        // This runs after onViewCreated, so refreshLayout is already set when autoRefresh is
        // called. ViewModelProviders.of(this) gives each list fragment its own model.
        viewModel = ViewModelProviders.of(this).get(RateViewModel.class);
        viewModel.observe(this, this::showResult);
        refreshLayout.autoRefresh();
    }

    public final void initViews() {

        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.rank_list);
        emptyView = findView(R.id.empty_view);

        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is active. The full ranking arrives in one response, with no
        // paging.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RateAdapter();
        recyclerView.setAdapter(adapter);
        // Avatar clicks on any row reach this fragment's onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void showResult(AnalystList2 data) {
        // The indicator is stopped before the empty check, so failed and empty loads also end it.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // A null result means a failed request, because the view model posts null for errors. A
        // missing or empty list takes the same empty-view path.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The new list replaces the previous one in full, then the adapter redraws.
        adapter.setData(data.getList());
        adapter.notifyChanged();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        viewModel.loadRate(type);
    }

    @Override
    public void onItemChildClick(View childView, BaseViewHolder holder, int position) {
        // The position comes from the clicked holder, and a null item ends the handler.
        AnalystList2.AnalystProfile item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        int id = childView.getId();
        // Only the avatar is registered as a clickable child, so it is the only id handled here.
        if (id == R.id.avatar) {
            // 跳转个人中心
            ProfileActivity.start(context, String.valueOf(item.getUserId()));
        }
    }
}
