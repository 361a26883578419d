/*
 * Checks under Robolectric that app start-up has initialised the Umeng, Facebook and Bugly SDKs,
 * and that opening the main screen and clicking a tab records events. Umeng's events are counted
 * in its local SQLite database, and Facebook's are read from the SDK's debug log captured by
 * ShadowLog. Host starts the test server before each test, and it is stopped after.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.service.UMGlobalContext;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** Umeng, Facebook app events and Bugly as App and the screens call them; none of their servers answers. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The events Umeng keeps in its database until it can send them (under the app it started with in this JVM). */
    private static long umengEvents(String event) throws InterruptedException {
        // Polls up to 50 times and idles the app between tries, since the event may not be written
        // yet. Returns the first positive count of rows in table __et whose __e equals the event,
        // or 0 if none appears, so the caller's > 0 check fails rather than hangs.
        for (int i = 0; i < 50; i++) {
            File file = UMGlobalContext.getAppContext().getDatabasePath("ua.db");
            if (file.exists()) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                    long n = DatabaseUtils.longForQuery(db, "select count(*) from __et where __e = ?", new String[] {event});
                    if (n > 0) {
                        return n;
                    }
                }
            }
            Host.idle();
        }
        return 0;
    }

    @Test
    public void theSdksStartAndRecordEventsWithoutTheirServers() throws Exception {
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertTrue(FacebookSdk.isInitialized());

        // The SDK's own debug log shows the app events it records.
        FacebookSdk.setIsDebugEnabled(true);
        // Set before the activity is built, so the events it logs while running are captured.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        Host.find(main.get(), "tab_bar_pick_em").performClick();
        main.pause().stop();
        Host.idle();

        // umengEvents polls, so this passes once the event is written, even if the write lags the
        // click.
        assertTrue(umengEvents("TabChange") > 0);
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().anyMatch(l -> l.msg.contains("\"sentFriendRequest\"")));
    }
}
