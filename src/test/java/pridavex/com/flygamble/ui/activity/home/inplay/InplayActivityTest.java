/*
 * Robolectric tests of the In-play screen reached from the main screen's btn_inplay, run against a
 * stub server that is started before each test and stopped after it. openInplay logs in when given
 * a user, opens MainActivity, clicks the button and returns the screen that click starts; page
 * then picks one fragment's view out of that screen by the fragment's class. One test edits the
 * server's match data, logs in and buys VIP before opening the screen, then walks the tips, the
 * match details, the day history and its picks; the other checks what a guest and a user without
 * VIP are shown.
 */
package pridavex.com.flygamble.ui.activity.home.inplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.inplay.list.HistoryFragment;
import app.inplay.list.MatchListFragment;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** Job 8: Home ▸ In-play — live tips for VIP users, and the history by day. */
@RunWith(RobolectricTestRunner.class)
public class InplayActivityTest {

    /**
     * Set afresh for every test by freshApp and stopped by stop; the tests read and edit its state
     * directly.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Before
    public void freshApp() throws Exception {
        server = Host.startServer();
    }

    /**
     * A null user skips the login, so the screen opens with whatever session is already in place,
     * as vipTipsAndHistory does after logging in and buying VIP itself.
     */
    private static Activity openInplay(String user, String password) throws Exception {
        if (user != null) {
            Host.login(user, password);
        }
        MainActivity main = Host.open(MainActivity.class);
        Host.find(main, "btn_inplay").performClick();
        return Host.follow(main);
    }

    /**
     * Returns the view of the first attached fragment that is an instance of type (subclasses
     * included), or null when none matches.
     */
    private static View page(Activity inplay, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) inplay).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    @Test
    public void vipTipsAndHistory() throws Exception {
        // Real Madrid v Sevilla (1006) ended 3-0, one goal after the half: the tip over the half's 2 on its whole line is void
        server.state().getAsJsonArray("matches").get(5).getAsJsonObject().getAsJsonArray("score").set(1, new JsonPrimitive(0));
        // The login and the purchase come before the screen is opened, so its first load already
        // sees a VIP user.
        Host.login("alice", "alice123");
        Host.buyVip(server);
        Activity inplay = openInplay(null, null);
        RecyclerView tips = Host.find(page(inplay, MatchListFragment.class), "matchRecycler");
        assertEquals(3, tips.getAdapter().getItemCount());
        assertTrue(Host.texts(tips.getChildAt(0)).contains("Arsenal\nChelsea\n"));
        Host.find(tips.getChildAt(0), "item_layout").performClick();
        assertTrue(Host.follow(inplay) instanceof CompetitionDetailsActivity);

        // history: one row a day, newest first; a day opens its picks
        RecyclerView days = Host.find(page(inplay, HistoryFragment.class), "matchRecycler");
        // At least two days are needed for the newest-first order to mean anything.
        assertTrue(days.getAdapter().getItemCount() >= 2);
        String date = ((TextView) Host.find(days.getChildAt(0), "date_view")).getText().toString();
        // A three-letter month name with a capital, the day number, then a four-digit year
        // starting with 20, joined by commas.
        assertTrue(date.matches("[A-Z][a-z]{2},\\d+,20\\d\\d"));
        Host.find(days.getChildAt(0), "click_view").performClick();
        Activity history = Host.follow(inplay);
        assertTrue(history instanceof InplayHistoryActivity);
        // The history screen's heading must carry the same date text as the row that was tapped.
        assertTrue(((TextView) Host.find(history, "text_time")).getText().toString().contains(date));
        RecyclerView picks = Host.find(history, "recycler_view");
        assertTrue(picks.getAdapter().getItemCount() > 0);
        // The result letter C rests on the score edited at the top of this test.
        assertEquals("C", ((TextView) Host.find(picks.getChildAt(0), "result_view")).getText().toString());
    }

    /** Guests are asked to log in, users without VIP to buy it. */
    @Test
    public void guestsAndNonVip() throws Exception {
        // No login has happened yet in this test, so the page is shown as to a guest.
        View tips = page(openInplay(null, null), MatchListFragment.class);
        assertEquals(View.VISIBLE, Host.find(tips, "loginLayout").getVisibility());
        assertEquals(View.GONE, Host.find(tips, "matchRecycler").getVisibility());
        Host.find(tips, "loginBtn").performClick();
        // The fragment view's context is its hosting activity, which is what Host.follow is given.
        assertTrue(Host.follow((Activity) tips.getContext()) instanceof LoginActivity);

        // Opening again logs bobby in first; he has no VIP, so the page swaps the list for the
        // layout that holds the VIP link.
        tips = page(openInplay("bobby", "bob12345"), MatchListFragment.class);
        assertEquals(View.VISIBLE, Host.find(tips, "networkErrorLayout").getVisibility());
        assertEquals(View.GONE, Host.find(tips, "matchRecycler").getVisibility());
        Host.find(tips, "vipTextView").performClick();
        assertTrue(Host.follow((Activity) tips.getContext()) instanceof VipRightActivity);
    }
}
