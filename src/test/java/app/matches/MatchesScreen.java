package app.matches;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import app.config.UserSession;
import app.ui2.SharedPrefs;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

/** What a user does on the Matches tab, shared by the tests of its lists and screens. */
public final class MatchesScreen {
    private MatchesScreen() {
    }

    /** A fresh install (the prefs are process-wide), then the user logged in as LoginViewModel does; null stays out. */
    public static void login(String user, String password) throws InterruptedException {
        SharedPrefs.getDefault().edit().clear().commit();
        UserSession.logout();
        if (user != null) {
            Host.login(user, password);
        }
    }

    /** Starts the app and clicks the Matches tab, then the given inner tab (tv_fixture, tv_results, tv_favorite). */
    public static MainActivity open(String innerTab) throws Exception {
        MainActivity main = Host.open(MainActivity.class);
        click(main, "tab_bar_tyyp");
        if (innerTab != null) {
            click(main, innerTab);
        }
        return main;
    }

    public static void click(Activity activity, String id) throws InterruptedException {
        click(shown(activity, id));
    }

    /** The view with the id on the screen the user sees (hidden tabs may hold views of the same id). */
    @SuppressWarnings("unchecked")
    public static <V extends View> V shown(Activity activity, String id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(id, "id", activity.getPackageName()), found);
        for (View view : found) {
            if (view.isShown() || view.getParent() instanceof View && ((View) view.getParent()).isShown()) {
                return (V) view;
            }
        }
        throw new AssertionError("no " + id + " shown");
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** A tap, then the time a user takes before the next one (delayed work such as a refresh spinner ends). */
    public static void click(View view) throws InterruptedException {
        Host.tap(view);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The home teams of the list's rows (the text of view hostId in each row), in order, joined by commas. */
    public static String homes(RecyclerView list, String hostId) {
        List<String> homes = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            homes.add(text(rowAt(list, i), hostId));
        }
        return String.join(",", homes);
    }

    /** The texts each row of the list shows, in order. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            rows.add(Host.texts(rowAt(list, i)));
        }
        return rows;
    }

    /** The row whose home team (view hostId) is the given one, scrolled into view. */
    public static View row(RecyclerView list, String hostId, String home) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (home.equals(text(row, hostId))) {
                return row;
            }
        }
        throw new AssertionError("no row of " + home + " in " + homes(list, hostId));
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int frame = 0; frame < 10 && list.findViewHolderForAdapterPosition(position) == null; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view (empty when root has no such view). */
    public static String text(View root, String id) {
        TextView view = Host.find(root, id);
        return view == null ? "" : String.valueOf(view.getText());
    }

    /** The drawable resource an image view (a row's star) shows. */
    public static int image(View root, String id) {
        return shadowOf(((ImageView) Host.find(root, id)).getDrawable()).getCreatedFromResId();
    }

    /** Hands the result the finished screen set back to the one that started it, as the host does. */
    public static void returnResult(Activity parent, Activity child) throws InterruptedException {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle();
    }

    /** Android reports the app's task with this activity on top (Robolectric leaves the task list empty). */
    public static void hostShowsOnTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Calls a path of the stand-in server (e.g. "stub/advance?race_id=1001&event=hg") and returns its answer. */
    public static String call(StubServer server, String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
