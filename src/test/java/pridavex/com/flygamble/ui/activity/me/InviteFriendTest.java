/*
 * Sets up an invitee's VIP purchase, then logs in as the inviting account and checks the invite
 * screen. It checks the invite code, the ticker line naming the invitee and the share chooser's
 * link. Then it opens the invitees list and checks the row and the commission total. A share
 * target is registered for plain-text sends so the package manager has a handler to resolve.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.Host.text;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.UserSession;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {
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
    public void theShareSheetCarriesTheInviteLinkAndTheInviteesAreListed() throws Exception {
        Host.login("bobby", "bob12345");   // alice's invitee buys a month of VIP (7.99): a tenth of it is her commission
        Host.buyVip(server);
        Host.login("alice", "alice123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The ResolveInfo is matched to this exact send intent, action plus text/plain type, so
        // the package manager has a handler to offer.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "com.example.messenger";
        messenger.activityInfo.name = "com.example.messenger.Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, messenger);

        InviteFriendActivity invite = Host.open(InviteFriendActivity.class);
        assertEquals("INV1", text(invite, "invite_code_text"));
        TextSwitcher ticker = Host.find(invite, "scroll_invite_list");
        // Which of the TextSwitcher's two children is current is not fixed, so both texts are
        // joined and searched for the sub_list line formatted with "bobby".
        assertTrue((((TextView) ticker.getChildAt(0)).getText() + "|" + ((TextView) ticker.getChildAt(1)).getText())
                .contains(Host.string(R.string.sub_list, "bobby")));
        tap(invite, "share_invite");
        // getNextStartedActivity consumes the started intent; the real send intent travels inside
        // the chooser as EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link is built from the invite code INV1 shown above.
        assertEquals("https://www.sportsapp.example/share?id=INV1", shared.getStringExtra(Intent.EXTRA_TEXT));

        tap(invite, "invite_friends");
        Activity invitees = Host.follow(invite);
        RecyclerView list = Host.find(invitees, "recycler_view_friends");
        assertEquals(1, list.getChildCount());
        assertEquals("bobby", ((TextView) Host.find(list.getChildAt(0), "text_view_user")).getText().toString());
        // 7.99 × 0.1 = 0.799, and the label reads "$ 0.8", one decimal place.
        assertEquals("$ 0.8", text(invitees, "total_money_text"));
    }
}
