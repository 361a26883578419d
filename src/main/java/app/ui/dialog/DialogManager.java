/*
 * Keeps a single IconPickerDialog in a static field, reusing it between show calls for the same
 * Context and dropping it on dismiss so the next show builds a new one.
 */
package app.ui.dialog;

import android.content.Context;

public class DialogManager {
    public static DialogManager instance;
    public static IconPickerDialog dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void showDialog(Context context) {
        // Builds a new dialog when none is cached or the cached dialog's context is not the same
        // object as the one passed in.
        if (dialog == null || dialog.getContext() != context) {
            dialog = new IconPickerDialog.Builder(context).build();
            dialog.setCancelable(true);
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showDialog build a fresh dialog.
            dialog = null;
        }
    }
}
