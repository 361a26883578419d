package app.ui2;

import c.i.a.a_2;
import c.i.a.f_2;
import c.i.a.h_2;

/**
 * The switch is read once at class load, so changing log_switch takes effect only in a new
 * process.
 */
public class LogUtils {

    /**
     * 日志开关，读取自名为"log_switch"的SharedPreferences
     */
    public static final boolean logEnabled = SharedPrefs.getInstance("log_switch", true).getBoolean("log_switch", false);

    static {
        // Runs at class load. SharedPrefs.init must already have run, because reading the switch
        // creates a SharedPrefs instance.
        initLogger();
    }

    /**
     * The log adapter is installed only when enabled. Every log method also checks the flag, so
     * nothing is printed otherwise.
     */
    public static void initLogger() {
        if (logEnabled) {
            h_2.b_2 builder = h_2.a();
            builder.a(1);
            builder.b(1);
            builder.a("Logger");
            h_2 formatStrategy = builder.a();
            f_2.a(new a_2(formatStrategy));
        }
    }

    public static void logDebug(String message, Object... args) {
        if (logEnabled) {
            f_2.a(null, message, args);
        }
    }

    public static void logInfo(String message, Object... args) {
        if (logEnabled) {
            f_2.b(message, args);
        }
    }

    public static void logMessage(String message, Object... args) {
        if (logEnabled) {
            f_2.a(message, args);
        }
    }

    public static void logObject(Object object) {
        if (logEnabled) {
            f_2.a(object);
        }
    }

    public static void logException(Throwable e) {
        if (logEnabled) {
            f_2.a(e, "");
        }
    }

    public static void logExceptionWithMessage(Throwable e, String message, Object... args) {
        if (logEnabled) {
            f_2.a(e, message, args);
        }
    }
}
