/*
 * Shows a paged list of home items for the day picked in a week strip, filtered by a typeId taken
 * from the "type" argument. onViewCreated finds the views and registers for EventBus events.
 * onLazyLoad then builds the view model, date strip and list, and issues the first request. Every
 * request goes through NewsListViewModel, whose observed result arrives in onDataLoaded; the page
 * field ties each result to its request, so page 1 rebuilds the adapter and later pages append. A
 * delayed runnable shows a loading dialog only when a first-page request is slow, and login, VIP
 * and collect events trigger reloads or adapter updates.
 */
package app.home.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.sports.model.DateItem;
import app.sports.model.HomeItem;
import app.ui.dialog.LoadingDialog;
import app.util.AppUtils2;
import app.util.DateUtils;
import app.util.NumberParser;
import app.util.PickerCache;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import pridavex.com.flygamble.widget.DateWeekView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsListFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener {
    public DateWeekView dateWeekView;
    public String type;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView; //列表
    public MatchListAdapter adapter; //列表适配器
    /**
     * Current page number: loadData resets it to 1, onLoadMore raises it, and onDataLoaded lowers
     * it again when a later page comes back empty.
     */
    public int page;
    public int pageSize = 20;
    public NewsListViewModel viewModel;
    /**
     * Day sent with each request; it is set from the selected entry of the date strip and compared
     * with todayTime to choose how page 1 is shown.
     */
    public long selectedTime;
    /**
     * Derived from the "type" argument: "wld" gives 1, "dx" 2 and "c" 3; any other value, or no
     * arguments, leaves 0.
     */
    public int typeId = 0;
    public LoadingDialog loadingDialog;
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeoutHandler.removeCallbacks(timeoutRunnable);
            if (msg.what == 0 && loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }
    };
    /**
     * Today's date, formatted as yyyy-MM-dd and converted through parseDateToSeconds; selectedTime
     * must use the same unit for the comparison in onDataLoaded to hold.
     */
    public long todayTime;

    /**
     * loadData posts this with a 500 ms delay. If onDataLoaded removes it first, the dialog never
     * appears; otherwise it shows the dialog and schedules the 30-second dismissal.
     */
    public Runnable timeoutRunnable = () -> {
        if (NewsListFragment.this.loadingDialog != null) {
            NewsListFragment.this.loadingDialog.show();
            NewsListFragment.this.timeoutHandler.sendEmptyMessageDelayed(0, 30000);

        }
    };

    @Override
    public int getRootLayoutId2() {
        return R.layout.import_recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timeoutHandler != null) {
            // Drops a still-pending show so the dialog does not pop up after the fragment has left
            // the screen.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        loadingDialog = new LoadingDialog(context);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            if ("wld".equals(type)) {
                typeId = 1;
            } else if ("dx".equals(type)) {
                typeId = 2;
            } else if ("c".equals(type)) {
                typeId = 3;
            }
        }
        // Observing before the first loadData ensures the first result reaches onDataLoaded.
        viewModel = ViewModelProviders.of(this).get(NewsListViewModel.class);
        viewModel.observe(this, this::onDataLoaded);
        String s = AppUtils2.formatDate(new Date(), "yyyy-MM-dd");
        todayTime = NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(s));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off and only bottom load-more is active; page 1 is reloaded through
        // date clicks and events.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // If several entries are marked selected, the last one wins; if none is, selectedTime
        // keeps its previous value, which is 0 on first creation.
        List<DateItem> timeStampList = DateUtils.buildDateRange(PickerCache.maxSelectCount, PickerCache.maxSelectCount);
        for (DateItem d : timeStampList) {
            if (d.isSelected()) {
                selectedTime = d.getTimeStampDate();
            }
        }
        dateWeekView.setData(timeStampList, PickerCache.maxSelectCount);
        // Picking another day restarts from page 1 for that day; null clicks are ignored.
        dateWeekView.setOnDateWeekClickListener(dateItem -> {
            if (dateItem == null) {
                return;
            }
            selectedTime = dateItem.getTimeStampDate();
            NewsListFragment.this.loadData();
        });
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLogin:
                LoginActivity.launch(context);
                break;
            case R.id.tvRegister:
                navigateTo(RegisterActivity.class);
                break;
            case R.id.tvVip:
                VipRightActivity.launchWithSource(context, "HomeNewsChild");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate m) {
        if (m.getAction() == MatchUpdate.MatchAction.UPDATE_COLLECT) {
            int raceId = m.getCount();
            if (adapter != null) {
                adapter.refreshRace(raceId);
            }
        } else if (m.getAction() == MatchUpdate.MatchAction.COLLECT_DELETE_ALL) {
            if (adapter != null) {
                adapter.clearAllCollects();
            }
        }
    }

    public final void initViews() {
        dateWeekView = (DateWeekView) findView(R.id.dateWeekView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }


    /**
     * The viewModel check ignores reloads from events that arrive before onLazyLoad has created
     * it.
     */
    public void loadData() {
        if (viewModel == null) {
            return;
        }
        page = 1;
        // The dialog shows only if no result has come back within 500 ms.
        timeoutHandler.postDelayed(timeoutRunnable, 500);
        viewModel.loadNewsList(selectedTime, page, pageSize, typeId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() == EventType.VIP_PAY_SUCCESS) {
            loadData();
        } else if (event.getType() == EventType.LOGIN) {
            loadData();
        } else if (event.getType() == EventType.UPDATE_HOME_CHILD && HomeFragment.currentTabType == typeId) {//请求首页今日和明天及以后数据
            loadData();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        viewModel.loadNewsList(selectedTime, page, pageSize, typeId);
    }


    /**
     * Handles every result from the view model, where a null list means an error or a non-200
     * code. It stops both refresh indicators and the pending dialog before building the list.
     */
    public final void onDataLoaded(List<HomeItem> dataList) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        List<HomeItem> newDataList;
        if (page == 1) {
            // For today or later, the content depends on the account state. A guest gets one type
            // 4 item and a logged-in non-VIP gets one type 3 item, whatever the server returned; a
            // VIP sees the real items as type 1.
            if (selectedTime >= todayTime) { //请求的是今天、明天和以后的 所以分开显示
                if (!UserSession.isLoggedIn()) {
                    newDataList = attachType(dataList, 4);
                } else if (!UserSession.isVip()) {
                    newDataList = attachType(dataList, 3);
                } else {
                    newDataList = attachType(dataList, 1);
                }
            } else {
                // For past days, an empty or failed result becomes a single type 2 item.
                if (dataList == null || dataList.isEmpty()) {
                    newDataList = attachType(dataList, 2);
                } else {
                    newDataList = attachType(dataList, 1);
                }
            }
            // Each page-1 result gets a new adapter, so rows from the previous day or type are
            // dropped.
            adapter = new MatchListAdapter(context, type, viewModel);
            adapter.setData(newDataList);
            recyclerView.setAdapter(adapter);
        } else {
            if (dataList == null || dataList.isEmpty()) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, if page 3 comes back empty, page returns to 2 and the
                // next scroll requests 3.
                page -= 1;
            } else {
                newDataList = attachType(dataList, 1);
                adapter.addAll(newDataList);
                adapter.notifyChanged();
            }
        }
    }




    /**
     * Works in place on the given list and returns it, or returns a new list when given null. Type
     * 1 tags each item; any other type clears the list and leaves one placeholder carrying that
     * type, so 20 items with type 3 become a one-element list.
     */
    public final List<HomeItem> attachType(List<HomeItem> lst, int type) {// 1 正常 2无数据 3升级VIP套餐 4注册登录
        if (lst == null) {
            lst = new ArrayList<>();
        }
        if (type == 1) {
            for (HomeItem homeItem : lst) {
                homeItem.setType(type);
            }
        } else {
            HomeItem homeItem = new HomeItem();
            homeItem.setType(type);
            lst.clear();
            lst.add(homeItem);
        }

        return lst;
    }


}
