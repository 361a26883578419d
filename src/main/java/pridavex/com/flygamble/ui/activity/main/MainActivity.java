/*
 * Runs the bottom-tab shell. A RadioGroup picks one of five fragments, each created on first use
 * and kept in the fragment manager under a fixed tag. showFragment hides the previous fragment and
 * shows the new one. initData restores the tab and fragments after recreation, registers on the
 * event bus, and wires DetailViewModel observers that store the user, cache keywords, check for an
 * update, fill PickerCache and save config values. It then triggers the loads. Login state steers
 * the tabs: a logged-out Me tap opens login for result, onActivityResult puts back the previous
 * tab, and bus events reset to Home on logout or exit the app.
 */
package pridavex.com.flygamble.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.ThreadMode;

import app.analytics.UmengAnalytics;
import app.analytics.PageNameProvider;
import app.ui.dialog.TipDialogManager;
import app.ui.dialog.UserCenterDialogManager;
import app.sports.model.AnalystConfig;
import app.sports.model.AnalystLevelResponse;
import app.sports.model.AppUpdate;
import app.sports.model.AuthToken;
import app.sports.model.DetailInfo;
import app.push.PushManager;
import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.matches.MatchesFragment;
import app.matches.MeFragment;
import app.home.main.HomeFragment;
import app.collect.cache.CollectCache;
import app.ui.matched.MatchedFragment;
import app.ui.detail.DetailViewModel;
import app.config.UserSession;
import app.util.AppUtils;
import app.util.BrightnessHelper;
import app.util.PickerCache;
import app.util.StartupHelper;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.LeaguesFragment;

import app.ui2.ActivityStackManager;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.ui2.StatusBarUtils;
import app.ui2.ToastUtils;

