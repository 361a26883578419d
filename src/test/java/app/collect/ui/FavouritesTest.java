/*
 * Drives the Matches tab under Robolectric on a tall 360 by 2400 dp screen. It checks that a
 * match's star reads the same on Live, Fixtures, Results, Favourites and the details header. The
 * server Host starts holds each user's collects, and collects reads them back to confirm what each
 * tap stored. MatchesScreen logs in, opens the screen, finds a row by a team name in a given text
 * view, clicks, and reads a star's image resource.
 */
package app.collect.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.matches.MatchesScreen;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import server.StubServer;

/** Favourites of the Matches tab, and the star of a match as every list and the details header show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FavouritesTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job 3: a guest is sent to login to star or to see favourites; then they show, one is un-starred, all are cleared. */
    @Test
    public void favouritesNeedLoginListUnstarAndClearAll() throws Exception {
        // login(null, null) leaves the app as a guest, so both the Live star and the Favourites
        // tab must send the user to LoginActivity.
        MatchesScreen.login(null, null);
        MainActivity main = MatchesScreen.open(null);
        // Tapping a Live row's score_layout is the star tap; for a guest it starts LoginActivity,
        // seen through the application's started-activity queue.
        MatchesScreen.click(Host.find(MatchesScreen.row(MatchesScreen.shown(main, "rv_content"), "tv_goal", "Santos"), "score_layout"));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        MatchesScreen.click(main, "tv_favorite");
        // The login intent is kept so its result can be fed back after logging in, as the screen
        // would receive it.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        MatchesScreen.login("alice", "alice123");
        // Returning RESULT_OK for that intent, then idling, lets the Favourites list load for
        // alice.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        Host.idle();

        RecyclerView list = MatchesScreen.shown(main, "rv");
        assertEquals("Arsenal,Barcelona", MatchesScreen.homes(list, "hostName"));
        // Un-starring Barcelona removes its row at once, and the server's collects keep only 1001,
        // Arsenal's match.
        MatchesScreen.click(Host.find(MatchesScreen.row(list, "hostName", "Barcelona"), "favoriteView"));
        assertEquals("Arsenal", MatchesScreen.homes(list, "hostName"));
        assertEquals("[1001]", collects("alice"));

        // Clear all hides the list, shows the empty view and empties the server's collects; Live
        // then shows Arsenal's star off too.
        MatchesScreen.click(main, "tv_clear");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, MatchesScreen.shown(main, "empty_layout").getVisibility());
        assertEquals("[]", collects("alice"));
        MatchesScreen.click(main, "tv_live");
        assertEquals(R.mipmap.star_normal, MatchesScreen.image(MatchesScreen.row(MatchesScreen.shown(main, "rv_content"), "tv_goal", "Arsenal"), "star"));
    }

    /** Job 4: a star set on one list shows on the others and in the details header, and back. */
    @Test
    public void starStaysTheSameAcrossListsAndDetails() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open("tv_fixture");
        // Every tab is visited first, Fixtures on all days and Results on hot leagues, so each
        // list is loaded before stars change and the test checks lists that were already shown.
        MatchesScreen.click(main, "match_tab_all");
        MatchesScreen.click(main, "tv_results");
        MatchesScreen.click(main, "go_staring");
        MatchesScreen.click(main, "tv_live");
        RecyclerView live = MatchesScreen.shown(main, "rv_content");

        // Barcelona v Real Madrid un-starred on Live: out on Live and Fixtures, gone from Favourites.
        MatchesScreen.click(Host.find(MatchesScreen.row(live, "tv_goal", "Barcelona"), "score_layout"));
        assertEquals(R.mipmap.star_normal, MatchesScreen.image(MatchesScreen.row(live, "tv_goal", "Barcelona"), "star"));
        MatchesScreen.click(main, "tv_fixture");
        // Each list has its own on and off images: Live uses star_focus and star_normal, Fixtures
        // ic_star_yellow and ic_star, Results my_follow_tj_yixuan and my_follow_tj_default, and
        // the details header icon_follow_s and icon_follow_n.
        assertEquals(R.drawable.ic_star, MatchesScreen.image(MatchesScreen.row(MatchesScreen.shown(main, "live_list2"), "text_hostTeam_matchList", "Barcelona"), "icon_collect_matchList"));
        MatchesScreen.click(main, "tv_favorite");
        RecyclerView favourites = MatchesScreen.shown(main, "rv");
        assertEquals("Arsenal", MatchesScreen.homes(favourites, "hostName"));

        // Chelsea v Arsenal starred on Results, un-starred on Favourites: Results follows.
        MatchesScreen.click(main, "tv_results");
        MatchesScreen.click(Host.find(MatchesScreen.row(MatchesScreen.shown(main, "recyclerView"), "host_name", "Chelsea"), "collect"));
        assertEquals(R.drawable.my_follow_tj_yixuan, MatchesScreen.image(MatchesScreen.row(MatchesScreen.shown(main, "recyclerView"), "host_name", "Chelsea"), "collect_icon"));
        MatchesScreen.click(main, "tv_favorite");
        assertEquals("Chelsea,Arsenal", MatchesScreen.homes(favourites, "hostName"));
        MatchesScreen.click(Host.find(MatchesScreen.row(favourites, "hostName", "Chelsea"), "favoriteView"));
        MatchesScreen.click(main, "tv_results");
        assertEquals(R.drawable.my_follow_tj_default, MatchesScreen.image(MatchesScreen.row(MatchesScreen.shown(main, "recyclerView"), "host_name", "Chelsea"), "collect_icon"));

        // Barcelona starred again in the details header: every list follows.
        MatchesScreen.click(main, "tv_live");
        MatchesScreen.click(Host.find(MatchesScreen.row(live, "tv_goal", "Barcelona"), "ll_task_item"));
        Activity details = Host.follow(main);
        // Barcelona was un-starred on Live, so the header's star starts off.
        assertEquals(R.drawable.icon_follow_n, MatchesScreen.image(details.getWindow().getDecorView(), "collect"));
        MatchesScreen.click(details, "ivCollect");
        assertEquals(R.drawable.icon_follow_s, MatchesScreen.image(details.getWindow().getDecorView(), "collect"));
        // After finishing the details and idling, the lists must already show the header's change
        // without the test reloading them.
        details.finish();
        Host.idle();
        assertEquals(R.mipmap.star_focus, MatchesScreen.image(MatchesScreen.row(live, "tv_goal", "Barcelona"), "star"));
        MatchesScreen.click(main, "tv_fixture");
        assertEquals(R.drawable.ic_star_yellow, MatchesScreen.image(MatchesScreen.row(MatchesScreen.shown(main, "live_list2"), "text_hostTeam_matchList", "Barcelona"), "icon_collect_matchList"));
        MatchesScreen.click(main, "tv_favorite");
        assertEquals("Arsenal,Barcelona", MatchesScreen.homes(favourites, "hostName"));
        // Barcelona's match is 1003, added after Arsenal's 1001.
        assertEquals("[1001,1003]", collects("alice"));

        // Barcelona un-starred on Fixtures: Live follows.
        MatchesScreen.click(main, "tv_fixture");
        MatchesScreen.click(Host.find(MatchesScreen.row(MatchesScreen.shown(main, "live_list2"), "text_hostTeam_matchList", "Barcelona"), "layout_collect_matchList"));
        MatchesScreen.click(main, "tv_live");
        assertEquals(R.mipmap.star_normal, MatchesScreen.image(MatchesScreen.row(live, "tv_goal", "Barcelona"), "star"));
    }

    private String collects(String user) {
        // Reads the user's record from the server's state and prints its collects array as JSON,
        // for example [1001,1003].
        return Host.user(server, user).get("collects").toString();
    }
}
