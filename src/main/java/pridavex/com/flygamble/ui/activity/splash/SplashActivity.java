/*
 * Splash screen that waits two seconds and then opens the welcome guide on first run, or otherwise
 * AdActivity or MainActivity. During the wait HomeViewModel loads banners, which are stored in
 * adData, and a token result, which saveToken writes to the default prefs. JumpTask reads adData
 * only when it runs, so a banner that arrives after the two seconds is not used. onDestroy removes
 * the pending jump.
 */
package pridavex.com.flygamble.ui.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.BannerList;
import app.sports.model.HomeData;
import app.base.BaseActivity;
import app.ui.home.HomeViewModel;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;

import app.ui2.SharedPrefs;
import app.ui2.StatusBarUtils;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    public Handler handler = new Handler(Looper.getMainLooper());

    public JumpTask jumpTask;
    public HomeViewModel viewModel;
    public BannerList adData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task it finishes at once.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);

        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        viewModel.observeBanners(this, this::setAdData);
        viewModel.observeToken(this, this::saveToken);

        viewModel.loadBanners();
        jumpTask = new JumpTask();
        scheduleJump();

        // Writes false under "log_switch" in the prefs file of the same name.
        SharedPrefs.getInstance("log_switch", true).putBoolean2("log_switch", false);
    }

    public final void setAdData(BannerList adData) {
        this.adData = adData;
    }

    public final void saveToken(HomeData result) {
        // A null result leaves any stored token untouched.
        if (result == null) {
            return;
        }
        SharedPrefs.getDefault().putString2("token", result.getAccessToken());
        SharedPrefs.getDefault().putString2("tokenType", result.getTokenType());
        SharedPrefs.getDefault().putInt2("expiresIn", result.getExpiresIn());
    }

    /**
     * JumpTask must be created before this is called, since postDelayed is given the jumpTask
     * field.
     */
    public final void scheduleJump() {
        handler.postDelayed(jumpTask, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed before the handler is cleared, so the jump never runs on a
        // destroyed screen.
        handler.removeCallbacks(jumpTask);
        jumpTask = null;
        handler = null;
    }

    public class JumpTask implements Runnable {
        @Override
        public void run() {
            // the welcome guide has already been shown
            if (SharedPrefs.getDefault().getBoolean("welcome")) {
                // Passes the banner on so AdActivity can skip its own fetch and start the
                // countdown straight away.
                if (adData != null) {
                    AdActivity.start(SplashActivity.this, adData);
                } else {
                    MainActivity.launch((Context) SplashActivity.this);
                }
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
