/*
 * Shows a pull-to-refresh list of exchange orders loaded through ItemListViewModel. initData binds
 * the views, registers this activity as the refresh listener, subscribes onDataLoaded to the view
 * model and starts an automatic refresh. That refresh's onRefresh callback asks the view model for
 * the items. Each delivered list replaces the adapter outright, and an empty or null list swaps
 * the recycler for the empty view.
 */
package pridavex.com.flygamble.ui.activity.me;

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

import app.sports.model.ExchangeOrder;
import app.base.BaseActivity;
import app.exchange.point.view.ExchangeRecordAdapter;
import app.ui.user.ItemListViewModel;

import pridavex.com.flygamble.R;

import java.util.List;

public class CardExchangeActivity extends BaseActivity implements OnRefreshListener {
    public ItemListViewModel viewModel;
    public SmartRefreshLayout refreshLayout;
    public TextView titleText;
    public RecyclerView recyclerView;
    public ExchangeRecordAdapter adapter;
    public RelativeLayout backButton;
    public RelativeLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_exchange;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();

        // This activity is the listener whose a(RefreshLayout) callback reloads the whole list through
        // viewModel. viewModel is assigned before refreshLayout.a() is called, because the
        // callback dereferences it.
        refreshLayout.setOnRefreshListener(this);
        ItemListViewModel itemListViewModel = ViewModelProviders.of(this).get(ItemListViewModel.class);
        this.viewModel = itemListViewModel;


        itemListViewModel.observe(this, this::onDataLoaded);
        // Shows the refresh header and invokes onRefresh, so the first load starts without a user
        // gesture.
        refreshLayout.autoRefresh();
    }

    public final void onDataLoaded(List<ExchangeOrder> items) {

        // Both the refresh and load-more states are ended, because this one callback serves every
        // load.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every delivery, even for an empty or null list, so the
        // previous rows are always replaced rather than appended to. No load-more listener is
        // registered here, so there is only ever one page.
        ExchangeRecordAdapter itemAdapter = new ExchangeRecordAdapter();
        this.adapter = itemAdapter;
        itemAdapter.setData(items);
        recyclerView.setAdapter(adapter);
    }

    public final void initViews() {

        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.backButton = (RelativeLayout) findViewById(R.id.rel_end);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.emptyView = (RelativeLayout) findViewById(R.id.rel_empty);

        titleText.setText(R.string.app_jifen_recharge);

        backButton.setOnClickListener(v -> finish());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off and touch focus is denied, so the list neither runs its
        // own nested scroll nor takes focus inside the refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
    }


    @Override
    public void onRefresh(RefreshLayout layout) {

        // Reloads the whole list without using the layout passed in. The result reaches
        // onDataLoaded through the observer set in initData.
        this.viewModel.loadItems();
    }

}
