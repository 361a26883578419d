/*
 * Tests the points features reached from the Me tab. Each test starts the stub server, logs in,
 * opens the main screen and switches to the Me tab, so the main field always shows that tab.
 * openFromMe clicks a row of the Me tab and returns the screen it started. The tests cover the
 * points balance, its history and the coin exchange, the daily sign-in and task list, sign-in
 * without an email, the points mall page and its JavaScript bridge, rebinding an exchange record
 * row, and the level screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.text;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.config.UserSession;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** Points, earning points, the points mall and the level, each from the Me tab of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private StubServer server;
    /**
     * The main screen with the Me tab selected, set in logIn and used by every test and by
     * openFromMe.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
        main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_me");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Looks the view up by its id name in the main activity, clicks it and returns the activity
     * that the click started.
     */
    private Activity openFromMe(String id) throws Exception {
        Host.find(main, id).performClick();
        return Host.follow(main);
    }

    @Test
    public void pointsShowTheBalanceAndHistoryAndExchangeCoinsAtTheConfiguredRate() throws Exception {
        // The coins bought here are what the exchange later spends.
        Host.buyCoins(server);   // 100
        IntergalActivity points = (IntergalActivity) openFromMe("surplusDaysLayout");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the running number ends on the balance
        View root = points.getWindow().getDecorView();
        // The 1200 shown is the seeded balance, before any exchange.
        assertEquals("1200", text(root, "tv_mepoints_number"));
        String history = Host.texts(Host.find(root, "recycler_view"));
        // Matching "+140" between newlines checks a whole line, so a longer number such as "+1400"
        // cannot pass. The missing "1970" shows that no row's date was rendered from a zero or
        // mis-scaled timestamp.
        assertTrue(history, history.contains("Bet settled\n") && history.contains("\n+140\n") && !history.contains("1970"));

        Host.tap(Host.find(root, "tv_run_exchange"));
        View dialog = points.exchangeDialog.getDialog().getWindow().getDecorView();
        ((EditText) Host.find(dialog, "et_amount")).setText("5");
        // With 5 coins at a rate of 10, the preview is 5 × 10 = 50 points.
        assertEquals("You get 50 points", text(dialog, "tv_points"));   // 5 coins at the config's rate of 10
        Host.tap(Host.find(dialog, "btn_close"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the exchange the balance is 1200 + 50 = 1250 points, and the coins fall from 100
        // to 100 − 5 = 95.
        assertEquals("1250", text(root, "tv_mepoints_number"));
        assertEquals(95, UserSession.getCoins());
        // The newest record is listed first, so the exchange heads the history.
        assertTrue(Host.texts(Host.find(root, "recycler_view")).startsWith("Exchange"));
    }

    @Test
    public void earnPointsListsTheTasksWithTheDailySignInDoneAndAVipButton() throws Exception {
        Host.tap(main, "signInLayout");
        // The sign-in is read back from the first user in the server's data: 1200 seeded points
        // plus 10 gives 1210.
        assertEquals(1210, server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("points").getAsInt());
        RecyclerView grid = Host.find(main, "gridRecycler");
        grid.getChildAt(1).performClick();   // the points tasks item
        Activity tasks = Host.follow(main);
        assertEquals(PointsListActivity.class, tasks.getClass());
        RecyclerView list = Host.find(tasks, "rv_list");
        // Four tasks are listed. The first reads Completed because the sign-in above has just been
        // done.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Completed", text(list.getChildAt(0), "status"));
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out row.
        // Scrolling and idling first make position 3 bound.
        list.scrollToPosition(3);
        Host.idle();
        View unlimited = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Become VIP", text(unlimited, "status"));
        Host.find(unlimited, "status").performClick();
        // getNextStartedActivity reads the started intent without opening the VIP screen.
        assertEquals(VipRightActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInWithoutABoundEmailOffersToBindOne() throws Exception {
        // The email is blanked in the server's data and the user logs in again, so the session
        // loads the profile with no email.
        Host.user(server, "alice").addProperty("email", "");
        Host.login("alice", "alice123");
        Host.tap(main, "signInLayout");
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_yes").performClick();
        assertEquals(BindEmailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Taking the bind offer credits nothing, so the points stay at the seeded 1200.
        assertEquals(1200, Host.user(server, "alice").get("points").getAsInt());
    }

    @Test
    public void pointsMallLoadsTheShopPageWhoseBridgeOpensTheExchangeRecords() throws Exception {
        PointsMallActivity mall = (PointsMallActivity) openFromMe("pointsMallLayout");
        WebView web = Host.find(mall, "webview");
        // The shop page is loaded with the user's id as a query parameter.
        assertEquals("https://www.sportsapp.example/shop?uid=1", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();   // the user's token goes to the shop's pages only
        // A page from another host finishing must not trigger script injection, so the token is
        // not passed to it.
        client.onPageFinished(web, "https://elsewhere.example/");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        client.onPageFinished(web, "https://www.sportsapp.example/shop?uid=1");
        // Only when the shop page finishes is its gettoken function called with the session token.
        assertEquals("javascript: gettoken(\"" + UserSession.getToken() + "\")", shadowOf(web).getLastEvaluatedJavascript());
        ((PointsMallActivity) shadowOf(web).getJavascriptInterface("android")).openExchangeRecord();
        // The bridge method starts the records screen through the main looper, so the looper is
        // idled before following.
        Host.idle();
        Activity records = Host.follow(mall);
        assertEquals(CardExchangeActivity.class, records.getClass());
        String shown = Host.texts(Host.find(records, "recycler_view"));
        // The records list is expected to show the seeded order: its title and its 800 points.
        assertTrue(shown, shown.contains("Team scarf") && shown.contains("800"));
    }

    @Test
    public void anExchangeRecordRowReusedForAnotherOrderShowsThatOrdersStepsOnly() throws Exception {
        // Each pass adds one goods order of 300 points. The ids are 90 + status, so the orders are
        // 90 with status 0 and 92 with status 2.
        for (int status : new int[]{0, 2}) {   // two of alice's orders, as the server's data holds them
            server.state().getAsJsonArray("orders").add(JsonParser.parseString("{\"id\": " + (90 + status)
                    + ", \"user\": 1, \"kind\": \"goods\", \"title\": \"Cap\", \"points\": 300, \"status\": " + status + ", \"time\": 1700000000}"));
        }
        RecyclerView list = Host.find(Host.open(CardExchangeActivity.class), "recycler_view");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);   // the order not received
        assertEquals("×", text(row.itemView, "status_3"));
        // Binding a holder that showed one order to another order's position imitates recycling.
        // The row must then clear the mark and time it showed before, rather than keep them.
        list.getAdapter().onBindViewHolder(row, 2);   // as the list rebinds a row it recycles: the order just placed
        assertEquals("", text(row.itemView, "status_3"));
        assertEquals("", text(row.itemView, "time_text"));
    }

    @Test
    public void levelShowsTheUsersLevelAndTheLevelTable() throws Exception {
        Activity level = openFromMe("levelLayout");
        assertEquals(LevelActivity.class, level.getClass());
        // The level shown for 1200 points is 2.
        assertEquals("2", text(level.getWindow().getDecorView(), "level_text"));   // 1200 points: Amateur
        // Four levels are listed in the table.
        assertEquals(4, ((RecyclerView) Host.find(level, "recycler_view_common")).getAdapter().getItemCount());
        assertTrue(Host.texts(Host.find(level, "recycler_view_common")).contains("Rookie"));
    }
}
