/*
 * Logs in, opens the notices from the home message button and checks the first tab lists one
 * title. Visiting the other three tabs marks every notice read on the stub server. One notice is
 * then deleted in edit mode, and going back leaves the home badge hidden. Server state is read
 * directly to check which notice ids were read and deleted.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pridavex.com.flygamble.Host.tap;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.UserSession;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        UserSession.logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void noticesAreListedByTabReadAndDeletedAndTheHomeBadgeFollows() throws Exception {
        Host.login("alice", "alice123");
        MainActivity main = Host.open(MainActivity.class);
        View badge = Host.find(main, "badge_text");
        // The badge starts visible because the account has unread notices.
        assertEquals(View.VISIBLE, badge.getVisibility());
        tap(main, "message_btn");
        NoticeActivity notices = (NoticeActivity) Host.follow(main);
        RecyclerView list = Host.find(notices, "rv_list");
        assertEquals("Welcome\n", titles(list));
        for (String tab : new String[]{"rb_2", "rb_3", "rb_4"}) {
            // Visiting tabs two to four marks their notices read: noticesRead then holds ids 1 to
            // 4, and the list shows the last tab's one notice.
            tap(notices, tab);
        }
        assertEquals("New follower\n", titles(list));
        assertEquals("[1,2,3,4]", server.state().getAsJsonArray("users").get(0).getAsJsonObject()
                .get("noticesRead").toString());

        tap(notices, "editButton");
        tap(Host.find(list.getChildAt(0), "layout_item"));
        // The first editButton tap enters edit mode, the row tap selects it, and this second tap
        // deletes, leaving id 4 in noticesDeleted and the empty view shown.
        tap(notices, "editButton");
        assertEquals("[4]", server.state().getAsJsonArray("users").get(0).getAsJsonObject()
                .get("noticesDeleted").toString());
        assertEquals(View.VISIBLE, Host.find(notices, "rl_empty").getVisibility());

        tap(notices, "rl_back");
        assertTrue(notices.isFinishing());
        // The badge view found before opening notices is checked again after going back and must
        // now be GONE.
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Joins each laid-out row's text_view_name with a trailing newline; an empty list gives "".
     */
    private static String titles(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) Host.find(list.getChildAt(i), "text_view_name")).getText()).append('\n');
        }
        return sb.toString();
    }
}
