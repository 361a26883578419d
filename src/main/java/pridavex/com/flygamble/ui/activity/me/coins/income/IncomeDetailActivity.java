/*
 * Shows a paged list of coin records requested through AnalystApi.getCoinRecords with 2 as the
 * first argument. The refresh callbacks a and e and a scroll listener near the list's end all call
 * loadData. loadData shares pageState with them and holds back new requests while isLoading is
 * set. Each request carries an IncomeLoader bound to the view model, while an IncomeObserver built
 * on this activity is passed to viewModel.items.d.
 */
package pridavex.com.flygamble.ui.activity.me.coins.income;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.api.AnalystApi;

import app.main.core.ui.screen.me.coins.income.IncomeAdapter;
import app.main.core.ui.screen.me.coins.income.IncomeLoader;
import app.main.core.ui.screen.me.coins.income.IncomeObserver;
import app.main.core.ui.screen.me.coins.income.IncomeViewModel;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.paging.PageState;

import e.o.q;

import f.n.a.b.b.c.e_2;
import f.n.a.b.b.c.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

/**
 * ClassName: IncomeDetailActivity<br>
 * Description: 收入明细<br>
 */
public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener,
        f_2, e_2 {

    public RecyclerView recyclerView;

    public TextView titleText;
    public TextView subtitleText;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    public IncomeViewModel viewModel;
    public IncomeAdapter adapter;
    public PageState pageState = new PageState();
    public IncomeScrollListener scrollListener;

    public static final int INITIAL_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.main_back).setOnClickListener(this);
        titleText = findViewById(R.id.main_title);
        subtitleText = findViewById(R.id.rechage_recharge_record);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recharge_record_list);
        emptyLayout = findViewById(R.id.no_data_layout);

        ClassicsFooter footer = new ClassicsFooter(this);
        refreshLayout.J(footer, 0, 0);
        refreshLayout.f0 = this;
        // Unlike the expense screen, this setup makes no E(false) call on the refresh layout.
        refreshLayout.G(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
        adapter = new IncomeAdapter();
        recyclerView.setAdapter(adapter);

        // Creating the listener only when none exists keeps one instance, which onDestroy later
        // passes to h0.
        if (scrollListener == null) {
            scrollListener = new IncomeScrollListener();
        }
        recyclerView.h(scrollListener);

        titleText.setText(getResources().getString(R.string.coins_income));

        viewModel = new q(this).a(
                IncomeViewModel.class);
        IncomeObserver observer = new IncomeObserver(this);
        viewModel.items.d(this, observer);

        // l runs after the view model is created, since loadData sends nothing while viewModel is
        // still null.
        refreshLayout.l();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scrollListener != null && recyclerView != null) {
            recyclerView.h0(scrollListener);
        }
    }

    @Override
    public void a(f.n.a.b.b.a.f_2 refreshLayout) {
        loadData();
    }

    /**
     * Resetting page to 1 before loading restarts the list from its first page; if isLoading is
     * still set, the reset stays but no request is sent.
     */
    @Override
    public void e(f.n.a.b.b.a.f_2 refreshLayout) {
        pageState.page = 1;
        loadData();
    }

    /**
     * On a downward scroll, the value from n1 is compared with item count minus 10: with 25 items,
     * a value of 15 or more calls loadData, while with 8 items the threshold is -2 and every
     * downward scroll calls it.
     */
    public class IncomeScrollListener extends RecyclerView.r {

        @Override
        public void b(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (llm != null && adapter != null && dy > 0) {
                //计算剩余多少个item
                int lastVisibleItem = llm.n1();
                if (lastVisibleItem >= adapter.getItemCount() - 10) {
                    // 还剩10个item时执行预加载
                    loadData();
                }
            }
        }
    }

    /**
     * The flag is set before the call so scroll events arriving during the request return early
     * instead of sending duplicates for the same page.
     */
    public final void loadData() {
        if (pageState.isLoading) {
            return;
        }
        if (viewModel != null) {
            pageState.isLoading = true;
            AnalystApi.getCoinRecords(2, pageState.page, new IncomeLoader(viewModel));
        }
    }

}
