/*
 * Hosts the matches screen, where four tabs switch between live, fixture, results and favorites
 * child fragments inside fl_container. Each fragment is created on first use and then hidden or
 * shown rather than replaced, with currentTag tracking which one is visible. Tab taps also adjust
 * the header buttons and post CLOSE_SELECTOR_DATE on EventBus. Favorites need login: a login
 * started with request 1 selects favorites on success, and a LOGOUT event while favorites are
 * selected returns to live. The current tag and selected tab id are saved with instance state and
 * read back in onLazyLoad, and a three-image guide shows once on first entry.
 */
package app.matches;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.ThreadMode;

import app.base.BaseFragment;
import app.collect.ui.CollectFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.live.schedule.SettingsHolder;
import app.match.list.LiveFragment;
import app.ui.dialog.ShareDialogManager;
import app.ui2.SharedPrefs;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.SearchActivity;
import pridavex.com.flygamble.ui.activity.mathches.SettingActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.widget.ZoomTextView;

import java.util.ArrayList;

/**
 * 类说明：页面----比赛
 * 注释：包含 ， 直播列表-赛程列表-赛果列表-收藏
 */

public class MatchesFragment extends BaseFragment implements View.OnClickListener {
    private ImageView settingsButton;
    private ImageView filterButton;
    private ImageView searchButton; //搜索
    private ImageView shareButton; //分享
    private ImageView guideView;//引导图
    private ArrayList<Integer> guideImages;
    private int guideIndex = 0;

    private ZoomTextView liveTab;
    private ZoomTextView fixtureTab;
    private ZoomTextView resultsTab;
    private ZoomTextView favoriteTab;
    /**
     * Tag of the child fragment now shown. switchFragment looks it up to hide it, so it must equal
     * the tag that fragment was added with.
     */
    private String currentTag = "matched_live";//默认的标签，表明是直播的界面
    /**
     * Id of the highlighted tab. It is saved across recreation and used to restore the highlight
     * when a login started from the favorites tab is cancelled.
     */
    private int checkedTabId = R.id.tv_live;

    private Fragment liveFragment;
    private Fragment fixtureFragment;
    private Fragment resultsFragment;
    private Fragment favoriteFragment;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_matches;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingsButton = (ImageView) findView(R.id.iv_settings);
        filterButton = (ImageView) findView(R.id.iv_filter);
        searchButton = (ImageView) findView(R.id.iv_search);
        shareButton = (ImageView) findView(R.id.iv_share);

        liveTab = (ZoomTextView) findView(R.id.tv_live);
        fixtureTab = (ZoomTextView) findView(R.id.tv_fixture);
        resultsTab = (ZoomTextView) findView(R.id.tv_results);
        favoriteTab = (ZoomTextView) findView(R.id.tv_favorite);

        guideView = (ImageView) findView(R.id.iv_guide);

        settingsButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        guideView.setOnClickListener(this);

        liveTab.setOnClickListener(this);
        fixtureTab.setOnClickListener(this);
        resultsTab.setOnClickListener(this);
        favoriteTab.setOnClickListener(this);

        // The fragment registers here and unregisters in onDestroyView, so LOGOUT events reach
        // userLogout only while the view exists.
        EventBus.getDefault().register(this);
        showGuide();

    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        // After recreation the child manager already holds the earlier fragments. Fetching them by
        // tag reuses them instead of adding new copies under the same tags.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString("currentFragmentTag", currentTag);
            checkedTabId = savedInstanceState.getInt("checkedRadioButtonId", checkedTabId);

