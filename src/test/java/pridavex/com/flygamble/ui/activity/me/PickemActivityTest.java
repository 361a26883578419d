/*
 * Tests the pick'em hub against a stub server that is started, with a user logged in, before each
 * test and stopped after it. The test reads the active page's first row and opens its details,
 * then checks the creation time against the second entry in the server's bets. It then moves the
 * pager to history to check a won result, and finally opens the rules screen from the hub. Each
 * screen the app starts is reached through Host.follow on the activity that started it.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.AppUtils2;
import pridavex.com.flygamble.Host;
import server.StubServer;

/** Jobs 10 and 6: the pick'em hub (active and history, rules) and a pick's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PickemActivityTest {
    /**
     * Stub backend, created fresh in each setup so every test begins from the same seeded state.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void activeAndHistoryPicksOpenTheirDetails() throws Exception {
        PickemActivity hub = Host.open(PickemActivity.class);
        // The pager holds the active page at child 0 and the history page at child 1.
        ViewPager pager = Host.find(hub, "viewpager");
        // active: alice's pending pick on Barcelona v Real Madrid
        String active = Host.texts(pager.getChildAt(0));
        assertTrue(active, active.contains("Barcelona"));
        RecyclerView list = Host.find(pager.getChildAt(0), "recycle_view");
        Host.find(list.getChildAt(0), "layout_container").performClick();
        Activity details = Host.follow(hub);
        assertEquals(RecommendDetailsActivity.class, details.getClass());
        String texts = Host.texts(details.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Barcelona") && texts.contains("Real Madrid"));
        // The shown pick is the second element of the server's bets array. Formatting its time
        // with the same helper and pattern keeps the expected text in the same locale and time
        // zone as the screen.
        long placed = server.state().getAsJsonArray("bets").get(1).getAsJsonObject().get("time").getAsLong();
        assertEquals(AppUtils2.formatTimestamp(placed, "MMM,d,yyyy HH:mm"), Host.text(details, "createTimeText"));
        // the full-time handicap pick at -0.25
        assertEquals("Handicap (full time)", Host.text(details, "betInfo"));
        assertEquals("Home -0.25(0.9)", Host.text(details, "oddsText"));

        // Idling after the page change lets pending main-looper work finish before the history
        // page is read.
        pager.setCurrentItem(1);
        Host.idle();
        String history = Host.texts(pager.getChildAt(1));
        assertTrue(history, history.contains("Manchester City"));
        // below the pending pick, the draw pick on the 2-2 match won
        assertEquals("W", Host.text(((RecyclerView) Host.find(pager.getChildAt(1), "recycle_view")).getChildAt(1), "text_result"));

        // The rules row lives on the hub, not in a page, so it is looked up from the hub activity.
        Host.find(hub, "rl_rules").performClick();
        Activity rules = Host.follow(hub);
        assertEquals(PickemRulesActivity.class, rules.getClass());
        assertTrue(Host.texts(rules.getWindow().getDecorView()).contains(rules.getString(pridavex.com.flygamble.R.string.lang_how_to_play)));
    }
}
