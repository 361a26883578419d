/*
 * Shows today's league list with pull-to-refresh and paged loading. initViews wires the views, the
 * adapter, a load-more scroll listener and an observer on viewModel.leagues. Both a refresh and a
 * scroll near the list end go through loadNextPage. loadNextPage, guarded by the shared
 * paging.loading flag, sends the current page and race date to the today-league endpoint. A
 * LeaguesCallback that holds the view model receives the response, and the observer reacts through
 * viewModel.leagues.
 */
package pridavex.com.flygamble.ui.activity.leagues.today;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import common.base.net.HttpRequest;
import common.base.net.PageState;
import common.base.ui.adapter.OnItemClickListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.analytics.Analytics;
import pridavex.com.flygamble.api.AnalystApi;
import pridavex.com.flygamble.model.LeagueListModel;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.account.UserSession;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.util.TextFormat;

/**
 * 今日联赛列表页面
 */
public class TodayLeagueActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemClickListener {
    public TodayLeagueViewModel viewModel;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TodayLeagueAdapter adapter;
    public RelativeLayout emptyView;


    /**
     * Users who are not logged in are sent to LoginActivity instead, but the page event is tracked
     * either way.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserSession.isLoggedIn() ? TodayLeagueActivity.class : LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // framework rejects the call.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
        Analytics.track("TodayLeaguePage");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_league;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        TextView textTitle = findViewById(R.id.text_title);
        ImageView imgBack = findViewById(R.id.img_back);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);

        textTitle.setText(R.string.game2);
        imgBack.setOnClickListener(new BackClickListener(this));

        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TodayLeagueAdapter(true);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);

        // The listener is created once and reused, so later calls to initViews keep the same
        // instance.
        if (scrollListener == null) {
            scrollListener = new LoadMoreScrollListener();
        }
        recyclerView.h(scrollListener);

        // The view model must be assigned before any load, because loadNextPage does nothing while
        // viewModel is null.
        viewModel = new ViewModelProvider(this).get(TodayLeagueViewModel.class);
        viewModel.leagues.d(this, new LeaguesObserver(this));

        refreshLayout.l();
    }


    /**
     * Shared paging state: page is the number sent with the next request, and loading blocks
     * overlapping requests from refresh, load-more and scrolling.
     */
    public PageState paging = new PageState();

    @Override
    public void onItemClick(Object data, int position) {
        // The cast assumes the adapter only delivers League items; any other type throws
        // ClassCastException.
        LeagueListModel.League league = (LeagueListModel.League) data;
        openLeagueDetail(league);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset to 1 even when a request is already in flight, in which case
        // loadNextPage returns without sending.
        paging.page = 1;
        loadNextPage();
    }

    /**
     * 翻页加载今日联赛列表
     */
    public final void loadNextPage() {
        // Scroll callbacks fire many times per gesture, so this early return keeps them from
        // stacking duplicate requests.
        if (paging.loading) {
            return;
        }
        if (viewModel != null) {
            paging.loading = true;
            int page = paging.page;
            // The request carries the race date as well as the page, so each page is tied to the
            // current race day.
            String raceAt = TextFormat.currentRaceDate();
            LeaguesCallback callback = new LeaguesCallback(viewModel);
            HttpRequest request = AnalystApi.newRequest();
            request.path = "/v1/business/league/today/list";
            request.addParam("page", page);
            request.addParam("raceAt", raceAt);
            request.enqueue(callback);
        }
    }

    /**
     * 上拉加载更多
     */
    public LoadMoreScrollListener scrollListener;

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Only downward scrolls (dy greater than 0) can trigger loading; upward scrolls and a
            // missing layout manager or adapter are ignored.
            if (layoutManager == null || adapter == null || dy <= 0) {
                return;
            }
            int lastVisibleItemPosition = layoutManager.n1();
            // Loading starts ten items before the end. With 30 items the threshold is 20, so a
            // last visible position of 20 or more loads more. With fewer than 10 items the
            // threshold is negative, so any downward scroll loads.
            if (lastVisibleItemPosition >= adapter.getItemCount() - 10) {
                loadNextPage();
            }
        }
    }

    /**
     * 打开联赛详情
     */
    public void openLeagueDetail(LeagueListModel.League league) {
        // A null league is ignored instead of opening a detail screen.
        if (league == null) {
            return;
        }
        e.s.a_2.a_3.k(this, league.getLeagueId(), null);
    }
}
