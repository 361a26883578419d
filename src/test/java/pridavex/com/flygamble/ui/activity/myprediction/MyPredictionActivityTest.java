package pridavex.com.flygamble.ui.activity.myprediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

/** Job 6: an analyst's own predictions with the week and month record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyPredictionActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        Host.login("TipsterTom", "tom12345");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsRecordAndOwnPredictions() throws Exception {
        MyPredictionActivity activity = Host.open(MyPredictionActivity.class);
        // this week 1 of 2 won, this month 2 of 3
        String texts = Host.texts(activity.getWindow().getDecorView());
        assertEquals("50", activity.weekRate.getText().toString());
        assertEquals("67", activity.monthRate.getText().toString());
        assertTrue(texts, texts.contains("Barcelona") && texts.contains("Sevilla keep it close"));
        // the away handicap pick reads its own line, and the 1X2 pick the price it was offered
        assertTrue(texts, texts.contains("Away 1.5: 0.91") && texts.contains("Away win 2.4"));
        assertEquals(Host.string(R.string.total_count, 4), activity.totalCount.getText().toString());   // his four predictions
    }
}
