package app.ui.expert.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.q.w;

import c.j.a.a.c.i_2;
import c.j.a.a.i.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.RaceItem;
import app.base.BaseFragment;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.RecommendDetailsActivity;

import java.util.List;

/**
 * Paged list of RaceItem. Page 1 replaces the adapter, and higher pages append to it. Results
 * arrive through RecommendLiveData.
 */
public class RecommendFragment extends BaseFragment
        implements b_2, c.j.a.a.i.d_2 {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecommendAdapter adapter;
    public int page;
    public int type;
    /**
     * When m() returns null, type stays 0 and userId stays empty.
     */
    public String userId = "";
    public RelativeLayout emptyView;
    public RecommendLiveData viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void o(Bundle savedInstanceState) {
        super.o(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        recyclerView = (RecyclerView) findView(R.id.recycle_view);
        emptyView = (RelativeLayout) findView(R.id.layout_empty_view);

        if (m() != null) {
            type = m().getInt("type");
            // getString may give null here. The click handler turns a null or empty userId into ""
            // before passing it on.
            userId = m().getString("user_id");
        }

        // Observe LiveData
        viewModel = w.b(this).a(RecommendLiveData.class);
        // Every response goes to showRecommendList, whatever page it belongs to. The page field
        // must therefore already hold the requested page when the response arrives.
        viewModel.observe(this, this::showRecommendList);

        // Recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Refresh listener setup
        refreshLayout.a((c.j.a.a.i.d_2) this);
        refreshLayout.a(new c.j.a.a.e.b_2(context));
        refreshLayout.a((b_2) this);
        refreshLayout.a();
    }

    /**
     * A null list and an empty list are handled the same way. On page 1 both show the empty view;
     * on later pages both call refreshLayout.c().
     */
    public final void showRecommendList(List<RaceItem> raceItems) {
        if (refreshLayout != null) {
            refreshLayout.d();
            refreshLayout.b();
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        if (page == 1) {
            if (raceItems != null && !raceItems.isEmpty()) {
                refreshLayout.d(true);
                // A new adapter is created on every page-1 load, so earlier rows and the listener
                // are dropped, not merged.
                adapter = new RecommendAdapter();
                adapter.setData(raceItems);
                adapter.setItemActionListener((data, position) -> {
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // userId is never put into the bundle as null.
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
                refreshLayout.d(false);
            }
        } else {
            if (raceItems != null && !raceItems.isEmpty()) {
                refreshLayout.b();
                // Appends to the adapter built by the last page-1 load.
                adapter.addAll(raceItems);
                adapter.c();
            } else {
                refreshLayout.c();
            }
        }
    }

    @Override
    public void a(i_2 refreshLayout) {
        // Reset to 1 before loading, so showRecommendList takes the replace branch.
        page = 1;
        viewModel.loadRecommendList(page, userId, type);
    }

    @Override
    public void b(i_2 refreshLayout) {
        // Incremented before the request, so the response is handled as an append.
        page++;
        viewModel.loadRecommendList(page, userId, type);
    }
}
