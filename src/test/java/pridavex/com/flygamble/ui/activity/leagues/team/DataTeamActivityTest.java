/*
 * Robolectric test that logs in, searches the leagues tab for a team, opens it and checks its
 * match rows. The star on a row is checked against the collects stored in the stub server rather
 * than against the screen, and the row itself opens the match details.
 */
package pridavex.com.flygamble.ui.activity.leagues.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import server.StubServer;

/** Job 4: a team's page (found by search) lists its matches; the star collects one, a row opens it. */
@RunWith(RobolectricTestRunner.class)
public class DataTeamActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * True when alice's collects array in the server state holds raceId; an empty array gives
     * false.
     */
    private static boolean collected(StubServer server, int raceId) {
        for (JsonElement id : Host.user(server, "alice").getAsJsonArray("collects")) {
            if (id.getAsInt() == raceId) return true;
        }
        return false;
    }

    @Test
    public void teamMatchesWithStars() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
        MainActivity main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_jifen");
        EditText box = Host.find(main, "edit_search");
        box.setText("ars");
        // Firing the search action on the box runs the search; Host.idle lets the result list fill
        // before it is read.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
        RecyclerView results = Host.find(main, "list_search_item");
        // The first result for ars is taken to be Arsenal, since the next assertions expect
        // Arsenal's matches.
        Host.find(results.getChildAt(0), "root_layout").performClick();
        Activity team = Host.follow(main);

        RecyclerView matches = Host.find(team, "recyclerView");
        assertEquals(3, matches.getAdapter().getItemCount());
        assertTrue(Host.texts(matches.getChildAt(0)).contains("Arsenal\n"));

        // alice has not collected 1009 (first row): its star collects it on the server
        assertFalse(collected(server, 1009));
        // The server state is read again after the tap, so the collect must have reached the
        // server.
        Host.tap(Host.find(matches.getChildAt(0), "favoriteButton"));
        assertTrue(collected(server, 1009));

        Host.find(matches.getChildAt(0), "contentLayout").performClick();
        Activity details = Host.follow(team);
        assertTrue(details instanceof CompetitionDetailsActivity);
    }
}
