/*
 * Keeps one ConfirmDialog in a static field, rebuilding it when missing or built for a different
 * context, and clears it on dismiss.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * 弹窗管理
 */

public class ConfirmDialogManager {

    public static ConfirmDialogManager instance;
    public static ConfirmDialog dialog;

    public ConfirmDialogManager() {
    }

    public static ConfirmDialogManager getInstance() {
        if (instance == null) {
            instance = new ConfirmDialogManager();
        }
        return instance;
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference makes the next show build a fresh dialog with the listener
            // passed at that time.
            dialog = null;
        }
    }

    public void show(Context context, View.OnClickListener clickListener) {
        if (context == null) return;
        //不存在或者上下文不一样
        if (dialog == null || dialog.getContext() != context) {
            // A reused dialog keeps the listener it was built with; only a rebuild picks up a new
            // one.
            dialog = new ConfirmDialog.Builder(context, clickListener).build();
            dialog.setCancelable(true);
        }
        dialog.show();
    }
}
