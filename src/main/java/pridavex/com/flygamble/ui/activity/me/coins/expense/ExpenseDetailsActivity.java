/*
 * Shows a paged list of coin records requested through AnalystApi.getCoinRecords with 3 as the
 * first argument. Requests come from two places: the refresh callbacks a and e, and a scroll
 * listener that fires near the end of the list. Both go through loadData, which shares pageState
 * with them and lets no new request out while isLoading is set. Each request carries an
 * ExpenseLoader bound to the view model, and an ExpenseObserver built on this activity is passed
 * to viewModel.items.d.
 */
package pridavex.com.flygamble.ui.activity.me.coins.expense;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.api.AnalystApi;

import app.main.core.ui.screen.me.coins.expense.ExpenseAdapter;
import app.main.core.ui.screen.me.coins.expense.ExpenseLoader;
import app.main.core.ui.screen.me.coins.expense.ExpenseObserver;
import app.main.core.ui.screen.me.coins.expense.ExpenseViewModel;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.util.paging.PageState;

import e.o.q;

import f.n.a.b.b.c.e_2;
import f.n.a.b.b.c.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

public class ExpenseDetailsActivity extends BaseActivity implements View.OnClickListener,
        f_2, e_2 {

    public RecyclerView recyclerView;

    public TextView titleText;
    public TextView subtitleText;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    public ExpenseViewModel viewModel;
    public ExpenseAdapter adapter;
    public PageState pageState = new PageState();
    public ExpenseScrollListener scrollListener;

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
        refreshLayout.G(this);
        refreshLayout.E(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
        adapter = new ExpenseAdapter();
        recyclerView.setAdapter(adapter);

        // The null check keeps a single listener instance, the same one passed to h0 in onDestroy.
        if (scrollListener == null) {
            scrollListener = new ExpenseScrollListener();
        }
        recyclerView.h(scrollListener);

        titleText.setText(getResources().getString(R.string.coins_expense));

        viewModel = new q(this).a(
                ExpenseViewModel.class);
        ExpenseObserver observer = new ExpenseObserver(this);
        viewModel.items.d(this, observer);

        // l comes last, once viewModel exists: loadData skips its request while viewModel is null,
        // so a load reached before this point would send nothing.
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
     * e restarts from the first page, e.g. with page at 4 it sets page to 1; if a request is still
     * loading, the page is reset but loadData returns without sending one.
     */
    @Override
    public void e(f.n.a.b.b.a.f_2 refreshLayout) {
        pageState.page = 1;
        loadData();
    }

    /**
     * b acts only on downward scrolls (dy > 0): with 30 items the threshold is 20, so a value from
     * n1 of 20 or more calls loadData; with fewer than 10 items the threshold is negative and any
     * downward scroll calls it.
     */
    public class ExpenseScrollListener extends RecyclerView.r {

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
     * isLoading is set before the request goes out, so repeated scroll events during a request
     * don't start another. The first argument 3 is the only difference from the income screen's
     * request, which passes 2.
     */
    public final void loadData() {
        if (pageState.isLoading) {
            return;
        }
        if (viewModel != null) {
            pageState.isLoading = true;
            AnalystApi.getCoinRecords(3, pageState.page, new ExpenseLoader(viewModel));
        }
    }

}
