/*
 * Caches one ImageDialog in a static field and shows it, rebuilding only when none exists or the
 * given context differs by identity from the cached one.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * 弹窗管理
 */

public class TipDialogManager {
    public static TipDialogManager instance;
    public static ImageDialog dialog;

    public TipDialogManager() {
    }

    public static TipDialogManager getInstance() {
        if (instance == null) {
            instance = new TipDialogManager();
        }
        return instance;
    }

    public void show(Context context, String imageUrl, View.OnClickListener clickListener) {
        if (context == null) return;
        //不存在或者上下文不一样
        if (dialog == null || dialog.getContext() != context) {
            // A reused dialog keeps its first image URL and listener; the ones passed in later are
            // ignored.
            dialog = new ImageDialog.Builder(context, imageUrl, clickListener).build();
            // The back key does not close it.
            dialog.setCancelable(false);
        }
        dialog.show();
    }
}