            FragmentManager manager = getChildFragmentManager();
            liveFragment = manager.findFragmentByTag("matched_live");
            fixtureFragment = manager.findFragmentByTag("matched_fixture");
            resultsFragment = manager.findFragmentByTag("matched_results");
            favoriteFragment = manager.findFragmentByTag("matched_favorite");
        }
        // Whatever was restored, the live tab is selected and shown; the restored currentTag only
        // decides which fragment gets hidden.
        liveTab.zoomIn();
        selectTab(liveTab);
        showLive();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示直播
     */
    private void showLive() {
        // The live page uses setSearchMode(false), so settings shows instead of search.
        if (liveFragment == null) {
            liveFragment = new LiveFragment();
        }
        switchFragment(liveFragment, "matched_live");
        setSearchMode(false);
        setFilterVisible(true);
    }

    /**
     * 显示收藏
     */
    private void showFavorite() {

        // Leaves the header buttons alone; both callers set search mode and hide the filter
        // themselves.
        if (favoriteFragment == null) {
            favoriteFragment = new CollectFragment();
        }
        switchFragment(favoriteFragment, "matched_favorite");
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 设置
            case R.id.iv_settings://设置
                // Settings, search and filter only check for a non-empty token and open login
                // without asking for a result, so nothing follows automatically after login.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.launch(context);
                } else navigateTo(SettingActivity.class);
                break;
            // 搜索
            case R.id.iv_search://搜索
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.launch(context);
                } else navigateTo(SearchActivity.class);
                break;
            // 分享
            case R.id.iv_share:
                ShareDialogManager.getInstance().show(context);
                break;
            // 直播
            case R.id.tv_live:
                showLive();
                selectTab(liveTab);
                // CLOSE_SELECTOR_DATE goes out on every tab tap, including a favorites tap that
                // only opens login.
                EventBus.getDefault().post(BusEvent.of(EventType.CLOSE_SELECTOR_DATE));
                break;
            // 赛程
            case R.id.tv_fixture:
                // The fixture and results fragments are created on the first tap and kept
                // afterwards, so their state survives tab switches.
                if (fixtureFragment == null) {
                    fixtureFragment = new SettingsHolder();
                }
                switchFragment(fixtureFragment, "matched_fixture");
                setSearchMode(true);
                setFilterVisible(true);
                selectTab(fixtureTab);
                EventBus.getDefault().post(BusEvent.of(EventType.CLOSE_SELECTOR_DATE));
                break;
            // 赛果
            case R.id.tv_results:
                if (resultsFragment == null) {
                    // This is a different class from the imported LiveFragment; the results page
                    // uses the one in the adapter package.
                    resultsFragment = new app.match.list.adapter.LiveFragment();
                }
                switchFragment(resultsFragment, "matched_results");
                setSearchMode(true);
                setFilterVisible(true);
                selectTab(resultsTab);
                EventBus.getDefault().post(BusEvent.of(EventType.CLOSE_SELECTOR_DATE));//关闭
                break;
            // 收藏夹
            case R.id.tv_favorite:
                // Favorites check isLoggedIn and start login for a result with request 1. The tab
                // isn't selected yet, and onActivityResult switches to it only on RESULT_OK.
                if (UserSession.isLoggedIn()) {
                    showFavorite();
                    setSearchMode(true);
                    setFilterVisible(false);
                    selectTab(favoriteTab);
                } else {
                    openLogin();
                }
                EventBus.getDefault().post(BusEvent.of(EventType.CLOSE_SELECTOR_DATE));//关闭
                break;
            //筛选面板
            case R.id.iv_filter:
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.launch(context);
                } else {
                    // The filter goes to whichever child is shown, found via currentTag. The live
                    // and results pages are distinct classes with different method names for it.
                    Fragment currentFragment = getChildFragmentManager().findFragmentByTag(currentTag);
                    if (currentFragment instanceof LiveFragment) {
                        ((LiveFragment) currentFragment).openFilter();
                    } else if (currentFragment instanceof SettingsHolder) {
                        ((SettingsHolder) currentFragment).openFilter();
                    } else if (currentFragment instanceof app.match.list.adapter.LiveFragment) {
                        ((app.match.list.adapter.LiveFragment) currentFragment).openFiltrate();
                    }
                }
                break;


            case R.id.iv_guide:
                // Example with three images: the first two taps move the index to 1 and 2, showing
                // the second and third image; the third tap makes it 3, equal to the size, and
                // hides the guide. guideImages exists only once the guide has been made visible,
                // and the view is GONE otherwise, so taps arrive only after the list is built.
                guideIndex++;
                if (guideIndex < guideImages.size()) {
                    guideView.setBackgroundResource(guideImages.get(guideIndex));
                } else {
                    guideView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 筛选
     */
    private void setFilterVisible(boolean visible) {
        if (visible) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.GONE);
        }
    }

    /**
     * 切换顶部按钮：搜索模式显示搜索按钮，否则显示设置按钮
     */
    private void setSearchMode(boolean searchMode) {
        // Share is hidden in both modes. Settings becomes INVISIBLE and keeps its layout space,
        // while search is GONE in the other mode.
        if (searchMode) {
            settingsButton.setVisibility(View.INVISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * 首次进入时显示引导图
     */
    private void showGuide() {
        // The flag is written as soon as the guide appears, so the guide shows once even if the
        // user leaves before tapping through it.
        if (SharedPrefs.getDefault().getBoolean("higuide_MatchesFragment", false)) {
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);
            guideImages = new ArrayList();
            guideImages.add(R.drawable.h_guide_18);
            guideImages.add(R.drawable.h_guide_19);
            guideImages.add(R.drawable.h_guide_20);
            guideView.setBackgroundResource(guideImages.get(guideIndex));
            SharedPrefs.getDefault().putBoolean2("higuide_MatchesFragment", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onLazyLoad reads back after recreation.
        outState.putString("currentFragmentTag", currentTag);
        outState.putInt("checkedRadioButtonId", checkedTabId);
    }

    /**
     * 返回标签
     */
    private TextView findTabById(int id) {
        // Returns null when no tab has the id; selectTab(null) then zooms every tab out and leaves
        // checkedTabId as it was.
        TextView clicked;
        TextView[] tabs = new TextView[]{liveTab, fixtureTab, resultsTab, favoriteTab};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == id) {
                clicked = tabs[i];
                return clicked;
            }
        }
        return null;
    }

    /**
     * 选中标签
     */
    private void selectTab(TextView view) {
        // Compares references, so only the exact tab view passed in is zoomed in and recorded in
        // checkedTabId.
        TextView clicked;
        ZoomTextView[] tabs = new ZoomTextView[]{liveTab, fixtureTab, resultsTab, favoriteTab};
        for (int i = 0; i < tabs.length; i++) {
            clicked = tabs[i];
            if (clicked == view) {
                tabs[i].zoomIn();
                checkedTabId = view.getId();
            } else {
                tabs[i].zoomOut();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the login started from the favorites tab. On success, favorites open with
        // search shown and the filter hidden; otherwise only the earlier highlight comes back,
        // since the shown fragment never changed.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                selectTab(favoriteTab);
                showFavorite();
                setSearchMode(true);
                setFilterVisible(false);
            } else {
                selectTab(findTabById(checkedTabId));
            }
        }
    }

    /**
     * 监听
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogout(BusEvent event) {
        // Favorites need a logged-in user, so a logout while that tab is selected moves back to
        // live. Other event types and other tabs are ignored.
        if (event.getType() == EventType.LOGOUT) {
            if (checkedTabId == R.id.tv_favorite) {
                selectTab(liveTab);
                showLive();
            }
        }
    }

    private void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    // 真正跳转FRAGMENT的操作
    private void switchFragment(Fragment fragment, String newTag) {
        // A null fragment returns before currentTag changes.
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        // The old fragment is looked up before currentTag is overwritten. It is hidden rather than
        // removed, so its state stays.
        Fragment currentFragment = manager.findFragmentByTag(currentTag);
        currentTag = newTag;
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        // Each fragment is added once with its tag and only shown afterwards; the tag is what
        // currentTag and onLazyLoad find it by.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_container, fragment, newTag);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
