/*
 * Converts strings to numbers without throwing: empty, null or unparseable input gives zero, and
 * exceptions are logged.
 */
package app.util;

import android.text.TextUtils;

import app.ui2.LogUtils;

public class NumberParser {
    public static double toDoubleSafe(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // The literal text null, in any letter case, is treated as 0.
                if (TextUtils.equals(value.toLowerCase(), "null")) return 0.0d;
            }
            return TextUtils.isEmpty(value) ? 0.0 : Double.parseDouble(value);
        } catch (Exception e) {
            LogUtils.logException(e);
            return 0d;
        }
    }

    public static int toIntSafe(String data) {
        try {
            // isDigitsOnly rejects signs and decimal points, so -5 or 1.0 give 0; digit strings
            // too large for the type throw and are caught as 0.
            if (!TextUtils.isEmpty(data) && !TextUtils.isDigitsOnly(data)) return 0;
            return TextUtils.isEmpty(data) ? 0 : Integer.parseInt(data);
        } catch (Exception e) {
            LogUtils.logException(e);
            return 0;
        }
    }

    public static long toLongSafe(String data) {
        try {
            if (!TextUtils.isEmpty(data) && !TextUtils.isDigitsOnly(data)) return 0;
            return TextUtils.isEmpty(data) ? 0 : Long.parseLong(data);
        } catch (Exception e) {
            LogUtils.logException(e);
            return 0;
        }
    }
}
