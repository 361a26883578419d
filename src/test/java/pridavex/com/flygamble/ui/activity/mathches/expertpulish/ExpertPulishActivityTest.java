/*
 * Checks that the publish screen saves a prediction only for analysts and reports success. publish
 * signs in, opens the screen for match 1003, picks the home win, chooses free or a price, enters a
 * reason and publishes. The tests then read the newest prediction on the server. Events records
 * what the app's default event bus carries while it is registered.
 */
package pridavex.com.flygamble.ui.activity.mathches.expertpulish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.event.BusEvent;
import app.event.EventType;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import server.StubServer;

/** Job 8: an analyst publishes a free or paid prediction on a match. */
@RunWith(RobolectricTestRunner.class)
public class ExpertPulishActivityTest {
    private StubServer server;

    /** What the app's bus carried. */
    public static class Events {
        /**
         * The list is filled in delivery order, and the test only checks that a type is present.
         */
        public final List<EventType> types = new ArrayList<>();

        @Subscribe
        public void onEvent(BusEvent event) {
            types.add(event.getType());
        }
    }

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each tap waits out the double-click guard first, so a whole publish takes a little over two
     * seconds of real time.
     */
    private static void tap(Activity activity, String id) throws InterruptedException {
        Thread.sleep(510); // past the double-click guard
        Host.find(activity, id).performClick();
    }

    /** Logs in, picks the home win on Barcelona v Real Madrid with a reason, free or at a price, and publishes. */
    private ExpertPulishActivity publish(String name, String password, String coins) throws Exception {
        // The account decides the outcome: an analyst's publish is saved, and anyone else's is
        // refused by the server.
        Host.login(name, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertPulishActivity.class).putExtra("race_id", "1003");
        ExpertPulishActivity activity = Host.open(intent);
        tap(activity, "tv_odds_home_win");
        // Without a price, the fixed-price box is ticked for a free prediction. With a price, the
        // coins go into the expense field.
        if (coins == null) {
            tap(activity, "iv_fixed_checked");
        } else {
            ((EditText) Host.find(activity, "et_expense")).setText(coins);
        }
        ((EditText) Host.find(activity, "et_content")).setText(new String(new char[25]).replace("\0", "Home side. "));
        // The reason typed above is "Home side. " 25 times, 275 characters in all.
        tap(activity, "tv_publication");
        // Lets the publish request get its answer before the caller reads the server state.
        Host.idle();
        return activity;
    }

    private JsonObject lastPrediction() {
        JsonArray all = server.state().getAsJsonArray("predictions");
        // Takes the last element as the newest. An empty list makes get(-1) throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void analystPublishesPaidPrediction() throws Exception {
        Events events = new Events();
        // Registration comes before publishing so the success event is caught. Unregistering in
        // finally keeps the subscriber off the shared default bus after the test.
        EventBus.getDefault().register(events);
        try {
            ExpertPulishActivity activity = publish("TipsterTom", "tom12345", "20");
            JsonObject p = lastPrediction();
            // In order: user 3, race 1003, type bet, vote H for the home win, 20 coins and isFree
            // 0 for a paid prediction.
            assertEquals("[3, 1003, bet, H, 20, 0]", java.util.Arrays.asList(p.get("user").getAsInt(), p.get("race").getAsInt(),
                    p.get("type").getAsString(), p.get("vote").getAsString(), p.get("coins").getAsInt(), p.get("isFree").getAsInt()).toString());
            assertTrue(p.get("reason").getAsString().startsWith("Home side."));
            assertTrue(events.types.contains(EventType.PUBLISH_PREDICTION_SUCCESS));
            // On success the screen returns RESULT_OK and finishes.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Match details before kick-off show no publish button to a non-analyst (an analyst's: MatchDetailsRulesTest). */
    @Test
    public void nonAnalystGetsNoPublishButton() throws Exception {
        Host.login("alice", "alice123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionDetailsActivity.class).putExtra("race_id", "1003");
        CompetitionDetailsActivity details = Host.open(intent);
        assertEquals(View.GONE, Host.find(details, "expertPublish").getVisibility());
    }

    @Test
    public void freePredictionAndNonAnalystRefused() throws Exception {
        publish("GoalGuru", "guru1234", null);
        // With the fixed box ticked, the prediction is stored as free with 0 coins.
        assertEquals(1, lastPrediction().get("isFree").getAsInt());
        assertEquals(0, lastPrediction().get("coins").getAsInt());

        int before = server.state().getAsJsonArray("predictions").size();
        ExpertPulishActivity refused = publish("alice", "alice123", "5");
        // The refused publish adds no prediction, shows the server's message as a toast and leaves
        // the screen open.
        assertEquals(before, server.state().getAsJsonArray("predictions").size());
        assertEquals("Only analysts can publish predictions", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }
}
