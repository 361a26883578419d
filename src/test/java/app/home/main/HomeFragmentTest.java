package app.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.home.news.NewsInforActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.widget.AutoVerticalScrollTextView;
import server.StubServer;

/**
 * Job 5: the home header — news and match banners open their pages, the news ticker, message badge, VIP badge,
 * application strip.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void header() throws Exception {
        server = Host.startServer();
        // bobby (no VIP) has an approved analyst application he has not seen yet
        JsonObject application = new JsonObject();
        application.addProperty("id", 7);
        application.addProperty("user", 2);
        application.addProperty("status", 1);
        application.addProperty("isRead", 0);
        server.state().getAsJsonArray("applications").add(application);
        Host.login("bobby", "bob12345");
        MainActivity main = Host.open(MainActivity.class);

        // the banners show the server's pictures; news and match open their pages (the web page banner: WebActivityTest)
        BannerAdapter banners = (BannerAdapter) Host.<RollPagerView>find(main, "banner_pager").getViewPager().getAdapter();
        assertEquals(server.baseUrl() + "stub/files/update.png", banners.urls[1]);
        Activity news = Host.tapBanner(main, 0);
        assertTrue(news instanceof NewsInforActivity);
        assertEquals("1", news.getIntent().getStringExtra("news_id"));
        Activity match = Host.tapBanner(main, 1);
        assertTrue(match instanceof CompetitionDetailsActivity);
        assertEquals("1003", match.getIntent().getStringExtra("race_id"));

        // the ticker runs the news headlines; a tap opens the one shown
        AutoVerticalScrollTextView ticker = Host.find(main, "notice_view");
        assertEquals(Arrays.asList("Arsenal lead Chelsea at the break", "Clasico preview: Barcelona v Real Madrid"), ticker.items);
        // it has already moved on to the second headline
        ticker.getCurrentView().performClick();
        assertEquals("2", Host.follow(main).getIntent().getStringExtra("news_id"));

        // bobby has unread notices and no VIP
        assertEquals(View.VISIBLE, Host.find(main, "badge_text").getVisibility());
        assertEquals(View.GONE, Host.find(main, "vip_badge").getVisibility());

        // the application strip shows until tapped; the server then has it read
        assertEquals(View.VISIBLE, Host.find(main, "apply_group").getVisibility());
        Host.tap(main, "message_text");
        assertEquals(View.GONE, Host.find(main, "apply_group").getVisibility());
        assertEquals(1, application.get("isRead").getAsInt());
    }
}
