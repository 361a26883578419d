/*
 * Installs a process-wide uncaught-exception handler held as a lazily created singleton.
 * getInstance uses double-checked locking on the volatile instance field, so concurrent callers
 * end up with one object. install registers the handler only while no instance exists yet, so
 * later calls do nothing. When a thread dies, the handler logs under the CrashHandler tag and
 * calls restartApp.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;

/**
 * Becomes the default handler for every thread; any uncaught throwable is logged, and the app
 * relaunches SplashActivity and exits without calling an earlier handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler instance = null;

    public CrashHandler(Application context) {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        context.getApplicationContext();
        File logDir = context.getExternalFilesDir("log");
        String filePath = logDir != null ? logDir.getAbsolutePath() : null;

    }

    public static CrashHandler getInstance(Application context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }
        return instance;
    }

    public static void install(Application context) {
        if (instance == null) {
            Thread.setDefaultUncaughtExceptionHandler(getInstance(context));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        restartApp();
    }

    public final void restartApp() {
        Context context = App.getInstance().getApplicationContext();
        Intent splashIntent = new Intent(context, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an application context
        // rather than an Activity.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splashIntent);
        // The exit comes after startActivity so that the splash launch is requested before the
        // process ends.
        AppUtils2.exitApp();

    }

}
