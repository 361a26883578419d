/*
 * Checks an expert's home page and the profile screen that leads to it, with alice logged in
 * before each test against a stub server started for it. The home page takes an int userId extra
 * and the profile a string user_id extra. Assertions read the screen's views and the chart's first
 * data set, confirm each follow change in the follows array of the first user in the server state,
 * and check which activity a tap starts.
 */
package pridavex.com.flygamble.ui.fragment.expert.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import server.StubServer;

/** Job 4: an expert's home page — profile, last results, win-rate chart, predictions, follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExpertHomePageActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        Host.login("alice", "alice123");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homePageShowsProfileChartAndPredictions() throws Exception {
        // Tom is user 3, passed as an int extra named userId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertHomePageActivity.class).putExtra("userId", 3);
        ExpertHomePageActivity page = Host.open(intent);
        String texts = Host.texts(page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("TipsterTom") && texts.contains("Ten years of La Liga"));
        // alice follows Tom
        assertEquals(page.getString(R.string.followed), page.followButton.getText().toString());
        // last results, newest first: Sevilla kept it close (lost), then two wins
        LinearLayout tags = Host.find(page, "tag_layout");
        // There is one tag per settled result, newest first, so the first of the three reads L for
        // the loss.
        assertEquals(3, tags.getChildCount());
        assertEquals("L", ((TextView) tags.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // the win-rate chart: a point for Tom's last 3, 5, 7 and 10 results (of the 3 he has, 2 won), labelled in percent
        LineDataSet rates = page.lineChart.getData().getDataSets().get(0);
        StringBuilder points = new StringBuilder();
        for (Entry e : rates.getValues()) {
            points.append((int) e.getX()).append(' ').append(rates.getValueFormatter().getFormattedValue(e.getY())).append('\n');
        }
        assertEquals("3 67%\n5 67%\n7 67%\n10 67%\n", points.toString());

        // the not-started tab lists Tom's open prediction: Barcelona v Real Madrid
        assertTrue(Host.texts(page.notStartedFragment.getView()).contains("Barcelona"));

        // alice already follows Tom, so this tap unfollows: the button reads un_follow and her
        // follows array becomes empty.
        Host.tap(page.followButton);
        assertEquals(page.getString(R.string.un_follow), page.followButton.getText().toString());
        assertEquals("[]", server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("follows").toString());

        // Only the class of the started intent is checked, not its extras.
        Host.find(page, "profile_tv").performClick();
        assertEquals(ProfileActivity.class.getName(), org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileFollowsAndOpensTheHomePage() throws Exception {
        // The profile takes user_id as a string, unlike the int userId of the home page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("user_id", "4");
        ProfileActivity profile = Host.open(intent);
        assertTrue(Host.texts(profile.getWindow().getDecorView()).contains("GoalGuru"));
        assertEquals(profile.getString(R.string.follow), profile.followText.getText().toString());

        Host.tap(profile.followButton);
        assertEquals(profile.getString(R.string.followed), profile.followText.getText().toString());
        // alice's follows held 3; following GoalGuru, user 4, appends him, giving [3,4].
        assertEquals("[3,4]", server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("follows").toString());

        Host.tap(profile.analystTagLayout);
        Intent next = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(ExpertHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The home page is started for the same user, now as the int 4.
        assertEquals(4, next.getIntExtra("userId", 0));
    }

    /** A user's profile (opened from a comment) shows the rate of the points bets it counts: alice won one of two settled. */
    @Test
    public void profileRateFromPointsBets() throws Exception {
        // This is alice's own id, 1, as a string; one won of her two settled points bets gives 50.
        ProfileActivity profile = Host.open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("user_id", "1"));
        assertEquals("50", profile.rateText.getText().toString());
    }
}
