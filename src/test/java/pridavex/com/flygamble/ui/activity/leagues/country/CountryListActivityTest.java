/*
 * Robolectric walk through the leagues tab against a stub server: a continent row opens either its
 * own league group or a country list, a country opens its leagues, and a league opens its page.
 * The test then checks that today's leagues need a login and that their per-league match counts
 * add up to the stub's matches dated today in the device's zone. tapChild clicks the second row of
 * an expandable list and returns the screen that starts.
 */
package pridavex.com.flygamble.ui.activity.leagues.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.leagues.area.DataTournamentDetailsActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import server.StubServer;

/** Job 2: a continent's countries → a country's leagues → the league page; today's leagues (logged in). */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Clicks position 1, passing the item id of that same position, and returns whatever screen
     * the click started.
     */
    private static Activity tapChild(Activity screen, String listId) throws Exception {
        ExpandableListView list = Host.find(screen, listId);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        return Host.follow(screen);
    }

    @Test
    public void continentCountryLeague() throws Exception {
        server = Host.startServer();
        MainActivity main = Host.open(MainActivity.class);
        // Switches to the leagues tab, which holds the continent list and the link to today's
        // leagues.
        Host.tap(main, "tab_bar_jifen");

        RecyclerView continents = Host.find(main, "list_continent");
        continents.getChildAt(0).performClick();   // the first item is a league group of its own
        Activity international = Host.follow(main);
        assertTrue(international instanceof DataTournamentDetailsActivity);
        assertTrue(Host.texts(international.getWindow().getDecorView()).contains("UEFA Champions League"));
        continents.getChildAt(2).performClick();
        Activity countries = Host.follow(main);
        assertTrue(countries instanceof CountryListActivity);
        // The (?s) regex drops everything before the first South America, so only the list from
        // that header on is compared.
        assertEquals("South America\nB\nBrazil\nB\n", Host.texts(countries.getWindow().getDecorView()).replaceAll("(?s)^.*?South America", "South America"));

        Activity leagues = tapChild(countries, "expandableList");
        assertTrue(leagues instanceof DataTournamentDetailsActivity);
        assertTrue(Host.texts(leagues.getWindow().getDecorView()).contains("Serie A Brazil"));

        Activity league = tapChild(leagues, "group_list");
        assertTrue(league instanceof DataEventActivity);
        // Serie A Brazil reaches its page with league id 30.
        assertEquals("30", league.getIntent().getStringExtra("league_id"));

        // today's leagues need a login
        Host.find(main, "tv_today_league").performClick();
        assertTrue(Host.follow(main) instanceof LoginActivity);
        // After the login the same link opens the list instead of the login screen.
        Host.login("bobby", "bob12345");
        Host.find(main, "tv_today_league").performClick();
        Activity today = Host.follow(main);
        // Expected: the stub matches whose epoch-second time falls on today's local date in the
        // system zone. Actual: the sum of N over every row text of the form "N matches", so rows
        // reading 2 matches and 1 matches must meet three matches dated today.
        RecyclerView list = Host.find(today, "live_score_list");
        // the leagues count today's matches only, whatever the hour
        assertEquals(server.state().getAsJsonArray("matches").asList().stream().filter(m -> LocalDate.now().equals(
                LocalDate.ofInstant(Instant.ofEpochSecond(m.getAsJsonObject().get("time").getAsLong()), ZoneId.systemDefault()))).count(),
                Arrays.stream(Host.texts(list).split("\n")).filter(t -> t.matches("\\d+ matches")).mapToLong(t -> Long.parseLong(t.split(" ")[0])).sum());
        // The first league row opens that league's page.
        list.getChildAt(0).performClick();
        assertTrue(Host.follow(today) instanceof DataEventActivity);
    }
}
