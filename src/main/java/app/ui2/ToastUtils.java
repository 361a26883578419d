package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context, shown on the main thread whatever thread calls; a new
 * toast replaces the one still showing.
 */
public class ToastUtils {

    private static Context appContext;
    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called once from App.onCreate, before any toast is shown.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        if (appContext == null) {
            return;
        }
        show(appContext.getString(resId));
    }

    /**
     * Null or empty text shows nothing.
     */
    public static void show(CharSequence text) {
        if (appContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        mainHandler.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(String text) {
        show(text);
    }
}
