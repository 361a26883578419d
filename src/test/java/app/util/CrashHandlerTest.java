package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;

/** An exception no code catches, as the host hands it to the default handler the app installed. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionRestartsSplashAndEndsTheProcess() throws Exception {
        Host.NoExit noExit = new Host.NoExit();
        // The handler ends the process with System.exit: trapped here so the test run goes on.
        System.setSecurityManager(noExit);
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            worker.start();
            worker.join(20000);
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(noExit.exited());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
