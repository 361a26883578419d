/*
 * Lists the user's VIP log records in a vertical list inside a SmartRefreshLayout. The e method
 * fetches the records with a GET to /v1/business/user/vip/log, passing LoadVipLogRequest the
 * VipRecordViewModel. VipLogObserver, given this activity, is attached to that view model's logs.
 * initViews creates the view model before anything else, so it exists before the rest of the setup
 * runs.
 */
package pridavex.com.flygamble.ui.fragment.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.common.api.AnalystApi;
import base.app.common.ui.fragment.me.vip.LoadVipLogRequest;
import base.app.common.ui.fragment.me.vip.VipLogAdapter;
import base.app.common.ui.fragment.me.vip.VipLogObserver;
import base.app.common.ui.fragment.me.vip.VipRecordViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.o.q;

import f.n.a.b.b.c.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import kit.android.net.HttpRequest;

public class VipRecordActivity extends BaseActivity implements f_2, View.OnClickListener {
    public static final int NONE = 0;
    public VipLogAdapter adapter;
    public RelativeLayout emptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recordList;
    public VipRecordViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_infor;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.viewModel = new q(this).a(VipRecordViewModel.class);
        this.viewModel.logs.d(this, new VipLogObserver(this));
        ImageView backView = findViewById(2131296706);
        TextView titleView = findViewById(2131297921);
        this.recordList = findViewById(2131297082);
        this.recordList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Nested scrolling and focus in touch mode are both turned off for the record list.
        this.recordList.setNestedScrollingEnabled(false);
        this.recordList.setFocusableInTouchMode(false);
        this.emptyView = findViewById(2131297151);
        this.refreshLayout = findViewById(2131297224);
        // This activity is stored in the refresh layout's f0 field; e below is this class's
        // implementation from f_2.
        this.refreshLayout.f0 = this;
        this.refreshLayout.E(false);
        titleView.setText(getResources().getString(2131821243));
        backView.setOnClickListener(this);
        this.adapter = new VipLogAdapter();
        this.recordList.setAdapter(this.adapter);
        this.refreshLayout.l();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131296706) {
            finish();
        }
    }

    @Override
    public void e(f.n.a.b.b.a.f_2 refreshLayout) {
        // With no view model nothing is sent; otherwise every call sends a fresh request with no
        // paging parameters.
        if (this.viewModel != null) {
            VipRecordViewModel vipRecordViewModel = this.viewModel;
            LoadVipLogRequest loadVipLogRequest = new LoadVipLogRequest(vipRecordViewModel);
            HttpRequest request = AnalystApi.get();
            request.path = "/v1/business/user/vip/log";
            request.execute(loadVipLogRequest);
        }
    }
}
