/*
 * A single Robolectric test opens Report from the main screen against a fresh stub server, checks
 * the league ranking rows and their order, then taps a league and checks the identifiers handed to
 * that league's page.
 */
package pridavex.com.flygamble.ui.activity.home.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** Job 7: Home ▸ Report ranks the leagues by their week's valid ratio; a league opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void leaguesRankedOpenTheirPage() throws Exception {
        // The server is started here rather than in a @Before method, so stop relies on this line
        // having run.
        server = Host.startServer();
        MainActivity main = Host.open(MainActivity.class);
        Host.find(main, "btn_report").performClick();
        Activity report = Host.follow(main);
        assertTrue(report instanceof ReportActivity);

        RecyclerView ranking = Host.find(report, "fragment_coupon_team_rv");
        // the Analyst tab: the analysts' predictions of the week's matches, won of settled
        assertEquals(4, ranking.getAdapter().getItemCount());
        // Each row starts with the league name and then its ratio, so Premier League at 100 must
        // rank above La Liga at 50.
        assertTrue(Host.texts(ranking.getChildAt(0)).startsWith("Premier League\n100\n"));
        assertTrue(Host.texts(ranking.getChildAt(1)).startsWith("La Liga\n50\n"));

        Host.find(ranking.getChildAt(1), "item_league_ranking_name").performClick();
        Activity league = Host.follow(report);
        assertTrue(league instanceof DataEventActivity);
        // La Liga's id, 20, reaches DataEventActivity as a string extra.
        assertEquals("20", league.getIntent().getStringExtra("league_id"));
        assertEquals("La Liga", league.getIntent().getStringExtra("en_name"));
    }
}
