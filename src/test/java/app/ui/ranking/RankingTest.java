package app.ui.ranking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.matched.MatchedFragment;
import pridavex.com.flygamble.Host;
import server.StubServer;

/** Job 2: the Pick'em tab's rankings — win rate by week and by month, and profit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankingTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void winRateByWeekAndMonthAndProfit() throws Exception {
        MatchedFragment tab = Host.openTab("tab_bar_pick_em", "main_pick_em");

        Host.tap(Host.find(tab.getView(), "matched_ranking"));
        View rate = tab.rankingFragment.getView();
        // TipsterTom won 1 of 2 settled picks this week, 2 of 3 this month
        String week = Host.texts(rate);
        assertTrue(week, week.contains("TipsterTom") && week.contains("50%") && !week.contains("67%"));
        Host.tap(Host.find(rate, "rank_tab2"));
        String month = Host.texts(rate);
        assertTrue(month, month.contains("67%") && !month.contains("50%"));

        // profit: TipsterTom's picks sold 50 coins this week
        Host.tap(Host.find(tab.getView(), "matched_income"));
        String profit = Host.texts(tab.incomeFragment.getView());
        assertTrue(profit, profit.contains("TipsterTom") && profit.contains("50"));
        assertFalse(profit, profit.contains("67%"));
    }
}
