/*
 * Shows a pull-to-refresh, pageable list of analysts backed by FollowViewModel. initData wires the
 * views, tints the status bar, subscribes to the view model and starts a refresh; onRefresh and
 * onLoadMore request a page number, and showExperts replaces or appends the returned list and
 * advances the shared page counter. A second observer patches single entries through updateExpert,
 * and tapping an item's follow button or avatar either toggles follow behind a login check or
 * opens that analyst's home page.
 */
package pridavex.com.flygamble.ui.activity.expert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.AnalystList;
import app.base.BaseActivity;
import app.follow.ui.FollowAdapter;
import app.follow.ui.FollowViewModel;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

public class AllExpertsActivity extends BaseActivity
        implements OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener<BaseViewHolder> {

    public SmartRefreshLayout refreshLayout;
    public TextView titleView;
    public View backView;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public FollowAdapter adapter;
    public FollowViewModel viewModel;

    /**
     * Next page to request. onRefresh resets it to 1, and it grows only after a non-empty page
     * arrives, so 1 also tells showExperts to replace rather than append; after the first page it
     * is 2, which onLoadMore then asks for.
     */
    public int page = 1;

    /**
     * Receives single-analyst updates from observeUserInfo; null emissions are dropped.
     */
    public final void updateExpert(AnalystList.AnalystInfo info) {
        if (info == null) return;
        adapter.updateItem(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_experts;
    }

    public final void initViews() {
        ConstraintLayout parent =  findViewById(R.id.parent);
        titleView = findViewById(R.id.viewTitle);
        backView =findViewById(R.id.viewBack);
        recyclerView =findViewById(R.id.recyclerView);
        refreshLayout =findViewById(R.id.refreshLayout);
        emptyView =findViewById(R.id.layoutEmpty);
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        titleView.setText(R.string.text_all_experts);
        backView.setOnClickListener(v-> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, AllExpertsActivity.class);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    @Override
    public void onLoadMore(RefreshLayout v) {
        viewModel.loadUserInfo(page);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        View statusView = findViewById(R.id.viewStatus);
        View parent = findViewById(R.id.parent);
        ImmersionBar stateBar = ImmersionBar.with(this);
        stateBar.transparentStatusBar();
        stateBar.statusBarDarkFont(true);
        stateBar.init();
        // Both the status spacer and the root get the 50dp bar height plus a top inset, so content
        // starts below the transparent status bar.
        adjustViewHeight(statusView, true);
        adjustViewHeight(parent, true);
        viewModel = ViewModelProviders.of(this).get(FollowViewModel.class);
        viewModel.observe(this, this::showExperts);
        viewModel.observeUserInfo(this, this::updateExpert);
        // The refresh is started last, after viewModel is set and observed, because it leads to
        // onRefresh, which calls into viewModel, and the result must reach showExperts.
        refreshLayout.autoRefresh();

    }

    public final void showExperts(AnalystList experts) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Both finish calls run first, whichever gesture started the load. An empty or null result
        // shows the empty view only on the first page; on later pages it leaves the list and page
        // unchanged.
        if (experts != null && experts.getList() != null && experts.getList().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setData(experts.getList());
            } else {
                adapter.addAll(experts.getList());
            }
            adapter.notifyChanged();
            page++;
        } else {
            if (page == 1) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the height to dp_50 alone, or dp_50 plus a top inset when shouldAddHeight is true. On
     * notched screens the inset is the notch height, or status_bar_temp_height when that reads 0;
     * otherwise it is the status bar height. With dp_50 at 150 px and a 72 px status bar and no
     * notch, the height is 222 px. A null target is ignored.
     */
    public final void adjustViewHeight(View target, boolean shouldAddHeight) {
        if (target != null) {
            boolean isDeviceWithNavBar = ImmersionBar.hasNotchScreen(this);
            int statusHeight = ImmersionBar.getStatusBarHeight(this);
            int commonHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);
            if (isDeviceWithNavBar) {
                int navBarHeight = ImmersionBar.getNotchHeight(this);
                if (navBarHeight == 0) {
                    navBarHeight = getResources().getDimensionPixelOffset(R.dimen.status_bar_temp_height);
                }
                if (shouldAddHeight) {
                    target.getLayoutParams().height = commonHeight + navBarHeight;
                } else {
                    target.getLayoutParams().height = commonHeight;
                }
            } else {
                if (shouldAddHeight) {
                    target.getLayoutParams().height = commonHeight + statusHeight;
                } else {
                    target.getLayoutParams().height = commonHeight;
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout v) {
        // Resetting page first makes the next showExperts call replace the list instead of
        // appending.
        page = 1;
        viewModel.loadUserInfo(1);
    }

    @Override
    public void onItemChildClick(View view, BaseViewHolder holder, int position) {
        // Null items are ignored; the clicked child's id picks following, gated by
        // LoginActivity.launchIfLoggedIn, or opening the home page by user id.
        AnalystList.AnalystInfo info = adapter.getItem(position);
        if (info == null) return;
        switch (view.getId()) {
            case R.id.tv_follow:
                LoginActivity.launchIfLoggedIn(this, () -> viewModel.toggleFollow(info));
                break;
            case R.id.iv_avatar:
                ExpertHomePageActivity.launch(this, info.getUserId());
                break;
        }
    }
}
