/*
 * init accepts a Context and performs no work.
 */
package app.util;

import android.content.Context;

public class StartupHelper {
    public static void init(Context context) {
    }
}
