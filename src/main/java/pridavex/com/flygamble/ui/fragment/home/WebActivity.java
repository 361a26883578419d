/*
 * Shows a web page inside the app under a title bar, taking both from the launching intent's
 * "title" and "url" extras. Script on the page can call openPickem through a JavaScript object
 * named "android" to open the recommended-bet screen for a race. The back key first steps back
 * through the WebView's history and closes the screen only when there is no earlier page. The
 * toolbar back icon closes the screen at once, and the WebView is released when the activity is
 * destroyed.
 */
package pridavex.com.flygamble.ui.fragment.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.rcommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.widget.CustomWebView;

public class WebActivity extends BaseActivity implements View.OnClickListener{
    public CustomWebView webView;
    public TextView titleView;

    /**
     * 启动Web界面
     */
    public static void start(String title,String url){
        // The intent is started from the application object rather than from an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required. Callers therefore need no Context of their own.
        Intent intent=new Intent(App.getInstance(),WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        App.getInstance().startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // Called from initData before titleView and webView are used, so both fields are set by
        // the time the extras are applied.
        ImageView backButton=findViewById(R.id.iv_back);
        webView=findViewById(R.id.web_view);
        RelativeLayout top=findViewById(R.id.top);
        titleView=findViewById(R.id.title_text);
        TextView rightText=findViewById(R.id.right_text);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status bar colouring needs API 21 or later. The layout flags let the content extend
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(AppUtils2.getColor(R.color.me_background));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        initViews();
        titleView.setText(getIntent().getStringExtra("title"));
        // Registers the activity itself under the name "android". The bridge is added before
        // loadUrl so that the first page can already reach it; only methods marked
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(this,"android");
        String url=getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * Called from page script on the WebView's own thread, not the UI thread. The numeric id is
     * passed on as a string extra, so openPickem(42) gives "race_id" = "42".
     */
    @JavascriptInterface
    public void openPickem(int id){
        Intent intent1 = new Intent(this, RecommendedBetActivity.class);
        intent1.putExtra("race_id", String.valueOf(id));
        startActivity(intent1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 点击返回页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView history first. For example, after following two links, two
        // presses return to the first page, and only a third press closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if the activity is destroyed before initData has run, so release is
        // skipped in that case.
        if (webView!=null){
            webView.release();
        }
    }
}
