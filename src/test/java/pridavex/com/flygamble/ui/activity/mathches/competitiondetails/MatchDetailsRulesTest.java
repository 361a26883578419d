/*
 * Checks the rules of the match details screen by driving the real activity with Robolectric
 * against a local server whose JSON state each test can read and edit. Every test starts signed
 * out, with cleared preferences and a fresh server, and stops that server afterwards. The open,
 * settle, click, tab and next helpers come from MatchDetailsTest. Timed behaviour is driven by
 * moving the main looper's clock with advance.
 */
package pridavex.com.flygamble.ui.activity.mathches.competitiondetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.login;
import static pridavex.com.flygamble.Host.text;
import static pridavex.com.flygamble.ui.activity.mathches.competitiondetails.MatchDetailsTest.click;
import static pridavex.com.flygamble.ui.activity.mathches.competitiondetails.MatchDetailsTest.next;
import static pridavex.com.flygamble.ui.activity.mathches.competitiondetails.MatchDetailsTest.open;
import static pridavex.com.flygamble.ui.activity.mathches.competitiondetails.MatchDetailsTest.settle;
import static pridavex.com.flygamble.ui.activity.mathches.competitiondetails.MatchDetailsTest.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.UserSession;
import app.ui2.SharedPrefs;
import app.match.detail.vm.MatchDetailViewModel;
import app.sports.model.MatchDetail;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.mathches.expertpulish.ExpertPulishActivity;
import server.StubServer;

