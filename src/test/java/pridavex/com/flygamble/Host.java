package pridavex.com.flygamble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.http.Http;
import server.StubServer;

/** What the host (Android) does for the app under Robolectric in the tests: the server, providers, the looper. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server with the shipped data and points the app at it, as a run's settings do. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(Paths.get("stubs/server/data.json"), 0);
        System.setProperty("flygamble.server.url", server.baseUrl());
        System.setProperty("flygamble.websocket.url", server.websocketUrl());
        Http.init(server.baseUrl());
        // Android creates the providers that manifest merging brings; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                "pridavex.com.flygamble.firebaseinitprovider");
        // Each run of the app is a new process, but the bus of an earlier test still holds that test's screens, which
        // would get this test's events; greenrobot's bus has no reset, so its default instance is dropped.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Likewise the app's static caches: the preferences wrappers of an earlier test's app, and its session.
        java.lang.reflect.Field prefs = app.ui2.SharedPrefs.class.getDeclaredField("instances");
        prefs.setAccessible(true);
        ((java.util.Map<?, ?>) prefs.get(null)).clear();
        app.config.UserSession.currentUser = null;
        return server;
    }

    /** Runs the main looper while the server answers. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts an activity through its whole life up to resumed and visible. */
    public static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().visible().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the host would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
        idle();
        return activity;
    }

    /** The view with the given id name under root, or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", "pridavex.com.flygamble");
        return id == 0 ? null : (V) root.findViewById(id);
    }

    public static <V extends View> V find(Activity activity, String idName) {
        return find(activity.getWindow().getDecorView(), idName);
    }

    /** The texts of the visible text views under root, in order. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
