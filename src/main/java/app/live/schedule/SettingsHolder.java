/*
 * A fragment that shows live matches under All, Today and Tomorrow tabs, plus a calendar popup and
 * a filter screen. onViewCreated binds the views and registers with EventBus. onLazyLoad creates
 * the LiveViewModel and adapter, subscribes showMatches and toggleCollect, and starts a refresh.
 * Every tab, date or filter choice sets timeStamp and page and then calls loadMatches. showMatches
 * replaces the rows when page is 1 and appends them otherwise. Refresh and load-more go through
 * reloadMatches, which picks its query arguments from selectedTabId, so page, timeStamp,
 * isFiltered and selectedTabId are shared state across all these paths.
 */
package app.live.schedule;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.listener.StringCallback;
import app.sports.model.MatchInfo5;
import app.sports.model.MatchItem;
import app.ui.dialog.CalendarPopup;
import app.ui2.LogUtils;
import app.ui2.ToastUtils;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DateUtils;
import app.util.NumberParser;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsHolder extends BaseFragment implements OnRefreshListener, View.OnClickListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;

    /**
     * This is static, so every instance shares it. It is held as yyyy-MM-dd, and updateDateText
     * shows its day part.
     */
    public static String selectedDate = "";

    public MatchListAdapter adapter;

    /**
     * showMatches reads this: 1 replaces the list, and anything higher appends to it.
     */
    public int page = 1;

    public List<MatchItem> matches;

    public RecyclerView matchList;

    /**
     * Sent as begintime. It is set by the tabs, the calendar pick and the request-code-3 result.
     */
    public String timeStamp = "";

    public TextView dateText;

    public TextView tabAll, tabToday, tabTomorrow;

    public View datePickerAnchor;

    public TextView emptyText;

    public RelativeLayout emptyLayout;

    public Resources resources;

    /**
     * True after a filter result comes back. While it is true, load-more finishes without sending
     * a request.
     */
    public boolean isFiltered = false;

    /**
     * Decides which arguments reloadMatches uses. It is set by selectTab or by a calendar pick.
     */
    public int selectedTabId = R.id.match_tab_today;

    public LiveViewModel viewModel;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_live2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Kept paired with EventBus.getDefault().register(this) in onViewCreated, so the registration lasts only as
        // long as the view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void closePopuWindow(BusEvent busEvent) {
        // The two checks are independent. CLOSE_SELECTOR_DATE closes the popup, and
        // UPDATE_DATE_SHOW redraws the day number from selectedDate.
        if (busEvent.getType() == EventType.CLOSE_SELECTOR_DATE) {
            CalendarPopup.getInstance().dismiss();
        }
        if (busEvent.getType() == EventType.UPDATE_DATE_SHOW) {
            updateDateText();
        }
    }

    /**
     * 赛事关注
     */
    public final void toggleCollect(int position) {
        // Observer for collectStatus. A position past the end is ignored. Otherwise it flips the
        // flag and redraws only that row.
        if (position >= matches.size()) return;
        MatchItem match = matches.get(position);
        if (match.isCollect()) {
            match.setCollect(false);
        } else {
            match.setCollect(true);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onLazyLoad(Bundle bundle) {
        // matchList and refreshLayout are assigned in onViewCreated, so that method must have run
        // before this one.
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        matches = new ArrayList<>();
        adapter = new MatchListAdapter(context, viewModel);
        matchList.setAdapter(adapter);
        viewModel.observe(SettingsHolder.this, SettingsHolder.this::showMatches);
        viewModel.observeCollectStatus(SettingsHolder.this, SettingsHolder.this::toggleCollect);
        // Triggers onRefresh, which loads page 1 through reloadMatches.
        refreshLayout.autoRefresh();
        /**
         * 显示当天的日期 选中当前的日期背景
         */
        selectedDate = AppUtils2.formatTimestamp(AppUtils2.currentTimeSeconds(), "yyyy-MM-dd");
        updateDateText();
        selectTab(tabToday);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.match_date_select) {
            /**
             * 选中日期比赛
             */
            int year = NumberParser.toIntSafe(DateUtils.formatDatePart(2));
            int month = NumberParser.toIntSafe(DateUtils.formatDatePart(3));

            // A second click on the date control closes the open popup instead of opening another.
            if (CalendarPopup.getInstance().isShowing()) {
                CalendarPopup.getInstance().dismiss();
            } else
                CalendarPopup.getInstance().show(context, datePickerAnchor, year, month, true, new StringCallback() {
                    @Override
                    public void onValue(String value) {
                        // The picked yyyy-MM-dd value becomes the new timeStamp. Filters,
                        // isFiltered and page are reset, but the tab highlights are left as they
                        // were.
                        timeStamp = DateUtils.toTimestamp(value, "yyyy-MM-dd");
                        LogUtils.logMessage("timeStamp", timeStamp + "");
                        viewModel.resetFilters();
                        isFiltered = false;
                        page = 1;
                        // Refresh and load-more go on with the picked day (reloadMatches).
                        selectedTabId = R.id.match_date_select;
                        viewModel.loadMatches(timeStamp, page, 2, 0);
                    }
                });
        }

        // All is the only choice that sends recently 9 and isHot 1. reloadMatches must send the
        // same values.
        if (view.getId() == R.id.match_tab_all) {
            viewModel.resetFilters();
            isFiltered = false;
            timeStamp = AppUtils.getCurrentTimestamp();
            page = 1;
            viewModel.loadMatches(timeStamp, page, 9, 1);
            selectTab(tabAll);
            CalendarPopup.getInstance().dismiss();
        }

        if (view.getId() == R.id.match_tab_today) {
            //选择当天
            selectTab(tabToday);
            viewModel.resetFilters();
            isFiltered = false;
            timeStamp = AppUtils.getTodayDate();
            page = 1;
            viewModel.loadMatches(timeStamp, page, 2, 0);
            CalendarPopup.getInstance().dismiss();
        }

        if (view.getId() == R.id.match_tab_tomorrow) {
            //选择明天时间
            selectTab(tabTomorrow);
            viewModel.resetFilters();
            isFiltered = false;
            // Adds 86400 seconds to today's value after parsing it as an int, which assumes
            // getTodayDate returns seconds. For example, 1000 becomes 87400.
            timeStamp = NumberParser.toIntSafe(AppUtils.getTodayDate()) + 24 * 3600 + "";
            page = 1;
            viewModel.loadMatches(timeStamp, page, 2, 0);
            CalendarPopup.getInstance().dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate matchUpdate) {
        // Reloads page 1 with the current tab's arguments. Filters and isFiltered are not reset
        // here.
        if (matchUpdate.getAction() == MatchUpdate.MatchAction.COLLECT_DELETE_ALL) {
            page = 1;
            reloadMatches();
        }
        if (matchUpdate.getAction() == MatchUpdate.MatchAction.UPDATE_COLLECT) {
            // Here the count field carries the race id.
            int index = matchUpdate.getCount();
            // adapter is null until onLazyLoad runs, and events that arrive before then are
            // dropped.
            if (adapter != null) adapter.toggleCollect(index);
        }
    }

    /**
     * 重新加载赛事
     */
    public final void reloadMatches() {
        // The date comes from timeStamp, not from the tab. A refresh after a calendar pick keeps
        // the picked day (match_date_select). Keep these arguments in step with onClick.
        int tabId = selectedTabId;
        // Every tab except All sends recently 2 and isHot 0. An id that matches no branch loads
        // nothing, and the refresh indicator is left running.
        if (tabId == R.id.match_tab_all) {
            viewModel.loadMatches(timeStamp, page, 9, 1);
        } else if (tabId == R.id.match_tab_today) {
            viewModel.loadMatches(timeStamp, page, 2, 0);
        } else if (tabId == R.id.match_tab_tomorrow) {
            viewModel.loadMatches(timeStamp, page, 2, 0);
        } else if (tabId == R.id.match_date_select) {
            viewModel.loadMatches(timeStamp, page, 2, 0);
        }
    }

    /**
     * 更新赛事显示日期
     */
    public final void updateDateText() {
        String dateTxt = selectedDate;
        // Expects at least three dash-separated parts. Parsing the third part drops any leading
        // zero, so "07" shows as 7.
        String[] split = dateTxt.split("-");
        dateText.setText(String.valueOf(NumberParser.toIntSafe(split[2])));
    }

    /*
     * 设置过滤赛事页面
     */
    public void openFilter() {
        // Request code 2 is handled by the filter branch of onActivityResult. The stored begin
        // time and recently value are passed as strings.
        Intent intent = new Intent(getActivity(), FiltrateActivity.class);
        intent.putExtra("fragmentIndex", "3");
        intent.putExtra("beginTime", viewModel.getBeginTime());
        intent.putExtra("last", String.valueOf(viewModel.getRecently()));
        navigateForResult(intent, 2);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Unfiltered load-more moves to the next page but also resets the filters. If a later page
        // fails, showMatches rolls page back.
        if (!isFiltered) {
            page = page + 1;
            viewModel.resetFilters();
            reloadMatches();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) findView(R.id.live_refresh_layout2);
        matchList = (RecyclerView) findView(R.id.live_list2);
        datePickerAnchor = findView(R.id.calendar_anchor);
        dateText = (TextView) findView(R.id.match_date_text);
        matchList.setLayoutManager(new LinearLayoutManager(context));
        // Without an item animator, notifyItemChanged in toggleCollect redraws the row without an
        // animation.
        matchList.setItemAnimator(null);
        emptyText = (TextView) findView(R.id.empty_list_text);
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        emptyLayout = (RelativeLayout) findView(R.id.empty_list2);
        tabAll = (TextView) findView(R.id.match_tab_all);
        tabToday = (TextView) findView(R.id.match_tab_today);
        tabTomorrow = (TextView) findView(R.id.match_tab_tomorrow);
        View dateSelect = findView(R.id.match_date_select);
        //initialize the date
        timeStamp = AppUtils.getTodayDate();

        refreshLayout.setOnRefreshListener(SettingsHolder.this);
        refreshLayout.setOnLoadMoreListener(SettingsHolder.this);
        tabAll.setOnClickListener(SettingsHolder.this);
        tabToday.setOnClickListener(SettingsHolder.this);
        tabTomorrow.setOnClickListener(SettingsHolder.this);
        dateSelect.setOnClickListener(SettingsHolder.this);
        resources = context.getResources();
        EventBus.getDefault().register(this);
    }

    public final void showMatches(List<MatchInfo5> matchInfos) {
        // finishRefresh is called on every page-1 result, success or failure, with a 300 ms delay.
        if (page == 1) {
            refreshLayout.finishRefresh(300);
            if (matchInfos == null) {
                // second or more api request error when the loading icon showed
                if (adapter != null) {
                    if (adapter.getItemCount() > 0) return;
                }
                matchList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setTextColor(AppUtils2.getColor(R.color.color_search_text));
                emptyText.setText(resources.getString(R.string.load_internet_exception));
                // Load-more stays disabled until a later non-empty page-1 result turns it back on.
                refreshLayout.setEnableLoadMore(false);
            } else {
                // An empty result hides the list but keeps the old matches and the current
                // emptyText.
                if (matchInfos.size() == 0) {
                    matchList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    matchList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(true);
                    // The list is cleared before the new page 1 is added, so rows from earlier
                    // pages are dropped.
                    matches.clear();
                    matches.addAll(viewModel.toMatchItems(matchInfos));
                    adapter.setMatches(matches);
                }
            }
        } else {
            // A failed later page keeps the loaded rows and shows a toast. page is rolled back so
            // the next load-more asks for the same page again.
            if (matchInfos == null) {
                page = page - 1;
                refreshLayout.finishLoadMore();
                ToastUtils.show(resources.getString(R.string.load_internet_exception));
                return;
            }
            if (matchInfos.size() == 0) {
                // An empty later page means there is no more data, and load-more stops.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();

                // Types are worked out only within the new batch, so the first and last rows of
                // each page are never compared with the neighbouring page.
                matches.addAll(viewModel.toMatchItems(matchInfos));
                adapter.setMatches(matches);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // A pull-to-refresh clears the filters and isFiltered and goes back to page 1 for the
        // current tab.
        page = 1;
        viewModel.resetFilters();
        isFiltered = false;
        reloadMatches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // This does the same as a calendar pick, but selectedTabId is not changed. A later
            // refresh uses this timeStamp with the current tab's arguments.
            if (requestCode == 3) {
                timeStamp = data.getStringExtra("timeStamp");
                LogUtils.logMessage("timeStamp", timeStamp + "");
                viewModel.resetFilters();
                isFiltered = false;
                page = 1;
                viewModel.loadMatches(timeStamp, page, 2, 0);
            } else if (requestCode == 2) {
                // The result from openFilter. The extra keys must match the ones the filter screen
                // writes, spelling included.
                String leaugeId = data.getStringExtra("leaugeId");
                String countryId = data.getStringExtra("countryId");
                String oddsId = data.getStringExtra("oddsId");
                LogUtils.logDebug("LiveFragment_leaugeId %s", leaugeId);
                LogUtils.logDebug("LiveFragment_countryId %s", countryId);
                viewModel.filterMatches(leaugeId, countryId, oddsId);
                // Setting this blocks load-more until a refresh or another date choice clears it.
                isFiltered = true;
            }
        }
    }

    public final void selectTab(TextView tabView) {
        // Highlights the given tab and resets the other two. selectedTabId changes only if the
        // view is one of these three tabs.
        for (TextView view : new TextView[]{tabAll, tabToday, tabTomorrow}) {
            if (view == tabView) {
                view.setBackgroundResource(R.drawable.match_selected_bg);
                view.setTextColor(AppUtils2.getColor(R.color.main_bottom_selected));
                selectedTabId = tabView.getId();
            } else {
                view.setBackgroundResource(R.drawable.match_unselected_bg);
                view.setTextColor(AppUtils2.getColor(R.color.match_summary_color));
            }
        }
    }
}
