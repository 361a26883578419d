/*
 * Tests the wallet from the Me tab of a logged-in user. After a coin purchase it checks the
 * balance and the recharge list, and shows the income list is empty. It then spends coins on
 * points and checks the expense list, including a load-more that returns nothing. The second test
 * logs out and shows that the wallet row then leads to login. records clicks a wallet row and
 * returns the text of the list it opens.
 */
package pridavex.com.flygamble.ui.activity.me.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.expense.ExpenseDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.IntergalActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import server.StubServer;

/** The wallet from the Me tab: the balance and the recharge, income and expense records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the main screen and selects the Me tab, where the wallet and logout rows are.
     */
    private Activity meTab() throws Exception {
        Activity main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_me");
        return main;
    }

    /**
     * Static because it uses only its arguments. The wallet stays open below each list it starts,
     * so one wallet serves several calls.
     */
    private static String records(Activity wallet, String row) throws Exception {
        Host.find(wallet, row).performClick();
        Activity list = Host.follow(wallet);
        return Host.texts(Host.find(list, "recycler_view"));
    }

    @Test
    public void walletShowsTheBalanceAndTheRechargeIncomeAndExpenseRecords() throws Exception {
        Host.buyCoins(server);
        Activity main = meTab();
        Host.find(main, "walletLayout").performClick();
        Activity wallet = Host.follow(main);
        // The balance is the 100 coins that buyCoins added.
        assertEquals("100", ((TextView) Host.find(wallet, "wallet_balance")).getText().toString());
        String recharges = records(wallet, "pay_duration_tip");
        assertTrue(recharges, recharges.contains("Recharge") && recharges.contains("+100"));
        String income = records(wallet, "wallet_income");
        assertEquals("", income);   // she earned no coins

        IntergalActivity points = Host.open(IntergalActivity.class);   // her one expense: 20 coins for points
        Host.tap(points, "tv_run_exchange");
        View dialog = points.exchangeDialog.getDialog().getWindow().getDecorView();
        ((EditText) Host.find(dialog, "et_amount")).setText("20");
        Host.tap(Host.find(dialog, "btn_close"));
        // The expense list is opened from the earlier wallet, after the exchange, so it loads the
        // new expense.
        Host.find(wallet, "wallet_expense").performClick();
        ExpenseDetailsActivity expense = (ExpenseDetailsActivity) Host.follow(wallet);
        RecyclerView list = Host.find(expense, "recycler_view");
        assertEquals(1, list.getAdapter().getItemCount());
        // One row is listed, for the 20 coins spent.
        assertTrue(Host.texts(list).contains("-20"));
        expense.onLoadMore(null);   // the next page is empty: the rows stay as they are
        Host.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The page number still moves on to 2 even though that page was empty.
        assertEquals(2, expense.page);
    }

    @Test
    public void afterLoggingOutTheWalletAsksForALogin() throws Exception {
        Activity main = meTab();
        Host.tap(main, "logoutText");
        Host.find(main, "walletLayout").performClick();
        // With no session, the wallet row starts the login screen instead of the wallet.
        assertEquals(LoginActivity.class, Host.follow(main).getClass());
    }
}
