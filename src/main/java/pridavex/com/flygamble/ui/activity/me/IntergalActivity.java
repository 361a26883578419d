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

import b.q.w;

import app.sports.model.AuthToken;
import app.sports.model.PointsHistory;
import app.main.core.ui.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.exchange.point.CoinExchangeFragment;
import app.exchange.point.view.PointsRecordAdapter;
import app.ui.user.CategoryViewModel;
import app.config.UserSession;
import app.util.AppUtils2;

import c.j.a.a.c.i_2;
import c.j.a.a.i.d_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import e.a.a.c_2;
import e.a.a.j_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.DcTextViewRunNumber;

import java.util.List;

/**
 * Points screen showing the balance, a paged history list and an exchange dialog.
 */
public class IntergalActivity  extends BaseActivity
        implements d_2, c.j.a.a.i.b_2, View.OnClickListener {

    public TextView titleText;
    public DcTextViewRunNumber pointsText;
    public RecyclerView recyclerView;
    public RelativeLayout backLayout;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    public int page;
    public PointsRecordAdapter adapter;
    public CoinExchangeFragment exchangeDialog;
    public CategoryViewModel viewModel;

    /**
     * NEW_TASK is required when starting an activity from a context that is not an Activity.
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

        refreshLayout.a(new c.j.a.a.e.b_2(this));
        refreshLayout.a((d_2) this);
        refreshLayout.a((c.j.a.a.i.b_2) this);

        viewModel = w.a(this).a(CategoryViewModel.class);
        viewModel.observe(this, this::showList);
        viewModel.observeCategory(this, this::onPointsLoaded);

        refreshLayout.a();
        titleText.setText(R.string.me_integral);
        AppUtils2.getInstance().setRunNumberText(pointsText, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c_2.b().c(this);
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
    public void a(i_2 refreshLayout) {
        // Restarts paging from the first page.
        page = 1;
        viewModel.loadCategories(page);
    }

    @Override
    public void b(i_2 refreshLayout) {
        // page advances before the response arrives, and showList uses it to choose between
        // replacing and appending.
        page++;
        viewModel.loadCategories(page);
    }

    @j_2(threadMode = ThreadMode.MainThread)
    public void refreshUi(BusEvent event) {
        // After a coin exchange, the balance is reloaded and the list restarts at page 1.
        if (event.getType() == EventType.COIN_EXCHANGE_POINT_SUCCESS) {
            viewModel.refreshCategory();
            page = 1;
            viewModel.loadCategories(page);
        }
    }

    public final void showList(List<PointsHistory> result) {
        if (refreshLayout != null) {
            refreshLayout.d();
            refreshLayout.b();
        }

        // The empty view appears only for an empty first page. An empty later page leaves the rows
        // already shown.
        if (result == null || result.isEmpty()) {
            if (page == 1) {
                showEmpty(true);
            }
            return;
        }
        showEmpty(false);
        // The first page replaces the adapter, later pages are appended
        if (page == 1) {
            adapter = new PointsRecordAdapter();
            adapter.setData(result);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addAll(result);
            adapter.c();
        }
    }

    /**
     * Does nothing until the views have been bound in initViews.
     */
    public final void showEmpty(boolean visible) {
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

    /**
     * The returned user info is saved before the balance is shown. Nothing happens if the result
     * or its extend is null.
     */
    public final void onPointsLoaded(AuthToken authResult) {
        if (authResult == null || authResult.getExtend() == null) {
            return;
        }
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
        c_2.b().b(this);
    }

    public final void showExchangeDialog() {
        // One dialog instance is created lazily and reused on later clicks.
        if (exchangeDialog == null) {
            exchangeDialog = new CoinExchangeFragment();
        }
        if (exchangeDialog != null && exchangeDialog.R()) {
            exchangeDialog.q0();
        }
        exchangeDialog.a(j(), "exchange_points_dialog");
    }
}
