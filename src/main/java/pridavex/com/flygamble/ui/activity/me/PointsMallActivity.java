/*
 * Shows the points mall as a web page whose URL comes from SettingsViewModel, and registers this
 * activity as a JavaScript bridge named "android". The page can call the @JavascriptInterface
 * methods to open banners, the exchange record, the points list, VIP rights, or to close the
 * screen. The WebView is released in onDestroy.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseActivity;
import app.ui.user.SettingsViewModel;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import pridavex.com.flygamble.widget.CustomWebView;

public class PointsMallActivity extends BaseActivity {
    public RelativeLayout emptyLayout;
    public CustomWebView webView;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        SettingsViewModel vm = ViewModelProviders.of(this).get(SettingsViewModel.class);
        vm.observe(this, this::showUrl);
        vm.loadText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != webView) {
            // Release is skipped if onDestroy runs before initViews has set the field.
            webView.release();
        }
    }

    @JavascriptInterface
    public void openBanner(String content, String url) {
        // The only bridge method that calls straight through without runOnUiThread. Its work is
        // done by WebActivity.start.
        WebActivity.start(content, url);
    }

    @JavascriptInterface
    public void openExchangeRecord() {
        // WebView runs bridge calls on its own thread, not the UI thread, so navigation is posted
        // to the UI thread.
        runOnUiThread(() -> {
            navigateTo(CardExchangeActivity.class);
        });
    }

    @JavascriptInterface
    public void openGetPoints() {
        runOnUiThread(() -> {
            navigateTo(PointsListActivity.class);
        });
    }

    @JavascriptInterface
    public void openVipRights() {
        runOnUiThread(() -> {
            VipRightActivity.launchWithSource(this, "Points Mall");
        });
    }

    @JavascriptInterface
    public void reback() {
        runOnUiThread(() -> { finish(); });
    }

    public final void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        webView = (CustomWebView) findViewById(R.id.webview);
        // The bridge is added before any URL is loaded, so the page can see the "android" object
        // from its first script run.
        webView.addJavascriptInterface(this, "android");
    }

    public final void showUrl(String url) {
        // A missing or empty URL hides the web view and shows the empty layout instead of loading
        // a blank page.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
