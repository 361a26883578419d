/*
 * Shows a paged list of income coin-ledger entries from RecordViewModel with pull-to-refresh and
 * load-more. initData binds the views, observes the view model with showLedger and calls
 * autoRefresh, whose refresh reaches onRefresh through the listener set in initViews. Requests go
 * through loadRecords with second argument 2. Each reply, whether for a refresh or a load-more,
 * passes through showLedger, which ends both animations, swaps the empty view and the list, sets
 * the total and advances page on success.
 */
package pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.income;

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

import app.match.details.records.RecordAdapter;
import app.match.details.records.RecordViewModel;

import app.base.BaseActivity;
import app.sports.model.CoinLedger;

import pridavex.com.flygamble.R;

import java.util.List;

/**
 * Paged income ledger. page is 0 until a(RefreshLayout) sets it to 1. After that it holds the next page to
 * request, and it only advances after a non-empty reply.
 */
public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public TextView titleText;
    public TextView totalText;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    public RecordAdapter adapter;
    public RecordViewModel viewModel;
    public int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();

        // Observing after initViews and before autoRefresh means the views are ready when a reply
        // lands and the first reply has an observer.
        viewModel = ViewModelProviders.of(this).get(RecordViewModel.class);
        viewModel.observe(this, ledger -> showLedger(ledger));

        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Requests page as showLedger left it, e.g. 2 after the first page and 3 after the second.
        // An empty reply leaves page unchanged, so the same page is requested again.
        viewModel.loadRecords(page, 2);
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
        totalText = findViewById(R.id.tv_balance_or_total);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.rl_empty);

        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        // Load-more is not switched off here, so until the first reply it keeps the layout's own
        // setting.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.income_details));
    }

    /**
     * Null or empty data only shows the empty view on page 1; later pages ignore it. The page == 1
     * check runs before page++, so it refers to the reply to a(RefreshLayout).
     */
    public final void showLedger(CoinLedger ledger) {
        if(refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if(ledger == null || ledger.getList() == null || ledger.getList().size() == 0) {
            if(page == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // A null or empty first page hides the list, leaving any earlier adapter entries
                // in place, and turns load-more off until a later refresh brings data.
                refreshLayout.setEnableLoadMore(false);
            }
            return;
        } else {
            refreshLayout.setEnableLoadMore(true);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            totalText.setText(String.format(getString(R.string.total_s_coins), ledger.getTotalCoins()));

            List<CoinLedger.CoinLogEntry> list = ledger.getList();
            if(page == 1) {
                // A first page replaces the adapter's list; later pages are appended after the
                // existing entries.
                adapter.setList(list);
            } else {
                adapter.addList(list);
            }
            adapter.notifyChanged();
            page++;
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Resetting page before the request makes showLedger treat the reply as a first page.
        page = 1;
        viewModel.loadRecords(1, 2);
    }

}
