/*
 * Checks that the activity stack manager posts one UPDATE_LIVE bus event when the app returns to
 * the foreground, and none on the first start. Before each test the server starts, the manager's
 * start counter is zeroed and the test registers itself on the default bus, so onEvent records the
 * type of every posted BusEvent in posted. The test then drives MainActivity's lifecycle through
 * Robolectric and counts the recorded events.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.event.BusEvent;
import app.event.EventType;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** The app going to the background and coming back, as the host moves its activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackManagerTest {
    private StubServer server;
    private final List<EventType> posted = new ArrayList<>();

    /**
     * Events arrive on the main thread, so they show up in posted only after Host.idle runs the
     * main looper.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(BusEvent event) {
        posted.add(event.getType());
    }

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
        // One process is one app on a device; here the activities of earlier tests in this JVM never stopped.
        Field started = ActivityStackManager.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(ActivityStackManager.getInstance(), 0);
        // Registration comes after Host.startServer, because that call drops the bus's default
        // instance; registering earlier would listen on the dropped bus and record nothing.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void returningToTheForegroundUpdatesTheLiveMatchesButTheFirstStartDoesNot() throws Exception {
        // setup() takes the activity through create, start and resume to a visible window, which
        // counts as the first start.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        assertEquals(0, posted.stream().filter(EventType.UPDATE_LIVE::equals).count());
        assertEquals(main.get(), ActivityStackManager.getInstance().getTopActivity());

        // Stop and then restart mimic leaving the app and coming back; the count must go from 0 to
        // exactly 1.
        main.pause().stop();
        main.restart().start().resume();
        Host.idle();
        assertEquals(1, posted.stream().filter(EventType.UPDATE_LIVE::equals).count());
    }
}
