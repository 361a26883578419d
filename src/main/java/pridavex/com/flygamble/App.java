/*
 * Sets up process-wide state when the app process starts: a static instance reference, a
 * locale-wrapped base context, shared prefs, activity-stack tracking, the HTTP base URL, crash
 * handling, toasts, pull-to-refresh defaults, the Facebook SDK and analytics. attachBaseContext
 * runs before onCreate, so the instance field and the language wrapping are in place before any of
 * that setup. The locale is applied again on every configuration change. The firstLaunch flag,
 * read and written through static helpers, makes the first foreground callback skip the
 * live-update event that later foregrounds post.
 */
package pridavex.com.flygamble;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.MaterialHeader;

import de.greenrobot.event.EventBus;

import app.event.BusEvent;
import app.event.EventType;

import app.analytics.UmengAnalytics;

import app.util.CrashHandler;
import app.util.CrashReporter;
import app.util.LocaleUtils;
import app.util.AppUtils;

import app.http.Http;

import app.ui2.AppStateListener;
import app.ui2.ActivityStackManager;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;

public class App extends Application {

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so code running after that point
     * gets this object from getInstance.
     */
    public static App instance;

    /**
     * Starts true. The first onAppForeground flips it to false instead of posting UPDATE_LIVE, so
     * each later foreground posts the event.
     */
    public boolean firstLaunch = true;

    public static boolean isFirstLaunch(App app) {
        return app.firstLaunch;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        instance = this;
        MultiDex.install(this);
        // The stored language is applied by wrapping the base context before super receives it, so
        // the application's resources start out in that language.
        super.attachBaseContext(LocaleUtils.wrapContext(base, AppUtils.getLanguage(base)));
    }

    public final void initSmartRefresh() {
        // These defaults are global static settings on SmartRefreshLayout, so they apply to
        // refresh layouts created after this call; onCreate makes the call during startup.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // 更多属性设置请参考 SmartRefreshLayout 类
            layout.setHeaderHeight(60);
            layout.setFooterHeight(40);
        });

        // 设置全局的Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new MaterialHeader(context)
        );

        // 设置全局的Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context)
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefs.init(this);
        // The listener shares firstLaunch with the static helpers. The first foreground only
        // clears the flag, and each later one posts an UPDATE_LIVE event on the default EventBus.
        ActivityStackManager.init(this, new AppStateListener() {
            @Override public void onAppForeground() {
                if (isFirstLaunch(App.this)) { // 首次回到前台时不刷新
                    setFirstLaunch(App.this, false);
                } else {
                    EventBus.getDefault().post(BusEvent.of(EventType.UPDATE_LIVE));
                }
            }

            @Override public void onAppBackground() {
            }
        });
        initServerUrl();
        CrashHandler.install(this);
        ToastUtils.init(this);
        initSmartRefresh();

        // Facebook SDK setup is wrapped in a try, so any Throwable it throws is logged and the
        // rest of onCreate still runs.
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> { });
            AppEventsLogger.activateApp(this);
        } catch (Throwable e) {
            LogUtils.logException(e);
        }

        // 初始化当前语言。
        applyLocale();
        UmengAnalytics.init(this, false);

        CrashReporter.initCrashReport(this);
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * Returns the value it has just stored, not the previous one.
     */
    public static boolean setFirstLaunch(App app, boolean firstLaunch) {
        app.firstLaunch = firstLaunch;
        return firstLaunch;
    }

    /**
     * Reads the stored language, normalizes it, then sets it on this context. It is called from
     * onCreate and from each configuration change, so the chosen language is set again after every
     * change.
     */
    public final void applyLocale() {
        String language = AppUtils.getLanguage(this);
        language = LocaleUtils.normalizeLanguage(language);
        LocaleUtils.setLocale(this, language);
    }

    public final void initServerUrl() {
        // The base URL comes from the system property when it is set, and from the built-in
        // default otherwise.
        Http.init(System.getProperty("flygamble.server.url", "https://api.matchfeed.example/"));
    }

}
