package pridavex.com.flygamble.ui.activity.leagues.dataevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.match.adapter.MatchListAdapter;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import server.StubServer;

/** Job 3: a hot league's page — its matches (paged) open the match details; its standings. */
@RunWith(RobolectricTestRunner.class)
public class DataEventActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static Activity hotLeague(int position) throws Exception {
        MainActivity main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_jifen");
        RecyclerView hot = Host.find(main, "list_hot_league");
        Host.find(hot.getChildAt(position), "explore_item_layout").performClick();
        return Host.follow(main);
    }

    @Test
    public void matchesAndStandings() throws Exception {
        server = Host.startServer();
        Activity league = hotLeague(0);
        assertTrue(league instanceof DataEventActivity);
        assertEquals("Premier League", ((android.widget.TextView) Host.find(league, "title")).getText().toString());

        // first tab: the league's four matches by day, none upcoming, so the latest first; a row opens its details
        RecyclerView matches = Host.find(league, "rv_league_list");
        assertEquals(4, matches.getAdapter().getItemCount());
        assertTrue(Host.texts(matches.getChildAt(0)).contains("Liverpool\n"));
        Host.find(matches.getChildAt(0), "rowLayout").performClick();
        Activity details = Host.follow(league);
        assertTrue(details instanceof CompetitionDetailsActivity);
        assertEquals("1002", details.getIntent().getStringExtra("race_id"));

        // second tab: the standings, leader first
        TabLayout tabs = Host.find(league, "tableLayout");
        tabs.getTabAt(1).select();
        Host.idle();
        RecyclerView table = Host.find(league, "rv_league_list_content");
        assertEquals(4, table.getAdapter().getItemCount());
        assertTrue(Host.texts(table.getChildAt(0)).startsWith("1\nArsenal\n"));
    }

    /** With more than a page of matches, the upcoming ones come on the first page (later pages leave them out). */
    @Test
    public void upcomingMatchesShowFirst() throws Exception {
        server = Host.startServer();
        JsonArray matches = server.state().getAsJsonArray("matches");
        JsonObject played = null, clasico = null;
        for (JsonElement m : matches) {
            if (m.getAsJsonObject().get("id").getAsInt() == 1006) played = m.getAsJsonObject();
            if (m.getAsJsonObject().get("id").getAsInt() == 1003) clasico = m.getAsJsonObject();
        }
        played.add("time", clasico.get("time"));   // a result of the Clasico's day: its day group comes after the upcoming ones
        for (int i = 1; i <= 20; i++) {   // twenty older La Liga results
            JsonObject older = played.deepCopy();
            older.addProperty("id", 2000 + i);
            older.addProperty("time", played.get("time").getAsLong() - i * 86400L);
            matches.add(older);
        }
        RecyclerView list = Host.find(hotLeague(1), "rv_league_list");
        assertTrue(Host.texts(list.getChildAt(0)).contains("Barcelona\n"));
        assertEquals("1004", ((MatchListAdapter) list.getAdapter()).getItem(1).getRace_id());   // the other upcoming one next
    }
}
