/*
 * Robolectric tests of the Pick'em tab, run against a StubServer on a screen 2000dp tall, with
 * alice logged in before each test. The first test checks the expert grid and analyst predictions
 * and what their clicks start. It then checks that the apply banner's dialog shows the server's
 * analyst requirements. The second test switches to the hot matches tab and taps a row's star,
 * then checks the server's state directly rather than the screen. Views are reached through
 * laid-out children, so the tall screen lets more rows exist to be found.
 */
package app.ui.matched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.analyst.list.PredictionAdapter;
import app.analyst.list.PredictionFragment;
import app.sports.model.RaceDetail;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.expert.AllExpertsActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;
import server.StubServer;

/** Job 1: the Pick'em tab — expert grid, apply banner, analyst predictions, hot matches with a star. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchedFragmentTest {
    /**
     * Started before each test and stopped after it; the tests read and change its JSON state.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        // Each test relies on this login: the banner shows because alice is no analyst, and her
        // starred match 1003 is what the star tap removes.
        Host.login("alice", "alice123");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void expertHubShowsExpertsPredictionsAndApplyBanner() throws Exception {
        MatchedFragment tab = Host.openTab("tab_bar_pick_em", "main_pick_em");
        View root = tab.getView();
        String texts = Host.texts(root);
        assertTrue(texts, texts.contains("TipsterTom") && texts.contains("GoalGuru"));
        assertTrue(texts, texts.contains("Chelsea") && texts.contains("Arsenal"));
        // the first load and the parent's refresh ask for page 1 once: each prediction is listed once
        PredictionAdapter rows = ((PredictionFragment) tab.expertsFragment.getChildFragmentManager()
                .findFragmentByTag("analyst_scheme")).adapter;
        // Only rows that are a RaceDetail with a prediction are counted; any other row kind is
        // skipped.
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getItem(i) instanceof RaceDetail && ((RaceDetail) rows.getItem(i)).getPredictionBean() != null) {
                ids.add(((RaceDetail) rows.getItem(i)).getPredictionBean().getAnalystPredictionId());
            }
        }
        // A repeated id shrinks the set: ids [5006, 5006] give a set of size 1 against a list of
        // 2, and the assert fails. An empty list fails as well.
        assertTrue(ids.toString(), !ids.isEmpty() && new HashSet<>(ids).size() == ids.size());

        // a prediction opens its detail, an expert his home page, "more" all experts
        MainActivity main = (MainActivity) tab.getActivity();
        RecyclerView predictions = Host.find(root, "match_list");
        Thread.sleep(510); // past the double-click guard
        // The second laid-out child of the predictions list is tapped; the row there is expected
        // to lead to programme 5006.
        Host.find(predictions.getChildAt(1), "headerLayout").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgrammeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing unnoticed.
        assertEquals(5006L, next.getLongExtra("programmeId", 0));
        Thread.sleep(510); // past the double-click guard
        GridView grid = Host.find(root, "gvExpertGrid");
        Host.find(grid.getChildAt(0), "lyt_expert_item_layout").performClick();
        assertEquals(ExpertHomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Host.find(root, "tvMoreExperts").performClick();
        assertEquals(AllExpertsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // alice is no analyst: the banner shows and explains how to apply
        View banner = Host.find(root, "clMobileApplyLayout");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Thread.sleep spends real time, which is what the guard noted above needs before the next
        // click.
        Thread.sleep(510);
        Host.tap(banner);
        DialogFragment dialog = (DialogFragment) tab.expertsFragment.getChildFragmentManager()
                .findFragmentByTag("how_to_analyst_dialog");
        assertNotNull(dialog);
        // with the server's requirements (not the app's defaults, 15 and 60)
        JsonObject config = server.state().getAsJsonObject("config");
        // The expected text is built from the server's config, with "%" appended to the win rate,
        // and compared with the dialog's content.
        assertEquals(Host.string(R.string.apply_analyst_content, config.get("APPLY_ANALYST_BET_COUNT").getAsString(),
                config.get("APPLY_ANALYST_WIN_RATE").getAsString() + "%"),
                Host.text(dialog.getDialog().getWindow().getDecorView(), "tv_content"));
    }

    @Test
    public void hotMatchStarCollectsTheMatch() throws Exception {
        MatchedFragment tab = Host.openTab("tab_bar_pick_em", "main_pick_em");
        TabLayout tabs = Host.find(tab.getView(), "tabLayout");
        // Index 1 is the second tab; idling lets the hot matches fragment load its rows before
        // they are read.
        tabs.getTabAt(1).select();
        Host.idle();
        View hot = tab.expertsFragment.getChildFragmentManager().findFragmentByTag("hot_matches").getView();
        assertTrue(Host.texts(hot), Host.texts(hot).contains("Barcelona"));
        RecyclerView list = Host.find(hot, "recycler_view");
        View star = null;
        // The loop ends at the first Barcelona row; if none is laid out, star stays null and the
        // tap below cannot succeed.
        for (int i = 0; i < list.getChildCount() && star == null; i++) {
            View row = list.getChildAt(i);
            TextView home = Host.find(row, "home_text");
            if (home != null && "Barcelona".contentEquals(home.getText())) star = Host.find(row, "collect_icon");
        }
        // alice has 1003 (Barcelona v Real Madrid) starred: a tap un-stars it on the server
        Host.tap(star);
        // The first user in the server state is checked, and its collects array must no longer
        // mention 1003.
        assertTrue(!server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("collects").toString().contains("1003"));
    }
}
