/*
 * Caches one ShareDialog in a static field and shows it, rebuilding only when none exists or the
 * given context differs by identity from the cached one.
 */
package app.ui.dialog;

import android.content.Context;

/**
 * 弹窗管理
 */

public class ShareDialogManager {
    public static ShareDialogManager instance;
    public static ShareDialog dialog;

    public ShareDialogManager() {
    }

    public static ShareDialogManager getInstance() {
        if (instance == null) {
            instance = new ShareDialogManager();
        }
        return instance;
    }

    public void show(Context context) {
        // A null context returns without showing anything.
        if (context == null) return;
        //不存在或者上下文不一样
        if (dialog == null || dialog.getContext() != context) {
            dialog = new ShareDialog.Builder(context).build();
            dialog.setCancelable(true);
        }
        dialog.show();
    }
}
