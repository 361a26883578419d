/*
 * Shows a paged list of expense coin-ledger entries with pull-to-refresh and load-more. initData
 * binds the views, subscribes showLedger to TransactionViewModel and calls autoRefresh, which
 * starts a refresh and so reaches onRefresh through the listener set in initViews. onRefresh and
 * onLoadMore both request pages from the view model with the same second argument, 3. Every reply
 * comes back through showLedger, which stops the refresh and load-more animations, replaces or
 * appends the adapter's list, updates the total and advances page.
 */
package pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.expense;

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

import app.match.details.transactions.TransactionAdapter;
import app.match.details.transactions.TransactionViewModel;

import app.base.BaseActivity;
import app.sports.model.CoinLedger;

import pridavex.com.flygamble.R;

import java.util.List;

/**
 * Paged expense ledger. page is 0 until a(RefreshLayout) sets it to 1. After that it holds the next page to
 * request, and it only advances when a page comes back non-empty.
 */
public class ExpenseDetailsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public TextView titleText;
    public TextView totalText;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    public TransactionAdapter adapter;
    public TransactionViewModel viewModel;
    public int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();

        // The views must exist before observing, since showLedger writes to them. The observer
        // must also be in place before autoRefresh issues the first request, so that its reply is
        // not missed.
        viewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
        viewModel.observe(this, ledger -> showLedger(ledger));

        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // page already points at the next page here: after the first page arrives showLedger has
        // made it 2, so this asks for page 2.
        viewModel.loadTransactions(page, 3);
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
        // Load-more stays off until showLedger gets a non-empty reply, so the footer cannot
        // request a page before the first one is shown.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionAdapter();
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.expense_details));
    }

    /**
     * Empty or null data only changes the screen on page 1; later pages ignore it. page is checked
     * before page++, so page 1 here means the reply to a(RefreshLayout).
     */
    public final void showLedger(CoinLedger ledger) {
        if(refreshLayout != null) {
            // Both are called because the reply may answer either a refresh or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if(ledger == null || ledger.getList() == null || ledger.getList().size() == 0) {
            // On a later page nothing changes: page is not advanced and load-more stays on, so the
            // next pull asks for the same page again.
            if(page == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // The adapter keeps any earlier entries; they are only hidden.
                refreshLayout.setEnableLoadMore(false);
            }
            return;
        } else {
            refreshLayout.setEnableLoadMore(true);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The total comes from the latest non-empty reply; an empty reply leaves the previous
            // text.
            totalText.setText(String.format(getString(R.string.total_s_coins), ledger.getTotalCoins()));

            List<CoinLedger.CoinLogEntry> list = ledger.getList();
            if(page == 1) {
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
        page = 1;
        viewModel.loadTransactions(1, 3);
    }

}
