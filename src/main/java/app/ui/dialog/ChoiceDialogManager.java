/*
 * Caches one OptionDialog in a static field and shows it, building a new one only when none exists
 * or the given context differs by identity from the cached dialog's context.
 */
package app.ui.dialog;

import android.content.Context;

/**
 * 弹窗管理
 */

public class ChoiceDialogManager {

    public static ChoiceDialogManager instance;
    public static OptionDialog dialog;

    public ChoiceDialogManager() {
    }

    public static ChoiceDialogManager getInstance() {
        if (instance == null) {
            instance = new ChoiceDialogManager();
        }
        return instance;
    }

    public void show(Context context, boolean multiple, OnSelectListener selectListener) {
        if (context == null) return;
        //不存在或者上下文不一样
        if (dialog == null || dialog.getContext() != context) {
            // On reuse the multiple flag and listener passed in are ignored; the dialog keeps
            // those from when it was built.
            dialog = new OptionDialog.Builder(context, multiple, selectListener).build();
            dialog.setCancelable(true);
        }
        dialog.show();
    }
}
