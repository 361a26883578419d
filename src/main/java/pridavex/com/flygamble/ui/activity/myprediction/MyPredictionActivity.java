/*
 * Shows the signed-in user's prediction history as a paged list, with win statistics above it.
 * initViews wires the views and a BetRecordPresenter, registering showStats and showPredictions as
 * its callbacks, then asks for the statistics and the first page. Each page request goes through
 * requestPage, which uses the shared loading flag so only one request is outstanding at a time.
 * showPredictions clears that flag, fills or extends the adapter and advances page.
 * LoadMoreListener calls requestPage again as the user scrolls near the end, and tapping a record
 * opens its detail screen.
 */
package pridavex.com.flygamble.ui.activity.myprediction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.BetRecord;
import app.sports.model.RecordPage;
import app.sports.model.WinStatistics;
import app.base.BaseActivity;
import app.bet.record.BetRecordAdapter;
import app.bet.record.BetRecordPresenter;
import app.util.AppUtils;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

import app.ui.adapter.OnItemActionListener;

import java.util.List;

/**
 * 我的预测页面
 */
public class MyPredictionActivity extends BaseActivity implements View.OnClickListener, OnItemActionListener<BetRecord> {

    /**
     * Streak, weekly and monthly figures are filled by showStats, and totalCount is filled by
     * showPredictions.
     */
    public TextView continuousWinCount;
    public TextView continuousWinTotal;
    public TextView weekRate;
    public TextView weekRecord;
    public TextView monthRate;
    public TextView monthRecord;
    public TextView totalCount;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public BetRecordAdapter adapter;
    public LoadMoreListener scrollListener;
    /**
     * Set by requestPage and cleared only when showPredictions runs, so it blocks duplicate page
     * requests while one is pending.
     */
    public boolean loading;
    /**
     * The 1-based page to request next. It only advances after a non-empty page arrives, and page
     * 1 replaces the list instead of appending to it.
     */
    public int page = 1;
    public BetRecordPresenter viewModel;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_predictions;
    }


    /**
     * Does nothing while a request is pending or before the presenter exists. Both initial loading
     * and scrolling use this single entry point.
     */
    public final void requestPage() {
        if (loading) {
            return;
        }
        if (viewModel != null) {
            loading = true;
            viewModel.loadRecords(page);
        }
    }

    public final void initViews() {
        TextView title = findViewById(R.id.page_title);
        ImageView backButton = findViewById(R.id.back_button);
        continuousWinCount = findViewById(R.id.continuous_win_count);
        continuousWinTotal = findViewById(R.id.continuous_win_total);
        weekRate = findViewById(R.id.week_rate);
        weekRecord = findViewById(R.id.week_record);
        monthRate = findViewById(R.id.month_rate);
        monthRecord = findViewById(R.id.month_record);
        totalCount = findViewById(R.id.total_count);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshLayout = findViewById(R.id.refresher);
        title.setText(R.string.my_predictions);
        backButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds bottom spacing only under the last item, so the list doesn't end flush against the
        // screen edge. For example, with 15 items only position 14 gets the extra offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (adapter != null && adapter.getItemCount() != 0 && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    outRect.bottom = ((int) getResources().getDimension(R.dimen.size_20px));
                }
            }
        });
        adapter = new BetRecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemActionListener(this);
        if (scrollListener == null) {
            scrollListener = new LoadMoreListener();
        }
        recyclerView.addOnScrollListener(scrollListener);
        // The callbacks are registered before the loads start, so results from loadData reach
        // showStats and results from loadRecords reach showPredictions.
        viewModel = ViewModelProviders.of(this).get(BetRecordPresenter.class);
        viewModel.observe(this, this::showStats);
        viewModel.observeRecords(this, this::showPredictions);
        viewModel.loadData();
        requestPage();
    }

    /**
     * Prefetches the next page while scrolling down. For example, with 20 items, a last visible
     * position of 10 meets the threshold (10 >= 20 - 10) and triggers requestPage.
     */
    public class LoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null && adapter != null) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 10) {
                    requestPage();
                }
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyPredictionActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }


    public final void showPredictions(RecordPage recordPage) {
        // The flag is cleared before any early return, so more pages can be requested even after
        // an empty result.
        loading = false;
        if (recordPage == null || recordPage.getList() == null
                || recordPage.getList().size() == 0) {
            // An empty first page shows the empty state with a total of 0. An empty later page
            // just stops without advancing page, so the next scroll asks for the same page again.
            if (page == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setBackgroundColor(AppUtils.getAppColor(R.color.empty_content_background));
                totalCount.setText(getString(R.string.total_count, 0));
            }
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        List<BetRecord> records = recordPage.getList();
        // For example, if page 1 returns 15 records, they replace the adapter contents and page
        // becomes 2. The next result is then appended.
        if (page == 1) {
            adapter.setData(records);
        } else {
            adapter.addAll(records);
        }
        ++page;
        adapter.notifyChanged();

        totalCount.setText(getString(R.string.total_count, recordPage.getCount()));
    }

    public final void showStats(WinStatistics winStatistics) {
        // The refresh indicator is finished first, with a 200 ms delay, even when the statistics
        // are null.
        refreshLayout.finishRefresh(200);
        if (winStatistics == null) {
            return;
        }
        continuousWinCount.setText(winStatistics.getContinuousWinCount());
        continuousWinTotal.setText(getString(R.string.continuous_win_total, winStatistics.getContinuousWinTotal()));
        weekRate.setText(winStatistics.getWeekRate());
        weekRecord.setText(getString(R.string.won_total, winStatistics.getWeekWin(), winStatistics.getWeekCount()));
        monthRate.setText(winStatistics.getMonthRate());
        monthRecord.setText(getString(R.string.won_total, winStatistics.getMonthWin(), winStatistics.getMonthCount()));
    }

    @Override
    public void onItemAction(BetRecord bean, int position) {
        if (bean == null) {
            return;
        }
        // Ignores rapid repeat taps so the detail screen isn't opened twice.
        if (!AppUtils2.isFastDoubleClick()) {
            ProgrammeDetailActivity.start(this, bean.getAnalystPredictionId());
        }
    }
}
