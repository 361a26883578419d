package pridavex.com.flygamble.ui.fragment.home.bouqitue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.matches.MatchesScreen;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** VIP picks by day, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueTest {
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
    public void todaysVipPicksAreLockedForANonVipUserWhoIsSentToTheVipPage() throws Exception {
        Host.login("bobby", "bob12345");
        Activity main = Host.open(MainActivity.class);
        Host.find(main, "btn_news_recommended").performClick();
        Activity picks = Host.follow(main);
        assertEquals(BoutiqueActivity.class, picks.getClass());
        assertEquals(View.VISIBLE, Host.find(picks, "loading_group2").getVisibility());
        assertEquals(View.GONE, Host.find(picks, "special_recycler_view").getVisibility());
        Host.find(picks, "need_vip").performClick();
        assertEquals(VipRightActivity.class.getName(), shadowOf(picks).getNextStartedActivity().getComponent().getClassName());

        Host.buyVip(server);   // now VIP: a match's pick shows in the rows of the markets picked
        // the list holds the day's matches: just after midnight Arsenal v Chelsea and Liverpool v Manchester City (kicked off
        // 70 and 50 minutes ago) are yesterday's
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        for (int i = 0; i < 2; i++) {
            JsonObject match = server.state().getAsJsonArray("matches").get(i).getAsJsonObject();
            match.addProperty("time", Math.max(match.get("time").getAsLong(), today.getTimeInMillis() / 1000));
        }
        JsonArray liverpoolOdds = server.state().getAsJsonArray("matches").get(1).getAsJsonObject().getAsJsonObject("odds").getAsJsonObject("1").getAsJsonArray("bet");
        liverpoolOdds.set(3, new JsonPrimitive(7.5));   // Manchester City now the clear favourites: the pick is an away win
        liverpoolOdds.set(5, new JsonPrimitive(1.45));
        MatchesScreen.call(server, "stub/advance?race_id=1001&status=FT");   // Arsenal 1-0 Chelsea ends: the home win pick is a hit
        RecyclerView list = Host.find(Host.open(BoutiqueActivity.class), "special_recycler_view");
        assertEquals(View.VISIBLE, Host.find(list.getChildAt(0), "item_row").getVisibility());
        assertEquals(R.drawable.vote_label_bg_hit, shadowOf(Host.find(list.getChildAt(0), "item_label").getBackground()).getCreatedFromResId());
        assertEquals("Home win", Host.text(list.getChildAt(0), "item_player"));
        assertEquals("Away win", Host.text(MatchesScreen.row(list, "item_host", "Liverpool"), "item_player"));
    }
}
