/*
 * Applies the saved app language to each screen's context and runs a fixed start-up sequence in
 * onCreate: the layout, then the initData, initViews and onInit hooks, then keep-screen-on. Page
 * start and end are reported to Umeng analytics on resume and pause, for screens that supply a
 * page name. When a screen that is not an entry screen finishes as the last activity in its task,
 * the main screen is started first. The navigation helpers build explicit intents to the given
 * activity class.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.analytics.PageNameProvider;
import app.analytics.UmengAnalytics;
import app.util.AppUtils2;
import app.util.LocaleUtils;

import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.splash.AdActivity;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;
import pridavex.com.flygamble.ui.activity.splash.WelcomeGuideActivity;

@SuppressLint("Registered")
public class BaseActivity extends app.ui.BaseActivity {
     public void navigateTo(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }


    @Override
    public void attachBaseContext(Context newBase)
    {
        // The language is read from the incoming context and wrapped in before super runs.
        // attachBaseContext is called before onCreate, so every resource this screen loads
        // resolves in that locale.
        String lan = AppUtils2.getLanguage(newBase);
        Context context = LocaleUtils.wrapContext(newBase, lan);
        super.attachBaseContext(context);
    }

    /**
     * Only screens that implement PageNameProvider and return a non-empty name are reported. true
     * sends onPageStart and false sends onPageEnd.
     */
    public final void trackPage(boolean onResume) {
        if (!(this instanceof PageNameProvider)) {
            return;
        }

        String pageName = ((PageNameProvider) this).getPageName();

        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        if (onResume) {
            UmengAnalytics.onPageStart(pageName);
        } else {
            UmengAnalytics.onPageEnd(pageName);
        }
    }


    @Override
    public void finish() {

        // The main, splash, ad, welcome-guide and login screens are entry screens, and they never
        // trigger the relaunch below.
        boolean isMain = this instanceof MainActivity || this instanceof SplashActivity;
        boolean isGuide = this instanceof AdActivity || this instanceof WelcomeGuideActivity  ;
        boolean isLogin = this instanceof LoginActivity;
        boolean autoLaunch = isMain || isGuide || isLogin;

        // For example, if a detail screen is the only activity in its task, finishing it starts
        // MainActivity first, so the user lands on the main screen instead of leaving the task
        // empty.
        if (!autoLaunch && isTaskRoot()) {
            navigateTo(MainActivity.class);
        }

        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutId();

        // getLayoutId returns 0 by default, which means the subclass sets its own content and
        // setContentView is skipped.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // The hooks run after the content view is set, so they can look up views. They always run
        // in this order.
        initData(savedInstanceState);
        initViews(savedInstanceState);
        onInit(savedInstanceState);
        // Every screen built on this class keeps the display awake while it is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The page end is sent before the session pause. onResume mirrors this by resuming the
        // session before the page start.
        trackPage(false);
        UmengAnalytics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        UmengAnalytics.onResume(this);
        trackPage(true);
    }

    public void navigateForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);

        startActivityForResult(intent, requestCode);
    }

    public void navigateWithExtras(Class<?> cls, Bundle extras) {
        // With null extras nothing is started, and the call is silently ignored.
        if (extras != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtras(extras);

            startActivity(intent);
        }
    }

    /**
     * First of the three init hooks, with an empty default. It runs after setContentView, with the
     * same saved state as the others.
     */
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Second init hook, run right after initData; screens override either one.
     */
    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Third init hook, run right after initViews.
     */
    public void onInit(@Nullable Bundle savedInstanceState) {
    }

    /**
     * true lets the content draw under a translucent status bar, false restores the plain bar.
     */
    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The layout resource for onCreate. Returning 0 means no layout is inflated here.
     */
    public int getLayoutId() {
        return 0;
    }



}
