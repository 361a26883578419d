/*
 * Shows the notice centre as four tabs (all, unread, system, match), each cached in its own list,
 * with pull-to-refresh, delete-by-selection and read reporting. Loads go through noticeViewModel:
 * onRefresh records loadingTab and calls loadList, and the result comes back to onNoticesLoaded,
 * which caches it, draws it and reports its nids. currentTab, loadingTab and deleteTab are kept
 * apart so a reply that lands after the user switched tabs updates the tab it was meant for.
 * Deletes are sent with submitNids and confirmed in onDeleteResult, which prunes the cache of the
 * tab recorded when the delete was sent.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.NoticeItem;
import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.exchange.point.view.NoticeAdapter;
import app.ui.user.NidListViewModel;

import de.greenrobot.event.EventBus;
import pridavex.com.flygamble.R;

import app.ui2.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息中心
 */

public class NoticeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnRefreshListener, View.OnClickListener {


    /**
     * View handles are filled in initViews, so every method below assumes initData has already
     * run.
     */
    public TextView editButton;
    public RelativeLayout emptyLayout;
    public RecyclerView noticeList;
    public SmartRefreshLayout refreshLayout;
    /**
     * 消息中心viewmodel
     */
    public NidListViewModel noticeViewModel;
    /**
     * 当前消息页卡，取值1-4
     */
    public int currentTab = 1;
    /**
     * 正在加载数据的页卡
     */
    private int loadingTab = 1;
    /**
     * 提交删除时所在的页卡
     */
    private int deleteTab = 1;
    /**
     * 是否处于编辑模式
     */
    public boolean editMode;
    /**
     * 消息列表适配器
     */
    public NoticeAdapter noticeAdapter;
    /**
     * 第1个页卡的消息
     */
    public List<NoticeItem> allNotices;
    /**
     * 第2个页卡的消息
     */
    public List<NoticeItem> unreadNotices;
    /**
     * 第3个页卡的消息
     */
    public List<NoticeItem> systemNotices;
    /**
     * 第4个页卡的消息
     */
    public List<NoticeItem> matchNotices;
    /**
     * 标记第2个页卡是否第一次加载数据
     */
    public boolean firstUnreadLoad = true;
    /**
     * 标记第3个页卡是否第一次加载数据
     */
    public boolean firstSystemLoad = true;
    /**
     * 标记第4个页卡是否第一次加载数据
     */
    public boolean firstMatchLoad = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    /**
     * 以逗号拼接消息的nid
     */
    public final String buildIdString(List<NoticeItem> notices) {
        // Both null and empty give null, not "", and showNotices relies on TextUtils.isEmpty to
        // skip the report in that case.
        if (notices == null || notices.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (NoticeItem notice : notices) {
            // The comma goes only between ids. For nids 5, 7 and 9 the result is "5,7,9", and for
            // a single nid 5 it is just "5".
            if (builder.length() == 0) {
                builder.append(notice.getNid());
            } else {
                builder.append(",").append(notice.getNid());
            }
        }
        return builder.toString();
    }

    /**
     * 响应页卡切换进行加载数据
     */
    public final void refresh(boolean show) {
        // autoRefresh runs the pull-to-refresh on refreshLayout, whose listener is this activity,
        // so onRefresh loads currentTab from the view model.
        if (show) {
            refreshLayout.autoRefresh();
        } else {
            // Without a network load, the tab is redrawn from its cache. A tab with no cached list
            // shows the empty view through updateList.
            switch (currentTab) {
                case 1:
                    updateList(allNotices);
                    break;
                case 2:
                    updateList(unreadNotices);
                    break;
                case 3:
                    updateList(systemNotices);
                    break;
                case 4:
                    updateList(matchNotices);
                    break;
            }
        }
    }

    /**
     * 移除已选中的消息
     *
     * @param notices 待处理消息数组
     */
    public final List<NoticeItem> removeSelected(List<NoticeItem> notices) {
        // The list is changed in place through its iterator, because removing during a for-each
        // would throw ConcurrentModificationException. Null or empty input returns null, which
        // updateList treats as empty.
        if (notices != null && !notices.isEmpty()) {
            for (Iterator<NoticeItem> it = notices.iterator(); it.hasNext(); ) {
                NoticeItem item = it.next();
                if (item.isSelected()) {
                    it.remove();
                }
            }
            return notices;
        }
        return null;
    }

    /**
     * 提交编辑部分删除的消息
     */
    public final void deleteNotices(List<NoticeItem> delList) {
        // An empty selection, or none at all, sends no request. In that case onDeleteResult is not
        // reached and the cache stays as it is.
        if (delList != null && !delList.isEmpty()) {
            noticeViewModel.submitNids(delList);
        }
    }

    /**
     * 处理消息列表查询返回
     */
    public final void onNoticesLoaded(List<NoticeItem> messageList) {
        // The reply belongs to a tab the user has since left. For example, tab 1 is loading, the
        // user opens tab 3, and the tab 1 list arrives. It is cached for tab 1 and reported, then
        // tab 3 is loaded in its place.
        if (loadingTab != currentTab) {
            if (messageList != null && !messageList.isEmpty()) {
                switch (loadingTab) {
                    case 1:
                        allNotices = messageList;
                        break;
                    case 2:
                        unreadNotices = messageList;
                        break;
                    case 3:
                        systemNotices = messageList;
                        break;
                    case 4:
                        matchNotices = messageList;
                        break;
                }
                noticeViewModel.reportItem(loadingTab, buildIdString(messageList));
            }
            // loadingTab must be moved to currentTab before loadList, or the next reply would
            // again look stale and loop here.
            loadingTab = currentTab;
            noticeViewModel.loadList(currentTab);
            return;
        }
        // The refresh spinner stops only for a reply that matches the visible tab. A stale reply
        // leaves it running until the follow-up load comes back.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (messageList != null && !messageList.isEmpty()) {
            noticeList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            showNotices(messageList);
        } else {
            noticeList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // After closing, the activity posts an event on the shared EventBus so subscribers can
        // update the home notice status.
        super.finish();
        EventBus.getDefault().post(BusEvent.of(EventType.UPDATE_HOME_NOTICE_MESSAGE_STATUS));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    /**
     * 处理请求返回的消息页卡上报数据
     *
     * @param messageList 消息列表
     */
    public final void showNotices(List<NoticeItem> messageList) {
        String val = null;
        // The list is cached for the visible tab, drawn, and then its nids are joined for
        // reporting under that tab's number.
        switch (currentTab) {
            case 1:
                allNotices = messageList;
                updateList(allNotices);
                val = buildIdString(allNotices);
                break;
            case 2:
                unreadNotices = messageList;
                updateList(unreadNotices);
                val = buildIdString(unreadNotices);
                break;
            case 3:
                systemNotices = messageList;
                updateList(systemNotices);
                val = buildIdString(systemNotices);
                break;
            case 4:
                matchNotices = messageList;
                updateList(matchNotices);
                val = buildIdString(matchNotices);
                break;
        }
        //根据已加载消息页卡进行上报
        if (!TextUtils.isEmpty(val)) {
            noticeViewModel.reportItem(currentTab, val);
        }
    }

    /**
     * 刷新消息列表
     *
     * @param messageList 消息列表
     */
    public final void updateList(List<NoticeItem> messageList) {
        // The list and the empty view are always switched as a pair, so exactly one of them is
        // visible.
        if (messageList == null || messageList.isEmpty()) {
            noticeList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            noticeList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            noticeAdapter.setData(messageList);
            // Redrawing always leaves selection mode, so the checkboxes are hidden whenever fresh
            // data is shown.
            noticeAdapter.setSelectable(false);
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Leaving a tab drops edit mode, so a selection made on one tab is never submitted from
        // another.
        resetEditMode();
        switch (checkedId) {
            case R.id.rb_1:
                currentTab = 1;
                // Tab 1 always redraws from cache because initViews already loads it through the
                // initial autoRefresh.
                refresh(false);
                break;
            case R.id.rb_2:
                currentTab = 2;
                // Tabs 2 to 4 hit the network only on their first visit, because each flag is
                // cleared just after its first use. Later visits redraw the cached list, and a
                // pull-to-refresh reloads it.
                refresh(firstUnreadLoad);
                firstUnreadLoad = false;
                break;
            case R.id.rb_3:
                currentTab = 3;
                refresh(firstSystemLoad);
                firstSystemLoad = false;
                break;
            case R.id.rb_4:
                currentTab = 4;
                refresh(firstMatchLoad);
                firstMatchLoad = false;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.editButton: {
                // editMode still holds the old state here. It is flipped only after the branch, so
                // true means the second tap: confirm and delete.
                int res;
                if (editMode) {
                    res = R.string.empty_text;
                    noticeAdapter.setSelectable(false);
                    // The tab is saved now because the user may switch tabs before the delete
                    // reply comes back.
                    deleteTab = currentTab;
                    List<NoticeItem> delList = null;
                    switch (currentTab) {
                        case 1:
                            delList = getSelected(allNotices);
                            break;
                        case 2:
                            delList = getSelected(unreadNotices);
                            break;
                        case 3:
                            delList = getSelected(systemNotices);
                            break;
                        case 4:
                            delList = getSelected(matchNotices);
                            break;
                    }
                    // The selection is sent, but the cache is pruned only when onDeleteResult
                    // reports success.
                    deleteNotices(delList);
                } else {
                    res = R.string.lang_cancel;
                    noticeAdapter.setSelectable(true);
                }

                editButton.setText(res);
                editMode = !editMode;
                break;
            }
        }
    }

    /**
     * 重置编辑模式
     */
    public final void resetEditMode() {
        // Only the flag and the button label are reset here. The adapter leaves selectable mode
        // when updateList next draws a non-empty list.
        editMode = false;
        editButton.setText(R.string.empty_text);
    }

    public final void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        editButton = (TextView) findViewById(R.id.editButton);
        RadioGroup groupView = (RadioGroup) findViewById(R.id.rg);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        noticeList = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        backLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // The default tab is checked before the listener is attached, so the initial check does
        // not fire onCheckedChanged. Tab 1 is instead loaded by the autoRefresh below.
        groupView.clearCheck();
        groupView.check(R.id.rb_1);
        groupView.setOnCheckedChangeListener(this);
        noticeList.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new NoticeAdapter();
        noticeList.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener((notice, position) -> {
            // Taps toggle selection only in edit mode. The flag stays on the NoticeItem, where
            // getSelected and removeSelected read it.
            if (editMode) {
                notice.setSelected(!notice.isSelected());
                noticeAdapter.notifyDataSetChanged();
            }
        });
        // Both observers are attached before the first autoRefresh, so the first load result has a
        // receiver.
        noticeViewModel = ViewModelProviders.of(this).get(NidListViewModel.class);
        noticeViewModel.observe(this, this::onNoticesLoaded);
        noticeViewModel.observeDeleteResult(this, this::onDeleteResult);

        // The activity is the refresh listener, so a(RefreshLayout) loads the tab held in currentTab.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * An empty or null err means the delete succeeded. The selected items are then dropped from
     * the cache of the tab they were deleted from and the current tab is redrawn. If none remain,
     * the empty view is shown.
     */
    public final void onDeleteResult(String err) {
        if (TextUtils.isEmpty(err)) {
            // deleteTab is used instead of currentTab because the visible tab may have changed
            // while the request was in flight.
            switch (deleteTab) {
                case 1:
                    allNotices = removeSelected(allNotices);
                    updateList(allNotices);
                    break;
                case 2:
                    unreadNotices = removeSelected(unreadNotices);
                    updateList(unreadNotices);
                    break;
                case 3:
                    systemNotices = removeSelected(systemNotices);
                    updateList(systemNotices);
                    break;
                case 4:
                    matchNotices = removeSelected(matchNotices);
                    updateList(matchNotices);
                    break;
            }
            // After pruning, the tab now on screen is redrawn from its cache, which may differ
            // from deleteTab.
            refresh(false);
        } else {
            ToastUtils.show(err);
        }
    }

    /**
     * 获得选中的待删除消息数组
     */
    public final List<NoticeItem> getSelected(List<NoticeItem> notices) {
        // Null or empty input gives null, while a list with nothing selected gives an empty list.
        // deleteNotices skips both.
        if (notices == null || notices.isEmpty()) {
            return null;
        }

        List<NoticeItem> selected = new ArrayList<>();
        for (NoticeItem notice : notices) {
            if (notice.isSelected()) {
                selected.add(notice);
            }
        }
        return selected;
    }

    /**
     * 下拉刷新时加载当前页卡的消息
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // loadingTab records which tab this request is for, so onNoticesLoaded can tell whether
        // the reply still matches the tab on screen.
        loadingTab = currentTab;
        noticeViewModel.loadList(currentTab);
    }
}
