/*
 * Settings screen that shows the cache size and app version name and sends each tapped row to an
 * action. The actions are closing, asking the server for a new version, a popup that is built once
 * and reused, the language screen, privacy and terms web pages, and a tap counter on the title
 * that turns on log output. initViews wires every clickable view to onClick and attaches
 * CacheObserver and VersionObserver, each given this activity, to the SettingViewModel's cacheSize
 * and versionInfo. The log counter keeps its state in ClickCounter's static fields, so the count
 * carries over between instances of this screen.
 */
package pridavex.com.flygamble.ui.activity.me.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.common.api.AnalystApi;
import base.app.common.cache.CacheManager;
import base.app.common.popup.CommonPopup;
import base.app.common.ui.activity.me.setting.CacheObserver;
import base.app.common.ui.activity.me.setting.PopupCallback;
import base.app.common.ui.activity.me.setting.SettingViewModel;
import base.app.common.ui.activity.me.setting.VersionCallback;
import base.app.common.ui.activity.me.setting.VersionObserver;

import e.o.q;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.language.LanguageActivity;
import pridavex.com.flygamble.ui.activity.web.WebActivity;

import kit.android.net.HttpRequest;
import kit.android.util.ClickCounter;
import kit.android.util.LogUtils;
import kit.android.util.PrefsHelper;

import tools.internal.app.extra.general.base.AppUtils;

/**
 * 设置中心
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {
    public static final int NONE = 0;
    public TextView cacheSizeView;
    public TextView versionNameView;
    /**
     * View model handed to VersionCallback when a version check starts; its emptyCacheSize is also
     * the fallback text for the cache row.
     */
    public SettingViewModel viewModel;
    /**
     * Built on the first tap of its row and kept, so later taps show the same popup again instead
     * of building another.
     */
    public CommonPopup popup;

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView backView = (ImageView) findViewById(2131296706);
        TextView titleView = (TextView) findViewById(2131297921);
        this.cacheSizeView = (TextView) findViewById(2131297365);
        this.versionNameView = (TextView) findViewById(2131297958);
        titleView.setOnClickListener(this);
        backView.setOnClickListener(this);
        findViewById(2131297381).setOnClickListener(this);
        findViewById(2131297903).setOnClickListener(this);
        findViewById(2131297788).setOnClickListener(this);
        findViewById(2131297614).setOnClickListener(this);
        findViewById(2131297337).setOnClickListener(this);
        titleView.setText(2131821198);
        this.viewModel = new q(this).a(SettingViewModel.class);
        this.viewModel.cacheSize.d(this, new CacheObserver(this));
        this.viewModel.versionInfo.d(this, new VersionObserver(this));
        String cacheSize;
        // Any exception while measuring the cache falls back to the view model's emptyCacheSize
        // text, so the cache row gets text on both paths.
        try {
            cacheSize = CacheManager.getInstance().getCacheSize(App.context);
        } catch (Exception e) {
            cacheSize = this.viewModel.emptyCacheSize;
        }
        this.cacheSizeView.setText(cacheSize);
        PackageManager packageManager = getPackageManager();
        String versionName;
        // A failed lookup of this app's own PackageInfo is logged and leaves versionName null,
        // which is then passed to setText as is.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.error(e);
            versionName = null;
        }
        this.versionNameView.setText(versionName);
    }

    @Override
    public int getLayoutId() {
        return 2131492923;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 with result -1 (Activity.RESULT_OK) also closes this screen; any
        // other result leaves it open.
        if (requestCode == 103 && resultCode == -1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296706:
                finish();
                break;
            case 2131297337: {
                // Sends a GET to /v1/business/app/version; the reply goes to VersionCallback,
                // which holds the view model rather than the activity.
                VersionCallback versionCallback = new VersionCallback(this.viewModel);
                HttpRequest request = AnalystApi.get();
                request.path = "/v1/business/app/version";
                request.execute(versionCallback);
                break;
            }
            case 2131297381:
                if (this.popup == null) {
                    CommonPopup.PopupBuilder builder = new CommonPopup.PopupBuilder(this);
                    builder.setLayout(2131492924);
                    // -2 is WRAP_CONTENT for width and height; the popup is then shown centered
                    // (gravity 17) over the window's decor view with no offset, and a tap outside
                    // dismisses it.
                    builder.setSize(-2, -2);
                    builder.setDimAmount(1.0f);
                    builder.setAnimationStyle(2131886832);
                    builder.callback = new PopupCallback(this);
                    builder.params.outsideDismiss = true;
                    this.popup = builder.build();
                }
                this.popup.showAtLocation(getWindow().getDecorView(), 17, 0, 0);
                break;
            case 2131297614:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case 2131297788: {
                String privacyUrl = AppUtils.getConfig("URL_PRIVACY");
                // With no URL_PRIVACY config value the tap does nothing; onClick returns instead
                // of opening a web page without an address.
                if (TextUtils.isEmpty(privacyUrl)) {
                    return;
                }
                WebActivity.launch(this, getString(2131821609), privacyUrl);
                break;
            }
            case 2131297903: {
                String termsUrl = AppUtils.getConfig("URL_TERMS");
                // Same rule for URL_TERMS: an empty value makes the tap do nothing.
                if (TextUtils.isEmpty(termsUrl)) {
                    return;
                }
                WebActivity.launch(this, getString(2131821615), termsUrl);
                break;
            }
            case 2131297921: {
                // 2秒内连续点击标题，累计10次后开启log输出
                if (PrefsHelper.open("log_switch", true).getBoolean("log_switch", false)) {
                    AppUtils.showToast("已开启log输出");
                    break;
                }
                long currentTime = System.currentTimeMillis();
                // Gap since the previous title tap; lastClickTime is updated on every tap, so each
                // gap is measured from the tap just before it.
                long interval = currentTime - ClickCounter.lastClickTime;
                ClickCounter.lastClickTime = currentTime;
                // A gap of 2000 ms or more resets the count to 0, and that tap itself is not
                // counted. Example: after a pause, tap A resets to 0, the next quick taps give 1,
                // 2 and so on, and the taps counted 5 to 9 show 5, 4, 3, 2 and 1 taps remaining.
                if (interval < 2000L) {
                    int count = ClickCounter.clickCount + 1;
                    ClickCounter.clickCount = count;
                    if (count >= 5 && count < 10) {
                        AppUtils.showToast(new StringBuilder("再点击").append(10 - ClickCounter.clickCount).append("次开启log输出").toString());
                    }
                    // Reaching 10 stores log_switch as true in the same store the check above
                    // reads, so every later tap stops at that check.
                    if (ClickCounter.clickCount >= 10) {
                        PrefsHelper prefs = PrefsHelper.open("log_switch", true);
                        prefs.save(prefs.edit().putBoolean("log_switch", true));
                        AppUtils.showToast("已开启log输出");
                    }
                } else {
                    ClickCounter.clickCount = 0;
                }
                break;
            }
            default:
                break;
        }
    }
}
