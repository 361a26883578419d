/*
 * Tests buying coins. The pack list comes from the server, and the recharge button creates an
 * order before handing off to Google Play Billing, which cannot connect here. The first test shows
 * that the order stays unpaid and no coins arrive. The second feeds a purchase to the screen by
 * hand and reports it twice: first while the server has no record of payment, then after
 * googlePaid makes the server accept it. resultShown reads the message of the latest result
 * dialog.
 */
package pridavex.com.flygamble.ui.activity.me.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.config.UserSession;
import app.ui.dialog.ResultDialog;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

/** Buying coins: packs from the server, an order, then Google Play Billing, which cannot be reached here. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private StubServer server;
    /**
     * The recharge screen, opened afresh for a logged-in user before each test.
     */
    private RechargeActivity recharge;

    @Before
    public void openRecharge() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
        recharge = Host.open(RechargeActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the tip text of the most recent dialog, which is where the result dialog shows its
     * message.
     */
    private String resultShown() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tip)).getText().toString();
    }

    @Test
    public void rechargeCreatesAnOrderButTheStoreAnswersUnpaidSoNoCoinsAreAdded() throws Exception {
        RecyclerView packs = Host.find(recharge, "coin_grid");
        // Packs are listed as amount then price, in the server's order.
        assertTrue(Host.texts(packs).startsWith("100\n$ 0.99\n550\n$ 4.99"));
        packs.getChildAt(1).performClick();
        Host.tap(recharge, "btn_recharge");
        // Index 1 is read because the server's data already holds an order at index 0. Choosing
        // the second pack gives product 2, and status 0 means unpaid.
        JsonObject order = server.state().getAsJsonArray("orders").get(1).getAsJsonObject();
        assertEquals(2, order.get("product").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        // With billing unreachable the screen only shows a toast. No coins are added and no result
        // dialog opens.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_tip_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.user(server, "alice").get("coins").getAsInt());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ResultDialog);
    }

    /** Only this test's own calls make a purchase: the store would confirm it, and the screen gets it. */
    @Test
    public void aPurchaseIsReportedAndOnlyOneTheStoreConfirmsAddsTheCoins() throws Exception {
        Host.tap(recharge, "btn_recharge");   // order C2 for 100 coins
        Purchase purchase = Host.purchase("coins_100", "token-1");
        // The purchase callback is called directly with an OK result, as the billing library would
        // call it.
        recharge.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        Host.idle();   // not connected to the store, the consume fails and nothing is reported
        assertEquals(0, Host.user(server, "alice").get("coins").getAsInt());

        recharge.reportPurchase(purchase);   // the store never confirmed it
        Host.idle();
        // The server has no record of this token as paid, so the report fails and the balance
        // stays at 0.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_bind_fail), resultShown());
        assertEquals(0, Host.user(server, "alice").get("coins").getAsInt());

        // Marks the token as paid for this package and product on the stub server, so the same
        // report is now accepted.
        server.googlePaid("pridavex.com.flygamble", "coins_100", "token-1");
        recharge.reportPurchase(purchase);
        Host.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_bind_success), resultShown());
        assertEquals(100, Host.user(server, "alice").get("coins").getAsInt());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // then the profile is reloaded
        Host.idle();
        // The local session shows the coins only after the reload, while the server's balance
        // changed at once.
        assertEquals(100, UserSession.getCoins());
    }
}
