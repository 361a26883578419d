/*
 * Tests the Leagues tab of MainActivity against a stub server started before each test, with the
 * tab opened by tapping its bar. search fills the box, fires the keyboard's search action and then
 * waits; pickKind opens the sort popup and clicks a kind by its row position, which changes what
 * the next search looks for. The tests check the browse lists' text, each result row and the page
 * it opens with its id extra, and the search history stored in shared preferences and shown as
 * tags.
 */
package pridavex.com.flygamble.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui2.SharedPrefs;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.leagues.area.DataTournamentDetailsActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.leagues.team.DataTeamActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** Job 1: the Leagues tab — hot leagues, continents, search with its history tags, search results. */
@RunWith(RobolectricTestRunner.class)
public class LeaguesFragmentTest {
    /**
     * Both are set in openTab before each test, and main stays on the Leagues tab unless a test
     * taps elsewhere.
     */
    private StubServer server;
    private MainActivity main;

    @After
    public void stop() {
        server.stop();
    }

    @Before
    public void openTab() throws Exception {
        server = Host.startServer();
        main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_jifen");
    }

    /**
     * Setting the text on its own only runs the as-you-type search; the IME_ACTION_SEARCH call
     * does what a keyboard search does, and that is the step historyTags counts as a remembered
     * search.
     */
    private void search(String query) throws InterruptedException {
        EditText box = Host.find(main, "edit_search");
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
    }

    private void pickKind(int position) throws InterruptedException {
        Host.tap(main, "rl_sort");
        // The content of the newest popup the application shadow recorded is the list of kinds,
        // and position counts from 0 in it, so 0 is leagues and 1 is countries as browseAndSearch
        // uses them.
        RecyclerView kinds = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.find(kinds.getChildAt(position), "tv_item_selectable_text").performClick();
    }

    @Test
    public void browseAndSearch() throws Exception {
        String shown = Host.texts(Host.find(main, "list_hot_league")) + Host.texts(Host.find(main, "list_continent"));
        // The hot leagues come first and the continents after them, with each row's text ending in
        // a newline.
        assertEquals("Premier League\nLa Liga\nInternational\nEurope\nSouth America\n", shown);

        // typing searches the app's own lists (assets) as you type, teams by default
        ((EditText) Host.find(main, "edit_search")).setText("Ars");
        Host.idle();
        RecyclerView results = Host.find(main, "list_search_item");
        assertEquals("Arsenal\n", Host.texts(results));

        // the default kind is teams: "ars" finds Arsenal, whose row opens the team page
        search("ars");
        assertEquals("Arsenal\n", Host.texts(results));
        // The click goes on the row's root_layout, and the page it opens carries team id 101 as a
        // string extra.
        Host.find(results.getChildAt(0), "root_layout").performClick();
        Activity team = Host.follow(main);
        assertTrue(team instanceof DataTeamActivity);
        assertEquals("101", team.getIntent().getStringExtra("team_id"));

        // the sort popup's kinds: leagues open the league page, countries their leagues
        pickKind(0);
        // With leagues picked, liga finds only La Liga, and its row opens the league page with
        // league_id 20.
        search("liga");
        assertEquals("La Liga\n", Host.texts(results));
        Host.find(results.getChildAt(0), "root_layout").performClick();
        Activity league = Host.follow(main);
        assertTrue(league instanceof DataEventActivity);
        assertEquals("20", league.getIntent().getStringExtra("league_id"));

        pickKind(1);
        // With countries picked, spa finds only Spain, whose row opens the country page with
        // country_id 2.
        search("spa");
        assertEquals("Spain\n", Host.texts(results));
        Host.find(results.getChildAt(0), "root_layout").performClick();
        Activity country = Host.follow(main);
        assertTrue(country instanceof DataTournamentDetailsActivity);
        assertEquals("2", country.getIntent().getStringExtra("country_id"));
    }

    /** Each search from the keyboard is remembered, newest first, at most 11; a tag searches again. */
    @Test
    public void historyTags() throws Exception {
        EditText box = Host.find(main, "edit_search");
        // Twelve keyboard searches, q1 to q12, plus chel make 13; only the newest 11 are kept,
        // comma-joined and newest first, so q1 and q2 drop out.
        for (int i = 1; i <= 12; i++) {
            box.setText("q" + i);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        search("chel");
        assertEquals("chel,q12,q11,q10,q9,q8,q7,q6,q5,q4,q3", SharedPrefs.getDefault().getString("search_record", ""));

        // the tags are loaded when the keyboard opens (Robolectric has none: its callback's work is run)
        LeaguesFragment tab = (LeaguesFragment) main.getSupportFragmentManager().findFragmentByTag("main_leagues");
        // The fragment is found by its tag main_leagues, and the 11 stored entries become 11 tag
        // views with chel first.
        tab.loadSearchHistory();
        ViewGroup tags = Host.find(main, "kfl_history");
        assertEquals(11, tags.getChildCount());
        assertEquals("chel", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping a tag puts its text back in the search box.
        Host.tap(tags.getChildAt(0));
        assertEquals("chel", ((EditText) Host.find(main, "edit_search")).getText().toString());
    }
}
