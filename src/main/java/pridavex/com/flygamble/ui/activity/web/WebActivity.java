/*
 * Opens a URL in a web view with an optional title bar, or hands in-app "wingoal" links to
 * SchemeRouter without opening anything. launchWithOptions packs the title, URL and two flags into
 * intent extras, which initViews reads back. A later intent to an existing instance only replaces
 * the page, through onNewIntent. The page can call openPickem through the script interface named
 * "android". layerReturn decides whether the back button and back key step back inside the page or
 * leave the screen.
 */
package pridavex.com.flygamble.ui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import base.app.common.router.SchemeRouter;
import base.app.common.ui.activity.web.PageWebViewClient;
import base.app.common.ui.activity.web.TitleWebChromeClient;

import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.matches.recommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.widget.CustomWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    public static final int NONE = 0;
    public boolean showTitle;//是否显示title bar
    public View titleBar;
    public TextView titleView;
    public String title;
    public CustomWebView webView;
    public boolean layerReturn = false;//web页是否允许后退返回到上一层页面，默认false
    /**
     * Past URLs read by onKeyDown, which treats the last entry as the current page and the one
     * before it as the back target.
     */
    public final List<String> history = new ArrayList<String>();

    /**
     * Default entry: the title bar is shown, and back presses leave the screen rather than
     * stepping back in the page.
     */
    public static void launch(Context context, String title, String url) {
        WebActivity.launchWithOptions(context, title, url, true, false);
    }

    public static void launchWithOptions(Context context, String title, String url, boolean showTitle, boolean layerReturn) {
        if (url != null && url.startsWith("wingoal")) {//内部跳转消息
            //这边处理跳转
            SchemeRouter.route(context, url);
        } else {
            Intent intent = new Intent(context, WebActivity.class);
            if (!(context instanceof Activity)) {//如果context不属于Activity 需要开启新的任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                if (url != null && !url.contains("://")) {//仅整体编码的地址才解码
                    url = URLDecoder.decode(url, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("showTitle", showTitle);
            intent.putExtra("layerReturn", layerReturn);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492944;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar = findViewById(2131298276);
        ImageView backView = findViewById(2131296706);
        webView = findViewById(2131298314);
        titleView = findViewById(2131297921);
        backView.setOnClickListener(this);
        webView.setWebChromeClient(new TitleWebChromeClient(this));
        webView.setWebViewClient(new PageWebViewClient(this));
        //初始化webview数据
        title = getIntent().getStringExtra("title");
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        showTitle = getIntent().getBooleanExtra("showTitle", true);
        // The field's own false is the default when the extra is missing.
        layerReturn = getIntent().getBooleanExtra("layerReturn", layerReturn);
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Exposes this activity to page scripts as "android", which is how pages reach openPickem.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is released before the process check below, because System.exit(0) would
        // skip anything placed after it.
        if (webView != null) webView.release();
        // 不是主进程时直接退出
        if (!TextUtils.equals(e.s.a_2.a_3.b(this), "pridavex.com.flygamble")) {
            System.exit(0);
        } else {
            System.gc();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 2131296706:
                // The back button steps back in the page only when the web view can go back and
                // layerReturn is set; otherwise it closes the screen.
                if (webView.canGoBack() && layerReturn) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 覆写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && layerReturn) {
            // Example with history [A, B, C]: B is taken as the target, C and then B are removed
            // to leave [A], and B is loaded; with one entry or none the key goes to the default
            // handling.
            if (history.size() > 1) {// 加载历史记录中的上一个url
                String url = history.get(history.size() - 2);
                history.remove(history.size() - 1);
                if (history.size() > 0) history.remove(history.size() - 1);
                webView.loadUrl(url);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // An empty or missing url keeps the current page; the title is not updated here.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Called from page scripts; opens RecommendedBetActivity with the race id in the "raceId"
     * extra.
     */
    @JavascriptInterface
    public void openPickem(int raceId) {
        Intent recommend = new Intent(this, RecommendedBetActivity.class);
        recommend.putExtra("raceId", raceId);
        startActivity(recommend);
    }
}
