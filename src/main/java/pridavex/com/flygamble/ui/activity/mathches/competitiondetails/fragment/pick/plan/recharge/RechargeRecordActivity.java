package pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.q.w;

import c.j.a.a.c.i_2;
import c.j.a.a.i.d_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.coin.history.CoinRecordAdapter;
import app.coin.history.CoinRecordLoader;

import app.base.BaseActivity;
import app.sports.model.CoinLedger;

import pridavex.com.flygamble.R;

import java.util.List;

/**
 * Here page counts requested pages, not loaded ones: b(i_2) increments it before loading, and
 * showRecords never changes it.
 */
public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener, d_2, c.j.a.a.i.b_2 {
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
        viewModel = w.a(this).a(CoinRecordLoader.class);
        viewModel.observe(this, records -> showRecords(records));

        refreshLayout.a();
    }

    /**
     * A null or empty first page shows the empty view. On later pages it leaves the list as it is.
     * There is no total to show for this list.
     */
    public final void showRecords(List<CoinLedger.CoinLogEntry> records) {
        if(refreshLayout != null) {
            refreshLayout.d();
            refreshLayout.b();
        }

        if(page == 1) {
            if(records == null || records.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                refreshLayout.d(false);
            } else {
                refreshLayout.d(true);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setList(records);
                adapter.notifyChanged();
            }
        } else {
            if(records == null || records.isEmpty()){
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

        refreshLayout.a(new c.j.a.a.e.b_2(this));
        refreshLayout.a((d_2) this);
        refreshLayout.a((c.j.a.a.i.b_2) this);
        refreshLayout.d(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoinRecordAdapter();
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.recharge_record));
    }

    /**
     * Resets to page 1. Both load calls pass 1 as the second argument, so only page changes.
     */
    @Override
    public void a(i_2 layout) {
        page = 1;
        viewModel.loadRecords(page, 1);
    }

    /**
     * Example: a(i_2) gives 1, then each call gives 2, 3 and so on. An empty later page is
     * skipped, and the next call moves on to the following page.
     */
    @Override
    public void b(i_2 layout) {
        page += 1;
        viewModel.loadRecords(page, 1);
    }

}
