/*
 * Shows the user's collected races in a paged, pull-to-refresh list. The list can be cleared, and
 * single races can be removed from it. Loads go through CollectViewModel. The fragment's page
 * field decides in onRacesLoaded whether a result replaces the list (page 1) or is appended to it.
 * Three kinds of trigger reset page to 1 and reload: resume, refresh, MatchUpdate events and
 * view-model notices. A single removal or a full clear is posted back on EventBus so other match
 * lists can update their collect state.
 */
package app.collect.ui;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.event.MatchUpdate;
import app.match.list.MatchCache;
import app.sports.model.MatchInfo5;
import app.sports.model.MatchItem;
import app.ui2.ToastUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import pridavex.com.flygamble.R;

import java.util.List;

/**
 * 赛事收藏列表
 *
 */
public class CollectFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MatchListAdapter adapter;
    RelativeLayout emptyLayout;
    ImageView emptyImage;
    ImageView clearButton;
    TextView emptyText;
    private CollectViewModel viewModel;
    /**
     * The page currently requested. It is 1 for a fresh load and is increased by load-more.
     */
    private int page = 1;
    private Resources resources;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fg_collect_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = findView(R.id.refresh);
        recyclerView = findView(R.id.rv);
        emptyLayout = findView(R.id.empty_layout);
        emptyImage = findView(R.id.empty_iv);
        emptyText = findView(R.id.empty_text);
        clearButton = findView(R.id.tv_clear);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(null);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        clearButton.setOnClickListener(this);
        resources = context.getResources();
        // Registration happens here and is undone in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        // The view model, the adapter and the observers are created on the first lazy load. Until
        // then viewModel is null, which is why the resume and event handlers check it.
        viewModel = ViewModelProviders.of(this).get(CollectViewModel.class);

        adapter = new MatchListAdapter(context, viewModel);
        recyclerView.setAdapter(adapter);

        viewModel.observe(this, this::onRacesLoaded);
        viewModel.observeCollect(this, this::onRaceRemoved);
        viewModel.observeDelete(this, o -> clearAllCollects());
        // autoRefresh triggers onRefresh, which starts the first load of page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (viewModel != null) {
            // Reloads from page 1, so the result replaces the list rather than being appended.
            page = 1;
            viewModel.loadRaces(page);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes hidden after it has loaded, the current page is requested
        // again.
        if (!isVisibleToUser && isLoaded) {
            viewModel.loadRaces(page);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadRaces(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page advances before the request and is moved back in onRacesLoaded when the load fails.
        page++;
        viewModel.loadRaces(page);
    }
    /**
     * 点击清空收藏
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // The result comes back through observeDelete and then clearAllCollects.
                viewModel.deleteAll();
                break;
        }

    }

    /**
     * 赛事信息更新通知
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate info) {
        // A star changed on a list (UPDATE_COLLECT_LIST) or in the details header (UPDATE_COLLECT)
        // reloads the list; every other action is ignored.
        if (viewModel == null) return;
        // For example, removing a race here posts UPDATE_COLLECT, and this fragment receives it
        // too and reloads page 1.
        switch (info.getAction()) {
            case UPDATE_COLLECT:
            case UPDATE_COLLECT_LIST:// 更新赛事列表
                page = 1;
                viewModel.loadRaces(page);
                break;
        }
    }

    private void onRacesLoaded(List<MatchInfo5> response) {
        // On page 1 a null response means a failed request. A non-empty list already on screen is
        // kept, and the error state is shown only when nothing is displayed.
        if (page == 1) {
            refreshLayout.finishRefresh(300);
            if (response == null) {
                if (adapter != null && adapter.getItemCount() > 0) return;
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setTextColor(AppUtils2.getColor(R.color.text_red));
                emptyText.setText(resources.getString(R.string.net_error_tips));
                refreshLayout.setEnableLoadMore(false);
            } else if (response.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                emptyImage.setImageDrawable(AppUtils2.getDrawableById(R.drawable.ic_empty_collect_list));
                emptyText.setText(resources.getString(R.string.no_collect_tips));
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(true);
                // assignTypes sets each row's grouping type before the list replaces the adapter
                // data.
                adapter.setData(viewModel.assignTypes(response));
                adapter.notifyChanged();
            }
        } else {
            // A failure on a later page keeps the list, shows a toast and moves page back.
            if (response == null) {
                page--;
                refreshLayout.finishLoadMore();
                ToastUtils.show(resources.getString(R.string.net_error_tips));
            } else if (response.size() == 0) {
                // An empty later page means the end of the list, so the footer switches to its
                // no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                adapter.addAll(viewModel.assignTypes(response));
                adapter.notifyChanged();
            }
        }
    }

    /**
     * Runs after the server accepts a removal. The row is dropped locally, and if none are left,
     * page 1 is reloaded so that the empty state can appear.
     */
    private void onRaceRemoved(MatchItem race) {
        if (race == null) return;

        adapter.removeItem(race);
        if (adapter.getItemCount() == 0) {
            page = 1;
            viewModel.loadRaces(page);
        }

        // Marks the race as uncollected in the shared match cache. The event then tells other
        // screens which race id changed, and a non-numeric id is parsed safely.
        MatchCache.getInstance().setCollectStatus(race.getRaceid(), "0");
        EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT, NumberParser.toIntSafe(race.getRaceid())));
    }

    /**
     * Called for any deleteAll result, including null after a failure, so the list is always
     * reloaded from the server.
     */
    private void clearAllCollects() {
        page = 1;
        viewModel.loadRaces(page);
        // 通知赛事列表界面清除所有收藏状态
        EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.COLLECT_DELETE_ALL, 0));
    }


}
