package app.ui.ranking.rate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.q.w;

import c.j.a.a.c.i_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.AnalystList2;
import app.base.BaseFragment;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

/**
 * <pre>
 *     desc   : 比率排行列表
 * </pre>
 */
public class RateListFragment extends BaseFragment implements c.j.a.a.i.d_2,
        OnItemChildClickListener<BaseViewHolder> {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public RateAdapter adapter;
    public RateViewModel viewModel;
    public String type;

    /**
     * The type travels in the arguments bundle under "type" and is read back in a(LayoutInflater,
     * ViewGroup, Bundle).
     */
    public static RateListFragment newInstance(String type) {
        RateListFragment fragment = new RateListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.m(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_rank;
    }

    @Override
    public void o(Bundle arguments) {
        super.o(arguments);
        viewModel = w.b(this).a(RateViewModel.class);
        viewModel.observe(this, this::showResult);
        refreshLayout.a();
    }

    public final void initViews() {

        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.rank_list);
        emptyView = findView(R.id.empty_view);

        refreshLayout.a(new c.j.a.a.e.b_2(context));
        refreshLayout.a(this);
        refreshLayout.d(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RateAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, type stays null and is passed to loadRate as it is.
        if (m() != null) {
            type = m().getString("type");
        }
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        initViews();
    }

    /**
     * The refreshLayout calls come before the empty check, so they run for every result, null
     * included.
     */
    public final void showResult(AnalystList2 data) {
        if (refreshLayout != null) {
            refreshLayout.d();
            refreshLayout.b();
        }

        // Null data, a null list and an empty list all show the empty view. The adapter keeps its
        // previous items, which are only hidden.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.setData(data.getList());
        adapter.notifyChanged();
    }

    @Override
    public void a(i_2 layout) {
        viewModel.loadRate(type);
    }

    @Override
    public void onItemClick(View childView, BaseViewHolder holder, int position) {
        AnalystList2.AnalystProfile item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        int id = childView.getId();
        if (id == R.id.avatar) {
            // 跳转个人中心
            ProfileActivity.start(context, String.valueOf(item.getUserId()));
        }
    }
}
