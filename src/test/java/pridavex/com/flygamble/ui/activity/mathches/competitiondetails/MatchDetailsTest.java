/*
 * Drives the match details screen as a user would. open starts it through
 * CompetitionDetailsActivity.jump, settle lets the server answer and lays the window out, and
 * click, tab and next tap a view by id, read the tab area and name the screen a tap started.
 * MatchDetailsRulesTest imports these helpers, so a change to them affects those tests too. Each
 * test starts signed out, with cleared preferences and a fresh server, and stops that server
 * afterwards. Assertions read the screen's text and the server's JSON state, using has to find a
 * record by a key's value.
 */
package pridavex.com.flygamble.ui.activity.mathches.competitiondetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.text;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.UserSession;
import app.matches.MatchesScreen;
import app.ui2.SharedPrefs;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

/** The jobs of the match details screen, opened as a match row opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {
    StubServer server;

    @Before
    public void up() throws Exception {
        // The session is static, so this reset keeps a user signed in by an earlier test from
        // carrying over.
        UserSession.currentUser = null;
        SharedPrefs.getDefault().edit().clear().commit();   // the instance outlives a test's application
        server = Host.startServer();
    }

    @After
    public void down() {
        UserSession.currentUser = null;
        server.stop();
    }

    /** Opens the details of a match as every match row does (CompetitionDetailsActivity.jump); null if another screen opened. */
    static Activity open(String raceId) throws Exception {
        // jump starts the screen from the application context, so the started intent is read from
        // the application's shadow rather than from an activity's.
        CompetitionDetailsActivity.jump(raceId, null, null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When the jump opens a different screen (for example once a limit is reached), no details
        // activity is built and the caller gets null.
        if (!CompetitionDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        // The activity is built from the very intent jump produced, so it sees the same extras a
        // real match row sends.
        Activity a = Robolectric.buildActivity(CompetitionDetailsActivity.class, next).setup().visible().get();
        settle(a);
        return a;
    }

    /** Lets the server answer and lays the window out (tall, so whole lists are on screen). */
    static void settle(Activity a) throws Exception {
        // Three rounds are needed because one answer can lead to another request or to a new
        // layout. A single round can leave later data unshown.
        for (int k = 0; k < 3; k++) {
            Host.idle();
            // Runs main-thread tasks posted with short delays, up to 20 ms ahead, so answers
            // posted back to the UI get applied.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            // An 8000-pixel height lets lists bind every row, so text further down a list is still
            // found by tab and Host.texts.
            root.layout(0, 0, 1080, 8000);
        }
    }

    static void click(Activity a, String id) throws Exception {
        View v = Host.find(a, id);
        // A missing id fails here with the id as the message, rather than with a null pointer on
        // the click.
        assertNotNull(id, v);
        v.performClick();
        // Settling after the click lets any request the click sent get its answer and show up
        // before the caller asserts.
        settle(a);
    }

    /** What the tab area shows. */
    static String tab(Activity a) {
        return Host.texts(Host.find(a, "flCompetitionContainer"));
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, the action for an intent with no component (such
        // as a chooser), and otherwise the class name relative to the app package, such as
        // ".ui.activity.me.LoginActivity".
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }

    static boolean has(StubServer s, String coll, String key, String value) {
        for (JsonElement e : s.state().getAsJsonArray(coll)) {
            // Objects without the key are skipped, and values are compared in their string form,
            // so a numeric 1 matches "1".
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void header() throws Exception {
        // The signed-in account has match 1001 starred, so the first tap on the star below removes
        // it.
        Host.login("alice", "alice123");
        Activity a = open("1001");
        assertEquals("Arsenal[1]", text(a, "tvHostName"));
        assertEquals("Chelsea[4]", text(a, "tvGuestName"));
        assertEquals("1 - 0", text(a, "tvState"));
        assertEquals("55'", text(a, "tv_minutes"));
        assertEquals("4", text(a, "tv_host_cornor"));
        assertEquals("2", text(a, "tv_guest_yellow_cards"));
        // The home score field shows the initial handicap, over and corner lines, and the guest
        // field shows the live ones, each through its format string.
        assertEquals(Host.string(R.string.match_odds_summary_format, "-0.5", "2.5", "10.5"), text(a, "tv_host_score"));   // initial handicaps
        assertEquals(Host.string(R.string.match_odds_live_format, "-1", "2.5", "9.5"), text(a, "tv_guest_score"));         // live handicaps
        String header = Host.texts(a.getWindow().getDecorView());
        // The stat pairs appear as consecutive lines, with possession as percentages adding to
        // 100.
        assertTrue(header, header.contains("48\n39\n") && header.contains("25\n14\n") && header.contains("56%\n44%\n"));
        assertEquals(4, ((android.view.ViewGroup) Host.find(a, "layout_anime_shuqi")).getChildCount());

        click(a, "ivCollect");   // alice had starred 1001
        // After the tap, the user's collects on the server no longer include 1001, so the tap
        // removed the star on the server and not only on screen.
        assertTrue(!server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("collects").toString().contains("1001"));
        click(a, "tvHostName");
        assertEquals(".ui.activity.leagues.team.DataTeamActivity", next(a));
        click(a, "switchStatus");
        // The status switch shows the web view and loads the match's analysis page, whose address
        // ends in the match id.
        assertEquals(View.VISIBLE, ((View) Host.find(a, "civ_webview")).getVisibility());
        assertEquals("https://m.scorebing.com/race_an/1001", shadowOf((android.webkit.WebView) Host.find(a, "civ_webview")).getLastLoadedUrl());
        // Storage permissions are granted so that sharing can write its screenshot without a
        // permission request stopping it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName target = new ComponentName("com.example.chat", "com.example.chat.Share");   // an app that takes shared images
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // A send activity for images is registered so the share action has an app that can take
        // the image.
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(target, send);
        View root = a.getWindow().getDecorView();   // the screen as the device shows it (the drawing cache is screen-sized)
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        // Sharing wraps a send intent in a chooser, and the send intent's stream is a content URI
        // for the saved screenshot.
        Host.<View>find(a, "share").performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://pridavex.com.flygamble.provider/external/pridavex.com.flygamble/screenshot.jpeg",
                shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        settle(a);
        assertTrue(server.state().getAsJsonArray("users").get(0).toString().contains("\"task\":5"));   // the share task is done

        server.stop();   // a star without network: the failure shows and the star stays
        // The server is stopped, so the star request fails. The network error toast shows and the
        // icon stays at the unstarred image.
        click(a, "ivCollect");
        assertEquals(Host.string(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_follow_n, MatchesScreen.image(a.getWindow().getDecorView(), "collect"));
    }

    @Test
    public void liveTab() throws Exception {
        Host.login("alice", "alice123");
        // VIP unlocks the prediction figures on the live tab, which liveTab then checks.
        Host.buyVip(server);
        Activity a = open("1001");
        String live = tab(a);
        assertTrue(live, live.contains("Cloudy 12C Good 4-3-3 / 4-2-3-1\nB. Saka\nE. Fernandez\n"));
        assertTrue(live, live.contains("1-0\n16%\n2-0\n15%\n"));
        assertTrue(live, live.contains("Home win 65%\n"));
        assertTrue(live, live.contains("0-20\n0%\n30-45\n0%\n75-90\n34%\n"));   // a goal in the minutes of each window still to play
    }

    @Test
    public void timelineLineupsStandings() throws Exception {
        Host.login("alice", "alice123");
        Activity a = open("1001");
        // Each radio button swaps what the tab container shows, so tab reads only the sub-tab just
        // chosen.
        click(a, "radioAttacks");
        assertTrue(tab(a), tab(a).contains("B. Saka\n23\nArsenal\nChelsea\n"));
        click(a, "radioLineup");
        assertTrue(tab(a), tab(a).contains("D. Raya\nR. Sanchez\n") && tab(a).contains("L. Trossard\nM. Mudryk\n"));
        click(a, "radioScoreboard");
        assertTrue(tab(a), tab(a).contains("1\nArsenal\n20\n13/5/2\n39/16\n23\n44\n2\nLiverpool\n"));
    }

    @Test
    public void lineupWithShortGuestList() throws Exception {
        // Chelsea's starting list lacks its last player: Arsenal's fifth row has no guest
        server.state().getAsJsonArray("matches").get(0).getAsJsonObject().getAsJsonObject("lineup")
                .getAsJsonObject("guest").getAsJsonArray("start").remove(4);
        // Nobody is signed in here; the lineup must still render both sides' first rows and the
        // home players without a matching guest row.
        Activity a = open("1001");
        click(a, "radioLineup");
        assertTrue(tab(a), tab(a).contains("D. Raya\nR. Sanchez\n") && tab(a).contains("B. Saka\n"));
    }

    @Test
    public void analysis() throws Exception {
        Host.login("alice", "alice123");
        // VIP is bought so that the prediction sub-tab shows its figures rather than the VIP
        // prompt.
        Host.buyVip(server);
        Activity a = open("1001");
        click(a, "analysisTag");
        String basic = tab(a);
        assertTrue(basic, basic.contains("Head to head\nArsenal\nChelsea\n") && basic.contains("H: Chelsea\nA: Arsenal\n"));
        click(a, "rb_statistical_data");
        assertTrue(tab(a), tab(a).contains("Corners\n5\n10\n"));
        click(a, "rb_prediction_data");
        assertTrue(tab(a), tab(a).contains("1-0\n16%\n") && tab(a).contains("Goals 2.5\n"));
        click(a, "rb_history");
        assertTrue(tab(a), tab(a).contains("W\nL\n"));
    }

    @Test
    public void historyShownAfterLoggingInOnTheTab() throws Exception {
        Activity a = open("1001");
        click(a, "analysisTag");
        click(a, "rb_history");
        // Signed out, the history sub-tab shows a login prompt.
        assertEquals(View.VISIBLE, Host.find(a, "loginPrompt").getVisibility());
        Host.login("alice", "alice123");
        // Logging in while the screen is open is enough. After settling, the prompt hides and the
        // history rows load without reopening the match.
        settle(a);
        assertEquals(View.GONE, Host.find(a, "loginPrompt").getVisibility());
        assertTrue(tab(a), tab(a).contains("W\nL\n"));
    }

    @Test
    public void odds() throws Exception {
        Host.login("alice", "alice123");
        Activity a = open("1001");
        click(a, "oddsTag");
        // The tab first shows 1X2 odds for each bookmaker, then the handicap and the goals lines
        // after their tab taps.
        assertTrue(tab(a), tab(a).contains("Bet365\n1.45\n4.2\n7.5\n") && tab(a).contains("William Hill\n1.5\n4\n7\n"));
        click(a, "tab_odds_handicap");
        assertTrue(tab(a), tab(a).contains("Bet365\n0.92\n-1\n0.96\n"));
        click(a, "tab_odds_goals");
        assertTrue(tab(a), tab(a).contains("William Hill\n0.96\n2.5\n0.9\n"));
        click(a, "aioTag");
        // The in-play list starts with the pre-match row at 0' and 0:0 and includes the 55' row at
        // 1:0.
        assertTrue(tab(a), tab(a).contains("0'\n0:0\n2.05\n3.5\n3.6\n") && tab(a).contains("55'\n1:0\n1.45"));
        click(a, "collect_icon");   // main bookmaker: in-play rows only
        assertTrue(tab(a), !tab(a).contains("0'\n0:0\n") && tab(a).contains("55'\n1:0\n1.45"));
        click(a, "infor_corner");
        // The corners view lists in-play rows by the corner count (4:2 at 55') instead of the
        // score.
        assertTrue(tab(a), tab(a).contains("55'\n4:2\n0.85"));
    }

    @Test
    public void pickem() throws Exception {
        Host.login("alice", "alice123");
        // Match 1003 has not kicked off, so the pick'em tab is live for it.
        Activity a = open("1003");
        click(a, "pickemTag");
        assertTrue(tab(a), tab(a).contains("Second half\n100%\nHome\n"));   // alice's full-time handicap pick
        click(a, "radio_btn_expert");
        assertTrue(tab(a), tab(a).contains("Tom") && tab(a).contains("Guru"));
        RecyclerView experts = Host.find(Host.find(a, "flCompetitionContainer"), "recycler_view");
        // The first expert row opens that expert's programme details.
        experts.getChildAt(0).performClick();
        settle(a);
        assertEquals(".ui.activity.programme.ProgrammeDetailActivity", next(a));
        click(a, "radio_btn_news");
        assertTrue(tab(a), tab(a).contains("Bellingham fit to start"));
    }

    /** Taps bobby's comment and picks an action of the dialog that opens. */
    static void act(Activity a, String option) throws Exception {
        // The first row whose text holds the comment is clicked. If none matches, nothing is
        // clicked and the latest dialog is whatever opened before.
        RecyclerView list = Host.find(a, "recycle_min_view");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains("What a finish by Saka!")) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // The option is looked up by id in the dialog's own view tree, not the activity's.
        Host.<View>find(d.getWindow().getDecorView(), option).performClick();
        settle(a);
    }

    @Test
    public void comments() throws Exception {
        Host.login("alice", "alice123");
        Activity a = open("1001");
        click(a, "commentTag");
        assertTrue(tab(a), tab(a).contains("What a finish by Saka!"));
        // alice's reply, 3 minutes after bobby's comment, shows its own time
        long reply = server.state().getAsJsonArray("comments").get(1).getAsJsonObject().get("time").getAsLong();
        // The reply shows its own timestamp in the given pattern, not the parent comment's.
        assertTrue(tab(a), tab(a).contains(app.util.AppUtils2.formatTimestamp(reply, "MMM,d,yyyy HH:mm")));
        EditText input = Host.find(a, "bottom_tab_comment_input_et");
        input.setText("Great game");
        // The keyboard's send action posts the comment. There is no send button here.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(a);
        assertTrue(has(server, "comments", "content", "Great game"));
        assertTrue(tab(a), tab(a).contains("Great game"));
        click(a, "bottom_tab_comment_emoji_btn");
        GridView emoji = Host.find(a, "gv_emoji");
        // Tapping the first emoji posts that emoji's code as a comment of its own.
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        settle(a);
        assertTrue(has(server, "comments", "content", app.util.AppUtils.getEmojiCodes().get(0)));

        act(a, "everyDay");   // reply to bobby's comment
        input.setText("Agreed");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(a);
        // A reply is stored with the parent comment's id, here "1".
        assertTrue(server.state().getAsJsonArray("comments").toString().contains("\"content\":\"Agreed\",\"parent\":\"1\""));
        act(a, "oneDayEarly");   // follow bobby
        act(a, "onlyOnce");      // share (report) the comment, after confirming
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's positive button sends the report, and settling lets it reach the
        // server.
        settle(a);
        assertTrue(has(server, "reports", "comment_id", "1"));
        act(a, "threeDayEarly"); // block bobby
        String alice = server.state().getAsJsonArray("users").get(0).toString();
        // Following appends the commenter's id 2 after the existing follow of 3, and blocking
        // records it too.
        assertTrue(alice, alice.contains("\"follows\":[3,2]") && alice.contains("\"blocks\":[2]"));
        // A blocked user's comments drop out of the list.
        assertTrue(tab(a), !tab(a).contains("What a finish by Saka!"));
    }
}
