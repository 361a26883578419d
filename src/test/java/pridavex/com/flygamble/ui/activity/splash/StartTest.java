/*
 * Walks a first run from the launcher screen: the splash hands over to the welcome guide after its
 * delay, a click on the guide's third indicator child leads to the ad screen, and the ad hands
 * over to MainActivity after its own delay. afterDelay advances the main looper by the given
 * seconds, lets pending work finish, then follows the next started activity. The last part taps
 * each bottom tab and checks the main root for at least one name that only the server's data
 * supplies.
 */
package pridavex.com.flygamble.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** The launcher, as the manifest names it, up to MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The clock is advanced before following because each handover is a delayed post; it fires
     * only once the looper has moved past that delay.
     */
    private static Activity afterDelay(Activity from, int seconds) throws Exception {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        Host.idle();
        return Host.follow(from);
    }

    @Test
    public void firstRunShowsTheGuideThenTheAdThenMainWithItsTabs() throws Exception {
        Activity splash = Host.open(SplashActivity.class);
        Activity guide = afterDelay(splash, 2);
        assertEquals(WelcomeGuideActivity.class, guide.getClass());
        ((android.view.ViewGroup) Host.find(guide, "indicator")).getChildAt(2).performClick();
        // The ad screen is followed straight after the click, with no delay to wait out.
        Activity ad = Host.follow(guide);
        assertEquals(AdActivity.class, ad.getClass());
        Activity main = afterDelay(ad, 3);
        assertEquals(MainActivity.class, main.getClass());

        // Each tab and a name that only the server's data gives it; the home list shows the day's finished matches.
        String[][] tabs = {{"tab_bar_tyyp", "Arsenal"}, {"tab_bar_jifen", "Premier League"}, {"tab_bar_pick_em", "TipsterTom"},
                {"tab_bar_dfxzxzc", "Manchester City", "Real Madrid", "Chelsea"}};
        // Index 0 of each entry is the view id to tap and the rest are alternatives; found turns
        // true if any one of them is in the text, so the last tab passes with any of its three
        // team names.
        for (String[] tab : tabs) {
            Host.tap(main, tab[0]);
            String shown = Host.texts(Host.find(main, "root_main"));
            boolean found = false;
            for (int i = 1; i < tab.length; i++) {
                found |= shown.contains(tab[i]);
            }
            assertTrue(tab[0] + " shows no rows from the server: " + shown, found);
        }
    }
}
