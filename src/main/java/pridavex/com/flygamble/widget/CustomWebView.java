/*
 * Configures a WebView for in-app pages and hands the user's session token only to pages of the
 * first origin it loads. The first non-null loadUrl call fixes homeOrigin. The client then sets
 * onHomeOrigin as each page starts, and when a page of that origin finishes it calls the page's
 * gettoken function with the token from UserSession. http and https links are loaded through this
 * view, other schemes are not loaded, SSL errors cancel the load, and release detaches and
 * destroys the view.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.UserSession;

import app.ui2.LogUtils;

public class CustomWebView extends WebView {

    /** Origin of the first page that the screen loads: only pages of that origin are handed the user's token. */
    private String homeOrigin;
    /** Whether the page now shown is of homeOrigin; page bridges read it off the UI thread. */
    public volatile boolean onHomeOrigin;

    public CustomWebView(Context context) {
        super(wrapContext(context));
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
        initSettings();
    }



    /**
     * On API 21 and 22 this returns a context built by createConfigurationContext from an empty
     * Configuration; on every other level the given context passes through unchanged. All three
     * constructors pass their context through here before calling super.
     */
    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    /**
     * Every constructor calls this right after super, so each instance gets these settings and its
     * own WebViewClient; calling it again replaces the client.
     */
    public void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The literal "Android" is appended directly to the default agent string, with no
        // separating space.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "Android");
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        setHorizontalScrollBarEnabled(false);//禁止出现横向滑动条
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The flag is set when a page starts rather than when it finishes, so page bridges
                // see it change as soon as navigation to another origin begins.
                onHomeOrigin = isHomeOrigin(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages whose scheme and authority both match homeOrigin get the token; the
                // same host reached over http instead of https, or on another port, does not.
                if (!isHomeOrigin(url)) {
                    return;
                }
                String token = UserSession.getToken();

                //Send after page stops loading
                if (Build.VERSION.SDK_INT >= 19) {
                    CustomWebView.this.evaluateJavascript("javascript: gettoken(\"" +  token + "\")", null);
                } else {
                    view.loadUrl("javascript: gettoken(\"" +  token + "\")");
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load; no path lets it proceed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // A null url or any scheme other than http or https returns true, so the WebView
                // does not load it and nothing else here handles it.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    result = false;
                }
                else {
                    result = true;
                }

                return result;
            }
        });

    }

    private boolean isHomeOrigin(String url) {
        // A null url gives false. A null homeOrigin, meaning loadUrl has not run yet, also gives
        // false, because originOf never returns null.
        return url != null && originOf(url).equals(homeOrigin);
    }

    /**
     * The result is scheme, then "://", then authority; path, query and fragment are dropped. A
     * missing scheme or authority becomes the text "null", and a port stays in the authority.
     */
    private static String originOf(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    @Override
    public void loadUrl(String url) {
        // Only the first non-null url fixes homeOrigin; later loads, including those from
        // shouldOverrideUrlLoading, leave it unchanged.
        if (homeOrigin == null && url != null) {
            homeOrigin = originOf(url);
        }
        // Any Throwable from the platform load is logged and swallowed, so callers see no failure.
        try {
            super.loadUrl(url);
        } catch(Throwable throwable) {
            LogUtils.logException(throwable);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any Throwable is logged instead of propagating to the caller.
        try {
            super.setOverScrollMode(mode);
        } catch(Throwable throwable) {
            LogUtils.logException(throwable);
        }
    }

    /**
     * The view leaves its parent first, then stops loading, turns JavaScript off and clears
     * history before destroy. The parent is assumed to be a ViewGroup, and the instance is not
     * meant to be used after destroy.
     */
    public void release() {
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        try {
            destroy();
        } catch (Throwable throwable) {
            LogUtils.logException(throwable);
        }
    }
}
