package pridavex.com.flygamble.ui.activity.leagues.dataevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

/** Job 3: a hot league's page — its matches (paged) open the match details; its standings. */
@RunWith(RobolectricTestRunner.class)
public class DataEventActivityTest {

    @Test
    public void matchesAndStandings() throws Exception {
        Host.startServer();
        MainActivity main = Host.open(MainActivity.class);
        Host.tap(main, "tab_bar_jifen");
        RecyclerView hot = Host.find(main, "list_hot_league");
        Host.find(hot.getChildAt(0), "explore_item_layout").performClick();
        Activity league = Host.follow(main);
        assertTrue(league instanceof DataEventActivity);
        assertEquals("Premier League", ((android.widget.TextView) Host.find(league, "title")).getText().toString());

        // first tab: the league's four matches by day, oldest first; a row opens its details
        RecyclerView matches = Host.find(league, "rv_league_list");
        assertEquals(4, matches.getAdapter().getItemCount());
        assertTrue(Host.texts(matches.getChildAt(0)).contains("Chelsea\n"));
        Host.find(matches.getChildAt(0), "rowLayout").performClick();
        Activity details = Host.follow(league);
        assertTrue(details instanceof CompetitionDetailsActivity);
        assertEquals("1009", details.getIntent().getStringExtra("race_id"));

        // second tab: the standings, leader first
        TabLayout tabs = Host.find(league, "tableLayout");
        tabs.getTabAt(1).select();
        Host.idle();
        RecyclerView table = Host.find(league, "rv_league_list_content");
        assertEquals(4, table.getAdapter().getItemCount());
        assertTrue(Host.texts(table.getChildAt(0)).startsWith("1\nArsenal\n"));
    }
}
