// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart 3.1.0): number formatting.
package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** number rounded half up to digitCount decimals, "." as decimal point, "," between thousands if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
