/*
 * Shows the signed-in user's points balance with a rolling-number animation and a paged list of
 * point records, and opens the coin-to-points exchange dialog. Records are fetched by loadRecords,
 * which sends the current page number to the records endpoint and hands the result to a
 * PointRecordsRequest built around the PointsViewModel. The view model's records and balance
 * LiveData are watched by observer objects built around this activity. Pull-to-refresh, downward
 * scrolling near the end of the list and an exchange-success event on EventBus all lead to
 * loadRecords, which shares pagingState as its guard against overlapping requests. The EventBus
 * registration made in initViews is undone in onDestroy.
 */
package pridavex.com.flygamble.ui.activity.me.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.app.core.api.AnalystApi;
import common.app.core.ui.page.me.point.ExchangePointsDialog;
import common.app.core.ui.page.me.point.PointRecordsRequest;
import common.app.core.ui.page.me.point.PointsBalanceObserver;
import common.app.core.ui.page.me.point.PointsRecordAdapter;
import common.app.core.ui.page.me.point.PointsRecordsObserver;
import common.app.core.ui.page.me.point.PointsViewModel;
import common.app.core.ui.page.me.point.RefreshPointsRequest;
import common.app.core.ui.event.EventMessage;
import common.app.core.ui.account.UserSession;
import common.app.core.util.ClickUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import support.util.app.base.common.helper.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.widget.DcTextViewRunNumber;