/** The rules the match details jobs rest on: limits, gates, polling, the countdown, the shares. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsRulesTest {
    StubServer server;

    @Before
    public void up() throws Exception {
        // The session is static, so without this reset a user signed in by an earlier test would
        // still be signed in here.
        UserSession.currentUser = null;
        SharedPrefs.getDefault().edit().clear().commit();   // the instance outlives a test's application
        // Each test gets its own server, so edits one test makes to the server state do not reach
        // the next test.
        server = Host.startServer();
    }

    @After
    public void down() {
        UserSession.currentUser = null;
        server.stop();
    }

    /**
     * Tests change the returned object in place and expect the screen's next request to see the
     * change. Returns null when no match has the id.
     */
    JsonObject match(String id) {
        for (JsonElement m : server.state().getAsJsonArray("matches")) {
            if (id.equals(m.getAsJsonObject().get("id").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Runs every main-thread task posted with a delay up to that point, such as a poll due after
     * 15 seconds.
     */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loggedOutUsersOpenFiveMatchesThenLogIn() throws Exception {
        // A signed-out user may open five matches. The id is the failure message, so it names the
        // match that did not open.
        for (String id : new String[]{"1001", "1002", "1003", "1004", "1005"}) {
            assertNotNull(id, open(id));
        }
        // The sixth open starts some other screen, so open returns null. After logging in, the
        // same match opens.
        assertNull(open("1006"));
        login("bobby", "bob12345");
        assertNotNull(open("1006"));
    }

    @Test
    public void deepLinkOpensTheMatch() throws Exception {
        // The manifest must route this link to the details screen. The screen is then built from
        // the same intent, so it reads the match id from the raceId parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flygamble://match?raceId=1003"));
        assertEquals(CompetitionDetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity a = Robolectric.buildActivity(CompetitionDetailsActivity.class, link).setup().visible().get();
        settle(a);
        assertEquals("Barcelona[2]", text(a, "tvHostName"));
    }

    @Test
    public void pollsEvery15sOnlyWhileLive() throws Exception {
        Activity finished = open("1005");
        // The finished match gets an empty score on the server. After 15 seconds the header still
        // shows "2 - 2", so no poll reached it.
        match("1005").add("score", new JsonArray());
        advance(15000);
        settle(finished);
        assertEquals("2 - 2", text(finished, "tvState"));

        Activity live = open("1001");
        JsonArray score = new JsonArray();
        score.add(2);
        score.add(0);
        // The live match now scores 2-0 on the server, and one 15-second step later the header
        // shows it.
        match("1001").add("score", score);
        advance(15000);
        settle(live);
        assertEquals("2 - 0", text(live, "tvState"));
    }

    @Test
    public void countsDownToKickOffAndShowsPublishToAnalysts() throws Exception {
        login("TipsterTom", "tom12345");
        Activity a = open("1003");   // kicks off in two hours
        long before = left(a);
        // Two hours is 7200 seconds. The lower bound allows up to 200 seconds between setting up
        // the match and reading the screen.
        assertTrue(String.valueOf(before), before > 7000 && before <= 7200);
        // Both the real clock and the main looper move on by one second, so the shown countdown
        // must drop whichever clock the screen reads.
        Thread.sleep(1000);
        advance(1000);
        assertTrue(left(a) < before);
        // The signed-in account is an analyst, so before kick-off the publish button shows. It
        // opens the publish screen with the match id as race_id.
        assertEquals(View.VISIBLE, ((View) Host.find(a, "expertPublish")).getVisibility());
        click(a, "expertPublish");
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpertPulishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1003", publish.getStringExtra("race_id"));
    }

    /** The countdown the screen shows, in seconds. */
    static long left(Activity a) {
        // The four fields fold into seconds. Days 0, hours 2, minutes 0 and seconds 0 give
        // ((0*24+2)*60+0)*60+0 = 7200.
        return ((Long.parseLong(text(a, "tv_hDays")) * 24 + Long.parseLong(text(a, "tv_mHours"))) * 60
                + Long.parseLong(text(a, "tv_hMinutes"))) * 60 + Long.parseLong(text(a, "tv_sSeconds"));
    }

    @Test
    public void guestShareIsWholeWhenHomeHasNone() {
        MatchDetail d = new MatchDetail();
        d.setHost_attack("0");
        d.setGuest_attack("12");
        d.setHost_danger("0");
        d.setGuest_danger("5");
        d.setHost_qiuquan("0");
        d.setGuest_qiuquan("60");
        MatchDetailViewModel vm = new MatchDetailViewModel();
        vm.applyAttack(d);
        vm.applyDanger(d);
        vm.applyPossession(d);
        // Each home figure is zero, so the guest takes the whole bar for attacks, danger and
        // possession alike: 12 out of 0 + 12 is 100.
        assertEquals(100, vm.getGuestAttackPercent());
        assertEquals(100, vm.getGuestDangerPercent());
        assertEquals(100, vm.getGuestPossessionPercent());
        d.setHost_attack("30");
        d.setGuest_attack("10");
        vm.applyAttack(d);
        // Guest 10 against home 30 gives 10 out of 40, which is 25.
        assertEquals(25, vm.getGuestAttackPercent());
    }

    @Test
    public void liveAndPredictionNeedVipAndLogin() throws Exception {
        login("bobby", "bob12345");   // logged in, not VIP
        Activity a = open("1001");
        // A logged-in user without VIP sees the VIP prompt, and the live tab lacks the "16%"
        // figure that a VIP sees in liveTab.
        assertEquals(View.VISIBLE, ((View) Host.find(a, "non_vip_group")).getVisibility());
        assertFalse(tab(a), tab(a).contains("16%"));
        click(a, "tv_more_liveDetail");
        assertEquals(".ui.fragment.me.vip.VipRightActivity", next(a));
        click(a, "analysisTag");
        click(a, "rb_prediction_data");
        // The prediction sub-tab of the analysis tab is gated the same way, and its button also
        // leads to the VIP screen.
        assertEquals(View.VISIBLE, ((View) Host.find(a, "vip_required_layout")).getVisibility());
        click(a, "btn_vip_prediction");
        assertEquals(".ui.fragment.me.vip.VipRightActivity", next(a));
    }

    @Test
    public void loggedOutUsersAreSentToLogin() throws Exception {
        Activity a = open("1001");
        click(a, "tv_more_liveDetail");
        assertEquals(".ui.activity.me.LoginActivity", next(a));
        // Each of these actions must start the login screen. The action is the failure message, so
        // it names the one that did not.
        for (String action : new String[]{"ivCollect", "share", "switchStatus", "tvRedBet"}) {
            click(a, action);
            assertEquals(action, ".ui.activity.me.LoginActivity", next(a));
        }
        click(a, "analysisTag");
        // The analysis tab shows a login prompt in place. The comment tab instead offers a login
        // title that starts the login screen.
        assertEquals(View.VISIBLE, ((View) Host.find(a, "need_login_view")).getVisibility());
        click(a, "commentTag");
        click(a, "login_title");
        assertEquals(".ui.activity.me.LoginActivity", next(a));
    }
}
