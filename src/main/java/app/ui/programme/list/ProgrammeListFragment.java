/*
 * Paged list of an analyst's predictions for a given user id and record type, backed by
 * ProgrammeListViewModel and shown through ProgrammeAdapter inside a pull-to-refresh layout.
 * Pull-to-refresh, the layout's load-more and a scroll listener near the bottom all lead into
 * loadData, where a loading flag allows one request at a time. Results come back through the view
 * model's LiveData to onDataLoaded. It replaces the list on page 1, appends otherwise, and moves
 * page forward only after a non-empty result. A refresh started during a request is remembered and
 * run again once that request finishes.
 */
package app.ui.programme.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.sports.model.PredictionList;
import app.ui.adapter.OnItemActionListener;
import app.util.AppUtils2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeListFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, OnItemActionListener<PredictionList.PredictionItem> {

    private static final String ARG_USER_ID = "userId";
    private static final String ARG_TYPE = "type";
    private int userId;
    private int type;

    private ProgrammeListViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ProgrammeAdapter adapter;
    private LoadMoreListener scrollListener;
    /**
     * Next page to request. It starts at 1, is reset by onRefresh and is increased only after a
     * page that has items.
     */
    private int page = 1;

    /**
     * True from the moment a request is sent until its result reaches onDataLoaded.
     */
    private boolean loading;

    /**
     * Set when a refresh arrives while a request is in flight; the result of that request is then
     * thrown away.
     */
    private boolean refreshPending;

    public static ProgrammeListFragment newInstance(int userId, int type) {

        final ProgrammeListFragment fragment = new ProgrammeListFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing keys default to user 0 and type 1; with no arguments at all, both fields
            // stay at 0.
            userId = getArguments().getInt(ARG_USER_ID, 0);
            type = getArguments().getInt(ARG_TYPE, 1);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is only created here, so loadData does nothing for scroll or load-more
        // events that arrive earlier.
        viewModel = ViewModelProviders.of(this).get(ProgrammeListViewModel.class);
        // 订阅 LiveData
        viewModel.observe(this, this::onDataLoaded);
        // 开启刷新，会触发 onRefresh
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_programme_list;
    }

    private void initViews() {
        refreshLayout = findView(R.id.refreshLayout);
        recyclerView = findView(R.id.recycler_view);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProgrammeAdapter();
        adapter.setItemActionListener(this);
        recyclerView.setAdapter(adapter);

        if (scrollListener == null) {
            scrollListener = new LoadMoreListener();
        }
        // The listener instance is created once and reused, so each new RecyclerView built by
        // initViews gets the same one.
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void loadData() {
        // Drops calls while a request is outstanding, so a scroll event and the load-more gesture
        // cannot both fetch the same page.
        if (loading){
            return;
        }
        if(viewModel!= null){
            loading = true;
            viewModel.loadPage(userId,type,page);
        }
    }

    private void onDataLoaded(PredictionList list) {
        // Once no refresh is pending, both finish calls run whichever gesture started the load.
        loading = false;
        // This result belongs to a request sent before the refresh reset page to 1, so it is
        // dropped and page 1 is loaded instead. The refresh indicator is not finished here and
        // keeps going until that new result arrives.
        if (refreshPending) {
            refreshPending = false;
            loadData();
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (list == null
                || list.getList() == null
                || list.getList().size() == 0) {
            // An empty first page shows one placeholder item stretched to full height. An empty
            // later page changes nothing and leaves page as it is, so the next load-more asks for
            // the same page again.
            if (page == 1) {
                List<PredictionList.PredictionItem> items = new ArrayList<>();
                PredictionList.PredictionItem item = new PredictionList.PredictionItem();
                // 1：空数据占位
                item.setViewType(1);
                items.add(item);
                adapter.setData(items);
                adapter.notifyChanged();
                recyclerView.setBackground(null);
                // 占位高度 => 填满父容器
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(lp);
            }
            return;
        }else{
            // ① 有数据 → wrap_content + 设上背景
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(lp);
            recyclerView.setBackgroundResource(R.drawable.main_card_bg);
            // 非空逻辑，0：数据项
            List<PredictionList.PredictionItem> items = list.getList();
            for (PredictionList.PredictionItem item : items) {
                // The adapter picks the row layout from this type, so each fetched item must be
                // marked before it is handed over.
                item.setViewType(0);
            }
            if (page == 1) {
                adapter.setData(items);
            } else {
                adapter.addAll(items);
            }
            adapter.notifyChanged();
            // For example, after page 1 arrives with items, page becomes 2 for the next load-more;
            // a refresh sets it back to 1.
            page++;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset comes before the loading check so that the request run again after a pending
        // refresh also asks for page 1.
        page = 1;
        if (loading) {
            refreshPending = true;
            return;
        }
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onItemAction(PredictionList.PredictionItem item, int position) {
        // Ignores null items and taps that AppUtils2 reports as a fast double click before opening
        // the detail screen for the item's prediction id.
        if (item == null
        || AppUtils2.isFastDoubleClick()) return;
        ProgrammeDetailActivity.start(context, item.getAnalystPredictionId()); // 跳转
    }

    private class LoadMoreListener extends RecyclerView.OnScrollListener {

        public LoadMoreListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null
                    || adapter == null) {
                return;
            }
            // Only downward scrolls count. Loading starts once the last visible position is within
            // 10 of the end; with 20 items, for example, that is when position 10 or later is
            // visible.
            if (dy > 0
                    && layoutManager.findLastVisibleItemPosition()
                    >= adapter.getItemCount() - 10) {// 还有10个item触发
                loadData();
            }
        }
    }

    public void setRefreshEnabled(boolean enable) {
        // Does nothing if called before the views are built.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }
}