import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, PageNameProvider {
    public DetailViewModel viewModel;
    /**
     * Time of the last back press that only showed the exit toast. A second press within 2000 ms
     * of it exits.
     */
    public long lastBackPressTime;

    public RadioGroup tabGroup;
    public Fragment homeFragment;
    public Fragment matchesFragment;
    public Fragment pickEmFragment;
    public Fragment leaguesFragment;
    public Fragment meFragment;
    /**
     * Tag of the fragment now shown. showFragment looks it up to hide it, and it is saved and
     * restored across recreation.
     */
    public String currentFragmentTag;
    /**
     * Tab whose fragment was last shown. It is refreshed in showFragment only, so a Me tap that
     * opens login leaves the previous tab here for onActivityResult to restore.
     */
    public int checkedTabId = R.id.tab_bar_dfxzxzc;

    public CollectCache cacheStore = CollectCache.getInstance();
    /**
     * Last value from checkAppUpdate. While it is null, each onResume requests the data again.
     */
    public AppUpdate updateInfo;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    public Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: {
                    LoginActivity.launchWithSource(MainActivity.this, "MainActivity");
                }
                break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Each non-empty delivery replaces the contents of the shared static list.
     */
    public final void addItems(List<AnalystLevelResponse.AnalystLevel> rankInfo) {
        if (rankInfo != null && !rankInfo.isEmpty()) {
            PickerCache.selectedImages.clear();
            PickerCache.selectedImages.addAll(rankInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openLogin uses. The listener is detached while re-checking, so
        // the restore does not fire onCheckedChanged and reopen login.
        if (requestCode == 1) {
            tabGroup.setOnCheckedChangeListener(null);
            tabGroup.check(checkedTabId);
            tabGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // For example, presses at 10000 and 11500 ms are 1500 ms apart and exit. A press at 12500
        // after one at 10000 is 2500 ms apart, so it only shows the toast and records 12500.
        if (now - lastBackPressTime < 2000) {
            super.onBackPressed();
            ActivityStackManager.getInstance().exitApp();
        } else {
            lastBackPressTime = now;
            ToastUtils.show(R.string.tip_exit);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String tabName = "";
        switch (checkedId) {
            // Ids outside the five tabs return before analytics. This includes the -1 that
            // clearCheck in initData reports.
            default:
                return;

            case R.id.tab_bar_dfxzxzc: {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                showFragment(homeFragment, "main_home");
                tabName = "home";
            }
            break;

            case R.id.tab_bar_pick_em: {
                if (pickEmFragment == null) {
                    pickEmFragment = new MatchedFragment();
                }
                showFragment(pickEmFragment, "main_pick_em");
                tabName = "pickem";
            }
            break;

            case R.id.tab_bar_jifen: {
                if (leaguesFragment == null) {
                    leaguesFragment = new LeaguesFragment();
                }
                showFragment(leaguesFragment, "main_leagues");
                tabName = "leagues";
            }
            break;

            case R.id.tab_bar_tyyp: {
                showMatchesTab();
                tabName = "matches";
            }
            break;

            case R.id.tab_bar_me: {
                // A logged-out user gets the login screen and no fragment change, but "me" is
                // still logged as the tab.
                if (!UserSession.isLoggedIn()) {
                    openLogin();
                } else {
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                    }
                    showFragment(meFragment, "main_me");
                }
                tabName = "me";
            }
            break;
        }
        UmengAnalytics.trackEvent("TabChange", "tabName", tabName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        StartupHelper.init(getApplicationContext());

        // Drops a pending delayed login message so LoginActivity is not launched after this
        // activity is gone.
        if (loginHandler != null)
            loginHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Requests the update data again on each resume until checkAppUpdate has stored a
            // non-null value.
            if (updateInfo == null)
                viewModel.loadMatches();

            // When the view model reports the guide as not loaded, shows the user-center dialog
            // and stores is_load_beginner_guide as true.
            if (!viewModel.isBeginnerGuideLoaded()) {
                UserCenterDialogManager.getInstance().show(this);
                SharedPrefs.getDefault(new boolean[0]).put("is_load_beginner_guide", true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initData reads when the activity is recreated.
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedTabId);
    }

    /**
     * A logged-in user gets summary and detail loads. A logged-out user under forced login gets
     * the login screen after 3000 ms, through loginHandler.
     */
    public final void checkLoginState() {
        if (UserSession.isLoggedIn()) {
            viewModel.loadSummary();
            viewModel.loadDetail();
        } else if (UserSession.isForceLogin()) {
            loginHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Tries the Play Store app by package id first. If no app handles that, it falls back to the
     * web store page, and if neither resolves, nothing opens. Exceptions are logged, not thrown.
     */
    public final void openAppStore() {
        String pkgName = getPackageName();
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Intent webintent = new Intent(Intent.ACTION_VIEW);
                webintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
                if (webintent.resolveActivity(getPackageManager()) != null) {
                    startActivity(webintent);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public void checkFriendRequests() {
        try {
            // Logs a Facebook app event. Any exception is logged so startup continues.
            com.facebook.appevents.AppEventsLogger.newLogger(this).logEvent("sentFriendRequest");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @de.greenrobot.event.Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        // On logout, returns to the Home tab with the listener detached, so no analytics or login
        // check runs. showFragment does nothing if homeFragment was never created.
        if (event.getType() == EventType.LOGOUT) {
            tabGroup.setOnCheckedChangeListener(null);
            tabGroup.check(R.id.tab_bar_dfxzxzc);
            showFragment(homeFragment, "main_home");
            tabGroup.setOnCheckedChangeListener(this);
            return;
        }

        // Every event other than LOGOUT reloads the detail data, including FIRST_LOGIN_EXIT before
        // it closes the app.
        viewModel.loadDetail();

        if (event.getType() == EventType.FIRST_LOGIN_EXIT) {
            finish();
            ActivityStackManager.getInstance().exitApp();
            return;
        }

        if (event.getType() != EventType.LOGIN) {
        }
    }

    public final void showMatchesTab() {
        if (matchesFragment == null) {
            matchesFragment = new MatchesFragment();
        }
        showFragment(matchesFragment, "main_matches");
    }

    public final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 1 ties the result to the tab restore in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (savedInstanceState != null) {
            // Looking fragments up by tag reuses the ones the fragment manager recreated, so the
            // lazy creation in onCheckedChanged does not add a second fragment under the same tag.
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedTabId = savedInstanceState.getInt("checkedRadioButtonId", checkedTabId);

            FragmentManager fm = getSupportFragmentManager();
            matchesFragment = fm.findFragmentByTag("main_matches");
            pickEmFragment = fm.findFragmentByTag("main_pick_em");
            homeFragment = fm.findFragmentByTag("main_home");
            leaguesFragment = fm.findFragmentByTag("main_leagues");
            meFragment = fm.findFragmentByTag("main_me");
        }

        setLightStatusBar(true);
        StatusBarUtils.applyDarkStatusBar(this);

        tabGroup = findViewById(R.id.radio_group_bottom);
        tabGroup.setOnCheckedChangeListener(this);
        // Clearing first makes the following check always fire onCheckedChanged, even if
        // checkedTabId is already checked, so the initial fragment is shown.
        tabGroup.clearCheck();
        tabGroup.check(checkedTabId);

        int mode = BrightnessHelper.getInstance().getBrightnessMode(this);
        int brightnessVal = BrightnessHelper.getInstance().getBrightness(this);
        // Stores the screen brightness mode and level read at startup under BrightnessHelper's
        // keys.
        SharedPrefs.getDefault(new boolean[0]).put(BrightnessHelper.screenModeKey, mode);
        SharedPrefs.getDefault(new boolean[0]).put(BrightnessHelper.screenBrightnessKey, brightnessVal);

        // Paired with the unregister in onDestroy, and needed for userLogin to receive bus events.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // All observers are attached before the load calls below, so every result reaches its
        // handler.
        viewModel = ViewModelProviders.of(this).get(DetailViewModel.class);
        viewModel.observe(this, this::storeUserInfo);
        viewModel.observeDetail(this, this::cacheKeywords);
        viewModel.observeMatches(this, this::checkAppUpdate);
        viewModel.observeRank(this, this::addItems);
        viewModel.observeSummaryInfo(this, this::saveAppConfig);

        checkFriendRequests();

        // Resets matches_half to "0" on every start.
        SharedPrefs.getDefault(new boolean[0]).put("matches_half", "0");
        checkLoginState();

        PushManager.getInstance().registerPush(this);

        // Every install subscribes to the "all" topic. Logged-in users also subscribe to a topic
        // named by their user id.
        PushManager.getInstance().subscribeTopic("all");

        if (UserSession.isLoggedIn()) {
            PushManager.getInstance().subscribeTopic(String.valueOf(UserSession.getUserId()));
        }

        viewModel.loadRank();
        viewModel.loadSummaryInfo();
    }

    public final void saveAppConfig(AnalystConfig content) {
        if (content == null)
            return;

        // Each server config value is stored under its own key. A null config leaves the
        // previously stored values unchanged.
        SharedPrefs.getDefault(new boolean[0]).put("apply_analyst_bet_count", content.getAPPLY_ANALYST_BET_COUNT());
        SharedPrefs.getDefault(new boolean[0]).put("apply_analyst_win_rate", content.getAPPLY_ANALYST_WIN_RATE());
        SharedPrefs.getDefault(new boolean[0]).put("coin_exchange_point_rate", content.getCOIN_EXCHANGE_POINT_RATE());
        SharedPrefs.getDefault(new boolean[0]).put("analyst_ranking_limit", content.getANALYST_RANKING_LIMIT());
        SharedPrefs.getDefault(new boolean[0]).put("analyst_ranking_win_rate", content.getANALYST_RANKING_WIN_RATE());
        SharedPrefs.getDefault(new boolean[0]).put("coin_cash_limit", content.getCOIN_CASH_LIMIT());
        SharedPrefs.getDefault(new boolean[0]).put("coin_cash_fee_rate", content.getCOIN_CASH_FEE_RATE());
    }

    public final void checkAppUpdate(AppUpdate content) {
        updateInfo = content;

        if (content == null)
            return;

        String versionNo = AppUtils.getAppVersionName(this);
        // Version strings compare part by part as numbers. For example, "1.10" against "1.9"
        // gives 10 > 9, which shows the dialog.
        if (compareVersions(content.getAndroid_num(), versionNo) > 0) {
            TipDialogManager.getInstance().show(this, content.getContent(), v -> {
                openAppStore();
            });
        }
    }

    /**
     * Splits on dots, strips non-digits from each part and counts missing or empty parts as 0. For
     * example, "1.2" against "1.2.0" gives 0, and "2.1" against "2.0.9" returns 1 at the second
     * part.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "") : "";
            long na = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long nb = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if (na != nb) {
                return na > nb ? 1 : -1;
            }
        }
        return 0;
    }

    public final void cacheKeywords(DetailInfo matches) {
        if (matches == null || matches.getList() == null)
            return;

        List<String> keywords = matches.getList();
        for (String keyword : keywords) {
            // Adds each keyword to the CollectCache singleton.
            cacheStore.add(keyword);
        }
    }

    public final void storeUserInfo(AuthToken content) {
        // Only a token whose extend part is present replaces the current user. Otherwise the
        // current user is left unchanged.
        if (content == null || content.getExtend() == null)
            return;

        UserSession.currentUser = content;
    }

    public final void showFragment(Fragment fragment, String tag) {
        if (fragment == null)
            return;

        // Records the checked tab at the time of the switch, so onActivityResult and
        // onSaveInstanceState return to the tab the user last saw.
        checkedTabId = tabGroup.getCheckedRadioButtonId();

        FragmentManager fm = getSupportFragmentManager();
        // Looked up before currentFragmentTag is overwritten, so this finds the outgoing fragment.
        Fragment lastFragment = fm.findFragmentByTag(currentFragmentTag);

        currentFragmentTag = tag;

        FragmentTransaction transaction = fm.beginTransaction();
        if (lastFragment != null)
            transaction.hide(lastFragment);
        if (!fragment.isAdded())
            transaction.add(R.id.root_main, fragment, tag);
        transaction.show(fragment);
        // commitNow applies the change at once, so the next findFragmentByTag and isAdded checks
        // see this fragment already added.
        transaction.commitNow();
    }
}
