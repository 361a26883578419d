/*
 * Shows a paged list of recharge coin-ledger entries from CoinRecordLoader with pull-to-refresh
 * and load-more. initData binds the views, subscribes showRecords and calls autoRefresh, which
 * starts a refresh that reaches onRefresh via the listener set in initViews. onRefresh and
 * onLoadMore set page and request it with second argument 1. showRecords receives a bare entry
 * list, so this screen shows no total, and it uses the page of the last request to choose between
 * replacing and appending.
 */
package pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.coin.history.CoinRecordAdapter;
import app.coin.history.CoinRecordLoader;

import app.base.BaseActivity;
import app.sports.model.CoinLedger;

import pridavex.com.flygamble.R;

import java.util.List;

/**
 * Here page counts loaded pages: onLoadMore increments it before loading, and showRecords steps
 * it back when a later page brings no records.
 */
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public TextView titleText;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    public CoinRecordAdapter adapter;
    public CoinRecordLoader viewModel;
    public int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        // The loader is observed after initViews and before autoRefresh, so the views exist and
        // the first reply is delivered.
        viewModel = ViewModelProviders.of(this).get(CoinRecordLoader.class);
        viewModel.observe(this, records -> showRecords(records));

        refreshLayout.autoRefresh();
    }

    public final void showRecords(List<CoinLedger.CoinLogEntry> records) {
        // Both finishes run because a reply may answer either a refresh or a load-more.
        if(refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // page is the page just requested, since onRefresh and onLoadMore set it before loading; 1
        // means the reply answers a refresh.
        if(page == 1) {
            if(records == null || records.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // An empty first page hides the list and turns load-more off; entries already in
                // the adapter stay but are not shown.
                refreshLayout.setEnableLoadMore(false);
            } else {
                // Load-more is turned on only by a non-empty first page; a later empty page leaves
                // it on.
                refreshLayout.setEnableLoadMore(true);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setList(records);
                adapter.notifyChanged();
            }
        } else {
            if(records == null || records.isEmpty()){
                // The return skips addList, leaving the shown entries and the footer as they were.
                page -= 1;
                return;
            } else {
                adapter.addList(records);
                adapter.notifyChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.rl_empty);

        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        // Load-more starts off and is enabled only by showRecords after a non-empty first page.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoinRecordAdapter();
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.recharge_record));
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        page = 1;
        viewModel.loadRecords(page, 1);
    }

    /**
     * Example: onRefresh gives 1, then each call gives 2, 3 and so on. A failed or empty later page
     * steps page back, so the next call asks for it again.
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        page += 1;
        viewModel.loadRecords(page, 1);
    }

}
