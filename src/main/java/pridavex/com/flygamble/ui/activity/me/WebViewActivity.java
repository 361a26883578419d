/*
 * Shows a web page under a title: initData reads the "title" and "url" extras, as
 * RegisterActivity's LinkSpan passes them, puts the title in the header and loads the URL into a
 * CustomWebView, which onDestroy releases.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseActivity;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.CustomWebView;

public class WebViewActivity extends BaseActivity {

    public CustomWebView webView;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        TextView titleView = (TextView) findViewById(R.id.titleText);
        webView = (CustomWebView)findViewById(R.id.webView);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");


        titleView.setText(title);

        webView.loadUrl(url);


        findViewById(R.id.imageBack).setOnClickListener(view -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is set only once initData has run, hence the check.
        if (null != webView){
            webView.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }


}
