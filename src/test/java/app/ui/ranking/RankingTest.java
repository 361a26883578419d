package app.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

        // profit: TipsterTom's picks sold 50 coins this week (60 this month)
        Host.tap(Host.find(tab.getView(), "matched_income"));
        assertEquals("50", coins(Host.find(tab.incomeFragment.getView(), "rank_list"), "TipsterTom"));
    }

    /** The coins shown in the named analyst's row of the list. */
    static String coins(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(Host.text(list.getChildAt(i), "name_text"))) {
                return Host.text(list.getChildAt(i), "coins_text");
            }
        }
        throw new AssertionError("no row of " + name);
    }
}
