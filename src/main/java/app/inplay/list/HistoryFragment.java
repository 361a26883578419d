/*
 * Shows a paged list of prediction history summaries with pull-to-refresh and load-more. A refresh
 * resets pageNumber to 1 and a load-more raises it; both call HistoryViewModel.loadHistory, and
 * its posted result reaches showList through the observer. showList rebuilds the adapter for the
 * first page and appends later pages, switching between the list, a no-network panel and an empty
 * panel. A LOGIN event on the EventBus starts a fresh refresh, and tapping a row opens
 * InplayHistoryActivity with that summary's fields.
 */
package app.inplay.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.PredictionSummary;
import app.ui.dialog.LoadingDialog;
import app.ui2.NetworkUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.home.inplay.InplayHistoryActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;

import java.util.List;

public class HistoryFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
    private HistoryViewModel viewModel;
    private RecyclerView matchRecycler;
    private HistoryAdapter adapter;
    private LoadingDialog loadingDialog;
    private RelativeLayout noDataView;
    private RelativeLayout loginView;
    private RelativeLayout registerView;
    private ConstraintLayout networkView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The page last requested, starting at 1. It is raised before a load-more request and stepped
     * back when that page comes back empty, so the next load-more asks for the same page again.
     */
    private int pageNumber;

    @Override
    protected int getRootLayoutId2() {
        return R.layout.fragment_base_layout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // refreshLayout is already set at this point because onViewCreated, which calls initViews,
        // runs before onActivityCreated in the fragment lifecycle.
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroy, so userLogin receives events only while the
        // fragment exists.
        EventBus.getDefault().register(this);

        viewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);
        viewModel.observe(this, this::showList);

        loadingDialog = new LoadingDialog(context);

        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load through onRefresh, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        matchRecycler = (RecyclerView) findView(R.id.matchRecycler);
        noDataView = (RelativeLayout) findView(R.id.nodataLayout);
        registerView = (RelativeLayout) findView(R.id.registerLayout);
        loginView = (RelativeLayout) findView(R.id.loginLayout);
        networkView = (ConstraintLayout) findView(R.id.networkErrorLayout1);
        ImageView imageView = (ImageView) findView(R.id.network_image);

        imageView.setImageResource(R.mipmap.nodata_play_icon);
        findView(R.id.request_text).setOnClickListener(this);
        findView(R.id.loginBtn).setOnClickListener(this);
        findView(R.id.registerBtn).setOnClickListener(this);
        matchRecycler.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);

    }



    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() == EventType.LOGIN) {//登录成功后刷新列表
            // autoRefresh goes through onRefresh, so the list reloads from page 1.
            refreshLayout.autoRefresh();
        }
    }

    private void showList(List<PredictionSummary> list) {
        // Both spinners stop on every result, whether it succeeded or not, because this one
        // observer answers both refresh and load-more requests.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Network and empty-data views are chosen only when the list is rebuilt (first page, or
        // a later page that arrives before any adapter exists).
        if (pageNumber == 1 || (adapter == null && list != null && !list.isEmpty())) {
            // Connectivity is checked once the response arrives, so a first page that failed for
            // lack of network shows the network panel rather than the empty panel.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                matchRecycler.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                registerView.setVisibility(View.GONE);
                loginView.setVisibility(View.GONE);
                networkView.setVisibility(View.VISIBLE);
                return;
            }

            if (list == null || list.isEmpty()) {
                matchRecycler.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                registerView.setVisibility(View.GONE);
                loginView.setVisibility(View.GONE);
                networkView.setVisibility(View.GONE);
                return;
            }

            matchRecycler.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            registerView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            networkView.setVisibility(View.GONE);

            // A new adapter replaces any earlier one, so after a refresh the rows from earlier
            // pages are dropped.
            adapter = new HistoryAdapter();
            adapter.setData(list);
            matchRecycler.setAdapter(adapter);
            adapter.setItemActionListener((data, position) -> {

                // The date gets the same formatting as the row's date label. The bundle also
                // carries the raw addTime, the prediction total and the win total under the keys
                // shown.
                String date = AppUtils2.formatTimestamp(NumberParser.toLongSafe(data.getAddTime()), "MMM,d,yyyy");

                Bundle bundle = new Bundle();
                bundle.putString("time", date);
                bundle.putString("addTime", data.getAddTime());
                bundle.putString("prediction", data.getPredictionsTotal());
                bundle.putString("wintotla", data.getWinTotal());
                navigateWithExtras(InplayHistoryActivity.class, bundle);
            });
        } else {
            // no more pages: step the page counter back
            if (list == null || list.isEmpty()) {
                // Example: a load-more raised pageNumber from 3 to 4. An empty or failed page 4
                // sets it back to 3, so the next load-more requests page 4 again.
                pageNumber--;
                return;
            }
            // Later pages are appended to the existing rows, and the adapter is then told to
            // redraw.
            adapter.addAll(list);
            adapter.refresh();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                LoginActivity.launch(context);
                break;
            case R.id.registerBtn:
                navigateTo(RegisterActivity.class);
                break;
            case R.id.request_text:
                // Retry from the network panel reloads the current page and does not reset to page
                // 1; showList dismisses the dialog when the result arrives.
                loadingDialog.show();
                viewModel.loadHistory(pageNumber);
                break;
        }

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment: when pageNumber is 1, page 2 is requested and stored as the new current
        // page.
        int page = ++pageNumber;
        viewModel.loadHistory(page);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;

        viewModel.loadHistory(pageNumber);
    }


}
