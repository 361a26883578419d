/*
 * Checks the list of bought predictions against a stub server started before each test, with alice
 * logged in first. The first part reads all the text in the window for match names. The second
 * logs in as bobby, reopens the list and searches its rows for the Sevilla one to check its result
 * picture.
 */
package pridavex.com.flygamble.ui.activity.purchased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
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

        // bobby's pick on Real Madrid v Sevilla lost: the lose picture
        Host.login("bobby", "bob12345");
        // The loop walks the children from the first until a row's texts contain Sevilla, so the
        // row's position doesn't matter, but a list with no such row runs past its last child and
        // fails.
        RecyclerView list = Host.find(Host.open(PurchasedActivity.class), "rv");
        View row = list.getChildAt(0);
        for (int i = 1; !Host.texts(row).contains("Sevilla"); i++) row = list.getChildAt(i);
        ImageView result = Host.find(row, "iv_result");
        // The shadow records which resource a drawable was created from, so the picture is
        // compared by resource id.
        assertEquals(R.drawable.icon_result_lose, shadowOf(result.getDrawable()).getCreatedFromResId());
    }
}
