/*
 * Shows the user's points balance and a paged point-history list with pull-to-refresh, and opens a
 * coin exchange dialog. Refresh loads page 1 and load-more loads the next page through
 * CategoryViewModel. Its list results reach showList, and its AuthToken results update the stored
 * user and the balance. The activity registers on EventBus in initViews and unregisters in
 * onDestroy; a successful coin exchange event reloads the first page.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.AuthToken;
import app.sports.model.PointsHistory;
import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.exchange.point.CoinExchangeFragment;
import app.exchange.point.view.PointsRecordAdapter;
import app.ui.user.CategoryViewModel;
import app.config.UserSession;
import app.util.AppUtils2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.DcTextViewRunNumber;

import java.util.List;

public class IntergalActivity  extends BaseActivity
        implements OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, View.OnClickListener {

    public TextView titleText;
    public DcTextViewRunNumber pointsText;
    public RecyclerView recyclerView;
    public RelativeLayout backLayout;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    /**
     * Page last requested; page 1 rebuilds the list and higher pages append to it.
     */
    public int page;
    public PointsRecordAdapter adapter;
    public CoinExchangeFragment exchangeDialog;
    public CategoryViewModel viewModel;

    /**
     * A context that is not an Activity has no task to start in, so FLAG_ACTIVITY_NEW_TASK is
     * added.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IntergalActivity.class);
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mepoints;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);

        viewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        viewModel.observe(this, this::showList);
        viewModel.observeCategory(this, this::onPointsLoaded);

        // autoRefresh triggers onRefresh, so the first page loads without a separate call.
        refreshLayout.autoRefresh();
        titleText.setText(R.string.me_integral);
        AppUtils2.getInstance().setRunNumberText(pointsText, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_run_exchange:
                showExchangeDialog();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadCategories(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is increased before loading; if that page comes back empty, the counter stays
        // increased.
        page++;
        viewModel.loadCategories(page);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUi(BusEvent event) {
        if (event.getType() == EventType.COIN_EXCHANGE_POINT_SUCCESS) {
            // Calls refreshCategory and also reloads the history from page 1.
            viewModel.refreshCategory();
            page = 1;
            viewModel.loadCategories(page);
        }
    }

    public final void showList(List<PointsHistory> result) {
        if (refreshLayout != null) {
            // Stops both the refresh and the load-more indicators, whichever one started the load.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // A null or empty result shows the empty view only for the first page; on later pages the
        // current list stays.
        if (result == null || result.isEmpty()) {
            if (page == 1) {
                showEmpty(true);
            }
            return;
        }
        showEmpty(false);
        // The first page replaces the adapter, later pages are appended
        if (page == 1) {
            // A new adapter on page 1 drops the old rows, so a refresh never duplicates entries.
            adapter = new PointsRecordAdapter();
            adapter.setData(result);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    public final void showEmpty(boolean visible) {
        // A null refreshLayout means the views are not bound yet, so nothing is changed.
        if (refreshLayout == null) {
            return;
        }
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void onPointsLoaded(AuthToken authResult) {
        // Results without extend data are ignored, so the balance changes only when points are
        // present.
        if (authResult == null || authResult.getExtend() == null) {
            return;
        }
        // Saves the whole result to the user session before showing its points.
        UserSession.saveUserInfo(authResult);
        pointsText.setText(String.valueOf(authResult.getExtend().getPoints()));
    }

    public final void initViews() {
        backLayout = findViewById(R.id.rl_back);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refresh_layout);
        pointsText = findViewById(R.id.tv_mepoints_number);
        emptyLayout = findViewById(R.id.recycler_empty_layout);
        recyclerView = findViewById(R.id.recycler_view);

        backLayout.setOnClickListener(this);
        findViewById(R.id.tv_run_exchange).setOnClickListener(this);
        // Registration here is undone in onDestroy; refreshUi receives events on the main thread.
        EventBus.getDefault().register(this);
    }

    public final void showExchangeDialog() {
        // One dialog instance is kept and reused; if it is visible, it is dismissed before being
        // shown again under the same tag.
        if (exchangeDialog == null) {
            exchangeDialog = new CoinExchangeFragment();
        }
        if (exchangeDialog != null && exchangeDialog.isVisible()) {
            exchangeDialog.dismiss();
        }
        exchangeDialog.show(getSupportFragmentManager(), "exchange_points_dialog");
    }
}
