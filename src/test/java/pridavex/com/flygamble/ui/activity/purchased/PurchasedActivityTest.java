package pridavex.com.flygamble.ui.activity.purchased;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import server.StubServer;

/** Job 6: the predictions the user bought. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PurchasedActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsBoughtPredictions() throws Exception {
        PurchasedActivity activity = Host.open(PurchasedActivity.class);
        String texts = Host.texts(activity.getWindow().getDecorView());
        // alice bought Tom's picks on Barcelona v Real Madrid and Chelsea v Arsenal
        assertTrue(texts, texts.contains("Barcelona") && texts.contains("Chelsea"));
    }
}
