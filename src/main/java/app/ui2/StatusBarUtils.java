/*
 * Changes an activity's status bar through its window: one path makes the bar transparent with the
 * content laid out under it, one paints it a solid colour, and one switches the light-status-bar
 * flag that picks dark or light icons. initStatusBar, applyStatusBar and applyDarkStatusBar only
 * forward to these with fixed arguments. The flag-based calls read the decor view's current flags
 * and add or clear bits, so an icon call can follow either colour call without undoing it.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon style through the window flags; below API 21 (colour) or 23 (icon
 * style) nothing changes.
 */
public class StatusBarUtils {

    /**
     * Lays the content out behind a transparent status bar.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS has to be off, or the system draws its own tinted bar over
            // the colour set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // OR-ed into the existing flags so a light-icon flag set earlier survives;
            // LAYOUT_FULLSCREEN puts content under the bar, LAYOUT_STABLE keeps the insets steady
            // when bars show or hide.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without this flag the window does not draw the bar background, and setStatusBarColor
            // has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * dark true gives dark icons and text (for a light status bar), false light ones.
     */
    public static void setDarkStatusBarIcon(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clears only that one bit; every other visibility flag is kept.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static void initStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        // false gives light icons, for a dark or coloured bar.
        setDarkStatusBarIcon(activity, false);
    }

    public static void applyDarkStatusBar(Activity activity) {
        setDarkStatusBarIcon(activity, true);
    }
}
