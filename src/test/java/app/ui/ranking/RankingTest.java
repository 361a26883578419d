package app.ui.ranking;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentManager;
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
        FragmentManager rates = tab.rankingFragment.getChildFragmentManager();
        // TipsterTom won 1 of 2 settled picks this week, 2 of 3 this month
        assertEquals("50%", shown(rates.findFragmentByTag("weekly").getView(), "TipsterTom", "rate_text"));
        Host.tap(Host.find(tab.rankingFragment.getView(), "rank_tab2"));
        assertEquals("67%", shown(rates.findFragmentByTag("monthly").getView(), "TipsterTom", "rate_text"));

        // profit: TipsterTom's picks sold 50 coins this week (60 this month)
        Host.tap(Host.find(tab.getView(), "matched_income"));
        assertEquals("50", shown(tab.incomeFragment.getView(), "TipsterTom", "coins_text"));
    }

    /** The text of the field in the named analyst's row of the list under root. */
    static String shown(View root, String name, String field) {
        RecyclerView list = Host.find(root, "rank_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(Host.text(list.getChildAt(i), "name_text"))) {
                return Host.text(list.getChildAt(i), field);
            }
        }
        throw new AssertionError("no row of " + name);
    }
}
