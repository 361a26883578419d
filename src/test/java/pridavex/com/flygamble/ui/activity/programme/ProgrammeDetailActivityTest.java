/*
 * Drives the prediction detail screen against a stub server that is started before each test and
 * stopped after it, opening the screen for one programme id after logging in as a given user.
 * Tests read the views the activity exposes, then read the server's user records to check that
 * collecting, buying and coin balances changed. Every buy goes through the buy helper, which taps
 * the bet button and then confirms in the pay dialog, in that order. One test moves a match's
 * handicap line on the server to show that the page keeps the line the pick was made at.
 */
package pridavex.com.flygamble.ui.activity.programme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.matches.MatchesScreen;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;
import server.StubServer;

/** Job 5: a prediction — free ones show, a paid one is bought with coins after the confirm dialog, too few coins recharge; collect. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeDetailActivityTest {
    /**
     * A new server is made before each test and stopped after it, and tests read and edit its
     * state directly.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The login comes before opening so that the screen loads with that user's session; the id
     * goes in the programmeId extra as a long.
     */
    private ProgrammeDetailActivity open(String user, String password, long id) throws Exception {
        Host.login(user, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeDetailActivity.class).putExtra("programmeId", id);
        return Host.open(intent);
    }

    /** Taps buy, then confirms in the pay dialog. */
    private void buy(ProgrammeDetailActivity activity) throws Exception {
        Thread.sleep(510); // past the double-click guard
        Host.tap(activity.betButton);
        // The dialog is looked up by its pay_dialog tag right after the tap, so the tap must have
        // shown it, or the cast fragment is null and reaching its dialog fails the test.
        DialogFragment pay = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pay_dialog");
        Host.tap(Host.find(pay.getDialog().getWindow().getDecorView(), "tv_confirm"));
    }

    @Test
    public void freePredictionShowsAndIsCollected() throws Exception {
        // 5003 is free: its reason text is filled without any purchase, and the buy panel is gone.
        ProgrammeDetailActivity activity = open("alice", "alice123", 5003);
        assertTrue(activity.reasonView.getText().toString().startsWith("Madrid at home"));
        assertEquals(View.GONE, activity.buyPanel.getVisibility());

        // The same wait as in buy comes before the collect tap; the server's collectPredictions
        // for alice must then hold 5003.
        Thread.sleep(510);
        Host.tap(activity.collectButton);
        assertTrue(Host.user(server, "alice").get("collectPredictions").toString().contains("5003"));

        // a handicap pick shows the handicap prices, each side at its own line
        ProgrammeDetailActivity handicap = open("alice", "alice123", 5001);
        // Each side reads its own line, with the home side at -0.25 and the away side at the
        // opposite 0.25, and each has its own price.
        assertEquals("Home -0.25: 0.9", handicap.handicapOdds1.getText().toString());
        assertEquals("Away 0.25: 0.98", handicap.handicapOdds2.getText().toString());
        // an away pick's page reads the home line as Home too, and keeps the line and prices it was picked at when the match's move
        assertEquals("Home -1.5: 0.97", open("alice", "alice123", 5005).handicapOdds1.getText().toString());
        // This moves match 1006's handicap to -1.25 with new prices; reopening 5005 must still
        // show the picked 1.5 lines at 0.97 and 0.91, not the new ones.
        MatchesScreen.call(server, "stub/advance?race_id=1006&kind=rf&line=-1.25&a=0.85&b=1.05");
        ProgrammeDetailActivity moved = open("alice", "alice123", 5005);
        assertEquals("Away 1.5: 0.91", moved.handicapOdds2.getText().toString());
        assertEquals("Home -1.5: 0.97", moved.handicapOdds1.getText().toString());
    }

    @Test
    public void paidPredictionIsBoughtWithCoinsAndUnlocks() throws Exception {
        // alice is logged in before buyCoins, which is given only the server; open then logs her
        // in again before loading 5004.
        Host.login("alice", "alice123");
        Host.buyCoins(server);   // 100
        ProgrammeDetailActivity activity = open("alice", "alice123", 5004);
        // Before buying, the paid prediction's reason is empty and the buy panel shows.
        assertEquals("", activity.reasonView.getText().toString());
        assertEquals(View.VISIBLE, activity.buyPanel.getVisibility());

        buy(activity);
        // The purchase costs 10 coins here: 100 before the buy, 90 after it.
        assertEquals(90, Host.user(server, "alice").get("coins").getAsInt());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the result dialog, then the reload
        // The reload has to finish before the reason is read; once unlocked, the panel is hidden.
        Host.idle();
        assertTrue(activity.reasonView.getText().toString().startsWith("Both full-backs"));
        assertEquals(View.GONE, activity.buyPanel.getVisibility());
    }

    @Test
    public void tooFewCoinsOpensRecharge() throws Exception {
        // bobby has no coins, so confirming the buy starts RechargeActivity and his balance stays
        // 0.
        ProgrammeDetailActivity activity = open("bobby", "bob12345", 5004);
        buy(activity);
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Host.user(server, "bobby").get("coins").getAsInt());

        // the balance the app holds is stale (coins spent elsewhere): the server refuses, and the recharge screen opens too
        Host.login("alice", "alice123");
        Host.buyCoins(server);   // 100
        ProgrammeDetailActivity stale = open("alice", "alice123", 5004);
        // alice's balance on the server drops to 5 after the screen has loaded her 100, so the app
        // lets her buy but the server refuses; the balance stays 5, so the refusal spent nothing.
        Host.user(server, "alice").addProperty("coins", 5);
        buy(stale);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Host.user(server, "alice").get("coins").getAsInt());
    }

    @Test
    public void authorLoggingInOnOwnProgrammeLosesFollowButton() throws Exception {
        // 5001 is opened with nobody logged in, so the follow button shows; logging in as its
        // author must then hide it on the same open screen, without reopening it.
        ProgrammeDetailActivity activity = Host.open(new Intent(RuntimeEnvironment.getApplication(), ProgrammeDetailActivity.class)
                .putExtra("programmeId", 5001L));   // TipsterTom's, opened logged out
        assertEquals(View.VISIBLE, activity.followButton.getVisibility());
        Host.login("TipsterTom", "tom12345");
        assertEquals(View.GONE, activity.followButton.getVisibility());
    }
}
