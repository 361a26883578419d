/*
 * Writes a line at info level through OkHttp's platform logger.
 */
package app.http.log;

import okhttp3.internal.platform.Platform;

public final class LogUtil {
    public static void log(String str) {
        Platform.get().log(Platform.INFO, str, null);
    }
}
