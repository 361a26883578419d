/*
 * Tests the VIP screen against a stub server started for each test, mostly as bobby, with open
 * logging in before starting VipRightActivity. Tapping the view with id login makes an order on
 * the server. Payment comes in through reportPurchase with a purchase built by Host, and
 * server.googlePaid marks a package, product and token as paid, so that only a matching token
 * makes the user VIP. Other tests empty, remove and restore the server's managers for the customer
 * manager popup, and open the record and rights pages from the screen.
 */
package pridavex.com.flygamble.ui.fragment.me.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.string;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils2;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.BindEmailActivity;
import server.StubServer;

/** The VIP page: prices, buying through Google Play Billing (not reachable here), the customer manager, record, rights. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logging in first means the screen loads with that user's profile.
     */
    private VipRightActivity open(String user, String password) throws Exception {
        Host.login(user, password);
        return Host.open(VipRightActivity.class);
    }

    @Test
    public void vipShowsThePricesAndBuyingCreatesAnOrderButTheStoreAnswersUnpaid() throws Exception {
        Host.login("bobby", "bob12345");
        Activity main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_me");
        Host.find(main, "vip_layout").performClick();
        Activity vip = Host.follow(main);
        String shown = Host.texts(vip.getWindow().getDecorView());
        assertTrue(shown, shown.contains("7.99") && shown.contains("59.99") && shown.contains(string(R.string.str_no_vip_title)));

        Host.tap(vip, "login");
        // The server already holds one order, as the email test's count of 1 shows, so index 1 is
        // the one this tap added.
        JsonObject order = server.state().getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals("vip", order.get("kind").getAsString());
        // The store can't be reached here, so the toast shows the billing-unavailable text and
        // vipExpireAt stays 0.
        assertEquals(string(R.string.str_billing_response_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.user(server, "bobby").get("vipExpireAt").getAsLong());
    }

    @Test
    public void buyingWithoutABoundEmailOffersToBindOne() throws Exception {
        // With the email emptied before login, the buy tap shows a dialog whose yes button opens
        // BindEmailActivity, and the count of orders stays 1, so no order was made.
        Host.user(server, "bobby").addProperty("email", "");
        VipRightActivity vip = open("bobby", "bob12345");
        Host.tap(vip, "login");
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_yes").performClick();
        assertEquals(BindEmailActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.state().getAsJsonArray("orders").size());
    }

    /** Only this test's own calls make a purchase: the store would confirm it, and the screen gets it. */
    @Test
    public void aPurchaseIsVerifiedAndOnlyOneTheStoreConfirmsMakesTheUserVip() throws Exception {
        VipRightActivity vip = open("bobby", "bob12345");
        Host.tap(vip, "login");   // order V2 for the first price
        // The purchase is for product vip_month with token-2, and reportPurchase hands it to the
        // screen as if the store had returned it.
        Purchase purchase = Host.purchase("vip_month", "token-2");
        vip.reportPurchase(purchase);
        Host.idle();
        // The server hasn't been told that token-2 was paid, so the check fails: the tip reads
        // text_bind_fail and vipExpireAt stays 0.
        assertEquals(string(R.string.text_bind_fail), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tip)).getText());
        assertEquals(0, Host.user(server, "bobby").get("vipExpireAt").getAsLong());

        // Once this app's package, vip_month and token-2 are marked paid, the same purchase
        // reported again passes and the tip shows text_bind_success.
        server.googlePaid("pridavex.com.flygamble", "vip_month", "token-2");
        vip.reportPurchase(purchase);
        Host.idle();
        assertEquals(string(R.string.text_bind_success), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tip)).getText());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // then the profile is reloaded
        Host.idle();
        assertEquals("bobby", ((TextView) Host.find(vip, "username")).getText().toString());
        // After the reload the badge view is visible.
        assertEquals(View.VISIBLE, Host.find(vip, "badge").getVisibility());
    }

    @Test
    public void withNoCustomerManagersTheManagerPopupsButtonsLeaveThePageOpen() throws Exception {
        // managers is set to an empty array before the screen opens; close and history must then
        // leave the screen running and the popup showing.
        server.state().add("managers", new JsonArray());
        VipRightActivity vip = open("bobby", "bob12345");
        Host.find(vip, "manager").performClick();
        View popup = vip.customerManagerDialog.getContentView();
        Host.tap(Host.find(popup, "close"));
        Host.tap(Host.find(popup, "history"));
        assertFalse(vip.isFinishing());
        assertTrue(vip.customerManagerDialog.isShowing());
    }

    @Test
    public void aVipBindsACustomerManagerAndOpensTheRecordAndTheRights() throws Exception {
        Host.login("alice", "alice123");
        Host.buyVip(server);
        VipRightActivity vip = Host.open(VipRightActivity.class);
        ((Checkable) vip.priceGroup.getChildAt(1)).toggle();   // and a year on top of the month, with its 1000 points
        Host.tap(vip, "login");
        // Only year-1 is marked paid, the token of the purchase reported next.
        server.googlePaid("pridavex.com.flygamble", "vip_year", "year-1");
        vip.reportPurchase(Host.purchase("vip_year", "year-1"));
        Host.idle();
        JsonArray managers = server.state().getAsJsonArray("managers");
        // Anna is taken off the server after the screen has loaded her, so the popup still shows
        // Anna, yet closing it gives the empty-manager toast.
        JsonElement anna = managers.remove(0);   // the server no longer knows the manager shown
        Host.find(vip, "manager").performClick();
        View popup = vip.customerManagerDialog.getContentView();
        assertEquals("Anna", ((TextView) Host.find(popup, "nickname")).getText().toString());
        Host.tap(Host.find(popup, "close"));
        assertEquals(string(R.string.str_customer_manager_empty), ShadowToast.getTextOfLatestToast());

        // With Anna back, the next close binds her: the success toast shows, and alice's manager
        // becomes 1.
        managers.add(anna);
        Host.find(vip, "manager").performClick();
        Host.tap(Host.find(vip.customerManagerDialog.getContentView(), "close"));
        assertEquals(string(R.string.str_customer_manager_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.user(server, "alice").get("manager").getAsInt());

        Host.find(vip, "recored").performClick();
        Activity record = Host.follow(vip);
        String shown = Host.texts(record.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\n30 " + string(R.string.game_str) + "\n"));   // 30 days
        long until = Host.user(server, "alice").get("vipExpireAt").getAsLong();   // the year's record: VIP until the month's end + 365 days
        assertTrue(shown, shown.contains(string(R.string.vip_subscribe_str) + " " + AppUtils2.formatTimestamp(until, "MMM,d,yyyy")));
        // After both purchases, alice's points read 2200.
        assertEquals(2200, Host.user(server, "alice").get("points").getAsInt());
        assertEquals(2, ((RecoredActivity) record).adapter.getItemCount());   // her two purchases, nothing before them
        // open_vip on the VIP screen still opens ExclusiveRightActivity after the record page was
        // started from it.
        Host.find(vip, "open_vip").performClick();
        assertEquals(ExclusiveRightActivity.class, Host.follow(vip).getClass());
    }
}
