/*
 * Tests the settings screen. Before each test the session is logged out. openFromTheMeTab logs in,
 * opens the main screen and Me tab, and opens settings from the tab's row. It keeps main and me in
 * fields so tests can check the Me tab after acting in settings. The tests cover the terms and
 * privacy pages, clearing the cache, the ball toggle, logging out from either the Me tab or the
 * settings row, and switching the language, which restarts the app at the splash screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.Host.text;
import static pridavex.com.flygamble.ui.activity.me.Me.toast;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.UserSession;
import app.matches.MeFragment;
import app.ui2.SharedPrefs;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    /**
     * main and me are set only by openFromTheMeTab, so they stay null in the language test, which
     * opens settings directly.
     */
    private MainActivity main;
    private MeFragment me;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        UserSession.logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Logs alice in and opens the settings as the Me tab's settings row does. */
    private PersonalSettingActivity openFromTheMeTab() throws Exception {
        Host.login("alice", "alice123");
        main = Host.open(MainActivity.class);
        tap(main, "tab_bar_me");
        // The Me tab's fragment is found by its tag so its view can be checked after settings act
        // on the session.
        me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("main_me");
        tap(Host.find(me.getView(), "settingLayout"));
        return (PersonalSettingActivity) Host.follow(main);
    }

    @Test
    public void settingsShowTermsAndPrivacyClearTheCacheAndTheMeTabLogsOut() throws Exception {
        PersonalSettingActivity settings = openFromTheMeTab();

        tap(settings, "rl_terms");
        assertEquals("Terms", text(Host.follow(settings), "titleText"));
        tap(settings, "rl_confidentiality");
        assertEquals("Privacy", text(Host.follow(settings), "titleText"));

        // An 8 KB file in the cache folder gives the cache a size above zero and gives the test
        // something to see deleted.
        File cached = new File(settings.getCacheDir(), "picture.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[8192]);
        }
        tap(settings, "rl_cache");
        // Clearing happens only after the dialog's OK button is pressed.
        tap(settings.dialog.getContentView().findViewById(R.id.dialog_ok));
        assertEquals(Host.string(R.string.clean_result_succeed), toast());
        assertFalse(cached.exists());
        // Once the file is deleted, the cache size row shows 0KB.
        assertEquals("0KB", text(settings, "uid_tip"));

        tap(settings, "rl_ball");
        // The ball row stores true under the matches_is_ball key in the default preferences.
        assertTrue(SharedPrefs.getDefault().getBoolean("matches_is_ball"));
        // Settings is closed so that the Me tab underneath is the screen acted on next.
        settings.finish();

        tap(Host.find(me.getView(), "logoutText"));
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.VISIBLE, Host.find(me.getView(), "loginHintText").getVisibility());
        assertEquals(View.GONE, Host.find(me.getView(), "nickname").getVisibility());
        // After logging out, the tab bar's selection moves to tab_bar_dfxzxzc.
        assertTrue(((android.widget.RadioButton) Host.find(main, "tab_bar_dfxzxzc")).isChecked());
    }

    @Test
    public void theSettingsLogOutRowLogsOutAsTheMeTabDoes() throws Exception {
        PersonalSettingActivity settings = openFromTheMeTab();
        // Since the user is logged in, the rl_username row shows the log-out text.
        assertEquals(Host.string(R.string.me_log_out), text(settings, "rl_username"));

        tap(settings, "rl_username");
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.VISIBLE, Host.find(me.getView(), "loginHintText").getVisibility());
        assertEquals(View.GONE, Host.find(me.getView(), "nickname").getVisibility());
    }

    @Test
    public void aLanguageIsStoredAndTheAppRestartsAtSplashInIt() throws Exception {
        // Opened directly, without a login, since the language does not depend on a session.
        PersonalSettingActivity settings = Host.open(PersonalSettingActivity.class);
        tap(settings, "rl_language");
        LanguageActivity language = (LanguageActivity) Host.follow(settings);
        // Choosing a language ends the process after starting the restart. NoExit records that
        // exit and throws SecurityException so the test runner survives, and the earlier manager
        // is put back in finally even if the click throws.
        SecurityManager host = System.getSecurityManager();
        Host.NoExit noExit = new Host.NoExit();
        System.setSecurityManager(noExit);
        try {
            Host.find(language, "tv_lang_fr").performClick();
        } catch (SecurityException exited) {
            // the process would end here
        } finally {
            System.setSecurityManager(host);
        }
        assertTrue("the app ends its process after the restart is started", noExit.exited());
        // The choice is stored under "language" in the private preferences file of the same name.
        assertEquals("fr", language.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", ""));
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the splash screen start a fresh task with
        // nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // Building the splash screen from the restart intent applies the stored language, so
        // resources resolve to French from then on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("Langue", splash.getString(R.string.title_activity_language));
        LanguageActivity again = Host.open(LanguageActivity.class);
        assertEquals("Langue", text(again, "tv_activity_bar_title"));
        // The French row's flag shows the selected drawable, so the stored choice is marked when
        // the screen opens again.
        assertEquals(R.drawable.ic_yuan_selected, shadowOf(((android.widget.ImageView) Host.find(again, "flag_fr"))
                .getDrawable()).getCreatedFromResId());
    }
}
