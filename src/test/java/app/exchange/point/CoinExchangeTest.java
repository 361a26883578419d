/*
 * Opens the points screen as bobby and starts the exchange dialog to check its two refusals. An
 * empty amount gives the input error toast. An amount of 5 against a coin balance of 0 gives "Not
 * enough coins", while the dialog stays open and bobby's coins and points on the server are
 * unchanged.
 */
package app.exchange.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.IntergalActivity;
import server.StubServer;

/** The exchange dialog's refusals: an empty amount, and more coins than the user has. */
@RunWith(RobolectricTestRunner.class)
public class CoinExchangeTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anEmptyAmountIsNotSentAndNotEnoughCoinsShowsTheRefusalAndChangesNothing() throws Exception {
        Host.login("bobby", "bob12345");   // 0 coins, 300 points
        IntergalActivity points = Host.open(IntergalActivity.class);
        Host.tap(points, "tv_run_exchange");
        // The dialog's views live in its own window, so fields are found from that window's decor
        // view rather than from the activity.
        View dialog = points.exchangeDialog.getDialog().getWindow().getDecorView();
        EditText amount = Host.find(dialog, "et_amount");

        amount.setText("");
        Host.tap(Host.find(dialog, "btn_close"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_input_amount), ShadowToast.getTextOfLatestToast());

        amount.setText("5");
        Host.tap(Host.find(dialog, "btn_close"));
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertTrue(points.exchangeDialog.isVisible());
        // bobby is the second entry of the server's users array; both balances must still read as
        // at login.
        JsonObject bobby = server.state().getAsJsonArray("users").get(1).getAsJsonObject();
        assertEquals(0, bobby.get("coins").getAsInt());
        assertEquals(300, bobby.get("points").getAsInt());
    }
}
