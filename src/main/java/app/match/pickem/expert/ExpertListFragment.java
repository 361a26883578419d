/*
 * Shows a paged list of expert predictions for the current race to logged-in users, and a login
 * prompt to others. onActivityCreated registers on the EventBus and with the ViewModel once, reads
 * the race id, then reloads or shows the prompt. Page requests go through loadData, which the
 * loading flag limits to one request in flight. onDataLoaded clears that flag, runs any reload
 * deferred meanwhile, then replaces or appends rows and advances pageIndex. Scrolling near the end
 * asks for the next page, login and publish events restart from page 1, and a row tap opens that
 * prediction's detail.
 */
package app.match.pickem.expert;

import app.util.AppUtils2;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import de.greenrobot.event.ThreadMode;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.ExpertListData;
import app.ui.adapter.OnItemActionListener;
import app.util.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

public class ExpertListFragment extends BaseFragment
        implements OnItemActionListener<ExpertListData.Item>, View.OnClickListener {

    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ExpertAdapter adapter;

    public ExpertViewModel viewModel;
    /**
     * Next page to request; starts at 1, reset by reload and advanced only after a non-empty page
     * arrives.
     */
    public int pageIndex = 1;
    /**
     * True from a request until onDataLoaded runs; further loadData calls return without
     * requesting in that time.
     */
    public boolean loading;
    public String matchId;

    public LoadMoreListener loadMoreListener;

    public RelativeLayout loginLayout;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_pickem_expert;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance, so the bus registration and the
        // observer are set up only while viewModel is still unset.
        if (viewModel == null) {
            EventBus.getDefault().register(this);

            viewModel = ViewModelProviders.of(this).get(ExpertViewModel.class);
            viewModel.observe(this, this::onDataLoaded);
        }

        matchId = CompetitionDetailsActivity.getCurrentRaceId();

        // Without a session no request is made; the list and empty views are hidden behind the
        // login prompt.
        if (UserSession.isLoggedIn()) {
            reload();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set when a reload is asked for while a page is loading; onDataLoaded then drops that
     * response and reloads.
     */
    private boolean reloadPending;

    private void reload() {
        if (loading) {
            reloadPending = true;
            return;
        }
        pageIndex = 1;
        loadData();
    }

    public final void loadData() {
        if (loading) return;
        // Without a ViewModel no request is sent and loading stays false.
        if (viewModel != null) {
            loading = true;
            viewModel.loadExpertList(matchId, pageIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread) public void userLogin(BusEvent event) {
        if (event == null) {
            return;
        }

        // Both a login and a newly published prediction restart from page 1. If a page request is
        // still in flight, its response is discarded and the reload runs after it.
        if (event.getType() == EventType.LOGIN
                || event.getType() == EventType.PUBLISH_PREDICTION_SUCCESS) {
            reload();
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void initViews() {
        recyclerView = findView(R.id.recycler_view);
        emptyLayout = findView(R.id.common_empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ExpertAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemActionListener(this);
        if (loadMoreListener == null) {
            loadMoreListener = new LoadMoreListener();
        }
        recyclerView.addOnScrollListener(loadMoreListener);

        loginLayout = findView(R.id.before_login_layout);
        RelativeLayout loginBtn = findView(R.id.login_btn);
        RelativeLayout registerBtn = findView(R.id.goto_register_btn);

        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    public final void onDataLoaded(ExpertListData data) {
        loading = false;
        // The response belongs to a request made before the pending reload, so it is not shown.
        if (reloadPending) {
            reloadPending = false;
            reload();
            return;
        }
        // A null or empty result on page 1 shows the empty view. On later pages it leaves the rows
        // as they are and keeps pageIndex, so a later scroll requests the same page again.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
            }
        } else {
            if (pageIndex == 1) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                adapter.setData(data.getList());
            } else {
                adapter.addAll(data.getList());
            }
            adapter.notifyChanged();
            // After page 1 loads pageIndex becomes 2, which the next scroll near the end requests.
            pageIndex++;
        }
    }

    @Override public void onItemAction(ExpertListData.Item item, int position) {
        // Null items and taps that AppUtils2.isFastDoubleClick() reports as repeated are ignored.
        if (item == null || AppUtils2.isFastDoubleClick()) return;

        // The detail screen is opened through LoginActivity.launchIfLoggedIn with the item's
        // prediction id.
        LoginActivity.launchIfLoggedIn(context, () -> {
            ProgrammeDetailActivity.start(context, item.getAnalystPredictionId());
        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                navigateTo(LoginActivity.class);
                break;
            case R.id.goto_register_btn:
                navigateTo(RegisterActivity.class);
                break;
        }
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // A dy of 0 or less, from upward scrolls or layout passes, never starts a load.
            if (manager == null || getAdapter(ExpertListFragment.this) == null
                    || dy <= 0) return;
            // With 20 rows, reaching position 10 triggers a load. Further scroll events while that
            // page is in flight are dropped by loadData's loading check.
            int lastVisibleItem = manager.findLastVisibleItemPosition();
            // load the next page when the last visible item is within 10 of the end
            if (lastVisibleItem >= getAdapter(ExpertListFragment.this).getItemCount() - 10) {
                loadNextPage(ExpertListFragment.this);
            }
        }
    }

    public static void loadNextPage(ExpertListFragment expertListFragment) {
        expertListFragment.loadData();
    }

    public static ExpertAdapter getAdapter(ExpertListFragment expertListFragment) {
        return expertListFragment.adapter;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
