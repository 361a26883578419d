/*
 * Shows today's leagues page by page in a pull-to-refresh list, backed by a RaceListPresenter view
 * model. A refresh resets pageIndex to 1, while load-more requests the current pageIndex. Both
 * deliver their results to onDataLoaded, which replaces the items for page 1, appends them
 * otherwise, and advances pageIndex after each non-empty page. Tapping a league opens
 * DataEventActivity with that league's English name and id. The call to autoRefresh at the end of
 * initData starts the first load.
 */
package pridavex.com.flygamble.ui.fragment.leagues.today;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LeagueList;
import app.base.BaseActivity;
import app.league.list.CountryAdapter;
import app.league.list.RaceListPresenter;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;

import app.ui.adapter.OnItemActionListener;

public class TodayLeagueActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemActionListener<LeagueList.LeagueItem> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    public CountryAdapter adapter;
    public RaceListPresenter viewModel;
    /**
     * The 1-based number of the next page to request. It advances only after a non-empty page
     * arrives.
     */
    public int pageIndex=1;

    // 加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a successful load, pageIndex already points at the following page, so no increment
        // is needed here.
        viewModel.loadLeagues(pageIndex);
    }

    public static void start(Context context){
        Intent intent=new Intent(context,TodayLeagueActivity.class);
        // Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_events;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView title=findViewById(R.id.title_text);
        ImageView back=findViewById(R.id.iv_back);
        refreshLayout=findViewById(R.id.loadSir);
        recyclerView=findViewById(R.id.live_score_list);
        emptyView=findViewById(R.id.no_data);
        title.setText(R.string.title_today_leagues);
        back.setOnClickListener(view -> finish());
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryAdapter(true);
        adapter.setItemActionListener(this);
        recyclerView.setAdapter(adapter);

        viewModel=ViewModelProviders.of(this).get(RaceListPresenter.class);
        // The observer is registered before autoRefresh so that the first result is received.
        viewModel.observe(this,this::onDataLoaded);
        refreshLayout.autoRefresh();
    }

    public final void onDataLoaded(LeagueList leagueList) {
        // One callback serves both refresh and load-more, so both indicators are stopped whichever
        // one was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty first page shows the empty view. An empty later page leaves the list as it is,
        // and pageIndex is not advanced, so the next load-more asks for the same page again.
        if (leagueList == null||leagueList.getList()==null || leagueList.getList().size() == 0) {
            if (pageIndex==1){
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Worked example: a refresh sets pageIndex to 1, the page's items are set, and pageIndex
        // becomes 2. The next load-more requests page 2, appends its items, and leaves pageIndex
        // at 3.
        if (pageIndex==1){
            adapter.setItems(leagueList.getList());
        }else{
            adapter.addItems(leagueList.getList());
        }
        adapter.notifyChanged();
        pageIndex++;
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting before the request makes onDataLoaded replace the list rather than append to
        // it.
        pageIndex=1;
        viewModel.loadLeagues(pageIndex);
    }

    @Override
    public void onItemAction(LeagueList.LeagueItem leagueItem, int i) {
        // A null item is ignored, so a tap with no item behind it opens nothing.
        if (leagueItem == null) {
            return;
        }
        DataEventActivity.launch(TodayLeagueActivity.this,leagueItem.getEnName(), String.valueOf(leagueItem.getLeagueId()));
    }
}
