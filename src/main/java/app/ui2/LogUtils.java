/*
 * Static wrapper around the Logger library that logs only when logEnabled is true, and installs
 * one AndroidLogAdapter during class initialization in that case.
 */
package app.ui2;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtils {

    /**
     * 日志开关，读取自名为"log_switch"的SharedPreferences
     */
    public static final boolean logEnabled = SharedPrefs.getInstance("log_switch", true).getBoolean("log_switch", false);

    static {
        // Static initializers run in source order, so logEnabled is set before initLogger reads
        // it. logEnabled reads SharedPrefs, so SharedPrefs.init must have run before LogUtils is
        // first used, and the value stays fixed for the life of the process.
        initLogger();
    }

    public static void initLogger() {
        if (logEnabled) {
            PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
            builder.methodCount(1);
            builder.methodOffset(1);
            builder.tag("Logger");
            PrettyFormatStrategy formatStrategy = builder.build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        }
    }

    public static void logDebug(String message, Object... args) {
        if (logEnabled) {
            Logger.d(message, args);
        }
    }

    public static void logInfo(String message, Object... args) {
        if (logEnabled) {
            Logger.i(message, args);
        }
    }

    public static void logMessage(String message, Object... args) {
        if (logEnabled) {
            Logger.d(message, args);
        }
    }

    public static void log(String tag, String message) {
        // Produces "tag: message" through the two %s placeholders.
        logMessage("%s: %s", tag, message);
    }

    public static void logObject(Object object) {
        if (logEnabled) {
            Logger.d(object);
        }
    }

    public static void logException(Throwable e) {
        if (logEnabled) {
            Logger.e(e, "");
        }
    }

    public static void logExceptionWithMessage(Throwable e, String message, Object... args) {
        if (logEnabled) {
            Logger.e(e, message, args);
        }
    }
}
