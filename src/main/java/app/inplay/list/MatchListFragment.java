package app.inplay.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.sports.model.MatchInfo3;
import app.ui.dialog.LoadingDialog;
import app.ui2.NetworkUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.util.List;

/**
 * Shows the in-play recommended match list, gated by network, login and VIP status. Loads come
 * from autoRefresh at startup, pull-to-refresh, the retry button, and LOGIN or VIP_PAY_SUCCESS
 * events. Each load calls MatchListViewModel.loadMatches, whose posted list reaches showList
 * through the observer. showList picks which panels to show and, when there is data, builds a
 * collect-mode MatchListAdapter backed by the view model. MatchUpdate events from the EventBus
 * then remove single rows or clear every collect flag.
 */
public class MatchListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    private MatchListViewModel viewModel;
    private RecyclerView matchRecycler;
    private RelativeLayout noDataView;
    /**
     * Shown in place of the list when the user is logged in but not VIP. It is a different view
     * from networkView, which is shown when there is no connectivity.
     */
    private LinearLayout networkErrorView;
    private RelativeLayout loginView;
    private RelativeLayout registerView;
    private ConstraintLayout networkView;
    private LoadingDialog loadingDialog;
    private MatchListAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getRootLayoutId2() {
        return R.layout.fragment_base_layout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Receives BusEvent and MatchUpdate posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        viewModel = ViewModelProviders.of(this).get(MatchListViewModel.class);
        viewModel.observe(this, this::showList);

        loadingDialog = new LoadingDialog(context);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                LoginActivity.launch(context);
                break;
            case R.id.registerBtn:
                LoginActivity.launch(context);
                break;
            case R.id.request_text:
                loadingDialog.show();
                // The retry path does not go through onRefresh, so it shows the dialog itself;
                // showList dismisses it.
                viewModel.loadMatches();
                break;
            case R.id.vipTextView:
                VipRightActivity.launchWithSource(context, "Inplay");
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate matchUpdate){
        // Events can arrive before the first list is shown; until an adapter exists there is
        // nothing to update.
        if (adapter == null) {
            return;
        }
        if (matchUpdate.getAction() == MatchUpdate.MatchAction.UPDATE_COLLECT){
            // For UPDATE_COLLECT, the event's count field carries the race id, as posted by
            // MatchListAdapter.toggleCollect.
            int raceId = matchUpdate.getCount();
            // In this collect-mode list, updateCollectStatus removes the row for that race and
            // does not redraw it in place.
            adapter.updateCollectStatus(raceId);
        }else if (matchUpdate.getAction() == MatchUpdate.MatchAction.COLLECT_DELETE_ALL){
            // COLLECT_DELETE_ALL keeps every row but marks each one as not collected.
            adapter.clearCollectStatus();
        }


    }

    private void initViews() {
        matchRecycler = (RecyclerView) findView(R.id.matchRecycler);
        noDataView = (RelativeLayout) findView(R.id.nodataLayout);
        networkErrorView = (LinearLayout) findView(R.id.networkErrorLayout);
        loginView = (RelativeLayout) findView(R.id.loginLayout);
        registerView = (RelativeLayout) findView(R.id.registerLayout);
        networkView = (ConstraintLayout) findView(R.id.networkErrorLayout1);
        ImageView imageView = (ImageView) findView(R.id.network_image);
        findView(R.id.request_text).setOnClickListener(this);
        imageView.setImageResource(R.mipmap.nodata_play_icon);
        findView(R.id.loginBtn).setOnClickListener(this);
        findView(R.id.registerBtn).setOnClickListener(this);
        findView(R.id.vipTextView).setOnClickListener(this);
        matchRecycler.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        // A successful VIP payment and a login both trigger a reload, because either one can
        // change which panel showList picks.
        if (event.getType() == EventType.VIP_PAY_SUCCESS) {
            refreshLayout.autoRefresh();
        } else if (event.getType() == EventType.LOGIN) {//登录成功后刷新列表
            refreshLayout.autoRefresh();
        }
    }


    private void showList(List<MatchInfo3> items) {
        // The spinner and dialog are closed before any branch runs, so they also stop when an
        // error panel is shown.
        refreshLayout.finishRefresh();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The checks run in priority order: no network, then not logged in, then not VIP, then
        // empty data. The first match shows its panel and returns before the adapter is touched.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            matchRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
            registerView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            networkView.setVisibility(View.VISIBLE);

            return;
        }
        if (!UserSession.isLoggedIn()) {
            matchRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
            // A logged-out user sees the register and login panels together.
            registerView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
            networkView.setVisibility(View.GONE);

            return;
        }
        if (!UserSession.isVip()) {
            matchRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
            registerView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            networkView.setVisibility(View.GONE);
            return;
        }

        matchRecycler.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        registerView.setVisibility(View.GONE);
        loginView.setVisibility(View.GONE);
        networkView.setVisibility(View.GONE);

        // A null list, which the view model posts on errors and non-200 statuses, ends up here as
        // the empty panel.
        if (items == null || items.isEmpty()) {
            matchRecycler.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
            registerView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            networkView.setVisibility(View.GONE);
            return;
        }

        // A new collect-mode adapter is built after every successful load. The view model is its
        // collect loader, so no ThreadListFragment is needed.
        adapter = new MatchListAdapter(true,viewModel,null);
        adapter.setData(items);
        matchRecycler.setAdapter(adapter);
        adapter.setItemActionListener((data, position) -> {
            // Tapping a row opens the match details by race id; the other two arguments are passed
            // as null.
            CompetitionDetailsActivity.launch(data.getRaceId(),null,null);
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Every pull also shows the blocking dialog; showList dismisses it when the result
        // arrives.
        loadingDialog.show();
        viewModel.loadMatches();
    }
}
