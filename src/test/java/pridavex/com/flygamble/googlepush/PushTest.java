/*
 * Tests push handling: GooglePushServer turns an FCM message into a notification whose tap opens a
 * screen chosen from the message data, buildIntent maps that data to an intent, and
 * NotificationBroadcastReceiver opens the screen a "scheme" link names. message builds a
 * RemoteMessage from a Bundle. deliver runs a new service instance and reads the posted
 * notification from the shadow NotificationManager. tap opens the intent the notification wraps
 * through Host.open. Each test starts the server fresh and stops it afterwards.
 */
package pridavex.com.flygamble.googlepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.firebase.messaging.RemoteMessage;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.home.news.NewsInforActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.CardExchangeActivity;
import pridavex.com.flygamble.ui.activity.me.FollowActivity;
import pridavex.com.flygamble.ui.activity.me.PointsMallActivity;
import pridavex.com.flygamble.ui.activity.me.experts.ApplyExpertsActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.RecoredActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** Push messages as FCM hands them to the service, the notification they show, and the receiver's links. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubServer server;
    /**
     * Notifications and started activities are read from this application's Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A message as FCM delivers it: the notification part under "gcm.n." keys, the rest is its data. */
    private static RemoteMessage message(String body, String... data) {
        Bundle bundle = new Bundle();
        // A null body leaves out the notification keys, which makes a data-only message.
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        // The data comes as key and value pairs, so ("type", "app", "page", "MatchDetail") gives
        // type=app and page=MatchDetail; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private Notification deliver(RemoteMessage message) {
        // The service is built and created through its lifecycle, then called directly the way FCM
        // would call it.
        Robolectric.buildService(GooglePushServer.class).create().get().onMessageReceived(message);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Only the notification posted under id 0 is read; null when nothing was posted there,
        // which the data-only check relies on.
        return shadowOf(manager).getNotification(0);
    }

    /** Taps the notification and starts the screen it opens, as the host would. */
    private static Activity tap(Notification notification) throws Exception {
        // getSavedIntent is the intent the PendingIntent wraps, and Host.open starts the activity
        // its component names.
        return Host.open(shadowOf(notification.contentIntent).getSavedIntent());
    }

    @Test
    public void aPushShowsOnItsChannelAndTappingItOpensTheMatchOrTheNews() throws Exception {
        Notification match = deliver(message("Arsenal score!", "type", "app", "page", "MatchDetail", "id", "1001"));
        assertEquals("Google push", match.getChannelId());
        assertEquals("Arsenal score!", shadowOf(match).getContentText());
        // The channel must also be registered with the NotificationManager, not only named on the
        // notification.
        assertEquals("Google push", app.getSystemService(NotificationManager.class).getNotificationChannel("Google push").getId());
        Activity matchScreen = tap(match);
        assertEquals(CompetitionDetailsActivity.class, matchScreen.getClass());
        // The screen shows text loaded from the server for match 1001, which proves the id reached
        // it.
        assertTrue(Host.texts(matchScreen.getWindow().getDecorView()).contains("Chelsea"));

        Activity newsScreen = tap(deliver(message("Half time", "type", "app", "page", "NewsDetail", "id", "1")));
        assertEquals(NewsInforActivity.class, newsScreen.getClass());
        assertTrue(Host.texts(newsScreen.getWindow().getDecorView()).contains("Arsenal lead Chelsea at the break"));
    }

    @Test
    public void aPushForAnotherMatchOpensThatMatchNotTheEarlierOne() throws Exception {
        deliver(message("Arsenal score!", "type", "app", "page", "MatchDetail", "id", "1001"));
        // Both messages post under id 0. If the second PendingIntent matched the first and kept
        // its extras, the started screen would carry race_id 1001 instead of 1002.
        deliver(message("Liverpool score!", "type", "app", "page", "MatchDetail", "id", "1002")).contentIntent.send();
        // Running the looper lets the sent PendingIntent record its started activity.
        ShadowLooper.idleMainLooper();
        Activity matchScreen = Host.open(shadowOf(app).getNextStartedActivity());
        assertEquals("1002", matchScreen.getIntent().getStringExtra("race_id"));
        assertTrue(Host.texts(matchScreen.getWindow().getDecorView()).contains("Liverpool"));
    }

    @Test
    public void theDataNamesTheScreenWebWithItsUrlElseMain() {
        // One service is enough here because buildIntent is called directly and shows nothing.
        GooglePushServer service = Robolectric.buildService(GooglePushServer.class).create().get();
        Map<String, Class<?>> pages = new HashMap<>();
        pages.put("LeagueDetail", DataEventActivity.class);
        pages.put("PersonalPage", ProfileActivity.class);
        pages.put("FollowersList", FollowActivity.class);
        pages.put("AnalystApply", ApplyExpertsActivity.class);
        pages.put("VipPage", VipRightActivity.class);
        pages.put("VipRecord", RecoredActivity.class);
        pages.put("PointsMall", PointsMallActivity.class);
        pages.put("ExchangeRecord", CardExchangeActivity.class);
        pages.put("Lottery", MainActivity.class);
        // HashMap order does not matter, and the page key is the assertion message, so a failure
        // names the page that mapped wrongly.
        for (Map.Entry<String, Class<?>> page : pages.entrySet()) {
            // The id is "0" because, as checked below, AnalystApply with any other id maps to
            // MainActivity.
            Map<String, String> data = message(null, "type", "app", "page", page.getKey(), "id", "0").getData();
            assertEquals(page.getKey(), page.getValue().getName(), service.buildIntent(data).getComponent().getClassName());
        }
        Intent web = service.buildIntent(message(null, "type", "web", "url", "https://news.example/1").getData());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/1", web.getStringExtra("url"));
        // A message of type "sys" with no page falls back to MainActivity.
        assertEquals(MainActivity.class.getName(), service.buildIntent(message(null, "type", "sys").getData()).getComponent().getClassName());

        // An analyst application other than "0" has no screen of its own: the tap opens Main, the service goes on.
        Notification apply = deliver(message("Reviewed", "type", "app", "page", "AnalystApply", "id", "7"));
        assertEquals(MainActivity.class.getName(), shadowOf(apply.contentIntent).getSavedIntent().getComponent().getClassName());
        // A data-only message shows nothing.
        app.getSystemService(NotificationManager.class).cancelAll();
        assertNull(deliver(message(null, "type", "app", "page", "MatchDetail", "id", "1001")));
    }

    @Test
    public void theReceiverOpensTheScreenItsSchemeNames() {
        // Each pair holds a link and the class name of the activity it must start.
        String[][] links = {{"wingoal://MatchDetail?id=1001", CompetitionDetailsActivity.class.getName()},
                {"wingoal://app?page=FollowersList", FollowActivity.class.getName()},
                {"https://news.example/1", WebActivity.class.getName()},
                {"wingoal://Lottery", MainActivity.class.getName()}};
        for (String[] link : links) {
            app.sendBroadcast(new Intent(app, NotificationBroadcastReceiver.class).putExtra("scheme", link[0]));
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(link[0], link[1], started.getComponent().getClassName());
            // Only the match link carries a race_id extra (1001); every other link must start its
            // screen without one.
            assertEquals(link[0].contains("id=1001") ? "1001" : null, started.getStringExtra("race_id"));
        }
        // No link, no screen.
        new NotificationBroadcastReceiver().onReceive(app, new Intent());
        // getNextStartedActivity removes each intent as it reads it, so after the loop null means
        // the empty intent started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