import framework.base.net.ApiRequest;
import framework.base.net.PagingState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPointsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Passed as both numeric arguments when the footer is installed in initViews.
     */
    public static final int INITIAL_VALUE = 0;

    public TextView                                    titleText;
    public DcTextViewRunNumber                         pointsView;
    public RelativeLayout                              emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView                                recyclerView;
    public PointsViewModel                             pointsViewModel;
    public PointsRecordAdapter                         adapter;
    public ExchangePointsDialog                        exchangeDialog;

    /**
     * Shared by every load path: page is the page number sent with the next request, and loading
     * blocks new requests while one is in flight. Refresh and the exchange event set page back to
     * 1.
     */
    public PagingState        pagingState         = new PagingState();

    /**
     * Handed to the list in initViews and passed to it again in onDestroy, so the same instance
     * must be kept between the two.
     */
    public LoadMoreScrollListener scrollListener;

    @Override public int getLayoutId() {
        return R.layout.view_activity_points;
    }

    /**
     * Chooses the target at call time, so a signed-out user lands on LoginActivity instead of this
     * screen. A context that is not an Activity has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added; without it startActivity throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,
            UserSession.isLogin() ? MyPointsActivity.class : LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fetches whatever page pagingState.page holds now and does not change it.
     */
    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        loadRecords();
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page before fetching, so a pull reloads the list from the top.
        pagingState.page = 1;
        loadRecords();
    }

    /**
     * Finds views, wires listeners, registers for EventBus, attaches observers, requests the first
     * page and starts the balance animation. The view model must be assigned before loadRecords is
     * called, since loadRecords sends nothing while pointsViewModel is null.
     */
    @Override public void initViews(Bundle savedInstanceState) {
        ImageView backView = (ImageView) findViewById(R.id.iv_action_bar_back);
        titleText = (TextView) findViewById(R.id.tv_action_bar_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        pointsView = (DcTextViewRunNumber) findViewById(R.id.tv_points_value);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_points_records);

        backView.setOnClickListener(this);
        findViewById(R.id.rl_khb_exchange_entry).setOnClickListener(this);

        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(
            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // An existing listener is reused so that onDestroy passes back the same instance the list
        // was given.
        if (scrollListener == null) {
            scrollListener = new LoadMoreScrollListener();
        }
        recyclerView.h(scrollListener);
        adapter = new PointsRecordAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.J(new ClassicsFooter(this), INITIAL_VALUE, INITIAL_VALUE);
        // Refresh listener of the layout
        refreshLayout.f0 = this;
        refreshLayout.G(this);

        // Scoped to this activity, so the same PointsViewModel survives configuration changes such
        // as rotation.
        pointsViewModel = new ViewModelProvider(this).get(PointsViewModel.class);
        pointsViewModel.records.observe(this, new PointsRecordsObserver(this));
        pointsViewModel.balance.observe(this, new PointsBalanceObserver(this));

        refreshLayout.B = false;

        loadRecords();

        titleText.setText(R.string.points_title);

        DcTextViewRunNumber dcTextViewRunNumber = pointsView;
        String text = String.valueOf(ClickUtils.getInstance().getPoints());
        int textSize = 75;
        // Empty text shows a static 0 at the default size of 75, with no animation.
        if (TextUtils.isEmpty(text)) {
            dcTextViewRunNumber.setText("0");
        } else {
            // Smaller text for longer numbers
            int length = text.length();
            // Worked example: a 13-digit balance falls in 13 to 15 and gets size 30. Ten to 12
            // digits get 50, 9 or fewer keep 75, and more than 18 reach the last branch and get 0.
            if (length > 15 && length <= 18) {
                textSize = 10;
            } else if (length > 12 && length <= 15) {
                textSize = 30;
            } else if (length > 9 && length <= 12) {
                textSize = 50;
            } else if (length > 9) {
                textSize = 0;
            }
            // The numeric value only picks the run count; the number is displayed from the
            // original string.
            int toInt = AppUtils.toInt(text);
            dcTextViewRunNumber.setNumber(text, 0);
            // The run count grows with the value: below 10 gives 2, 10 to 99 gives 5, and 100 or
            // more gives 20. For example, a balance of 42 runs 5 times.
            int i = 20;
            if (toInt < 10) {
                i = 2;
            } else if (toInt < 100) {
                i = 5;
            }
            dcTextViewRunNumber.setRunCount(i);
            dcTextViewRunNumber.start();
        }
        // Applied after the branch, so the size chosen from the digit count also covers the empty
        // case.
        dcTextViewRunNumber.setTextSize(textSize);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_action_bar_back:
                finish();
                break;
            case R.id.rl_khb_exchange_entry:
                // The dialog is created once and reused on later taps.
                if (exchangeDialog == null) {
                    exchangeDialog = new ExchangePointsDialog();
                }
                if (exchangeDialog != null && exchangeDialog.isVisible()) {
                    exchangeDialog.n();
                }
                exchangeDialog.show(getSupportFragmentManager(), "exchange_points_dialog");
                break;
        }
    }

    /**
     * Matches the register call in initViews; EventBus keeps a reference to each registered
     * subscriber, so skipping this would keep delivering events to a destroyed activity.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Guards against the listener or the list never having been set.
        if (scrollListener != null && recyclerView != null) {
            recyclerView.h0(scrollListener);
        }
    }

    /**
     * Sends one records request for the current page unless one is already in flight. The result
     * goes to a PointRecordsRequest built around the view model.
     */
    public final void loadRecords() {
        if (pagingState.loading) {
            return;
        }

        // With no view model, nothing is sent and loading stays false, so a later call can still
        // try.
        if (pointsViewModel != null) {
            pagingState.loading = true;
            int page = pagingState.page;
            PointRecordsRequest recordsRequest = new PointRecordsRequest(pointsViewModel);
            ApiRequest request = AnalystApi.newRequest();
            request.path = "/v1/business/user/point/records";
            request.addParam("page", page);
            request.execute(recordsRequest);
        }
    }

    /**
     * Runs on the main thread for every EventMessage posted to the default bus, and acts only on
     * coin_exchange_point_success. After an exchange the balance is fetched again and the list
     * restarts from page 1. If a records load is still in flight, loadRecords returns early and
     * only the page reset takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void refreshUi(EventMessage message) {
        if (message == null || TextUtils.isEmpty(message.type)) {
            return;
        }
        if ("coin_exchange_point_success".equals(message.type)) {
            AnalystApi.fetchUserPoints(new RefreshPointsRequest(pointsViewModel));
            pagingState.page = 1;
            loadRecords();
        }
    }

    /**
     * Swaps the list for the empty view or back again. It does nothing while refreshLayout is
     * null, as it is before initViews runs.
     */
    public final void setEmptyVisible(boolean visible) {
        if (refreshLayout == null) {
            return;
        }

        if (visible) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class so it can read the activity's adapter and call loadRecords.
     */
    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm == null || adapter == null) {
                return;
            }

            // Only downward scrolls (positive dy) can trigger a load, and only when lm.n1()
            // returns at least the item count minus 10. For example, with 50 items a value of 40
            // or more triggers it. Repeat triggers while a request is in flight are dropped by
            // loadRecords.
            boolean isDown = dy > 0;
            if (isDown && lm.n1() >= adapter.getItemCount() - 10) {
                loadRecords();
            }
        }
    }

}
