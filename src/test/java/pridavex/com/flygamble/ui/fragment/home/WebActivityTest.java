/*
 * Logs in as bobby, taps banner 2 on the home tab, and checks the web screen's title and the page
 * it loaded. It then calls the page's JavaScript bridge directly, as the page's script would, and
 * last opens Me and then About in the plain web view screen. The server is started inside the
 * test, and stop shuts it down afterwards.
 */
package pridavex.com.flygamble.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.rcommendbet.RecommendedBetActivity;
import pridavex.com.flygamble.ui.activity.me.WebViewActivity;
import server.StubServer;

/** Job 10: the web pages — the home web banner with its openPickem bridge, and Me ▸ About. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void webBannerAndAboutPage() throws Exception {
        server = Host.startServer();
        Host.login("bobby", "bob12345");
        MainActivity main = Host.open(MainActivity.class);
        Activity page = Host.tapBanner(main, 2);
        assertTrue(page instanceof WebActivity);
        assertEquals("Go VIP", ((TextView) Host.find(page, "title_text")).getText().toString());
        WebView web = Host.find(page, "web_view");
        // The loaded address carries bobby's user id, 2, as a query parameter.
        assertEquals("https://www.sportsapp.example/vip?user=2", shadowOf(web).getLastLoadedUrl());

        // the page's script opens the points bet of a match
        ((WebActivity) shadowOf(web).getJavascriptInterface("android")).openPickem(1003);
        // The bridge registered on the web view under the name android is the WebActivity itself;
        // openPickem(1003) starts the points bet screen with race_id 1003 as a string extra.
        Activity bet = Host.follow(page);
        assertTrue(bet instanceof RecommendedBetActivity);
        assertEquals("1003", bet.getIntent().getStringExtra("race_id"));

        // Me ▸ About shows its page in the plain web view screen
        Host.tap(main, "tab_bar_me");
        Host.find(main, "aboutLayout").performClick();
        Activity about = Host.follow(main);
        assertTrue(about instanceof WebViewActivity);
        // The web view must load whatever address came in the url extra, so the two are compared
        // rather than a fixed address.
        assertEquals(about.getIntent().getStringExtra("url"), shadowOf((WebView) Host.find(about, "webView")).getLastLoadedUrl());
    }
}
