/*
 * Shows a paged history list of matches. initData wires the views, registers on the event bus and
 * observes the view model, whose every load result arrives in showHistory. autoRefresh starts the
 * first load through onRefresh, and load-more asks for the next page. showHistory picks the error,
 * empty or list state on page 1 and appends later pages. Collect-status events from the bus update
 * the adapter, and the registration is undone in onDestroy. The header line is built from intent
 * extras.
 */
package pridavex.com.flygamble.ui.activity.home.inplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.MatchInfo3;
import app.base.BaseActivity;
import app.ui.tabs.ThreadListFragment;
import app.event.MatchUpdate;
import app.inplay.list.MatchListAdapter;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import app.ui2.NetworkUtils;

import java.util.Date;
import java.util.List;

public class InplayHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    public RecyclerView recyclerView;
    public ConstraintLayout errorLayout;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public ThreadListFragment viewModel;
    public MatchListAdapter adapter;
    public TextView timeText;

    /**
     * page is the last page requested: it starts at 0, onRefresh sets it to 1 and onLoadMore
     * raises it. pageSize 20 is sent with every request.
     */
    public int page, pageSize = 20;
    /**
     * Read from the intent and passed unchanged to every page load.
     */
    public String addTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inplay_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        // Paired with unregister in onDestroy so the bus stops delivering to a closed activity.
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(ThreadListFragment.class);
        viewModel.observe(this, this::showHistory);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load by calling onRefresh and shows the refresh header.
        refreshLayout.autoRefresh();
        String time = getIntent().getStringExtra("time");
        addTime = getIntent().getStringExtra("addTime");
        String prediction = getIntent().getStringExtra("prediction");
        String wintotla = getIntent().getStringExtra("wintotla");
        // With no time extra the header uses today's date in the pattern MMM,d,yyyy; prediction
        // and wintotla fill the other two format arguments either way.
        if (TextUtils.isEmpty(time)) {
            String date = AppUtils2.formatDate(new Date(System.currentTimeMillis()), "MMM,d,yyyy");
            timeText.setText(getString(R.string.date_inplay_history, date, prediction, wintotla));
        } else {
            timeText.setText(getString(R.string.date_inplay_history, time, prediction, wintotla));
        }
    }

    public final void showHistory(List<MatchInfo3> models) {
        // Both indicators are stopped because the same callback serves refresh and load-more
        // results.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A page 1 result replaces what is shown; any later page is appended.
        if (page == 1) {
            // The network check comes before the result, so with no network the error layout shows
            // even if models has items.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // Load-more is turned off in the error and empty states so the footer cannot ask
                // for page 2 of a blank list.
                refreshLayout.setEnableLoadMore(false);
            } else {
                if (models == null || models.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    // A new adapter is made on every first-page load, so a refresh drops the pages
                    // appended before it.
                    adapter = new MatchListAdapter(false, null, viewModel);
                    adapter.setData(models);
                    recyclerView.setAdapter(adapter);
                    adapter.setItemActionListener((item, index) -> CompetitionDetailsActivity.launch(
                            item.getRaceId(), null, null));
                }
            }
        } else {
            // Nothing more to load: step back to the last page that had data
            if (models == null || models.isEmpty()) {
                // For example, if page 3 comes back empty, page goes back to 2 and the next
                // load-more asks for 3 again.
                page--;
                return;
            }
            // Appends to the adapter made by the last non-empty first page.
            adapter.addAll(models);
            adapter.clearCollectStatus();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_goback) {
            finish();
        } else if (v.getId() == R.id.button_tryagain) {
            // Retry reloads from page 1 through onRefresh.
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate event) {
        if (event.getAction() == MatchUpdate.MatchAction.UPDATE_COLLECT) {
            // The event's count is used as the adapter position to update.
            int position = event.getCount();
            adapter.updateCollectStatus(position);
        } else if (event.getAction() == MatchUpdate.MatchAction.COLLECT_DELETE_ALL) {
            adapter.clearCollectStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initViews() {
        final TextView text_title = findViewById(R.id.text_title);
        timeText = findViewById(R.id.text_time);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.include_empty);
        RelativeLayout layout_goback = findViewById(R.id.layout_goback);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        errorLayout = this.findViewById(R.id.include_error);
        ImageView imageView = this.findViewById(R.id.image_empty);
        findViewById(R.id.button_tryagain).setOnClickListener(this);
        imageView.setImageResource(R.mipmap.ic_empty_prediction);
        layout_goback.setOnClickListener(this);
        text_title.setText(R.string.analysis_history);
    }

    @Override
    public void onRefresh(RefreshLayout rl) {
        // Setting page to 1 first makes showHistory treat the result as a first page.
        page = 1;
        viewModel.loadPosts(1, pageSize, addTime);
    }

    @Override
    public void onLoadMore(RefreshLayout rl) {
        // page goes up before the request; showHistory lowers it again if that page is empty.
        page++;
        viewModel.loadPosts(page, pageSize, addTime);
    }
}
