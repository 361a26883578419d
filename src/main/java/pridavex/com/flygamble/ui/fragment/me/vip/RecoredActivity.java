/*
 * Shows the user's purchase records in a refreshable list fed by a RecordPresenter view model,
 * whose PageResult values arrive in onDataLoaded. Pull-to-refresh calls loadRecords(false), and
 * load-more calls loadRecords(true). A result with status 1 replaces the list, showing the empty
 * view and hiding the count when it has no items. Any other status is handled as a further page
 * appended to the existing adapter. initViews also registers the observer and starts the first
 * refresh.
 */
package pridavex.com.flygamble.ui.fragment.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.VipPackage;
import app.base.BaseActivity;
import app.ui.expert.list.vip.RecordAdapter;
import app.ui.expert.list.vip.RecordPresenter;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;

import java.util.List;

public class RecoredActivity extends BaseActivity implements OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, View.OnClickListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView,backButton;
    public RecordAdapter adapter;
    public RecordPresenter viewModel;
    public TextView titleView;
    public TextView countText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_members;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    public final void onDataLoaded(PageResult dataList) {
        // Status 1 is handled as a full reload. For example, a result with status 1 and three
        // items replaces whatever the list showed before.
        if (dataList.status==1){
            // The refresh header closes after a 300 ms delay.
            refreshLayout.finishRefresh(300);
            List<VipPackage> list = dataList.items;
            if (list == null || list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            // The adapter is created once and reused on later refreshes. Its items are replaced
            // and it is attached to the RecyclerView again.
            if (adapter == null) {
                adapter = new RecordAdapter();
            }
            adapter.setItems(dataList.items);
            recyclerView.setAdapter(adapter);
        }else{
            List<VipPackage> list = dataList.items;
            // A null list only stops the footer, so load-more can be tried again. An empty list
            // marks that there is no more data.
            if (list==null){
                refreshLayout.finishLoadMore();
                return;
            }
            if (list.size()==0){
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // The new page's items are appended after the existing ones, and the adapter is
            // refreshed to show them.
            refreshLayout.finishLoadMore();
            adapter.addItems(dataList.items);
            adapter.refresh();
        }
    }

    public final void initViews() {
        // The observer is registered before autoRefresh, whose onRefresh callback calls
        // loadRecords(false) and so delivers the first PageResult.
        viewModel = ViewModelProviders.of(this).get(RecordPresenter.class);
        viewModel.observe(this,this::onDataLoaded);
        backButton=findViewById(R.id.title_back);
        titleView=findViewById(R.id.title_text);
        recyclerView=findViewById(R.id.live_score_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        emptyView=findViewById(R.id.no_data);
        refreshLayout=findViewById(R.id.loadSir);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter refreshView = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this);
        refreshLayout.setRefreshFooter(refreshView);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        refreshLayout.autoRefresh();
        // Load-more is switched off after the first refresh is started, so the footer set above
        // does not trigger onLoadMore unless it is enabled again.
        refreshLayout.setEnableLoadMore(false);
        titleView.setText(getResources().getString(R.string.purchase_record));
        backButton.setOnClickListener(this);

        countText = findViewById(R.id.counts);
    }

    // 刷新第一页
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The false argument marks a first-page load; onLoadMore passes true for the next page.
        viewModel.loadRecords(false);
    }

    // 加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadRecords(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }


    /**
     * Carries one load result: status selects the reload or append branch in onDataLoaded, and
     * items may be null or empty.
     */
    public static class PageResult{
        public int status;
        public List<VipPackage> items;
    }
}
