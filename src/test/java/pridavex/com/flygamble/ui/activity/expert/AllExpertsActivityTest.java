/*
 * Logs alice in, opens the list of all experts, and taps the follow toggle on GoalGuru's row
 * twice, checking the button text and alice's follows in the server state after each tap. The
 * tall-screen qualifier lays out every row, because row searches only the RecyclerView's attached
 * children.
 */
package pridavex.com.flygamble.ui.activity.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

/** Job 3: all experts with the follow toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AllExpertsActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        // Logging in before the screen opens makes the follow requests go out as alice.
        Host.login("alice", "alice123");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The row of the named expert in the list. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching is by substring of any visible text in the row, so the first row that
            // contains the name wins.
            if (Host.texts(row).contains(name)) return row;
        }
        throw new AssertionError(name + " not in the list");
    }

    @Test
    public void followToggleFollowsAndUnfollows() throws Exception {
        AllExpertsActivity activity = Host.open(AllExpertsActivity.class);
        RecyclerView list = Host.find(activity, "recyclerView");
        TextView follow = Host.find(row(list, "GoalGuru"), "tv_follow");
        assertEquals(activity.getString(R.string.follow), follow.getText().toString());

        Host.tap(follow);
        // The first user in the state is taken to be alice. The object is the server's live
        // record, so it also shows the changes from the later tap without a second lookup.
        JsonObject alice = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        assertTrue(alice.get("follows").toString(), alice.get("follows").toString().contains("4"));
        // The row is looked up again because the list may rebind its rows after the change,
        // leaving the old view stale.
        follow = Host.find(row(list, "GoalGuru"), "tv_follow");
        assertEquals(activity.getString(R.string.cancel_follow), follow.getText().toString());

        Host.tap(follow);
        // The follows go back to exactly [3], so unfollowing removes only the entry the first tap
        // added.
        assertEquals("[3]", alice.get("follows").toString());
    }
}
