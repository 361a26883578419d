/*
 * Shows a paged list of coin details, wired the same way as the recharge record screen. initViews
 * sets up the views, adapter, scroll listener and view model, and all loading goes through
 * loadDetails, which sends a coin-record request with -1 as its first argument and the page held
 * in loadState. e() resets the page to 1 before loading, a() loads the page as it stands, and
 * ScrollListener loads near the end of the list. The shared loading flag stops overlapping
 * requests, and results come back through the view model's live data to an observer built with
 * this activity.
 */
package pridavex.com.flygamble.ui.activity.me.coins.total;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.core.api.AnalystApi;
import base.app.core.ui.activity.me.coins.total.DetailsListCallback;
import base.app.core.ui.activity.me.coins.total.TotalDetailsAdapter;
import base.app.core.ui.activity.me.coins.total.TotalDetailsObserver;
import base.app.core.ui.activity.me.coins.total.TotalDetailsViewModel;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.o.q;

import f.n.a.b.b.c.e_2;
import f.n.a.b.b.c.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import lib.kit.net.LoadState;

/**
 * 金币明细 Activity
 */
public class TotalDetailsActivity extends BaseActivity implements View.OnClickListener, f_2, e_2 {
    public TextView titleText;

    // 刷新控件
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public RelativeLayout emptyLayout;

    public TotalDetailsAdapter adapter;

    public TotalDetailsViewModel viewModel;

    public ScrollListener scrollListener;

    /**
     * Page number and in-flight flag read and written by every load path in this class.
     */
    public LoadState loadState = new LoadState();

    @Override
    public int getLayoutId() {
        return R.layout.activity_coins_records;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back_icon).setOnClickListener(this);

        titleText = findViewById(R.id.title_text);

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.record_list);
        emptyLayout = findViewById(R.id.empty_layout);

        //设置底部 Footer
        refreshLayout.J(new ClassicsFooter(this), 0, 0);
        refreshLayout.f0 = this;
        refreshLayout.G(this);
        refreshLayout.E(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TotalDetailsAdapter();
        recyclerView.setAdapter(adapter);

        // Keeps one listener instance so onDestroy works with the same object added below.
        if (scrollListener == null) {
            scrollListener = new ScrollListener();
        }
        recyclerView.h(scrollListener);

        titleText.setText(getResources().getString(R.string.txt_total_details));

        viewModel = new q(this).a(TotalDetailsViewModel.class);
        viewModel.detailsLiveData.d(this, new TotalDetailsObserver(this));

        refreshLayout.l();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_icon) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against teardown before initViews assigned these fields.
        if (scrollListener != null && recyclerView != null) {
            recyclerView.h0(scrollListener);
        }
    }

    @Override
    public void e(f.n.a.b.b.a.f_2 refreshLayout) {
        // Setting the page first means a call skipped because a request is running still leaves
        // the page at 1.
        loadState.page = 1;
        loadDetails();
    }

    @Override
    public void a(f.n.a.b.b.a.f_2 refreshLayout) {
        // Does not touch loadState.page, so it asks for whatever page the shared state currently
        // holds.
        loadDetails();
    }

    /**
     * 加载明细列表
     */
    public final void loadDetails() {
        // Prevents the scroll listener from sending a second request for the same page while one
        // is running.
        if (loadState.loading) {
            //正在加载中，直接返回
            return;
        }

        if (viewModel != null) {
            loadState.loading = true;
            // Differs from the recharge record request only in its first argument, -1 here; the
            // flag is set only when a request is actually sent.
            AnalystApi.loadCoinRecords(-1, loadState.page, new DetailsListCallback(viewModel));
        }
    }

    public class ScrollListener extends RecyclerView.r {

        @Override
        public void b(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Events with zero or negative dy never start a load.
            if (adapter != null && dy > 0) {
                if (layoutManager != null) {
                    int lastVisibleItemPosition = layoutManager.n1();
                    // Uses >=, one item earlier than the recharge screen: with 30 items the
                    // threshold is 20, so position 20 already loads. Below ten items the threshold
                    // is negative and any position loads.
                    if (lastVisibleItemPosition >= adapter.getItemCount() - 10) {
                        loadDetails();
                    }
                }
            }
        }
    }
}
