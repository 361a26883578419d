/*
 * Checks pick'em betting with points on match 1003. bet signs in, taps the given buttons, picks
 * the home win, stakes an amount and submits. The tests then read the user's points and bets on
 * the server. A bet needs a bound e-mail and enough points; without them the screen opens a dialog
 * that leads to the e-mail or points screen, and the points stay unchanged.
 */
package pridavex.com.flygamble.ui.activity.mathches.rcommendbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.matches.MatchesScreen;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.me.BindEmailActivity;
import pridavex.com.flygamble.ui.activity.me.IntergalActivity;
import server.StubServer;

/** Job 7: a pick'em bet with points on a match; it needs a bound e-mail and enough points. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedBetActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in, opens the bet screen on Barcelona v Real Madrid, taps the given buttons, picks the home win and stakes the amount. */
    private RecommendedBetActivity bet(String name, String password, String amount, String... taps) throws Exception {
        Host.login(name, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedBetActivity.class).putExtra("race_id", "1003");
        RecommendedBetActivity activity = Host.open(intent);
        // Extra taps come before the pick, so a market such as the first half is chosen before the
        // home win is picked.
        for (String tap : taps) Host.find(activity, tap).performClick();
        Host.find(activity, "btnTeam1Win").performClick();
        ((EditText) Host.find(activity, "et_amount")).setText(amount);
        // Submission goes through Host.tap rather than performClick, unlike the taps above.
        Host.tap(activity, "btnSubmit");
        return activity;
    }

    @Test
    public void betIsPlacedAndPointsDrop() throws Exception {
        RecommendedBetActivity activity = bet("alice", "alice123", "200", "btnHalf");
        // what a win pays: 200 x 2.2
        assertEquals("A win pays 440 points on 1X2, 440 plus the stake on other markets", ((android.widget.TextView) Host.find(activity, "tvPayout")).getText().toString());
        // The sixth bet on the server is read as the one this test just placed.
        JsonObject last = server.state().getAsJsonArray("bets").get(5).getAsJsonObject();
        // placed after "First half": a half bet, at the home win's price that the screen offered
        assertEquals("[1, 1003, bet, H, 200, 1, 2.2]", java.util.Arrays.asList(last.get("user").getAsInt(), last.get("race").getAsInt(),
                last.get("type").getAsString(), last.get("vote").getAsString(), last.get("number").getAsInt(), last.get("half").getAsInt(),
                last.get("odds").getAsString()).toString());
        // 1200 - 200, plus 10 for the "make a pick" task
        assertEquals(1010, Host.user(server, "alice").get("points").getAsInt());
        // Barcelona score in the first half and win: the half 1X2 pick pays the 440 shown, her handicap pick (100 at 0.9) 100 + 90
        MatchesScreen.call(server, "stub/advance?race_id=1003&minute=30&event=hg&player=P");
        MatchesScreen.call(server, "stub/advance?race_id=1003&status=FT");
        // 1010 + 440 for the half bet + 190 for the handicap pick is 1640.
        assertEquals(1640, Host.user(server, "alice").get("points").getAsInt());
        // A placed bet returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutBoundEmailTheBindDialogOpens() throws Exception {
        // An empty e-mail counts as unbound, so submitting opens the bind dialog instead of
        // placing the bet.
        Host.user(server, "bobby").addProperty("email", "");
        RecommendedBetActivity activity = bet("bobby", "bob12345", "200");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.find(dialog.getWindow().getDecorView(), "btn_yes").performClick();
        assertEquals(BindEmailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No bet was placed, so the points stay at 300.
        assertEquals(300, Host.user(server, "bobby").get("points").getAsInt());
    }

    @Test
    public void withTooFewPointsThePointsScreenOpens() throws Exception {
        // A 500 stake is more than the 300 points held, so the insufficient-points dialog opens
        // under its tag.
        RecommendedBetActivity activity = bet("bobby", "bob12345", "500");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("points_insufficient_dialog");
        Host.find(dialog.getDialog().getWindow().getDecorView(), "tv_confirm").performClick();
        assertEquals(IntergalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Points are unchanged, since the bet was never placed.
        assertEquals(300, Host.user(server, "bobby").get("points").getAsInt());

        // The description opens the rules screen, which shows the platform rules text.
        Host.find(activity, "tvDescription").performClick();
        Activity rules = Host.follow(activity);
        assertEquals(RulesActivity.class, rules.getClass());
        assertTrue(Host.texts(rules.getWindow().getDecorView()).contains(rules.getString(pridavex.com.flygamble.R.string.rules_of_the_platform)));
    }
}
