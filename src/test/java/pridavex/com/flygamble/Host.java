package pridavex.com.flygamble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.user.LoginViewModel;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import server.StubServer;

/** What the host (Android) does for the app under Robolectric in the tests: the server, providers, the looper. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server with the shipped data where the run's settings point the app (pom.xml). */
    public static StubServer startServer() throws Exception {
        int port = java.net.URI.create(System.getProperty("flygamble.server.url")).getPort();
        StubServer server = StubServer.start(Paths.get("stubs/server/data.json"), port);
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

    /** The record of the user with the given name in the server's state (changes to it are the server's). */
    public static JsonObject user(StubServer server, String name) {
        for (JsonElement user : server.state().getAsJsonArray("users")) {
            if (name.equals(user.getAsJsonObject().get("username").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + name);
    }

    /** Logs the user in as LoginViewModel does, and lets the server answer. */
    public static void login(String user, String password) throws InterruptedException {
        new LoginViewModel().loginByPhone(user, password);
        idle();
    }

    /** A purchase of the product as Google Play Billing hands it to the app. */
    public static Purchase purchase(String productId, String token) throws org.json.JSONException {
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"pridavex.com.flygamble\",\"productId\":\""
                + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}", "");
    }

    /**
     * Buys a month of VIP for the logged-in user the way the app does: an order on the VIP page, then the purchase,
     * which this call, standing for the store, confirms to the server. The app reloads the profile after it.
     */
    public static void buyVip(StubServer server) throws Exception {
        VipRightActivity vip = open(VipRightActivity.class);
        tap(vip, "login");   // an order for the first price, a month
        String token = "vip-" + System.nanoTime();
        server.googlePaid("pridavex.com.flygamble", "vip_month", token);
        vip.reportPurchase(purchase("vip_month", token));
        afterPurchase(vip);
    }

    /** Buys 100 coins (the first pack) for the logged-in user the way the app does, as buyVip. */
    public static void buyCoins(StubServer server) throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class);
        tap(recharge, "btn_recharge");   // an order for the first pack
        String token = "coins-" + System.nanoTime();
        server.googlePaid("pridavex.com.flygamble", "coins_100", token);
        recharge.reportPurchase(purchase("coins_100", token));
        afterPurchase(recharge);
    }

    private static void afterPurchase(Activity screen) throws InterruptedException {
        idle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // then the profile is reloaded
        idle();
        screen.finish();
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

    /** Starts the activity the intent names, with that intent, up to resumed and visible, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the host would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return open(next);
    }

    /** Starts the main screen, taps the tab button and returns the tab's fragment (MainActivity adds it under tag). */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F openTab(String button, String tag) throws InterruptedException {
        MainActivity main = open(MainActivity.class);
        tap(main, button);
        return (F) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps a view and lets the screen and the server answer (the app ignores taps within 500 ms). */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, String idName) throws InterruptedException {
        tap(find(activity, idName));
    }

    /** Turns the home banner to the page, taps the page shown and starts the screen it opens. */
    public static Activity tapBanner(Activity main, int page) throws Exception {
        ViewPager pager = ((RollPagerView) find(main, "banner_pager")).getViewPager();
        pager.setCurrentItem(page, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        return follow(main);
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

    /** The text of the text view with the given id name under root. */
    public static String text(View root, String idName) {
        return ((TextView) find(root, idName)).getText().toString();
    }

    public static String text(Activity activity, String idName) {
        return text(activity.getWindow().getDecorView(), idName);
    }

    /** The app's string resource, formatted with the arguments. */
    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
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

    /** Lets everything but ending the process, which it notes and turns into a SecurityException "exit status". */
    public static final class NoExit extends SecurityManager {
        private final AtomicBoolean exited = new AtomicBoolean();

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            exited.set(true);
            throw new SecurityException("exit " + status);
        }

        /** Whether the process was to end. */
        public boolean exited() {
            return exited.get();
        }
    }
}
