package pridavex.com.flygamble;

import android.app.Activity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;
import server.StubServer;

/**
 * Starts the program: the stand-in server with the shipped data file, then the launcher activity under Robolectric,
 * following each screen it opens, and saves a screenshot of each screen it reaches (and of MainActivity on each tab)
 * under target/screens. Run with: mvn -B test -Dtest=StartRun (left out of the test runs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final File DIR = new File("target/screens");
    private static final String[] TABS = {"tab_bar_dfxzxzc", "tab_bar_pick_em", "tab_bar_jifen", "tab_bar_tyyp", "tab_bar_me"};

    @Test
    public void start() throws Exception {
        StubServer server = Host.startServer();
        try {
            Activity screen = Host.open(SplashActivity.class);
            int n = 0;
            while (!(screen instanceof MainActivity)) {
                Host.screenshot(screen, new File(DIR, (++n) + "-" + screen.getClass().getSimpleName() + ".png"));
                Activity next = Host.follow(screen);
                for (int i = 0; next == null && i < 5 && !screen.isFinishing(); i++) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    Host.idle();
                    next = Host.follow(screen);
                }
                if (next == null && screen.getClass().getSimpleName().equals("WelcomeGuideActivity")) {
                    // The guide waits for a tap on its last page indicator.
                    ((android.view.ViewGroup) Host.find(screen, "indicator")).getChildAt(2).performClick();
                    next = Host.follow(screen);
                }
                if (next == null) {
                    break;
                }
                screen = next;
            }
            for (String tab : TABS) {
                Host.tap(screen, tab);
                Host.screenshot(screen, new File(DIR, (++n) + "-" + screen.getClass().getSimpleName() + "-" + tab + ".png"));
            }
            System.out.println("Screenshots in " + DIR.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
