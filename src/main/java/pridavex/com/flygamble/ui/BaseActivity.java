/*
 * Base activity that applies App.locale to its context, pins the font scale to the default, keeps
 * the screen on and reports sessions and pages to MobclickAgent. onCreate sets the layout returned
 * by getLayoutId, skipping it when that is 0, and then calls initViews, which subclasses override.
 * Pages are tracked only for subclasses implementing PageNameProvider. finish reopens MainActivity
 * when a non-entry screen closes the last activity of its task.
 */
package pridavex.com.flygamble.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import app.core.common.analytics.PageNameProvider;

import app.core.common.locale.LocaleWrapper;

import com.umeng.analytics.MobclickAgent;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.activity.splash.AdActivity;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;
import pridavex.com.flygamble.ui.activity.splash.WelcomeGuideActivity;

import java.lang.ref.WeakReference;

import lib.agile.ui.AgileActivity;
import lib.toolkit.util.Logger;

/**
 * 基础Activity，
 * 进行一些公共操作
 */
@SuppressLint("Registered")
public class BaseActivity extends AgileActivity {

    /**
     * WeakActivityHandler, Handler在Activity中的实现
     */
    public static class WeakActivityHandler extends Handler {

        /**
         * Activity WeakReference
         */
        public final WeakReference<Activity> activityRef;

        /**
         * 构造方法
         *
         * @param activity The activity to construct this handler with.
         */
        public WeakActivityHandler(final Activity activity) {
            super();
            // Only a weak reference is held, so a pending message does not keep a finished
            // activity alive. Users of activityRef must handle get() returning null.
            this.activityRef = new WeakReference<>(activity);
        }

    }

    /**
     * The tag comes from the runtime class, so each subclass logs under its own name.
     */
    public String tag = getClass().getSimpleName();

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Everything is copied from the base context's current configuration except the requested
        // uiMode, so only the uiMode override survives. A null override is passed on unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * attachBaseContext
     *
     * @param newBase Base Context to attach to.
     */
    @Override
    public void attachBaseContext(final Context newBase) {
        // The base context is wrapped with App.locale before it is attached, so resources resolved
        // through this activity use that locale.
        final Context c = LocaleWrapper.wrap(newBase, App.locale);
        super.attachBaseContext(c);
    }

    /**
     * 结束当前Activity
     */
    @Override
    public void finish() {
        Logger.debug("%s finish", tag);
        // Entry screens are exempt, so closing them never relaunches MainActivity.
        boolean entryActivity = this instanceof MainActivity ||
                this instanceof SplashActivity ||
                this instanceof AdActivity ||
                this instanceof WelcomeGuideActivity ||
                this instanceof LoginActivity;
        // Any other activity that is the root of its task starts MainActivity before finishing.
        // For example, a detail screen opened alone in a new task returns to the main screen
        // instead of ending the task.
        if (!entryActivity && isTaskRoot()) {
            openActivity(MainActivity.class);
        }
        super.finish();
    }

    /**
     * 重写getResources，禁止app内部字体大小随系统字体大小改变
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Each call applies a default Configuration, whose fontScale is 1, before returning the
        // resources. This keeps text size independent of the system font setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the scale back to 1.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onCreate中主要设置布局，之后进行View相关的初始化
     *
     * @param savedInstanceState -
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("%s onCreate", tag);
        // Subclasses return their layout here; the default 0 skips setContentView.
        final int layoutResID = getLayoutId();
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }

        // initViews runs after setContentView, so subclasses can look up their views there.
        initViews(savedInstanceState);

        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("%s onPause", tag);
        // The page end is sent before the session pause. This mirrors onResume, where the page
        // start follows the session resume.
        trackPage(false);
        // Analytics failures, including Errors, are logged and swallowed so they cannot break the
        // lifecycle.
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("%s onResume", tag);
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable e) {
            Logger.error(e);
        }
        trackPage(true);
    }

    /**
     * 跳转到对应的Activity
     *
     * @param cls 类
     */
    public void openActivity(Class<?> cls) {
        final Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 埋点页面
     */
    public final void trackPage(boolean onResume) {
        // Only activities implementing PageNameProvider that return a non-empty name are tracked;
        // all others return here.
        if (!(this instanceof PageNameProvider)) {
            return;
        }

        final String pageName = ((PageNameProvider) this).getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // true sends onPageStart and false sends onPageEnd. Each call is guarded the same way as
        // the session calls.
        if (onResume) {
            try {
                MobclickAgent.onPageStart(pageName);
            } catch (Throwable e) {
                Logger.error(e);
            }
        } else {
            try {
                MobclickAgent.onPageEnd(pageName);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
    }

    /**
     * 获取布局Id
     *
     * @return 0
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * 初始化布局
     *
     * @param savedInstanceState -
     */
    public void initViews(Bundle savedInstanceState) {
    }

}
