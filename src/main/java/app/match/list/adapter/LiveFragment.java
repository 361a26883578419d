/*
 * Shows a paged list of matches for a chosen day, with tabs for upcoming, today and yesterday, a
 * calendar popup and a filter screen. Each tab click, date pick, refresh and load-more sets date
 * and page here and then calls RaceListViewModel.loadRaces. Results return through the view
 * model's observer into showRaces, which replaces the adapter data on page 1 and appends it on
 * later pages. currentTabId chooses the query arguments that reloadCurrentTab reuses, and filtered
 * stops load-more while filter results are shown. onLazyLoad builds the view model and adapter and
 * relies on views found in onViewCreated.
 */
package app.match.list.adapter;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.ui.dialog.CalendarPopup;
import app.sports.model.MatchItem;
import app.sports.model.MatchInfo5;
import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DateUtils;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import app.ui2.LogUtils;
import app.ui2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Set in onLazyLoad as a yyyy-MM-dd string; because it is static, every instance of this
     * fragment shares it.
     */
    public static String todayDate = "";
    public RaceListViewModel viewModel;
    /**
     * Page sent to loadRaces; showRaces reads it to choose between replacing the list (page 1) and
     * appending.
     */
    public int page = 1;
    public TextView emptyText;
    /**
     * begintime argument for loadRaces, set by the last tab, calendar pick or result, and reused
     * by reloadCurrentTab.
     */
    public String date = "";
    public MatchAdapter adapter;
    public Resources resources;
    public TextView dateText;
    public TextView tabUpcoming, tabToday, tabYesterday;
    public View filterAnchor;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so bus events stop once the views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_live;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        filterAnchor = findView(R.id.llsearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(null);
        dateText = (TextView) findView(R.id.tv_data);
        emptyLayout = (RelativeLayout) findView(R.id.rel_none);
        tabUpcoming = (TextView) findView(R.id.go_staring);
        tabToday = (TextView) findView(R.id.today);
        tabYesterday = (TextView) findView(R.id.yesterday);
        View calendarButton = findView(R.id.ll_data);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        emptyText = (TextView) findView(R.id.tv_message);
        resources = context.getResources();
        // Starts at today's value to match the default currentTabId, so the first autoRefresh
        // loads today.
        date = AppUtils.getTodayDate();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        EventBus.getDefault().register(this);
        tabUpcoming.setOnClickListener(this);
        tabToday.setOnClickListener(this);
        tabYesterday.setOnClickListener(this);
        calendarButton.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void closePopuWindow(BusEvent event) {
        if (event.getType() == EventType.CLOSE_SELECTOR_DATE)
            CalendarPopup.getInstance().dismiss();
        if (event.getType() == EventType.UPDATE_DATE_SHOW) {
            updateDateText();
        }
    }

    /**
     * Observer of the view model's collectState: a successful collect request posts the row
     * position, and the adapter toggles that row.
     */
    public final void onPositionChanged(int position) {
        adapter.toggleCollect(position);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(RaceListViewModel.class);
        List<MatchItem> moreRecords = new ArrayList<>();
        adapter = new MatchAdapter(context, viewModel);
        recyclerView.setAdapter(adapter);
        // showRaces receives each published list, including null when a request fails.
        viewModel.observe(this, this::showRaces);
        viewModel.observeCollectState(this, this::onPositionChanged);
        // autoRefresh goes through onRefresh, which needs viewModel and adapter, so it must come
        // after both are set up.
        refreshLayout.autoRefresh();

        // todayDate has to be set before updateDateText splits it.
        todayDate = AppUtils2.formatTimestamp(AppUtils2.currentTimeSeconds(), "yyyy-MM-dd");

        updateDateText();

        // Highlights the today tab and sets currentTabId to match the starting date.
        selectTab(tabToday);
    }

    /**
     * Id of the active source, either one of the three tabs or the calendar button;
     * reloadCurrentTab switches on it.
     */
    public int currentTabId = R.id.today;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_data) {
            // Month and day, parsed with toIntSafe, give the popup its starting point.
            int month = NumberParser.toIntSafe(DateUtils.formatDatePart(2));
            int day = NumberParser.toIntSafe(DateUtils.formatDatePart(3));
            // The calendar button toggles the popup, so a second tap closes it.
            if (CalendarPopup.getInstance().isShowing()) {
                CalendarPopup.getInstance().dismiss();

            } else {
                // Picking a date clears filters and loads page 1; the tab highlight stays, but
                // later refresh and load-more use the picked date's parameters.
                CalendarPopup.getInstance().show(context, filterAnchor, month, day, false, timestamp -> {
                    date = DateUtils.toTimestamp(timestamp, "yyyy-MM-dd");
                    viewModel.resetFilters();
                    page = 1;
                    viewModel.loadRaces(date, 1, 2, 0);
                    filtered = false;
                    // Refresh and load-more go on with the picked day (reloadCurrentTab).
                    currentTabId = R.id.ll_data;
                });
            }
        }
        // Each tab branch clears filters and filtered, resets page to 1, loads, highlights its tab
        // and closes any open popup.
        if (v.getId() == R.id.go_staring) {
            filtered = false;
            viewModel.resetFilters();
            date = AppUtils.getCurrentTimestamp();
            page = 1;

            // Upcoming uses the current timestamp with recently 9 and isHot 1, while the day tabs
            // use 2 and 0.
            viewModel.loadRaces(date, 1, 9, 1);
            selectTab(tabUpcoming);//设置背景
            CalendarPopup.getInstance().dismiss();

        }
        if (v.getId() == R.id.today) {
            filtered = false;

            viewModel.resetFilters();
            date = AppUtils.getTodayDate();
            page = 1;
            viewModel.loadRaces(date, 1, 2, 0);
            selectTab(tabToday);
            CalendarPopup.getInstance().dismiss();

        }
        if (v.getId() == R.id.yesterday) {
            viewModel.resetFilters();
            filtered = false;

            // Subtracts 86,400 (24*60*60) from today's numeric value, so a value of 172800 would
            // become 86400.
            date = (NumberParser.toIntSafe(AppUtils.getTodayDate()) - 24 * 60 * 60) + "";
            page = 1;
            viewModel.loadRaces(date, 1, 2, 0);
            selectTab(tabYesterday);

            CalendarPopup.getInstance().dismiss();

        }
    }

    public boolean filtered = false;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate event) {
        switch (event.getAction()) {
            case COLLECT_DELETE_ALL:
            case UPDATE_CORNER:
                // Back to page 1, so showRaces replaces the list rather than appending to it.
                page = 1;
                reloadCurrentTab();
                break;
            case UPDATE_COLLECT:
                if (adapter != null) adapter.toggleCollectStatus(event.getCount());
                break;
        }
    }

    /**
     * Repeats the request for the active source with the current date and page; if currentTabId
     * matches none of the four ids, nothing is loaded.
     */
    public final void reloadCurrentTab() {
        if (currentTabId == R.id.go_staring)
            viewModel.loadRaces(date, page, 9, 1);
        else if (currentTabId == R.id.today)
            viewModel.loadRaces(date, page, 2, 0);
        else if (currentTabId == R.id.yesterday)
            viewModel.loadRaces(date, page, 2, 0);
        else if (currentTabId == R.id.ll_data)
            viewModel.loadRaces(date, page, 2, 0);
    }

    /**
     * Shows the day part of todayDate without leading zeros, so "07" becomes "7"; todayDate must
     * have three dash-separated parts.
     */
    public final void updateDateText() {
        String[] items = todayDate.split("-");
        dateText.setText(String.valueOf(NumberParser.toIntSafe(items[2])));
    }

    /**
     * Request code 2 sends the result to the filter branch of onActivityResult; the current
     * beginTime and recently go along as extras.
     */
    public void openFiltrate() {
        Intent intent = new Intent(getActivity(), FiltrateActivity.class);
        intent.putExtra("fragmentIndex", "2");
        intent.putExtra("beginTime", viewModel.getBeginTime());
        intent.putExtra("last", viewModel.getRecently() + "");

        startActivityForResult(intent, 2);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // While filters are on, no further page is requested and only the loading footer is
        // closed.
        if (!filtered) {
            // page is raised before the request, and showRaces lowers it again if that page fails.
            page++;
            viewModel.resetFilters();
            reloadCurrentTab();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public final void showRaces(List<MatchInfo5> races) {
        if (page == 1) {
            // Ends the refresh animation after a 300 ms delay, whatever the result.
            refreshLayout.finishRefresh(300);
            if (races == null) {
                // A failed reload keeps rows that are already shown; the empty message and
                // disabled load-more apply only when the list has no items.
                if (adapter == null || adapter.getItemCount() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setTextColor(AppUtils2.getColor(R.color.color_message));
                    emptyText.setText(resources.getString(R.string.dataisempty));
                    refreshLayout.setEnableLoadMore(false);
                }
            } else if (races.size() == 0) {
                // An empty page 1 shows the empty layout but leaves load-more and the message text
                // unchanged.
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
                // setData replaces the rows after toRaceItems has given each race a type based on
                // its neighbours.
                adapter.setData(viewModel.toRaceItems(races));
                adapter.notifyChanged();
            }
        } else {
            // On later pages, null ends the load with a toast and rolls page back, so the next
            // load-more asks for it again. An empty list marks that there is no more data.
            if (races == null) {
                page--;
                refreshLayout.finishLoadMore();
                ToastUtils.show(resources.getString(R.string.dataisempty));
            } else if (races.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                adapter.addAll(viewModel.toRaceItems(races));
                adapter.notifyChanged();
            }
        }
    }

    /**
     * Styles the chosen tab as active and the others as inactive; currentTabId changes only if
     * select is one of the three tabs.
     */
    public final void selectTab(TextView select) {
        TextView[] tabs = new TextView[]{tabUpcoming, tabToday, tabYesterday};
        for (TextView tab : tabs) {
            if (tab == select) {
                tab.setBackgroundResource(R.drawable.common_btn_con_bg_y);
                tab.setTextColor(AppUtils2.getColor(R.color.color_bg_main_36));
                currentTabId = select.getId();
            } else {
                tab.setBackgroundResource(R.drawable.common_btn_con_bg);
                tab.setTextColor(AppUtils2.getColor(R.color.color_tab_text));
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh drops any filter and reloads page 1 of the active source.
        page = 1;
        filtered = false;
        viewModel.resetFilters();
        reloadCurrentTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 carries a date in the "timeStamp" extra and loads its page 1 like a
            // calendar pick, but leaves currentTabId unchanged.
            if (requestCode == 3) {
                date = data.getStringExtra("timeStamp");
                LogUtils.log("timeStamp", date + "");
                viewModel.resetFilters();
                page = 1;
                viewModel.loadRaces(date, 1, 2, 0);
                filtered = false;
            } else if (requestCode == 2) {
                String leaugeId = data.getStringExtra("leaugeId");
                String countryId = data.getStringExtra("countryId");
                String oddsId = data.getStringExtra("oddsId");
                LogUtils.logDebug("LiveFragment_leaugeId %s", leaugeId);
                LogUtils.logDebug("LiveFragment_countryId %s", countryId);
                // applyFilter reloads page 1 using the last query's beginTime, recently and isHot.
                viewModel.applyFilter(leaugeId, countryId, oddsId);
                // filtered blocks load-more until a tab, refresh or date pick clears it.
                filtered = true;
            }
        }

    }
}
