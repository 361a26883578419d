/*
 * Robolectric tests of the screens the Matches tab opens, each run against a stub server started
 * before and stopped after the test. The filter tests open the filter from the main screen, change
 * a choice, hand the result back with MatchesScreen.returnResult and compare the home sides the
 * list then shows. The settings test toggles list options and checks the list, the system intents
 * and the stored preferences. The sound test records every media player created and checks which
 * raw sound a goal event starts. Private helpers open the filter, read row names, register intent
 * handlers and set up the raw sounds.
 */
package pridavex.com.flygamble.ui.activity.mathches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.matches.MatchesScreen;
import app.ui2.SharedPrefs;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.fragment.LeaguesFragment;
import server.StubServer;

/** The screens the Matches tab opens: filter, list settings, goal sound (from Me) and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MatchesScreensTest {
    /**
     * Started in start and stopped in stop for every test; tests read its JSON state and send stub
     * calls through it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job 5: pick leagues in the filter (the count follows), the Live list reloads with them; likewise a country. */
    @Test
    public void filterChoiceReloadsTheList() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open(null);
        // The same RecyclerView is read again after each filter change, so the checks see the list
        // reloaded in place.
        RecyclerView live = MatchesScreen.shown(main, "rv_content");

        Activity filter = openFilter(main);
        RecyclerView leagues = Host.find(filter, "rv_hi_list");
        // Each entry is a league with its match count in brackets; names keeps only the rows that
        // hold a bracket.
        assertEquals("La Liga(1),Premier League(2),Serie A Brazil(2)", names(leagues));
        MatchesScreen.click(Host.find(MatchesScreen.row(leagues, "tv_hfl_name", "Premier League(2)"), "countainer"));
        // Only Premier League(2) is chosen, so the count reads 2, the matches of the chosen
        // leagues.
        assertEquals(app.util.AppUtils2.formatWithResource("2"), MatchesScreen.text(filter.getWindow().getDecorView(), "tv_hi_bottom_select_count"));
        MatchesScreen.click(filter, "tv_hi_bottom_done");
        // This helper passes the filter's result back to main before the list is read.
        MatchesScreen.returnResult(main, filter);
        // The Live list now holds only Premier League's two matches, with home sides Arsenal and
        // Liverpool.
        assertEquals("Arsenal,Liverpool", MatchesScreen.homes(live, "tv_goal"));

        filter = openFilter(main);
        MatchesScreen.click(filter, "country_tabs");
        RecyclerView countries = MatchesScreen.shown(filter, "rv_hi_list");
        // The same steps on the country tab: choosing Brazil(2) leaves Flamengo and Santos.
        MatchesScreen.click(Host.find(MatchesScreen.row(countries, "tv_hfl_name", "Brazil(2)"), "countainer"));
        MatchesScreen.click(MatchesScreen.shown(filter, "tv_hi_bottom_done"));
        MatchesScreen.returnResult(main, filter);
        assertEquals("Flamengo,Santos", MatchesScreen.homes(live, "tv_goal"));
    }

    /** The filter's branches: select-all and its count, an odds line, the start-time tab only for Live, Results filtered. */
    @Test
    public void filterSelectAllOddsLineAndTimeTabOnlyForLive() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open(null);
        RecyclerView live = MatchesScreen.shown(main, "rv_content");

        Activity filter = openFilter(main);
        // The start-time tab is offered while the Live list is showing.
        assertEquals(View.VISIBLE, Host.find(filter, "time_tabs").getVisibility());
        // Selecting all gives 5, the sum of the bracketed counts 1 + 2 + 2.
        MatchesScreen.click(filter, "ll_hi_bottom_select");
        assertEquals(app.util.AppUtils2.formatWithResource("5"), MatchesScreen.text(filter.getWindow().getDecorView(), "tv_hi_bottom_select_count"));
        MatchesScreen.click(filter, "odds_tabs");
        RecyclerView lines = MatchesScreen.shown(filter, "rv");
        // The -1 line holds one match, so after OK only Arsenal stays.
        MatchesScreen.click(Host.find(MatchesScreen.row(lines, "text_title", "-1(1)"), "layout_item"));
        MatchesScreen.click(MatchesScreen.shown(filter, "btn_ok"));
        MatchesScreen.returnResult(main, filter);
        assertEquals("Arsenal", MatchesScreen.homes(live, "tv_goal"));

        MatchesScreen.click(main, "tv_results");
        // tv_results and go_staring are clicked in turn before the filter is opened again, and
        // this time the time tab is hidden.
        MatchesScreen.click(main, "go_staring");
        filter = openFilter(main);
        assertEquals(View.GONE, Host.find(filter, "time_tabs").getVisibility());
        RecyclerView leagues = MatchesScreen.shown(filter, "rv_hi_list");
        MatchesScreen.click(Host.find(MatchesScreen.row(leagues, "tv_hfl_name", "Premier League(2)"), "countainer"));
        MatchesScreen.click(filter, "tv_hi_bottom_done");
        MatchesScreen.returnResult(main, filter);
        // The Results list has its own view ids: recyclerView for the list and host_name for the
        // home side.
        assertEquals("Manchester City,Chelsea", MatchesScreen.homes(MatchesScreen.shown(main, "recyclerView"), "host_name"));
    }

    /** The start-time filter offers the hours of every match the Live list holds, so choosing them all keeps the list whole. */
    @Test
    public void everyStartTimeKeepsTheLiveList() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open(null);
        RecyclerView live = MatchesScreen.shown(main, "rv_content");
        // A snapshot of the home sides, taken before the filter is touched.
        String all = MatchesScreen.homes(live, "tv_goal");
        Activity filter = openFilter(main);
        MatchesScreen.click(filter, "time_tabs");
        MatchesScreen.click(MatchesScreen.shown(filter, "btn_reset"));
        // btn_reset on the time tab, then btn_convert with no hour removed: the list must come
        // back unchanged.
        MatchesScreen.click(MatchesScreen.shown(filter, "btn_convert"));
        MatchesScreen.returnResult(main, filter);
        assertEquals(all, MatchesScreen.homes(live, "tv_goal"));
    }

    /** Job 6: the list settings are stored, shown again on reopening, and the Live list obeys them. */
    @Test
    public void listSettingsAreStoredAndObeyed() throws Exception {
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open(null);
        RecyclerView live = MatchesScreen.shown(main, "rv_content");
        MatchesScreen.click(main, "iv_settings");
        Activity settings = Host.follow(main);

        // With league order on, Premier League's two come first, then Brazil's two, then La Liga's
        // one.
        MatchesScreen.click(settings, "list_league_container");
        assertEquals("Arsenal,Liverpool,Flamengo,Santos,Barcelona", MatchesScreen.homes(live, "tv_goal"));
        // The children of the Flamengo row's hao_match container before corner events are turned
        // on; three more are expected afterwards.
        int icons = ((ViewGroup) Host.find(MatchesScreen.row(live, "tv_goal", "Flamengo"), "hao_match")).getChildCount();
        MatchesScreen.click(settings, "fen_container"); // corner events on the rows
        assertEquals(icons + 3, ((ViewGroup) Host.find(MatchesScreen.row(live, "tv_goal", "Flamengo"), "hao_match")).getChildCount());
        MatchesScreen.click(settings, "half_container"); // first halves only
        assertEquals("Flamengo", MatchesScreen.homes(live, "tv_goal"));
        // The second tap turns first halves off again before time order is set, and time order
        // moves Barcelona ahead of Santos.
        MatchesScreen.click(settings, "half_container");
        MatchesScreen.click(settings, "list_time_container");
        assertEquals("Arsenal,Liverpool,Flamengo,Barcelona,Santos", MatchesScreen.homes(live, "tv_goal"));

        // With notifications turned off, tapping the notify row starts the app notification
        // settings action.
        shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MatchesScreen.click(settings, "notify_container");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        MatchesScreen.click(settings, "dark_mode_container"); // this app may write settings here: brightness set at once
        assertTrue(SharedPrefs.getDefault().getBoolean("dark_mode"));
        // Built the same way as the expected market link; hostCanHandle registers a resolver for
        // it so the rate tap has a target to start.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settings.getPackageName())).setPackage("com.android.vending");
        hostCanHandle(store);
        MatchesScreen.click(settings, "rate_container");
        assertEquals(store.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        // A handler for plain-text sends and the storage permission are both set up before the
        // share tap, which ends in a chooser.
        hostCanHandle(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MatchesScreen.click(settings, "shaere_container");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // After the share, the first entry in the server's users array must stand at 1220 points.
        assertEquals(1220, server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("points").getAsInt()); // share task

        // The reopened settings show the stored choices: time order selected, corner events on,
        // and first halves off after two taps.
        MatchesScreen.click(main, "iv_settings");
        View reopened = Host.follow(main).getWindow().getDecorView();
        assertEquals(R.drawable.ls_icon_settings_selected, MatchesScreen.image(reopened, "iv_list_time"));
        assertEquals(R.drawable.ls_icon_settings_on, MatchesScreen.image(reopened, "iv_fen"));
        assertEquals(R.drawable.ls_icon_settings_off, MatchesScreen.image(reopened, "iv_half"));
    }

    /** Job 7: Me, settings, home and away goal sounds are stored; a home goal then plays the chosen one. */
    @Test
    public void goalSoundsAreStoredAndPlayedForAGoal() throws Exception {
        // Set up before any player exists, so every player the app creates lands in the list in
        // creation order.
        List<ShadowMediaPlayer> players = playersOfRawSounds();
        MatchesScreen.login("alice", "alice123");
        MainActivity main = MatchesScreen.open(null);
        MatchesScreen.click(main, "tab_bar_me");
        MatchesScreen.click(main, "settingLayout");
        Activity settings = Host.follow(main);
        MatchesScreen.click(settings, "rl_voice_host");
        Activity home = Host.follow(settings);
        MatchesScreen.click(home, "radio_host_two_voice");
        // The second radio stores 2 as host_voice; on the away screen the third radio stores 3 as
        // guest_voice.
        assertEquals(2, SharedPrefs.getDefault().getInt("host_voice"));
        MatchesScreen.click(settings, "rl_voice_guest");
        Activity away = Host.follow(settings);
        MatchesScreen.click(away, "radio_host_there_voice");
        assertEquals(3, SharedPrefs.getDefault().getInt("guest_voice"));
        // The newest player is the one the last choice played, the third sound.
        assertEquals(R.raw.attackfinalsketch, players.get(players.size() - 1).getSourceResId());

        MatchesScreen.hostShowsOnTop(main);
        MatchesScreen.click(main, "tab_bar_tyyp");
        // The stub's advance call for race 1001 with event hg, followed by idle so the app can
        // react to it.
        MatchesScreen.call(server, "stub/advance?race_id=1001&event=hg");
        Host.idle();
        ShadowMediaPlayer goal = players.get(players.size() - 1);
        // The goal's player is again the newest one; it must play the home choice's sound and have
        // been started.
        assertEquals(R.raw.boat9phones, goal.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, goal.getState());
    }

    /** Job 8: the Matches tab's search button opens the search screen: the Leagues tab's search (LeaguesFragmentTest). */
    @Test
    public void searchFromTheMatchesTab() throws Exception {
        MatchesScreen.login("alice", "alice123");
        // tv_fixture is passed here where the other tests pass null.
        MainActivity main = MatchesScreen.open("tv_fixture");
        MatchesScreen.click(main, "iv_search");
        Activity search = Host.follow(main);
        // The classes are compared exactly, so a subclass would fail this check.
        assertEquals(SearchActivity.class, search.getClass());
        // The search screen must host LeaguesFragment in fl_leagues_fragment.
        assertTrue(((SearchActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.fl_leagues_fragment) instanceof LeaguesFragment);
    }

    /**
     * Clicks iv_filter and returns the filter screen that the click starts.
     */
    private static Activity openFilter(MainActivity main) throws Exception {
        MatchesScreen.click(main, "iv_filter");
        return Host.follow(main);
    }

    /** The names of the filter's rows (headers left out). */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : MatchesScreen.rowTexts(list)) {
            // Rows without a bracket are headers; the trimmed names are joined with commas.
            if (row.contains("(")) {
                names.add(row.trim());
            }
        }
        return String.join(",", names);
    }

    /** An app on the device handles the intent (the Play Store, a share target). */
    private static void hostCanHandle(Intent intent) {
        // Registers a resolver entry with package com.android.vending and activity name Handler
        // for the intent, so resolving it finds a target.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The raw sounds play as media (Robolectric needs to be told each one), and each player made is kept. */
    private static List<ShadowMediaPlayer> playersOfRawSounds() throws IllegalAccessException {
        for (Field f : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + f.getInt(null)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener appends each player's shadow as it is created; callers read the last entry
        // to get the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }
}
