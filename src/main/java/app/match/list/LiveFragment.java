/*
 * Shows the live match list in a pull-to-refresh RecyclerView, fed by a MatchListLoader view model
 * whose published lists reach showMatches. Six checkable filter tiles (ids radio_0 to radio_5) map
 * to loader predicates. selectedFilterId records the highlighted tile and decides which empty text
 * or VIP prompt showMatches shows. EventBus events and connectivity changes trigger reloads, and a
 * Handler loop retries the live socket a few times before falling back to a full refresh. Views,
 * EventBus and the network receiver are set up in onViewCreated and released in onDestroyView,
 * while the loader exists only after onLazyLoad.
 */
package app.match.list;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.sports.model.AuthToken;
import app.sports.model.MatchItem;
import app.ui.dialog.ShareDialogManager;
import app.ui2.LogUtils;
import app.ui2.NetworkChangeReceiver;
import app.ui2.NetworkStateListener;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.util.List;

import lib.agile.widget.CheckableFrameLayout;
import lib.agile.widget.UncheckableRadioGroup;

/**
 * Acts as its own click, refresh, radio-group and network listener, so every callback reads and
 * writes the same fields below.
 */
public class LiveFragment extends BaseFragment
        implements UncheckableRadioGroup.OnCheckedChangeListener,
        OnRefreshListener,
        NetworkStateListener,
        View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchListAdapter adapter;
    /**
     * Filter tiles whose view ids are radio_1, radio_0, radio_3, radio_4, radio_5 and radio_2 in
     * that order; the id, not the field name, is what onClick, applyFilter and selectedFilterId
     * compare.
     */
    private CheckableFrameLayout starLayout, allLayout, handicapLayout, cornerLayout,collectedLayout, hotLayout;
    private RelativeLayout emptyContainer;
    private TextView emptyText;
    private ImageView emptyIcon;
    /**
     * Six tile icons; updateRankIcons swaps one of them to its highlighted drawable based on the
     * tile's position in selectLayout's array.
     */
    private ImageView rankIcon1, rankIcon2, rankIcon3, rankIcon4, rankIcon5, rankIcon6;
    private LinearLayout loginLayout;
    private ImageView shareIcon;
    private Resources resources;
    private boolean needRefresh = false;
    /**
     * Id of the highlighted tile; it starts at radio_0 to match the selectLayout(allLayout) call
     * in onViewCreated and is only changed inside selectLayout.
     */
    private int selectedFilterId = R.id.radio_0;

    /**
     * Created in onLazyLoad, so it is null before the tab first loads; callers that skip the null
     * check must run after that.
     */
    private MatchListLoader matchListLoader;
    /**
     * Pull refresh and UPDATE_LIVE clear this cache before reloading; the logout, collect and
     * network reload paths leave it as is.
     */
    private MatchCache matchCache;
    // 网络变化广播接收器
    private NetworkChangeReceiver networkReceiver;
    // 重连标记
    private boolean networkLost;
    /**
     * Counts refreshTask runs; it is reset to 0 only when a handled message finds no reconnect
     * pending, so once the loop has fallen through to autoRefresh it stays above 3 until such a
     * message arrives.
     */
    int refreshCount;

    /**
     * Main-thread handler for the socket retry loop: message 0 either stops the loop when no
     * reconnect is pending, cancelling refreshTask's queued repost and zeroing the counter, or
     * restarts the loader's socket.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                    if (!ScoreSocketListener.needReconnect) {
                        refreshCount = 0;
                        if (handler != null)
                            handler.removeCallbacks(refreshTask);
                    } else {
                        // 需要重连时，重新启动实时连接
                        if (matchListLoader != null)
                            matchListLoader.startSocket();
                    }

            }
        }
    };

    /**
     * Retry step posted on UPDATE_LIVE while a reconnect is pending. Runs 1 to 3 each queue
     * message 0 and repost themselves 60 ms later; run 4 (refreshCount 4 > 3) gives up and calls
     * autoRefresh, which drives onRefresh. So with the socket still down, startSocket is tried
     * three times about 60 ms apart before a full refresh.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshCount++;
            // Removes any other pending copy first, so each run leaves at most the one repost it
            // adds below.
            handler.removeCallbacks(this);
            if (refreshCount > 3 || handler == null) {
                if (refreshLayout != null)
                    refreshLayout.autoRefresh();
            } else {
                // The message is queued for now and the repost for 60 ms later, so the message is
                // handled first and can cancel that repost if the socket no longer needs
                // reconnecting.
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, 60);
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any queued retry step before the fragment goes away.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each created view holds exactly one
        // EventBus registration.
        EventBus.getDefault().unregister(this);
        // 注销广播接收器
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so the same loader instance is returned for
        // the fragment's lifetime; each list it publishes goes to showMatches.
        matchListLoader = ViewModelProviders.of(this).get(MatchListLoader.class);
        matchListLoader.observe(this, this::showMatches);
        // autoRefresh fires onRefresh, so the first load runs the same filter reset, cache clear
        // and reload as a pull gesture.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_0:
            case R.id.radio_1:
            case R.id.radio_2:
            case R.id.radio_3:
            case R.id.radio_4:
            case R.id.radio_5:
                // A guest tapping any tile, even the all-matches one, goes to login and nothing is
                // highlighted or filtered.
                if (!UserSession.isLoggedIn()) {
                    // 如果用户未登录且点击了某些过滤按钮，跳转到登录页面
                    LoginActivity.launch(context);
                    return;
                }
                // Highlights the tile and records its id before the predicate changes; applyFilter
                // uses matchListLoader without a null check, so this relies on onLazyLoad having
                // run.
                selectLayout((CheckableFrameLayout)v);
                applyFilter(v.getId());
                break;
            case R.id.main_updateVip:
                // VIP升级按钮点击，跳转到VIP权益页
                VipRightActivity.launchWithSource(context,getFilterTag());
                break;
            case R.id.ivImage:
                // 分享按钮点击，显示分享对话框
                ShareDialogManager.getInstance().show(getActivity());
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCollectStatus(MatchUpdate matchUpdate) {
        switch (matchUpdate.getAction()) {
            case UPDATE_COLLECT_LIST:
            case COLLECT_DELETE_ALL:
                // A star changed on a list, or all were cleared: reloads at once, so the stars
                // follow (setUserVisibleHint, which would read needRefresh, is never called: the
                // tabs are hidden and shown).
                if (matchListLoader != null)
                    matchListLoader.refreshMatches();
                break;
            case UPDATE_COLLECT: {
                // For UPDATE_COLLECT the event's count field carries the match id whose row the
                // adapter redraws; nothing happens before the adapter exists.
                int id = matchUpdate.getCount();
                if (adapter != null)
                    adapter.refreshRace(id);
                break;
            }
        }
    }

    /**
     * radio_2 maps to HOT and radio_3 to HANDICAP, even though selectLayout lists the handicap
     * tile before the hot one; an unknown id leaves the loader's filter unchanged.
     */
    private void applyFilter(int selectedFilterId) {
        // 将过滤器ID转换为相应的匹配谓词
        switch (selectedFilterId) {
            case R.id.radio_0:
                matchListLoader.setFilter(MatchListLoader.MatchPredicate.ALL);
                break;
            case R.id.radio_1:
                matchListLoader.setFilter(MatchListLoader.MatchPredicate.STAR);
                break;
            case R.id.radio_2:
                matchListLoader.setFilter(MatchListLoader.MatchPredicate.HOT);
                break;
            case R.id.radio_3:
                matchListLoader.setFilter(MatchListLoader.MatchPredicate.HANDICAP);
                break;
            case R.id.radio_4:
                matchListLoader.setFilter(MatchListLoader.MatchPredicate.CORNER);
                break;
            case R.id.radio_5:
                matchListLoader.setFilter(MatchListLoader.MatchPredicate.COLLECTED);
                break;
            default:
                // 处理其他或默认情况
                break;
        }
    }

    // 获取过滤器标签
    private String getFilterTag() {
        // Only the three tiles that showMatches gates behind checkLogin (radio_1, radio_3,
        // radio_4) have a tag; every other tile yields an empty string.
        switch (selectedFilterId) {
            case R.id.radio_1:
                return "home5Star";
            case R.id.radio_3:
                return "homeStrong";
            case R.id.radio_4:
                return "homeCorner";
            default:
                return "";// 默认为空
        }
    }



    /**
     * 用户登出时的处理逻辑
     * 在本地事件中接收用户登出事件，并执行相应的处理。
     * @param event 事件参数，包含事件类型如登出或刷新直播
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogout(BusEvent event) {
        // 如果事件类型为登出，则取消当前选择并刷新比赛列表
        if (event.getType() == EventType.LOGOUT) {
            // Only clears the checked state of the current tile; selectedFilterId and the tile
            // backgrounds stay, so the next showMatches still branches on the old filter.
            uncheckSelected();
            if (matchListLoader != null)
                matchListLoader.refreshMatches();
        }
        // 如果事件类型为刷新直播，重置过滤器，清空缓存，刷新比赛列表，并触发刷新任务
        if (event.getType() == EventType.UPDATE_LIVE) {
            // matchListLoader is set in onLazyLoad, so this skips the reload until the tab has
            // loaded. The reconnect retry below runs either way.
            if (matchListLoader != null) {
                // Same reset, cache clear and reload sequence as onRefresh, run directly without
                // the refresh header.
                matchListLoader.resetFilters();
                matchCache.clear();
                matchListLoader.refreshMatches();
            }

            if (ScoreSocketListener.needReconnect) {
                // Starts the refreshTask retry loop, whose messages call startSocket while
                // needReconnect stays true.
                handler.post(refreshTask);
            }
        }

    }


    /**
     * 显示空状态提示
     * 显示一个空状态布局，提示用户没有数据。
     * 隐藏 recyclerView 和登录布局。
     */
    private void showEmptyState() {
        // 显示空状态布局
        emptyContainer.setVisibility(View.VISIBLE);
        // 设置空状态图标
        emptyIcon.setImageResource(R.drawable.ic_empty_stars);
        // 隐藏 recyclerView 和登录布局
        recyclerView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        // Re-enables pull refresh, which checkLogin may have turned off; callers set the empty
        // text right after, and the share icon is left as it was.
        refreshLayout.setEnableRefresh(true);
    }


    /**
     * 取消选择已选中的过滤选项。
     */
    private void uncheckSelected() {
        // Same tile-to-layout mapping as redirectToLogin; uncheck changes only the checked state,
        // not the background set by selectLayout.
        switch (selectedFilterId) {
            case R.id.radio_0:
                uncheck(allLayout);
                break;
            case R.id.radio_5:
                uncheck(collectedLayout);
                break;
            case R.id.radio_4:
                uncheck(cornerLayout);
                break;
            case R.id.radio_1:
                uncheck(starLayout);
                break;
            case R.id.radio_3:
                uncheck(handicapLayout);
                break;
            case R.id.radio_2:
                uncheck(hotLayout);
                break;

        }
    }

    /**
     * Used by checkLogin for a logged-in user without VIP; showMatches hides this layout again on
     * its empty and list paths, but not when the published list is null.
     */
    private void showLoginPrompt() {
        // 显示登录布局，隐藏其余视图
        loginLayout.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
    }

    /**
     * Opens the filter screen with request code 1; onActivityResult hands the chosen ids to
     * matchListLoader.applyFilters.
     */
    public void openFilter() {
        Intent intent = new Intent(context, FiltrateActivity.class);
        intent.putExtra("fragmentIndex", "1");
        startActivityForResult(intent, 1);
    }

    /**
     * 重定向到登录页面。
     * 根据当前选定的过滤器ID，启动登录活动，并取消选择该过滤器。
     */
    private void redirectToLogin() {
        // 启动登录活动
        LoginActivity.launch(context);
        // 根据当前选定的过滤器ID，取消选择该过滤器
        switch (selectedFilterId) {
            case R.id.radio_0:
                uncheck(allLayout);
                break;
            case R.id.radio_5:
                uncheck(collectedLayout);
                break;
            case R.id.radio_4:
                uncheck(cornerLayout);
                break;
            case R.id.radio_1:
                uncheck(starLayout);
                break;
            case R.id.radio_3:
                uncheck(handicapLayout);
                break;
            case R.id.radio_2:
                uncheck(hotLayout);
                break;

        }
    }

    /**
     * 检查用户VIP状态并处理相关UI逻辑
     * 此方法用于判断已登录用户是否为VIP用户，
     * 根据用户的不同状态，更新UI来显示相应的信息或提示。
     *
     * @return boolean 返回true表示用户可以正常访问，false则需要升级为VIP
     */
    private boolean checkLogin() {
        // 获取当前用户信息
        AuthToken authToken = UserSession.currentUser;
        // 判断用户是否已登录且是否为VIP用户
        if (authToken != null && authToken.getExtend() != null && !UserSession.isVip()) {
            // 如果用户已登录但不是VIP用户，显示提示
            showLoginPrompt();
            // 禁用刷新功能
            refreshLayout.setEnableRefresh(false);
            return false;
        }
        // Also reached when currentUser or its extend data is null, so only a logged-in non-VIP
        // user is held back; on false the caller returns so the prompt stays up with pull refresh
        // off.
        return true;
    }

    /**
     * 取消选择特定复选框布局.
     * 该方法通过设置复选框布局为未选中状态来实现取消选择的功能.
     *
     * @param layout 复选框布局对象
     */
    private void uncheck(CheckableFrameLayout layout) {
        // 设置复选框布局未选中状态
        layout.setChecked(false);
    }


    @Override
    public void onNetworkLost() {
        // Marks the connection as lost so the next onNetworkTypeChanged reloads instead of being
        // skipped.
        networkLost = true;
    }


    /**
     * 根据索引更新排名图标。
     * 该方法根据传入的索引值来设置不同的图标资源给排名图标。
     *
     * @param index 图标的索引，用于确定显示哪个图标。
     */
    private void updateRankIcons(int index) {
        // 预定义图标资源ID
        int icon1 = R.drawable.ic_icon1;
        // Each icon starts at its normal drawable, and at most one is swapped for its highlighted
        // variant below.
        int icon2 = R.drawable.ic_icon2;
        int icon3 = R.drawable.ic_icon3;
        int icon4 = R.drawable.ic_icon4;
        int icon5 = R.drawable.ic_icon5;
        int icon6 = R.drawable.ic_icon6;


        // 根据索引选择图标资源
        if (index == 0) {
            // Index is the tile's position in selectLayout's array, not its radio number: the hot
            // tile (radio_2) sits at position 5 and lights icon6. Any index outside 0 to 5 sets
            // all six to resource 0, which leaves each ImageView without a drawable.
            icon1 = R.drawable.ic_icon1_1;
        } else if (index == 1) {
            icon2 = R.drawable.ic_icon2_2;
        } else if (index == 2) {
            icon3 = R.drawable.ic_icon3_3;
        } else if (index == 3) {
            icon4 = R.drawable.ic_icon4_4;
        } else if (index == 4) {
            icon5 = R.drawable.ic_icon5_5;
        } else if (index == 5) {
            icon6 = R.drawable.ic_icon6_6;
        } else {
            // 清空所有图标
            icon1 = icon2 = icon3 = icon4 = icon5 = icon6 = 0;
        }

        // 设置图标资源
        rankIcon1.setImageResource(icon1);
        rankIcon2.setImageResource(icon2);
        rankIcon3.setImageResource(icon3);
        rankIcon4.setImageResource(icon4);
        rankIcon5.setImageResource(icon5);
        rankIcon6.setImageResource(icon6);
    }


    /**
     * 视图创建完成后的初始化方法。
     * 此方法在 Fragment 的视图创建完成后被调用，用于初始化界面上的各组件，
     * 设置列表，以及注册事件监听器等操作。
     *
     * @param view               Fragment 的根视图。
     * @param savedInstanceState 如果有必要恢复之前保存的状态，则此包含该状态数据。否则为 null。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化视图组件
        refreshLayout = findView(R.id.srl);
        recyclerView = findView(R.id.rv_content);
        emptyContainer = findView(R.id.empty_container);
        emptyText = findView(R.id.empty_text);
        emptyIcon = findView(R.id.empty_icon);

        starLayout = findView(R.id.radio_1);
        allLayout = findView(R.id.radio_0);
        handicapLayout = findView(R.id.radio_3);
        cornerLayout = findView(R.id.radio_4);
        collectedLayout = findView(R.id.radio_5);
        hotLayout = findView(R.id.radio_2);

        // Tile taps go to onClick, which checks login before highlighting and filtering.
        starLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        handicapLayout.setOnClickListener(this);
        cornerLayout.setOnClickListener(this);
        collectedLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);

        rankIcon1 = findView(R.id.live_icon1);
        rankIcon2 = findView(R.id.live_icon2);
        rankIcon3 = findView(R.id.live_icon3);
        rankIcon4 = findView(R.id.live_icon4);
        rankIcon5 = findView(R.id.live_icon5);
        rankIcon6 = findView(R.id.live_icon6);

        // 设置 RecyclerView 的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // No item animator, so notifyChanged redraws rows on list updates without change
        // animations.
        recyclerView.setItemAnimator(null);
        // 设置刷新布局及其监听器
        refreshLayout.setEnableLoadMore(false);
        // Only pull-down refresh is used; load-more stays off, and the gesture calls this
        // fragment's onRefresh.
        refreshLayout.setOnRefreshListener(this);
        resources = context.getResources();
        matchCache = MatchCache.getInstance();
        // 初始化事件总线
        EventBus.getDefault().register(this);
        // 初始化登录布局和分享图标
        loginLayout = findView(R.id.login_container);
        // The upgrade tile is kept local because it only needs the click listener; its id routes
        // to VipRightActivity in onClick.
        RelativeLayout vipupdateLayout = findView(R.id.main_updateVip);
        shareIcon = findView(R.id.ivImage);
        // 注册网络状态监听器
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity broadcasts go to the receiver, which was given this fragment as its
        // NetworkStateListener just above.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered per view creation; unregistered in onDestroyView.
        context.registerReceiver(networkReceiver, intentFilter);
        shareIcon.setOnClickListener(this);
        vipupdateLayout.setOnClickListener(this);
        // 设置空状态布局的外边距
        int retTAGCount = getResources().getDimensionPixelOffset(R.dimen.list_item_collect_top);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyContainer.getLayoutParams();
        layoutParams.topMargin = retTAGCount;
        layoutParams.bottomMargin = retTAGCount;
        layoutParams.leftMargin = retTAGCount;
        layoutParams.rightMargin = retTAGCount;
        emptyContainer.setLayoutParams(layoutParams);
        emptyContainer.setBackgroundResource(R.drawable.shape_loading_bg);
        // 选择初始的布局状态
        selectLayout(allLayout);
    }


    /**
     * 显示比赛信息列表
     * 该方法处理比赛数据的展示，根据不同的比赛状态更新UI显示相应的消息或数据
     * @param items 比赛项目列表，若为null则展示无内容提示
     */
    private void showMatches(List<MatchItem> items) {
        // 结束刷新
        refreshLayout.finishRefresh(300);
        // A null list keeps any rows already shown; the empty view appears only when the adapter
        // has no rows. For a non-null list the socket starts before the switch, so it runs even
        // when a tile ends in an empty view or VIP prompt.
        if (items == null) {
            // 如果比赛列表为null，显示无内容提示
            if (adapter != null && adapter.getItemCount() > 0) {
                return;
            }
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setTextColor(AppUtils2.getColor(R.color.text4));
            emptyText.setText(resources.getString(R.string.match_list_tip_empty));
        } else {
            // 有比赛数据时，启动实时连接
            matchListLoader.startSocket();
            // 根据选中的复选框，调整UI显示
            switch (selectedFilterId) {
                // The all tile builds its empty view inline: text3 colour instead of text4, and
                // the icon keeps whatever drawable it last had rather than the star one.
                case R.id.radio_0:
                    // 如果没有比赛数据，显示空比赛提示
                    if (items.size() == 0) {
                        emptyContainer.setVisibility(View.VISIBLE);
                        emptyIcon.setVisibility(View.VISIBLE);
                        emptyText.setTextColor(AppUtils2.getColor(R.color.text3));
                        emptyText.setText(resources.getString(R.string.match_list_tip_empty_alls));
                        recyclerView.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(true);
                        return;
                    }
                    break;
                case R.id.radio_5:
                    // 如果没有收藏的比赛数据，显示空收藏提示
                    if (items.size() == 0) {
                        // showEmptyState swaps in the star icon and re-enables refresh; each tile
                        // sets its own text right after.
                        showEmptyState();
                        emptyText.setText(resources.getString(R.string.collected_tip_empty));
                        return;
                    }
                    break;
                // Corner, star and handicap tiles check VIP first, so a non-VIP user sees the
                // prompt even when the list is empty.
                case R.id.radio_4:
                    // 检查VIP状态；如果没有角球数据，显示空角球提示
                    if (!checkLogin()) {
                        return;
                    }
                    if (items.size() == 0) {
                        showEmptyState();
                        emptyText.setText(resources.getString(R.string.match_list_tip_empty_corner));
                        return;
                    }
                    break;
                case R.id.radio_1:
                    // 检查VIP状态；如果没有星级数据，显示空星级提示
                    if (!checkLogin()) {
                        return;
                    }
                    if (items.size() == 0) {
                        showEmptyState();
                        emptyText.setText(resources.getString(R.string.match_list_tip_empty_stars));
                        return;
                    }
                    break;
                case R.id.radio_2:
                    // 如果没有热门数据，显示空热门提示
                    if (items.size() == 0) {
                        showEmptyState();
                        emptyText.setText(resources.getString(R.string.match_list_tip_empty_hot));
                        return;
                    }
                    break;
                case R.id.radio_3:
                    // 检查VIP状态；如果没有让球数据，显示空让球提示
                    if (!checkLogin()) {
                        return;
                    }
                    if (items.size() == 0) {
                        showEmptyState();
                        emptyText.setText(resources.getString(R.string.match_list_tip_empty_handicap));
                        return;
                    }
                    break;
            }
            // 启用刷新布局
            refreshLayout.setEnableRefresh(true);
            // 显示分享图标
            shareIcon.setVisibility(View.VISIBLE);
            // 隐藏登录布局
            loginLayout.setVisibility(View.GONE);
            // 显示比赛列表，隐藏空布局容器
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // 初始化或更新比赛列表适配器
            if (adapter == null) {
                // The first non-empty list creates the adapter around the loader; in both branches
                // assignListTypes runs on the items before setData.
                adapter = new MatchListAdapter(matchListLoader);
                matchListLoader.assignListTypes(items);
                adapter.setData(items);
                recyclerView.setAdapter(adapter);
            } else {
                matchListLoader.assignListTypes(items);
                adapter.setData(items);
                adapter.notifyChanged();
                // Reattaches the adapter when the RecyclerView no longer holds it, as after the
                // view is recreated while the adapter field survives.
                if (recyclerView.getAdapter() != adapter)
                    recyclerView.setAdapter(adapter);
            }
        }
    }


    /**
     * 当复选按钮状态改变时的处理方法
     * 根据选中不同的选项来设置匹配列表加载器的过滤条件
     * @param group 复选组件，提供不同选项的复选框
     * @param checkedId 表示当前选中的复选框的ID
     */
    @Override
    public void onCheckedChanged(UncheckableRadioGroup group, int checkedId) {
        // 检查用户是否未登录且选中了某个选项
        if (!UserSession.isLoggedIn() && checkedId != -1) {
            // The redirect unchecks the previously selected tile (selectedFilterId), not
            // checkedId.
            redirectToLogin(); // 用户未登录时重定向到登录页面
            return;
        }
        // 根据选中的复选框ID设置匹配列表加载器的过滤条件
        if (checkedId != -1) {
            // radio_0 has no case here, so checking it keeps the current predicate; ALL is set
            // only when nothing is checked (-1). This path never calls selectLayout, so the
            // highlight and selectedFilterId do not follow it.
            switch (checkedId) {
                case R.id.radio_1:
                    matchListLoader.setFilter(MatchListLoader.MatchPredicate.STAR);
                    break;
                case R.id.radio_2:
                    matchListLoader.setFilter(MatchListLoader.MatchPredicate.HOT);
                    break;
                case R.id.radio_3:
                    matchListLoader.setFilter(MatchListLoader.MatchPredicate.HANDICAP);
                    break;
                case R.id.radio_4:
                    matchListLoader.setFilter(MatchListLoader.MatchPredicate.CORNER);
                    break;
                case R.id.radio_5:
                    matchListLoader.setFilter(MatchListLoader.MatchPredicate.COLLECTED);
                    break;
            }
        } else {
            // 如果没有选中任何复选框，设置为显示所有比赛
            matchListLoader.setFilter(MatchListLoader.MatchPredicate.ALL);
        }
    }


    /**
     * Reached from pull gestures and from each autoRefresh call (onLazyLoad and the fourth
     * refreshTask run); resetFilters always runs before the reload here.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // 重置过滤器
        matchListLoader.resetFilters();
        // 清除缓存
        matchCache.clear();
        // 刷新比赛列表
        matchListLoader.refreshMatches();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only while the tab is being hidden with needRefresh set; the flag is cleared
        // first so one request leads to one reload.
        if (isLoaded) {
            // 如果fragment即将变为不可见，并且需要刷新，则刷新数据
            if (!isVisibleToUser && needRefresh) {
                needRefresh = false;
                matchListLoader.refreshMatches();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Keys are read exactly as written, including leaugeId; a key missing from the
                // result intent yields null, which is passed to applyFilters unchanged.
                String leagueId = data.getStringExtra("leaugeId");
                String countryId = data.getStringExtra("countryId");
                String oddsId = data.getStringExtra("oddsId");
                String timeId = data.getStringExtra("timeId");
                LogUtils.logDebug("LiveFragment_leaugeId %s", leagueId);
                LogUtils.logDebug("LiveFragment_countryId %s", countryId);
                matchListLoader.applyFilters(leagueId, countryId, oddsId, timeId);
            }
        }
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_live_layout2;
    }


    @Override
    public void onNetworkTypeChanged(int connectionType) {
        // The first type change is swallowed and only sets networkLost; nothing in this class sets
        // it back to false, so every later change reloads. A prior onNetworkLost makes the next
        // change reload at once.
        if (!networkLost) {
            networkLost = true;
            return;
        }

        // Only a visible fragment reloads, and the socket restart follows the list reload when a
        // reconnect is pending.
        if (isVisible()) {
            if (matchListLoader != null) {
                matchListLoader.refreshMatches();
                if (ScoreSocketListener.needReconnect) {
                    matchListLoader.startSocket();
                }
            }
        }
    }


    private void selectLayout(CheckableFrameLayout checkableLayout) {
        CheckableFrameLayout v[] = {
                allLayout,  // 0
                starLayout, // 1
                handicapLayout, // 2
                cornerLayout, // 3
                collectedLayout, // 4
                hotLayout // 5
        };
        // Loop position i, not the radio number, goes to updateRankIcons: handicapLayout (radio_3)
        // gets 2 and hotLayout (radio_2) gets 5.
        for (int i = 0, z = v.length; i < z; i++) {
            // 循环遍历所有布局，找到选定的布局并设置选中背景
            if (v[i] == checkableLayout) {
                // 如果布局是选定的，设置其背景为按钮按下样式
                v[i].setBackgroundResource(R.drawable.bg_press);
                // 更新页面上的排名图标
                updateRankIcons(i);
                // Stores the view id rather than i, so selectedFilterId stays comparable with the
                // radio ids used in showMatches, getFilterTag and the uncheck switches.
                selectedFilterId = checkableLayout.getId();
            } else {
                // 如果布局不是选定的，设置其背景为按钮默认样式
                v[i].setBackgroundResource(R.drawable.bg_normal);
            }
        }
    }

}
