package app.match.list;

import static app.matches.MatchesScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.matches.MatchesScreen;
import app.sports.model.HistoryResponse;
import app.sports.model.MatchItem;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** The Live list of the Matches tab: rows, quick filters and their VIP gate, and the live score socket. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job 1: live and soon-starting matches under their league, with minute, score, corners and lines; chips filter. */
    @Test
    public void liveListShowsMatchesByLeagueAndQuickFiltersReloadIt() throws Exception {
        MatchesScreen.login("alice", "alice123");
        Host.buyVip(server);
        JsonObject match = server.state().getAsJsonArray("matches").get(0).getAsJsonObject();
        match.addProperty("time", match.get("time").getAsLong() - 600);   // ten minutes on, the clock reads 65'
        MainActivity main = MatchesScreen.open(null);
        RecyclerView list = MatchesScreen.shown(main, "rv_content");

        assertEquals(homes("Arsenal", "Liverpool", "Flamengo", "Barcelona", "Santos"), homes(list));
        View arsenal = MatchesScreen.row(list, "tv_goal", "Arsenal");
        String shown = Host.texts(arsenal);
        assertTrue(shown, shown.contains("Premier League\n") && shown.contains("65'\n") && shown.contains("Chelsea\n")
                && shown.contains("I: -0.5/+2.5/+10.5\n") && shown.contains("L: -1.0/+2.5/+9.5\n"));
        assertEquals("1-0 4-2", score(arsenal) + " " + text(arsenal, "tv_corner") + "-" + text(arsenal, "tv_a_corner"));

        MatchesScreen.click(main, "radio_2"); // hot leagues: Serie A Brazil is not one
        assertEquals(homes("Arsenal", "Liverpool", "Barcelona"), homes(list));
        MatchesScreen.click(main, "radio_1"); // 5-star matches (VIP)
        assertEquals(homes("Arsenal", "Barcelona"), homes(list));
        MatchesScreen.click(main, "radio_5"); // collected: alice stars 1001 and 1003
        assertEquals(homes("Arsenal", "Barcelona"), homes(list));
        MatchesScreen.click(main, "radio_4"); // corner line 9 or more
        assertEquals(homes("Arsenal", "Liverpool", "Flamengo", "Barcelona", "Santos"), homes(list));
        MatchesScreen.click(main, "radio_0");
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** The VIP chips send a non-VIP user towards the VIP page; a logged-out user goes to login first. */
    @Test
    public void vipChipsPromptNonVipUsersAndGuestsLogIn() throws Exception {
        MatchesScreen.login(null, null);
        MainActivity main = MatchesScreen.open(null);
        MatchesScreen.click(main, "radio_1");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MatchesScreen.login("bobby", "bob12345");
        MatchesScreen.click(main, "radio_2"); // hot is free
        assertEquals(View.VISIBLE, Host.find(main, "rv_content").getVisibility());
        MatchesScreen.click(main, "radio_3"); // handicap hits are VIP
        assertEquals(View.VISIBLE, Host.find(main, "login_container").getVisibility());
        assertEquals(View.GONE, Host.find(main, "rv_content").getVisibility());
        MatchesScreen.click(main, "main_updateVip");
        String started = ""; // a guest also gets the forced login 3 s after the start
        for (android.content.Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started += next.getComponent().getClassName() + " ";
        }
        assertTrue(started, started.contains(VipRightActivity.class.getName()));
    }

    /** Job 9: the socket's score, status and odds frames reach the rows; a goal of a starred match pops up. */
    @Test
    public void pushedScoreStatusAndOddsReachTheRowsAndAGoalPopsUp() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open(null);
        MatchesScreen.hostShowsOnTop(main);
        RecyclerView list = MatchesScreen.shown(main, "rv_content");

        MatchesScreen.call(server, "stub/advance?race_id=1001&event=hg&player=B.%20Saka");
        MatchesScreen.call(server, "stub/advance?race_id=1002&minute=46");
        MatchesScreen.call(server, "stub/advance?race_id=1001&kind=rf&line=-1.5&a=0.9&b=0.96");
        Host.idle();

        assertEquals("2-0", score(MatchesScreen.row(list, "tv_goal", "Arsenal")));
        assertTrue(Host.texts(MatchesScreen.row(list, "tv_goal", "Arsenal")).contains("L: -1.5/+2.5/+9.5\n"));
        assertTrue(Host.texts(MatchesScreen.row(list, "tv_goal", "Liverpool")).contains("46'\n"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Arsenal\nChelsea\n2\n0", text(popup.getContentView(), "tv_lname") + "\n" + text(popup.getContentView(), "tv_rname")
                + "\n" + text(popup.getContentView(), "tv_lscore") + "\n" + text(popup.getContentView(), "tv_rscore"));

        MatchesScreen.call(server, "stub/advance?race_id=1007&status=FT");
        Host.idle();
        assertEquals(homes("Arsenal", "Liverpool", "Barcelona", "Santos"), homes(list));
    }

    /** The rules the Live list rests on: chip predicates, league grouping and order, and push frames per race. */
    @Test
    public void chipRulesGroupingAndPushFramesPerRace() throws Exception {
        assertTrue(MatchFilter.isHandicapHit(item("1", "+0.5", "1", "1", "")));
        assertFalse(MatchFilter.isHandicapHit(item("1", "+0.25", "1", "1", "")));
        assertTrue(MatchFilter.isHandicapHit(item("1", "-0.5", "1", "1", "")));
        assertFalse(MatchFilter.isHandicapHit(item("1", "-1", "0", "0", "")));
        assertTrue(MatchFilter.isCornerHit(item("1", "", "", "", "9.5")));
        assertFalse(MatchFilter.isCornerHit(item("1", "", "", "", "8.5")));
        assertFalse(MatchFilter.isCornerHit(item("1", "", "", "", "")));

        // A league run of A, A, A, B is typed 5 (opens), 7, 6 (closes), 8 (alone).
        List<MatchItem> run = new ArrayList<>(Arrays.asList(league("1", "A"), league("2", "A"), league("3", "A"), league("4", "B")));
        List<Integer> types = new ArrayList<>();
        MatchListLoader loader = new MatchListLoader();
        for (MatchItem m : loader.assignListTypes(run)) {
            types.add(m.getType());
        }
        loader.onCleared();
        assertEquals(Arrays.asList(5, 7, 6, 8), types);
        // Ordered by league: leagues stay in first-seen order, matches in theirs.
        List<MatchItem> byTime = new ArrayList<>(Arrays.asList(league("1", "A"), league("2", "B"), league("3", "A")));
        MatchCache.groupByLeague(byTime);
        assertEquals("1 3 2", byTime.get(0).getRaceid() + " " + byTime.get(1).getRaceid() + " " + byTime.get(2).getRaceid());

        // A frame whose first race is unknown still applies to the next one.
        MatchCache cache = MatchCache.getInstance();
        cache.clear();
        MatchItem known = item("1", "", "1", "0", "");
        known.setRaceid("77");
        known.setEvents(new ArrayList<>());
        cache.addMatch(known);
        cache.updateFromResponse(new Gson().fromJson("{\"dt\":[{\"tp\":\"e\",\"b\":{\"rid\":99,\"m\":[{\"t\":\"hg\",\"gt\":\"\"}]}},"
                + "{\"tp\":\"e\",\"b\":{\"rid\":77,\"m\":[{\"t\":\"gg\",\"gt\":\"\"}]}}]}", HistoryResponse.class));
        assertEquals("1-1", known.getHostGoal() + "-" + known.getGuestGoal());
        cache.clear();
    }

    static MatchItem item(String started, String handicap, String host, String guest, String corner) {
        MatchItem m = new MatchItem();
        m.setIsStarted(started);
        m.setRangfen_handicap(handicap);
        m.setHostGoal(host);
        m.setGuestGoal(guest);
        m.setCorner_handicap(corner);
        return m;
    }

    static MatchItem league(String id, String league) {
        MatchItem m = item("1", "", "", "", "");
        m.setRaceid(id);
        m.setLeagueId(league);
        m.setLeagueName(league);
        return m;
    }

    static String homes(String... names) {
        return String.join(",", names);
    }

    static String homes(RecyclerView list) {
        return MatchesScreen.homes(list, "tv_goal");
    }

    static String score(View row) {
        return text(row, "tv_eGoal") + "-" + text(row, "tv_a_goal");
    }
}
