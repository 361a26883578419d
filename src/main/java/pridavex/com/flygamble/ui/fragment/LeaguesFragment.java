/*
 * Shows a leagues overview (race count, up to five of today's leagues, up to nine hot leagues and
 * a continent grid) loaded through LeaguesViewModel, and a search box that looks up teams or
 * leagues and opens the matching detail screen. onActivityCreated calls initViews, subscribes to
 * the ViewModel and starts fetchAllLeagues, whose result reaches onDataLoaded and the show*
 * methods. Typed text is throttled into search(), which posts searchRunnable on the fragment's
 * handler; it parses a local asset picked by sortType and sends the list back as a what=0 message
 * to showLeagues. The keyboard search action instead asks the ViewModel, and its answer arrives
 * through observeLeagues. sortType, chosen in the sort popup, decides which asset is read, which
 * ViewModel query runs and which activity a result opens.
 */
package pridavex.com.flygamble.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.listener.KeyboardHeightObserver;
import app.sports.model.LeagueList;
import app.sports.model.LeagueOverview;
import app.sports.model.TeamInfo;
import app.sports.model.TopicInfo;
import app.base.BaseFragment;
import app.ui.league.adapter.CountryItemAdapter;
import app.ui.league.adapter.IconItemAdapter;
import app.ui.league.adapter.LeaguesViewModel;
import app.ui.league.adapter.SearchResultAdapter;
import app.ui.league.adapter.SelectableTextAdapter;
import app.league.list.CountryAdapter;
import app.config.UserSession;
import app.util.ImageFileHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.area.DataTournamentDetailsActivity;
import pridavex.com.flygamble.ui.activity.leagues.country.CountryListActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.leagues.team.DataTeamActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.leagues.today.TodayLeagueActivity;
import pridavex.com.flygamble.widget.KingoitFlowLayout;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.OnItemActionListener;
import app.ui2.NetworkChangeReceiver;
import app.ui2.NetworkStateListener;
import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click, pull-to-refresh, network-state and today-league row listener, so all of
 * those callbacks land in the methods below.
 */
