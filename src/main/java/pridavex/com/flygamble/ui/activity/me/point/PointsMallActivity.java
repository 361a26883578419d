/*
 * Hosts the points mall in a CustomWebView and exposes this activity to page scripts as a
 * JavaScript bridge named android. The mall address comes from the URL_POINT_MALL config value.
 * When that value is empty, a MallUrlRequest fetches it into PointsMallViewModel, where
 * MallObserver, built around this activity, receives it. loadMallUrl loads any non-empty address
 * and otherwise shows the empty view instead.
 */
package pridavex.com.flygamble.ui.activity.me.point;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import common.app.core.api.AnalystApi;
import common.app.core.ui.page.me.point.MallObserver;
import common.app.core.ui.page.me.point.MallUrlRequest;
import common.app.core.ui.page.me.point.PointsMallViewModel;
import common.app.core.ui.account.UserSession;

import support.util.app.base.common.helper.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.widget.CustomWebView;

public class PointsMallActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;

    public CustomWebView          webView;
    public RelativeLayout         emptyView;
    public String                 url;

    @Override public int getLayoutId() {
        return R.layout.view_activity_points_mall;
    }

    /** Only the mall's own pages get the token, not a page that a link or a server-sent address leads to. */
    @JavascriptInterface public String getUserToken() {
        return webView.onHomeOrigin ? UserSession.getToken() : null;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        webView = (CustomWebView) findViewById(R.id.wv_main);
        // Page scripts reach this object as window.android, for example android.getUserToken().
        // Only methods marked @JavascriptInterface are callable from scripts.
        webView.addJavascriptInterface(this, "android");

        PointsMallViewModel viewModel = new ViewModelProvider(this).get(PointsMallViewModel.class);
        viewModel.mallUrl.observe(this, new MallObserver(this));
        url = AppUtils.getConfig("URL_POINT_MALL");
        if (TextUtils.isEmpty(url)) {
            AnalystApi.send(new MallUrlRequest(viewModel));
        } else {
            loadMallUrl(url);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.release();
        }
    }

    /**
     * Back steps through the web history first; the activity handles the key only once the web
     * view cannot go back.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called with the config value here and possibly from MallObserver; an empty or null address
     * hides the web view and shows the empty view.
     */
    public final void loadMallUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
