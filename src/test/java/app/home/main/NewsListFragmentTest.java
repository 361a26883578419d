package app.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.match.list.MatchCache;
import app.sports.model.HomeItem;
import app.sports.model.MatchItem;
import app.util.AppUtils2;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** Job 6: the home predictions by type and date, the collect star, and the rows guests and non-VIP users get. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The predictions page of one type tab ("1X2", "Goals", "Corners"). */
    private static NewsListFragment page(MainActivity main, String tab) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_home");
        return (NewsListFragment) home.getChildFragmentManager().findFragmentByTag(tab);
    }

    /** Scrolls the page's date strip to a day and taps it, 0 = three days ago, 3 = today. */
    private static RecyclerView day(NewsListFragment page, int position) throws InterruptedException {
        RecyclerView days = Host.find(page.getView(), "recycler_list");
        days.scrollToPosition(position);
        Host.idle();
        Host.tap(days.findViewHolderForAdapterPosition(position).itemView);
        return page.recyclerView;
    }

    private static int type(RecyclerView list, int row) {
        return ((MatchListAdapter) list.getAdapter()).getItem(row).getType();
    }

    @Test
    public void predictionsByTypeAndDay() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
        Host.buyVip(server);
        MainActivity main = Host.open(MainActivity.class);
        assertEquals(View.VISIBLE, Host.find(main, "vip_badge").getVisibility());

        // alice (VIP) sees today's predictions as match rows, 1X2 with three buttons
        NewsListFragment x12 = page(main, "1X2");
        String today = AppUtils2.formatDate(new Date(), "MMMd").toUpperCase(Locale.ENGLISH);
        RecyclerView days = Host.find(x12.getView(), "recycler_list");
        assertEquals(today, ((TextView) Host.find(days.findViewHolderForAdapterPosition(3).itemView, "date")).getText());
        RecyclerView list = day(x12, 3);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(1, type(list, 0));
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, Host.find(row, "bt_handicap_draw").getVisibility());

        // the star collects the match on the server, and the Matches tab's list (seen before) gets the new state
        Host.tap(main, "tab_bar_tyyp");
        Host.tap(main, "tab_bar_dfxzxzc");
        int at = 0; // the first of today's matches that the Live list holds (a finished one is not there)
        while (MatchCache.getInstance().findById(String.valueOf(((MatchListAdapter) list.getAdapter()).getItem(at).getRaceId())) == null) at++;
        HomeItem first = ((MatchListAdapter) list.getAdapter()).getItem(at);
        MatchItem cached = MatchCache.getInstance().findById(String.valueOf(first.getRaceId()));
        int before = first.getIsCollect();
        list.scrollToPosition(at);
        Host.idle();
        Host.tap(Host.find(list.findViewHolderForAdapterPosition(at).itemView, "iv_collect"));
        assertEquals(1 - before, ((MatchListAdapter) list.getAdapter()).getItem(at).getIsCollect());
        assertEquals(1 - before, cached.getIsCollectStatus());
        assertEquals(before == 0, collects(server).contains(String.valueOf(first.getRaceId())));

        // the goals tab shows over/under: two buttons
        Host.tap(main, "tab_goals");
        RecyclerView goals = day(page(main, "Goals"), 3);
        assertEquals(View.GONE, Host.find(goals.getChildAt(0), "bt_handicap_draw").getVisibility());
    }

    private static String collects(StubServer server) {
        return Host.user(server, "alice").getAsJsonArray("collects").toString();
    }

    /** Today and later: a guest gets one login/register row, a non-VIP user one VIP row; an empty past day one no-data row. */
    @Test
    public void rowsForGuestsAndNonVip() throws Exception {
        server = Host.startServer();
        MainActivity main = Host.open(MainActivity.class);
        assertEquals(View.GONE, Host.find(main, "badge_text").getVisibility());
        NewsListFragment x12 = page(main, "1X2");
        RecyclerView list = day(x12, 3);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(4, type(list, 0));
        Host.find(list.getChildAt(0), "ll_login").performClick();
        assertTrue(Host.follow(main) instanceof LoginActivity);
        Host.find(list.getChildAt(0), "ll_register").performClick();
        assertTrue(Host.follow(main) instanceof RegisterActivity);

        // logging in reloads the day: bobby has no VIP
        Host.login("bobby", "bob12345");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(3, type(list, 0));
        Host.find(list.getChildAt(0), "register_text").performClick();
        assertTrue(Host.follow(main) instanceof VipRightActivity);

        // three days ago nothing was played
        list = day(x12, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, type(list, 0));

        // a load the server does not answer (it answers one request at a time): the loading dialog shows after
        // half a second and closes itself 30 s later
        synchronized (server) {
            day(x12, 3);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(x12.loadingDialog.isShowing());
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            assertFalse(x12.loadingDialog.isShowing());
        }
    }
}
