/*
 * Tests that the logged-in user's collection lists one saved prediction with its match and
 * tipster, and that clicking the row asks to open that prediction's detail screen with its id.
 */
package pridavex.com.flygamble.ui.activity.me.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;
import server.StubServer;

/** Job 6: my collection of predictions, which open the prediction. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyCollectionActivityTest {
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
    public void collectedPredictionsOpenTheirDetail() throws Exception {
        MyCollectionActivity activity = Host.open(MyCollectionActivity.class);
        RecyclerView list = Host.find(activity, "recycler_view");
        // The seeded data holds exactly one collected prediction for this user.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(Host.texts(row), Host.texts(row).contains("Barcelona") && Host.texts(row).contains("TipsterTom"));
        row.performClick();
        // The intent is read without opening the detail screen, which keeps the check to which
        // screen and which id the row requests.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as the programmeId long extra. The default 0 would expose a missing
        // extra.
        assertEquals(5001L, next.getLongExtra("programmeId", 0));
    }
}
