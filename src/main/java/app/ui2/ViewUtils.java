package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import app.util.AppUtils;
import app.util.AppUtils2;

public class ViewUtils {

    /**
     * Widens the view's touch area by size pixels on every side, through a TouchDelegate on its
     * parent. The parent holds one delegate, so only the last view expanded in it keeps the wider
     * area.
     */
    public static void expandTouchArea(final View view, final int size) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so the view has been laid out and its hit rect is known.
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= size;
            rect.top -= size;
            rect.right += size;
            rect.bottom += size;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    public static int dpToPx(Context context, int dp) {
        return AppUtils2.dpToPx(context, dp);
    }

    public static void hideKeyboard(Activity activity, View view) {
        AppUtils.hideKeyboard(activity);
    }

    /**
     * Flips the "log_switch" flag that LogUtils and RetrofitExecutor read once per process, so the
     * change shows after a restart.
     */
    public static void toggleLogSwitch() {
        SharedPrefs prefs = SharedPrefs.getInstance("log_switch", true);
        prefs.putBoolean2("log_switch", !prefs.getBoolean("log_switch", false));
    }
}
