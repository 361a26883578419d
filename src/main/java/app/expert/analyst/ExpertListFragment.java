/*
 * Shows a paged grid of analysts above two tabbed child screens, one for predictions and one for
 * hot matches, all under a pull-to-refresh layout. onViewCreated restores the selected tab and
 * reattaches existing child fragments, then initViews wires the views and tabs; selecting a tab
 * swaps the visible child through switchFragment. onLazyLoad subscribes to ExpertListPresenter and
 * starts a refresh, whose result arrives in onExpertsLoaded and is split into pages of eight
 * analysts. Login and logout events, resuming, and being shown again update the apply banner and
 * reload both child screens.
 */
package app.expert.analyst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analyst.list.PredictionFragment;
import app.base.BaseFragment;
import app.competition.list.CompetitionListFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui2.SharedPrefs;
import app.sports.model.AnalystList;
import app.ui.pay.ConfirmDialog;
import app.ui.pay.ConfirmListener;
import app.util.AppUtils;
import app.util.AppUtils2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.expert.AllExpertsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpertListFragment extends BaseFragment implements View.OnClickListener, ExpertGridAdapter.OnExpertClickListener, TabLayout.OnTabSelectedListener, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout applyLayout;
    /**
     * Tag of the child fragment currently shown; switchFragment reads it to find what to hide, and
     * it is saved across recreation.
     */
    private String currentFragmentTag = "analyst_scheme";
    /**
     * Index of the selected tab, 0 for predictions and any other value for hot matches; initViews
     * uses it to preselect a tab.
     */
    private int currentTabPosition = 0;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_expert_list;
    }

    public static ExpertListFragment newInstance() {
        return new ExpertListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ExpertListPresenter presenter;
    private ViewPager pagePager;
    private LinearLayout pageIndicator;
    private TabLayout tabLayout;
    /**
     * Both children are created lazily on first selection, or recovered by tag after recreation,
     * so either may be null until its tab has been shown.
     */
    private PredictionFragment analystFragment;
    private CompetitionListFragment hotMatchesFragment;
    private ConfirmDialog howToAnalystDialog;

    private TabLayout.Tab createTabView(String text) {
        View root = android.view.View.inflate(tabLayout.getContext(), R.layout.view_home_tab_item, null);
        TextView tabText = root.findViewById(R.id.tv_tab_text);
        tabText.setText(text);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(root);
        return tab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentTabPosition = tab.getPosition();
        // Position 0 maps to the predictions child under tag analyst_scheme; every other position
        // maps to hot matches. Reusing an existing instance keeps its state when switching back.
        if (currentTabPosition == 0) {
            if (analystFragment == null) analystFragment = PredictionFragment.newInstance();
            switchFragment(analystFragment, "analyst_scheme");
        } else {
            if (hotMatchesFragment == null) hotMatchesFragment = CompetitionListFragment.newInstance();
            switchFragment(hotMatchesFragment, "hot_matches");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onViewCreated. Renaming them on one side only loses the
        // selected tab.
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("currentTabPosition", currentTabPosition);
    }

    private void updatePageIndicator(int currentPage) {
        // Highlights only the dot at currentPage; the children are the TextView dots added by
        // populateExpertPages, one per page.
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            TextView indicatorDot = (TextView) pageIndicator.getChildAt(i);
            if (i == currentPage) {
                indicatorDot.setBackgroundResource(R.drawable.page_indicate_on);
            } else {
                indicatorDot.setBackgroundResource(R.drawable.page_indicate_off);
            }
        }
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        
        // The presenter must exist before autoRefresh, since the refresh ends in onRefresh, which
        // calls presenter.loadExperts.
        presenter = ViewModelProviders.of(this).get(ExpertListPresenter.class);
        presenter.observe(this, this::onExpertsLoaded);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clMobileApplyLayout:
                showApplyDialog();
                break;
            case R.id.tvMoreExperts:
                // Opening the full list goes through LoginActivity.launchIfLoggedIn, which
                // receives the launch of AllExpertsActivity as a callback.
                LoginActivity.launchIfLoggedIn(context, ()-> AllExpertsActivity.start(context));
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        updateLoginState();
        refreshChildFragments();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUI(BusEvent e) {
        // Only login and logout events matter here; they change whether the apply banner shows and
        // what the child screens display, so both are refreshed.
        if (e.getType() == EventType.LOGOUT || e.getType() == EventType.LOGIN){
            updateLoginState();
            refreshChildFragments();
        }
    }

    protected void initViews() {
        // Paired with the unregister in onDestroy; refreshUI receives bus events on the main
        // thread.
        EventBus.getDefault().register(this);

        refreshLayout = findView(R.id.srlRefreshLayout);
        applyLayout = findView(R.id.clMobileApplyLayout);
        AppBarLayout appbar = findView(R.id.appbar);
        pagePager = findView(R.id.vpPagePager);
        pageIndicator = findView(R.id.llPageIndicator);
        tabLayout = findView(R.id.tabLayout);

        refreshLayout.setOnRefreshListener(this);

        String[] tabNames = new String[]{getString(R.string.score_schedule_expert),
                getString(R.string.hot_match)};

        //Init Tab
        tabLayout.removeAllTabs();
        // Tabs are cleared first so a recreated view holds no duplicates. The listener is added
        // before the tabs so that adding the preselected tab fires onTabSelected, which attaches
        // the matching child fragment.
        tabLayout.addOnTabSelectedListener(this);
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(createTabView(tabNames[i]), currentTabPosition == i);
        }

        applyLayout.setOnClickListener(this);
        findView(R.id.tvMoreExperts).setOnClickListener(this);

        updateLoginState();
    }

    protected void updateLoginState() {
        // The apply banner shows when logged out, or when logged in with an empty analyst level
        // tag, and hides for users who have one. The null checks cover calls that arrive before
        // initViews has found the view.
        if (UserSession.isLoggedIn()) {
            if (applyLayout != null)
                applyLayout.setVisibility(TextUtils.isEmpty(UserSession.getAnalystLevelTag()) ? View.VISIBLE : View.GONE);
        } else {
            if (applyLayout != null)
                applyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        updateLoginState();
        refreshChildFragments();
    }

    private void showApplyDialog() {
        if (AppUtils2.isFastDoubleClick()) return;

        if (howToAnalystDialog == null)
            howToAnalystDialog = new ConfirmDialog();

        // A dialog still on screen is dismissed before being shown again with fresh text.
        if (howToAnalystDialog != null && howToAnalystDialog.isVisible()) {
            howToAnalystDialog.dismiss();
        }

        // Thresholds come from shared preferences, falling back to 15 bets and a 60 win rate when
        // unset; the rate is shown with a percent sign, for example 60%.
        String bets = SharedPrefs.getDefault().getString("apply_analyst_bet_count", "15");
        String winRate = SharedPrefs.getDefault().getString("apply_analyst_win_rate", "60");

        howToAnalystDialog.setTitle(getString(R.string.apply_expert));
        howToAnalystDialog.setContent(getString(R.string.apply_analyst_content, bets, winRate + "%"));
        howToAnalystDialog.setShowCancel(false);
        howToAnalystDialog.setConfirmText(getString(R.string.confirm));
        // Both callbacks are empty; the dialog only informs, with a single confirm button since
        // cancel is hidden.
        howToAnalystDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void cancel() {

            }
        });
        howToAnalystDialog.show(getChildFragmentManager(), "how_to_analyst_dialog");
    }

    protected void refreshChildFragments() {
        // Each child reloads only if it has been created; an unopened tab has nothing to refresh.
        if (analystFragment != null) analystFragment.refresh();
        if (hotMatchesFragment != null) hotMatchesFragment.refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is restored before initViews so the tabs are built with the saved selection;
        // looking the children up by tag lets onTabSelected reuse restored fragments instead of
        // adding second copies.
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            currentTabPosition = savedInstanceState.getInt("currentTabPosition", currentTabPosition);
            
            FragmentManager fm = getChildFragmentManager();
            analystFragment = (PredictionFragment) fm.findFragmentByTag("analyst_scheme");
            hotMatchesFragment = (CompetitionListFragment) fm.findFragmentByTag("hot_matches");
        }
        initViews();
    }
    private void onExpertsLoaded(@Nullable AnalystList analystList) {
        // A null list means the presenter reported a failure, so only the refresh spinner is
        // stopped and the current pages stay.
        if (analystList != null) {
            populateExpertPages(analystList.getList());
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void populateExpertPages(@Nullable List<AnalystList.AnalystInfo> analystList) {
        // The spinner is stopped first so an empty result still ends the refresh; a null or empty
        // list then leaves the existing pages unchanged.
        refreshLayout.finishRefresh();

        if (analystList == null || analystList.isEmpty()) return;
        int count = analystList.size();
        // Pages hold eight analysts each, rounded up: 19 analysts give page 2 and left 3, so
        // pageCount is 3, with 8, 8 and 3 entries.
        int left = count % 8;
        int page = count / 8;
        int pageCount = (left == 0) ? page : (page + 1);
        View itemView;
        final List<View> pagers = new ArrayList<>();
        pageIndicator.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            itemView = LayoutInflater.from(App.getInstance()).inflate(R.layout.experts_item_view_pager, null);
            GridView gridView = itemView.findViewById(R.id.gvExpertGrid);
            gridView.setNumColumns(4);
            // Each page is a four-column grid fed by AppUtils.paginate with page size 8 and a
            // 1-based page number, so i 0 requests page 1.
            ExpertGridAdapter adapter = new ExpertGridAdapter(AppUtils.paginate(analystList, 8, i + 1));
            adapter.setClickListener(this);
            gridView.setAdapter(adapter);
            pagers.add(itemView);

            TextView indicatorDot = new TextView(context);
            // Dots are 5dp squares; every dot after the first gets a 6dp start margin, and the
            // first starts highlighted to match the first page.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(AppUtils2.dpToPx(context, 5), AppUtils2.dpToPx(context, 5));
            if (i == 0) {
                indicatorDot.setBackgroundResource(R.drawable.page_indicate_on);
            } else {
                indicatorDot.setBackgroundResource(R.drawable.page_indicate_off);
                lp1.setMarginStart(AppUtils2.dpToPx(context, 6));
            }
            indicatorDot.setLayoutParams(lp1);

            pageIndicator.addView(indicatorDot);
        }

        // Pages are prebuilt views kept in pagers; instantiateItem attaches the view for a
        // position and returns that view itself as the key, which is why isViewFromObject compares
        // by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pagers.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pagers.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pagers.get(position));
                return pagers.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        pagePager.setAdapter(pagerAdapter);
        pagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onExpertClick(AnalystList.AnalystInfo analystInfo, int position) {
        if (analystInfo == null) return;
        // Null entries and rapid repeat taps are ignored; otherwise the analyst's home page opens
        // for their user id.
        if (AppUtils2.isFastDoubleClick()) return;
        ExpertHomePageActivity.launch(context, analystInfo.getUserId());
    }

    private void switchFragment(Fragment to, String toTag) {
        if (to == null) return;
        FragmentManager fm = getChildFragmentManager();
        // The outgoing child must be looked up before currentFragmentTag changes. On the first
        // call nothing has been added yet, so from is null and only the target is added and shown.
        Fragment from = fm.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = toTag;
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // A child already added is only shown again, which keeps its state; a new one is added
        // into the data container under toTag so it can later be found by tag.
        if (!to.isAdded()) {
            transaction.add(R.id.flalDataContainer, to, toTag);
        }
        transaction.show(to);
        transaction.commit();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadExperts();
        refreshChildFragments();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // The framework passes true when the fragment becomes hidden, so this branch runs when it
        // is shown again.
        if(!isVisibleToUser) {
            updateLoginState();
            refreshChildFragments();
        }
    }
}
