/*
 * Logged in as the bobby account, opens the follow screen on its first list and unfollows one
 * expert from a row's follow button. It then checks both the stub server's stored follows and the
 * rows still shown. The tall h2000dp screen gives the RecyclerView room to lay out every row as a
 * child view, so the search loop can reach the row it needs.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import server.StubServer;

/** Job 3: the follow lists (follows, fans, blocked) with the follow toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FollowActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        Host.login("bobby", "bob12345");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unfollowingRemovesTheExpertFromMyFollows() throws Exception {
        // The title extra chooses the list shown; tabTitleOne makes fragmentOne the one checked
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)
                .putExtra("title", FollowActivity.tabTitleOne);
        FollowActivity activity = Host.open(intent);
        View tab = activity.fragmentOne.getView();
        assertTrue(Host.texts(tab), Host.texts(tab).contains("TipsterTom") && Host.texts(tab).contains("GoalGuru"));

        RecyclerView list = Host.find(tab, "recyclerview");
        View guru = null;
        // Only laid-out rows are children, so every row is scanned; if no row holds GoalGuru, guru
        // stays null and the tap below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains("GoalGuru")) guru = list.getChildAt(i);
        }
        Host.tap(Host.find(guru, "view_btn_follow"));
        // The second user entry in the server state must be left following only id 3 after the
        // unfollow.
        assertEquals("[3]", server.state().getAsJsonArray("users").get(1).getAsJsonObject().get("follows").toString());
        assertFalse(Host.texts(tab).contains("GoalGuru"));
    }
}
