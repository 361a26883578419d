package lib.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the screens that post UI steps (countdowns, delayed refreshes).
 */
public class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Drops every pending run of task; a task not queued is ignored. */
    public static void remove(Runnable task) {
        handler.removeCallbacks(task);
    }
}
