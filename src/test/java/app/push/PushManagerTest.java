package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.FirebaseApp;

import app.config.UserSession;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** MainActivity subscribes the push topics through PushManager; Firebase's servers can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Firebase keeps the app of an earlier test in this JVM; the host starts each app with its own.
        FirebaseApp.clearInstancesForTest();
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The topic operations Firebase keeps until its servers confirm them. */
    private static String pendingTopics() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
    }

    @Test
    public void mainSubscribesAllAndTheLoggedInUserAndStillStarts() throws Exception {
        Activity guest = Host.open(MainActivity.class);
        assertFalse(guest.isFinishing());
        assertTrue(Host.texts(guest.getWindow().getDecorView()).contains("Matches"));
        assertEquals(",S!all", pendingTopics());
        // Without Google Play services (none under Robolectric) the token is not asked for, and the user is told.
        assertEquals(guest.getString(R.string.google_play_services_unavailable), ShadowToast.getTextOfLatestToast());

        Host.login("alice", "alice123");
        assertTrue(UserSession.isLoggedIn());
        assertFalse(Host.open(MainActivity.class).isFinishing());
        assertEquals(",S!all,S!all,S!" + UserSession.getUserId(), pendingTopics());
    }
}