public class LeaguesFragment extends BaseFragment implements
        View.OnClickListener, OnRefreshListener,
        NetworkStateListener, OnItemActionListener<LeagueList.LeagueItem> {

    public RelativeLayout emptyView;
    public LeaguesViewModel viewModel;
    public RecyclerView leagueList, hotLeagueList, continentList;
    public TextView sortLabel, todayLeagueButton, raceCountText;
    public ConstraintLayout todayLeaguePanel;
    public SmartRefreshLayout refreshLayout;
    public CountryAdapter leagueAdapter;
    public IconItemAdapter continentAdapter;
    public View sortAnchor;
    public View loginView;
    public NetworkChangeReceiver networkReceiver;

    // 搜索
    public ImageView clearButton;
    public EditText searchEdit;
    public RecyclerView searchResultList;
    public LinearLayout keyboardPanel;

    // 搜索结果的分类类型
    public int sortType = 2;
    public KingoitFlowLayout layout;
    public PopupWindow sortPopup;

    // 上次敲击按键和时间间隔
    public long lastKeyTime, lastSearchTime, searchInterval = 1000;
    /**
     * Static, so the value is shared by every instance and outlives this one; the clear button
     * re-runs a search with it.
     */
    public static String lastSearchText;

    /**
     * hasLoaded makes the first network type change a no-op. searchEnabled turns false when the
     * box is emptied, and handleMessage then drops late results.
     */
    public boolean hasLoaded, searchEnabled = true;

    // 当前搜索文字, 搜索Handler使用变量
    public String pendingQuery;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_leagues;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the observers are attached because their callbacks write into the views that
        // initViews looks up.
        initViews();
        // 初始化 ViewModel
        viewModel = ViewModelProviders.of(this).get(LeaguesViewModel.class);
        // 直接通过 VM 获取全部数据
        viewModel.observe(this, this::onDataLoaded);
        // 通过 VM 获取搜索后获取的联赛信息
        viewModel.observeLeagues(this, leagues -> {
            if (leagues == null || leagues.isEmpty()) {
                searchResultList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            showSearchResults(leagues);
        });
        // First load; the result arrives in onDataLoaded. Pull-to-refresh, reloadData and network
        // changes call it again.
        viewModel.fetchAllLeagues();
        updateLoginHint();
    }

    public final void initViews() {

        // ====== 根据传入参数修改标题 ======
        RelativeLayout closeBtn = (RelativeLayout) findView(R.id.rl_back);
        TextView titleText = (TextView) findView(R.id.title_name);

        // With no "title" argument the default tab title is used and the back button is hidden, so
        // the same layout serves both as a tab page and as a pushed screen.
        String title = null;
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.tag_tab_4);
            closeBtn.setVisibility(View.GONE);
        }
        titleText.setText(title);

        // ====== 初始化基础视图 ======
        sortAnchor = findView(R.id.rl_sort);
        sortLabel = (TextView) findView(R.id.tv_sort);
        clearButton = (ImageView) findView(R.id.img_cancel);
        searchEdit = (EditText) findView(R.id.edit_search);
        leagueList = (RecyclerView) findView(R.id.list_contents);
        hotLeagueList = (RecyclerView) findView(R.id.list_hot_league);
        continentList = (RecyclerView) findView(R.id.list_continent);
        searchResultList = (RecyclerView) findView(R.id.list_search_item);
        keyboardPanel = (LinearLayout) findView(R.id.linearlayout_nav);
        emptyView = (RelativeLayout) findView(R.id.rl_empty_data);
        refreshLayout = (SmartRefreshLayout) findView(R.id.ptf_content);
        layout = (KingoitFlowLayout) findView(R.id.kfl_history);
        todayLeagueButton = (TextView) findView(R.id.tv_today_league);
        raceCountText = (TextView) findView(R.id.tv_race_count);
        todayLeaguePanel = (ConstraintLayout) findView(R.id.cl_todayLeague);

        refreshLayout.setOnRefreshListener(this);

        leagueAdapter = new CountryAdapter(false);
        leagueAdapter.setItemActionListener(this);
        leagueList.setAdapter(leagueAdapter);

        sortAnchor.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        loginView = findView(R.id.tv_login);
        loginView.setOnClickListener(this);
        todayLeagueButton.setOnClickListener(this);

        // Both grids use three columns; showHotLeagues caps its list at nine, which is three full
        // rows.
        leagueList.setLayoutManager(new LinearLayoutManager(context));
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        GridLayoutManager continent = new GridLayoutManager(context, 3);

        // 设置搜索界面分类布局
        hotLeagueList.setLayoutManager(grid);
        continentList.setLayoutManager(continent);

        // 设置为Listview 样式
        searchResultList.setLayoutManager(new LinearLayoutManager(context));

        /**
         * 监听搜索输入框字符改变
         */
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box hides results and clears searchEnabled, so a result message
                // already queued is discarded in handleMessage.
                if (TextUtils.isEmpty(charSequence)) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                    searchEnabled = false;
                } else {
                    searchEnabled = true;
                    clearButton.setVisibility(View.VISIBLE);
                    long currentTime = System.currentTimeMillis();
                    // 距离上次时间间隔
                    long interval = currentTime - lastSearchTime;

                    // Throttle: a change is searched at once only if more than searchInterval
                    // (1000 ms) has passed since the last search. Changes inside the window are
                    // queued, and the latest text is searched when the window ends. The first
                    // change always passes because lastSearchTime starts at 0.
                    if (interval > searchInterval) {
                        lastSearchTime = currentTime;
                        String query = charSequence.toString();
                        lastSearchText = query;
                        search(query);
                    } else if (handler != null) {
                        String query = charSequence.toString();
                        lastSearchText = query;
                        pendingQuery = query;
                        // Only one delayed search is kept. Example: the last search ran at t=0 and
                        // a change comes at t=400, so it is posted for 600 ms later; another
                        // change at t=700 removes that post and reposts with 300 ms, firing at
                        // t=1000 with the newest pendingQuery.
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, searchInterval - interval);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hidden before each change; onTextChanged shows it again when the new text is not
                // empty.
                clearButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 监听键盘搜索键
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            // Uses the trimmed text, stores it in the history, then asks the ViewModel for the
            // query that matches sortType; the answer comes back through observeLeagues. Returning
            // true consumes the action, and other actions return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    ToastUtils.show(R.string.empty_error);
                } else {
                    searchEdit.clearFocus();
                    // 记录本次搜索关键词
                    saveSearchRecord(query);
                    if (sortType == 0) {
                        viewModel.fetchTeamLeagues(query);
                    } else if (sortType == 1) {
                        viewModel.fetchLeaguesByName(query);
                    } else if (sortType == 2) {
                        viewModel.fetchLeagueGroups(query);
                    }
                }
                return true;
            }
            return false;
        });

        // 设置网络监听
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setNetworkListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);

        // The delete key has its own one-second throttle. An empty box hides results, cancels any
        // queued search and clears searchEnabled; otherwise the current text is searched.
        // Returning false lets the EditText still handle the key.
        searchEdit.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                long currentTime = System.currentTimeMillis();
                // 距离上次时间间隔
                long interval = currentTime - lastKeyTime;
                if (interval > searchInterval) {
                    lastKeyTime = currentTime;
                    String text = searchEdit.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        clearButton.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        searchResultList.setVisibility(View.GONE);
                        if (handler != null)
                            handler.removeCallbacks(searchRunnable);
                        searchEnabled = false;
                    } else {
                        searchEnabled = true;
                        search(text);
                    }
                }
            }
            return false;
        });
        // 监听键盘弹出
        KeyboardHeightObserver.observe((androidx.appcompat.app.AppCompatActivity) context, new KeyboardHeightObserver.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                loadSearchHistory();
                keyboardPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (keyboardPanel.getVisibility() == View.VISIBLE) {
                    keyboardPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void showSortPopup() {

        // Built on first use and reused, so the adapter keeps its selected row across openings.
        // The popup width is taken from sortAnchor at that first creation.
        if (sortPopup == null) {
            // 如果没初始化
            RecyclerView content = new RecyclerView(context);
            content.setLayoutManager(new LinearLayoutManager(context));
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            content.setLayoutParams(layoutParams);
            content.setBackgroundResource(R.drawable.view_nomal_bg);

            List<String> data = new ArrayList<>();
            data.add(context.getResources().getString(R.string.tag_tab_4));
            data.add(context.getResources().getString(R.string.tag_tab_1));
            data.add(context.getResources().getString(R.string.sort_team));
            SelectableTextAdapter sortAdapter = new SelectableTextAdapter();
            sortAdapter.setData(data);
            content.setAdapter(sortAdapter);
            // Picking a row sets sortType to its position and closes the popup. Nothing is
            // searched again; the new type applies to the next search and to taps on results
            // already shown.
            sortAdapter.setItemActionListener((text, position) -> {
                sortLabel.setText(text);
                sortType = position;
                sortAdapter.setSelectedPosition(position);
                sortPopup.dismiss();
            });
            sortPopup = new PopupWindow(content,
                    sortAnchor.getWidth(),
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    true);
            // The transparent background together with outside touch lets a tap outside the popup
            // dismiss it.
            sortPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            sortPopup.setOutsideTouchable(true);
        }
        sortPopup.showAsDropDown(sortAnchor, 0, 0);
    }


    public final void loadSearchHistory() {
        // History is one comma-joined string, newest first, as written by saveSearchRecord; a
        // query containing a comma therefore shows up as several tags.
        String record = SharedPrefs.getDefault().getString("search_record", "");
        if (!TextUtils.isEmpty(record)) {
            String[] history = record.split(",");
            layout.setTagList(Arrays.asList(history), (s, v) -> {
                // Setting the text fires the text watcher, which runs the throttled search; the
                // cursor is then moved to the end.
                searchEdit.setText(s);
                searchEdit.setSelection(s.length());
            });
        }
    }

    /**
     * 搜索后展示搜索结果列表
     */
    public final void showSearchResults(List<TopicInfo> topics) {
        // A new SearchResultAdapter is created on every call, built from the topics mapped through
        // viewModel.toLeagueInfos.
        searchResultList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        SearchResultAdapter adapter = new SearchResultAdapter();
        List<TeamInfo> infos = viewModel.toLeagueInfos(topics);
        adapter.setData(infos);
        searchResultList.setAdapter(adapter);
        adapter.setItemActionListener((OnItemActionListener<TeamInfo>) (team, i) -> {
            String enName = team.getEnName();
            String leagueId = team.getLeagueId();
            String enInital = team.getEnInitial();
            String countryId = team.getCountryId();
            String teamId = team.getTeamId();
            Intent intent = null;
            // sortType is read at tap time: 0 opens DataEventActivity with name and league id, 1
            // opens DataTournamentDetailsActivity with name, initial and country id, and 2 opens
            // DataTeamActivity with team id and name. Any other value starts nothing.
            if (sortType == 0) {
                intent = new Intent(context, DataEventActivity.class);
                // 赛事
                intent.putExtra("en_name", enName);
                intent.putExtra("league_id", leagueId);
            } else if (sortType == 1) {
                //联赛
                intent = new Intent(context, DataTournamentDetailsActivity.class);
                intent.putExtra("en_name", enName);
                intent.putExtra("en_initial", enInital);
                intent.putExtra("country_id", countryId);
            } else if (sortType == 2) {
                //球队
                intent = new Intent(context, DataTeamActivity.class);
                intent.putExtra("team_id", teamId);
                intent.putExtra("en_name", enName);
            }
            if (intent != null)
                startActivity(intent);
        });

    }

    public final void showContinents(List<LeagueOverview.Continent> continent) {
        // An empty or null list returns early and leaves the earlier adapter, if any, in place.
        if (continent == null || continent.isEmpty()) return;

        continentAdapter = new IconItemAdapter();
        continentAdapter.setData(continent);
        continentList.setAdapter(continentAdapter);
        continentAdapter.setItemActionListener((item, position) -> {
            // The first continent cell opens tournament details, passing the continent id as
            // "country_id" with "is_show" set. Every other cell opens the country list for that
            // continent.
            if (position == 0) {
                Intent intent = new Intent(context, DataTournamentDetailsActivity.class);
                intent.putExtra("en_name", item.getEnName());
                intent.putExtra("country_id", String.valueOf(item.getContinentId()));
                intent.putExtra("is_show", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra("continent_id", String.valueOf(item.getContinentId()));
                intent.putExtra("en_name", String.valueOf(item.getEnName()));
                startActivity(intent);
            }
        });
    }

    public final void showHotLeagues(List<LeagueOverview.HotLeague> leagues) {
        if (leagues == null || leagues.isEmpty()) return;
        List<LeagueOverview.HotLeague> limits;
        // subList returns a view of the first nine items rather than a copy; with nine or fewer
        // the list is used as is.
        if (leagues.size() > 9) {
            limits = leagues.subList(0, 9);
        } else {
            limits = leagues;
        }
        BaseRecyclerAdapter adapter = new CountryItemAdapter();
        adapter.setData(limits);
        hotLeagueList.setAdapter(adapter);
        adapter.setItemActionListener((OnItemActionListener<LeagueOverview.HotLeague>) (hotLeague, i) ->
                DataEventActivity.launch(context,
                        hotLeague.getEnName(),
                        String.valueOf(hotLeague.getLeagueId())));
    }

    public final void showTodayLeagues(List<LeagueList.LeagueItem> leagues) {
        // Unlike the hot and continent lists, an empty today list hides its whole panel.
        if (leagues == null || leagues.size() == 0) {
            todayLeaguePanel.setVisibility(View.GONE);
            return;
        }
        List<LeagueList.LeagueItem> limits;
        // At most five items reach leagueAdapter, for example eight leagues show as the first
        // five.
        if (leagues.size() > 5) {
            limits = leagues.subList(0, 5);
        } else {
            limits = leagues;
        }
        todayLeaguePanel.setVisibility(View.VISIBLE);
        leagueAdapter.setData(limits);
        leagueAdapter.notifyChanged();
    }

    // -------------------- Override methods -----------------------

    @Override
    public void onItemAction(LeagueList.LeagueItem item, int i) {
        // Called by leagueAdapter when a today-league row is tapped.
        if (item == null) return;
        DataEventActivity.launch(context,
                item.getEnName(),
                String.valueOf(item.getLeagueId()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // 关掉当前页面
                getActivity().finish();
                break;
            case R.id.rl_sort:
                // 弹出筛选条件
                showSortPopup();
                break;
            case R.id.img_cancel:
                // Re-runs a search with the last text the text watcher saw; search() ignores null
                // or empty text.
                search(lastSearchText);
                break;
            case R.id.tv_login:
                LoginActivity.launch(context);
                break;
            case R.id.tv_today_league:
                // TodayLeagueActivity is opened through launchIfLoggedIn, which receives the start
                // call as a callback.
                LoginActivity.launchIfLoggedIn(context, () -> TodayLeagueActivity.start(context));
                break;
        }
    }

    // 记录历史记录
    public final void saveSearchRecord(String query) {
        String record = SharedPrefs.getDefault().getString("search_record", "");
        if (TextUtils.isEmpty(record)) {
            SharedPrefs.getDefault().putString("search_record", query);
        } else {
            // The new query is put in front. When more than ten entries are stored, the oldest one
            // is cut off first. Example: with 11 stored, one is dropped and the new one is added,
            // giving 11 again; with 10 stored nothing is dropped, which also gives 11. Duplicates
            // are kept.
            String[] records = record.split(",");
            String news;
            if (records.length > 10)
                news = record.substring(0, record.lastIndexOf(","));
            else news = record;
            SharedPrefs.getDefault().putString("search_record", query + "," + news);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Results that arrive after the box was emptied are ignored.
                if (!searchEnabled) return;
                List<TopicInfo> groups = (List<TopicInfo>) msg.obj;
                showLeagues(groups);
            }
        }
    };

    /**
     * Same empty-versus-results switch as the observeLeagues callback, used for results parsed
     * from local assets.
     */
    public final void showLeagues(List<TopicInfo> groups) {
        if (groups == null || groups.isEmpty()) {
            searchResultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        showSearchResults(groups);
    }

    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The asset is chosen by sortType: 0 reads league.json, 1 reads country.json and 2
            // reads team.json. Any other value leaves result null before it is passed to
            // parseLeagueGroups.
            String result = null;
            if (sortType == 0) { // 条件：赛事
                result = ImageFileHelper.readAssetText("league.json",
                        context);
            } else if (sortType == 1) { // 条件：联赛
                result = ImageFileHelper.readAssetText("country.json",
                        context);
            } else if (sortType == 2) { // 条件：球队
                result = ImageFileHelper.readAssetText("team.json",
                        context);
            }
            // 条件筛选
            Message msg = new Message();
            msg.what = 0;
            // The parsed list goes back through handler as a what=0 message, which is where the
            // searchEnabled check is made.
            msg.obj = viewModel.parseLeagueGroups(pendingQuery, result);
            handler.sendMessage(msg);
        }
    };

    public final void search(String query) {
        // Null or empty queries are ignored; otherwise the query is stored for searchRunnable,
        // which is posted to run right away.
        if (TextUtils.isEmpty(query)) return;
        pendingQuery = query;
        handler.post(searchRunnable);
    }

    @Override
    public void onNetworkLost() {
        // After a loss, hasLoaded is true, so the next type change, such as reconnecting, reloads
        // the data.
        hasLoaded = true;
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        // The first type change only sets the flag; later ones reload, and only while the fragment
        // is visible.
        if (!hasLoaded) {
            hasLoaded = true;
        } else {
            if (isVisible()) reloadData();
        }
    }

    public final void onDataLoaded(LeagueOverview overview) {
        // The refresh spinner is stopped before the null check, so it also closes when no overview
        // came back.
        refreshLayout.finishRefresh(300);
        if (overview == null) return;
        raceCountText.setText(String.format(getString(R.string.race_count), overview.getRaceCount()));
        showTodayLeagues(overview.getTodayLeague());
        showHotLeagues(overview.getHotLeague());
        showContinents(overview.getContinent());
    }

    @Override
    public void onRefresh(RefreshLayout smartRefreshLayout) {
        viewModel.fetchAllLeagues();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a show or hide transaction changes this fragment; becoming visible reloads
        // the overview and the login hint.
        if (!hidden) {
            // 尝试重新加载数据
            reloadData();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // 洲际列表为空时重新加载
        if (continentAdapter == null || continentAdapter.getItemCount() == 0) {
            reloadData();
        }
    }

    public final void reloadData() {
        // viewModel is null until onActivityCreated, so calls that come earlier do nothing.
        if (viewModel != null) {
            viewModel.fetchAllLeagues();
            updateLoginHint();
        }
    }

    public final void updateLoginHint() {
        // The login prompt is shown only while UserSession has no token.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            loginView.setVisibility(View.VISIBLE);
        } else {
            loginView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            // 取消网络监听
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Pending searches are removed before handler and searchRunnable are set to null; with
        // handler null the text watcher no longer queues delayed searches.
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
            handler = null;
            searchRunnable = null;
        }
    }
}
