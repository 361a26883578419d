/*
 * Lists race entries page by page for a logged-in user, in a pull-to-refresh list that also loads
 * when scrolled near its end. start() sends a user who is not logged in to the login screen
 * instead. initViews wires the refresh layout, adapter, scroll listener and an observer on the
 * view model's raceList; loadRaces sends the page held in paging with a callback bound to that
 * view model. onResume and pull-to-refresh reset the page to 1 first, load-more and scrolling
 * reuse the current page, and paging.loading stops a second request from starting while one is
 * marked as running.
 */
package pridavex.com.flygamble.ui.activity.home.fixedmatches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.core.api.AnalystApi;
import base.app.core.model.ClusterRace;
import base.app.core.ui.page.home.fixedmatches.FixedMatchesAdapter;
import base.app.core.ui.page.home.fixedmatches.FixedMatchesViewModel;
import base.app.core.ui.page.home.fixedmatches.RaceListCallback;
import base.app.core.ui.page.home.fixedmatches.RaceListObserver;
import base.app.core.ui.user.UserSession;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.matches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import kit.common.net.PageState;
import kit.common.net.RequestBuilder;
import kit.common.view.adapter.BaseViewHolder;
import kit.common.view.adapter.OnItemClickListener;

public class FixedMatchesActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, OnItemClickListener {

    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FixedMatchesAdapter adapter;

    public PageState paging = new PageState();
    public FixedMatchesViewModel viewModel;
    public ScrollLoader scrollListener;

    @Override
    public int getLayoutId() {
        return R.layout.page_fixed_matches;
    }

    public static void start(Context fContext) {
        // Not logged in: the login screen is started from the application context, which is not an
        // Activity, hence NEW_TASK; fContext goes unused and this screen is not opened.
        if (!UserSession.isLoggedIn()) {
            Intent loginIntent = new Intent(App.context, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(loginIntent);
            return;
        }
        Intent intent = new Intent(fContext, FixedMatchesActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; from
        // an Activity the new screen simply joins its task.
        if (!(fContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        fContext.startActivity(intent);
    }

    @Override
    public void initViews(Bundle bundle) {
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView ivBack = findViewById(R.id.back);

        refreshLayout = findViewById(R.id.five_star_refresh_layout);
        recyclerView = findViewById(R.id.five_star_recycler_view);
        emptyLayout = findViewById(R.id.five_star_empty_layout);

        tvTitle.setText(R.string.txt_fixed_matches);
        ivBack.setOnClickListener(this);

        // One listener serves both gestures: onRefresh resets to page 1, onLoadMore leaves the
        // page as it is.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false));
        adapter = new FixedMatchesAdapter();
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        // Keeps a single listener instance so that onDestroy removes the same object that was
        // added.
        if (null == scrollListener) {
            scrollListener = new ScrollLoader();
        }
        recyclerView.addOnScrollListener(scrollListener);

        // Scoped to this activity, so the view model and its raceList outlive configuration
        // changes; the observer is bound to this activity's lifecycle and stops receiving updates
        // once it is destroyed.
        viewModel = new ViewModelProvider(this).get(FixedMatchesViewModel.class);
        viewModel.raceList.observe(this, new RaceListObserver(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the scroll listener so the list no longer triggers loadRaces on a destroyed
        // screen.
        if (null != scrollListener) {
            if (null != recyclerView) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, including its first showing, restarts at page 1. If a request
        // is still marked as loading, the page is reset but loadRaces returns without sending
        // anything.
        paging.page = 1;
        loadRaces();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests whatever page paging.page currently holds; nothing here changes it.
        loadRaces();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        paging.page = 1;
        loadRaces();
    }

    /**
     * While paging.loading is true, calls return at once, so refresh, load-more, resume and scroll
     * triggers cannot stack requests. If viewModel is still null, as before initViews, nothing is
     * sent and the flag stays false.
     */
    public final void loadRaces() {
        if (paging.loading) {
            return;
        }
        if (null != viewModel) {
            paging.loading = true;
            // The page number is read as the request is built, so a later change to paging.page
            // does not alter this request.
            int page = paging.page;
            RaceListCallback callback = new RaceListCallback(viewModel);
            RequestBuilder request = AnalystApi.createRequest();
            request.path = "/v1/business/home/cluster/race/list";
            request.addParam("page", page);
            request.enqueue(callback);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Dispatch depends on the id of the tapped child view, not on the row as a whole.
        onChildClick(view, position);
    }


    public void onChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.fixed_recommend_overall:
                VipRightActivity.start(FixedMatchesActivity.this, "fixed_matches");
                break;
            case R.id.val_competition_details_name:
                // Rows without an item or without a race are skipped; the race id is passed as a
                // string, with the two remaining arguments null.
                ClusterRace item = (ClusterRace) adapter.getItem(position);
                if (null != item && null != item.getRace()) {
                    CompetitionDetailsActivity.launch(FixedMatchesActivity.this,
                            String.valueOf(item.getRace().getRaceId()),
                            null, null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Non-static inner class so it can reach this activity's adapter and loadRaces.
     */
    public class ScrollLoader extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null == layoutManager) {
                return;
            }

            if (null == adapter) {
                return;
            }

            if (dy <= 0) { //向上滚动
                return;
            }
            // Loads when the last visible row is within ten of the end. Example: 30 items and last
            // visible position 20 gives 20 >= 30 - 10, so it loads; with fewer than 10 items the
            // threshold is negative and any downward scroll loads. Repeated triggers during one
            // fetch are dropped by the loading guard.
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            if (lastPosition >= adapter.getItemCount() - 10) {
                loadRaces();
            }
        }
    }
}
