/*
 * Shows a paged list of recharge records. initViews wires the views, adapter, scroll listener and
 * view model, and every load then goes through loadRecords, which sends a coin-record request with
 * 1 as its first argument and the page held in loadState. e() resets that page to 1 before
 * loading, a() loads the page as it stands, and ScrollListener loads when the list nears its end.
 * All three paths share loadState, whose loading flag keeps them from sending overlapping
 * requests. Results reach the screen through the view model's live data, observed with an observer
 * built with this activity.
 */
package pridavex.com.flygamble.ui.activity.me.coins.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.core.api.AnalystApi;
import base.app.core.ui.activity.me.coins.recharge.RechargeRecordAdapter;
import base.app.core.ui.activity.me.coins.recharge.RechargeRecordObserver;
import base.app.core.ui.activity.me.coins.recharge.RechargeRecordViewModel;
import base.app.core.ui.activity.me.coins.recharge.RecordListCallback;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.o.q;

import f.n.a.b.b.c.e_2;
import f.n.a.b.b.c.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import lib.kit.net.LoadState;

/**
 * 充值记录 Activity
 */
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener, f_2, e_2 {
    public static final int PAGE_START = 0;

    public TextView titleText;

    // 刷新控件
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public RelativeLayout emptyLayout;

    public RechargeRecordAdapter adapter;

    public RechargeRecordViewModel viewModel;

    public ScrollListener scrollListener;

    /**
     * Shared by every load path: page decides which page is requested and loading turns away new
     * requests while it is set.
     */
    public LoadState loadState = new LoadState();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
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
        adapter = new RechargeRecordAdapter();
        recyclerView.setAdapter(adapter);

        // Reuses an existing instance, so onDestroy works with the very listener added here.
        if (scrollListener == null) {
            scrollListener = new ScrollListener();
        }
        recyclerView.h(scrollListener);

        titleText.setText(getResources().getString(R.string.txt_tcr_records_title));

        viewModel = new q(this).a(RechargeRecordViewModel.class);
        viewModel.recordsLiveData.d(this, new RechargeRecordObserver(this));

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
        // The null checks cover a teardown where initViews never set these fields.
        if (scrollListener != null && recyclerView != null) {
            recyclerView.h0(scrollListener);
        }
    }

    @Override
    public void e(f.n.a.b.b.a.f_2 refreshLayout) {
        // The page is set before the call, so even when loadRecords returns early because a
        // request is running, the page is already back at 1.
        loadState.page = 1;
        loadRecords();
    }

    @Override
    public void a(f.n.a.b.b.a.f_2 refreshLayout) {
        // Leaves loadState.page untouched and requests whatever page the shared state holds now.
        loadRecords();
    }

    /**
     * 加载充值记录列表
     */
    public final void loadRecords() {
        // Without this guard, each scroll event past the threshold would send another request for
        // the same page.
        if (loadState.loading) {
            //正在加载中，直接返回
            return;
        }

        if (viewModel != null) {
            // The flag is set only when a request is really sent; with a null viewModel nothing is
            // sent and the flag stays clear.
            loadState.loading = true;
            AnalystApi.loadCoinRecords(1, loadState.page, new RecordListCallback(viewModel));
        }
    }

    public class ScrollListener extends RecyclerView.r {

        @Override
        public void b(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Only a positive dy counts, so an event with zero or negative dy never starts a load.
            if (adapter != null && dy > 0) {
                if (layoutManager != null) {
                    int lastVisibleItemPosition = layoutManager.n1();
                    // Strictly greater than count minus 10: with 30 items the threshold is 20, so
                    // position 21 loads and 20 does not. With fewer than ten items the threshold
                    // is negative and any position loads.
                    if (lastVisibleItemPosition > adapter.getItemCount() - 10) {
                        loadRecords();
                    }
                }
            }
        }
    }
}
