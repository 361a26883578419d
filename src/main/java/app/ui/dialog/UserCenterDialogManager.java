/*
 * Caches one UserCenterDialog in a static field and shows it, rebuilding only when none exists or
 * the given context differs by identity from the cached one.
 */
package app.ui.dialog;

import android.content.Context;

/**
 * 弹窗管理
 */

public class UserCenterDialogManager {

    public static UserCenterDialogManager instance;
    public static UserCenterDialog dialog;

    public UserCenterDialogManager() {
    }

    public static UserCenterDialogManager getInstance() {
        if (instance == null) {
            instance = new UserCenterDialogManager();
        }
        return instance;
    }

    public void show(Context context) {
        // A null context returns without showing anything.
        if (context == null) return;
        //不存在或者上下文不一样
        if (dialog == null || dialog.getContext() != context) {
            dialog = new UserCenterDialog.Builder(context).build();
            // Cancelable, so the back key closes it as well as its close button.
            dialog.setCancelable(true);
        }
        dialog.show();
    }
}
