package app.live.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.matches.MatchesScreen;
import app.ui.dialog.CalendarPopup;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** Fixtures and Results of the Matches tab: by day, all, a day picked on the calendar, and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FixturesResultsTest {
    private static final long DAY = 86400;
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job 2: each date tab, the calendar and paging to the end, on Fixtures and on Results. */
    @Test
    public void fixturesAndResultsByDateWithCalendarAndPaging() throws Exception {
        // A match on each day a tab shows, whatever the hour: one still to come today, one tomorrow,
        // one finished today and one yesterday (the server lists a day's matches by their kick-off time).
        kickOff(1003, dayStart(1) - 1);
        kickOff(1008, dayStart(1) + DAY / 2);
        kickOff(1006, dayStart(0));
        kickOff(1005, dayStart(-1) + DAY / 2);
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open("tv_fixture");
        RecyclerView fixtures = MatchesScreen.shown(main, "live_list2");
        long now = System.currentTimeMillis() / 1000;
        assertEquals(expected("ns", now), shown(fixtures, "text_hostTeam_matchList"));
        MatchesScreen.click(main, "match_tab_tomorrow");
        assertEquals(expected("ns", now + DAY), shown(fixtures, "text_hostTeam_matchList"));
        MatchesScreen.click(main, "match_tab_all"); // all days, hot leagues
        assertEquals("Barcelona,Sevilla", shown(fixtures, "text_hostTeam_matchList"));
        // At the end of the list the next page is asked for; it is empty, so paging stops there.
        SettingsHolder holder = (SettingsHolder) tab(main, "matched_fixture");
        pullUp(MatchesScreen.shown(main, "live_refresh_layout2"));
        pullUp(MatchesScreen.shown(main, "live_refresh_layout2"));
        assertEquals(2, holder.page);
        assertEquals("Barcelona,Sevilla", shown(fixtures, "text_hostTeam_matchList"));
        MatchesScreen.click(main, "match_date_select");
        pick(kickOf(1004));
        assertEquals(expected("ns", kickOf(1004)), shown(fixtures, "text_hostTeam_matchList"));

        MatchesScreen.click(main, "tv_results");
        RecyclerView results = MatchesScreen.shown(main, "recyclerView");
        assertEquals(expected("ft", now), shown(results, "host_name"));
        MatchesScreen.click(main, "yesterday");
        assertEquals(expected("ft", now - DAY), shown(results, "host_name"));
        MatchesScreen.click(main, "go_staring"); // finished matches of the hot leagues
        assertEquals("Chelsea,Manchester City,Real Madrid", shown(results, "host_name"));
        MatchesScreen.click(main, "ll_data");
        pick(kickOf(1009));
        assertEquals("Chelsea", shown(results, "host_name"));
        MatchesScreen.click(main, "tv_favorite");
        MatchesScreen.click(main, "tv_clear"); // the lists reload, Results still for the picked day
        MatchesScreen.click(main, "tv_results");
        assertEquals("Chelsea", shown(results, "host_name"));
    }

    /** November 2025 ends on a Sunday: the calendar still shows six whole weeks, closed by December's first days. */
    @Test
    public void theCalendarShowsSixWeeksWhenTheNextMonthStartsOnMonday() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open("tv_fixture");
        MatchesScreen.click(main, "match_date_select");
        CalendarPopup calendar = CalendarPopup.getInstance();
        View content = calendar.popup.getContentView();
        int november2025 = 2025 * 12 + 11;
        for (int turns = 0; turns < 60 && calendar.year * 12 + calendar.month != november2025; turns++) {
            MatchesScreen.click(content.findViewById(calendar.year * 12 + calendar.month > november2025 ? R.id.ib_last_month : R.id.ib_next_month));
        }
        assertEquals(november2025, calendar.year * 12 + calendar.month);
        assertEquals(42, ((RecyclerView) content.findViewById(R.id.recycler)).getAdapter().getItemCount());
        MatchesScreen.click(main, "match_date_select"); // closes the calendar
    }

    /** The home teams the list shows, sorted. */
    static String shown(RecyclerView list, String hostId) {
        List<String> homes = new ArrayList<>(Arrays.asList(MatchesScreen.homes(list, hostId).split(",")));
        homes.remove("");
        Collections.sort(homes);
        return String.join(",", homes);
    }

    /**
     * The home teams of the server's matches in the given state that kick off on the day of the given time, sorted;
     * none is an error.
     */
    String expected(String state, long time) {
        JsonObject db = server.state();
        List<String> homes = new ArrayList<>();
        for (JsonElement m : db.getAsJsonArray("matches")) {
            JsonObject match = m.getAsJsonObject();
            if (state.equals(match.get("state").getAsString()) && day(match.get("time").getAsLong()).equals(day(time))) {
                for (JsonElement t : db.getAsJsonArray("teams")) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(match.get("home").getAsString())) {
                        homes.add(t.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        assertFalse("no match on " + day(time), homes.isEmpty());
        Collections.sort(homes);
        return String.join(",", homes);
    }

    /** Moves the match's kick-off on the server. */
    void kickOff(int raceId, long time) {
        for (JsonElement m : server.state().getAsJsonArray("matches")) {
            if (m.getAsJsonObject().get("id").getAsInt() == raceId) {
                m.getAsJsonObject().addProperty("time", time);
            }
        }
    }

    /** 00:00 of today plus the given days, local time, in seconds. */
    static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    long kickOf(int raceId) {
        for (JsonElement m : server.state().getAsJsonArray("matches")) {
            if (m.getAsJsonObject().get("id").getAsInt() == raceId) {
                return m.getAsJsonObject().get("time").getAsLong();
            }
        }
        throw new AssertionError(raceId);
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-M-d").format(new Date(time * 1000));
    }

    static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag("main_matches").getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the day in the open calendar popup, turning its months as a user would. */
    static void pick(long time) throws InterruptedException {
        CalendarPopup calendar = CalendarPopup.getInstance();
        View content = calendar.popup.getContentView();
        for (int turns = 0; turns < 3 && calendar.dates.stream().noneMatch(d -> day(time).equals(d.getDate())); turns++) {
            MatchesScreen.click(content.findViewById(time * 1000 > System.currentTimeMillis() ? R.id.ib_next_month : R.id.ib_last_month));
        }
        RecyclerView days = content.findViewById(R.id.recycler);
        for (int i = 0; i < calendar.dates.size(); i++) {
            if (day(time).equals(calendar.dates.get(i).getDate())) {
                days.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                MatchesScreen.click(days.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView));
                return;
            }
        }
        throw new AssertionError("no day " + day(time));
    }

    /** A finger pulling the list up past its end. */
    static void pullUp(View refreshLayout) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        Host.idle();
    }
}
