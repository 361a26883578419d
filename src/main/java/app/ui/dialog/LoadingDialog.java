/*
 * Shows a full-screen-styled modal loading dialog with an optional message. The static helpers
 * create, configure and show one in one call, and close it later only if it is still showing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import pridavex.com.flygamble.R;

public class LoadingDialog extends Dialog {
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle_Loading);
        this.setContentView(R.layout.dialog_loading);
        this.messageView = findViewById(R.id.ll_loading_dialog_title);
    }

    public LoadingDialog setMessage(CharSequence message) {
        messageView.setText(message);
        // Returns the same dialog so calls can be chained.
        return this;
    }

    public static LoadingDialog showLoading(Context context) {
        return showLoading(context, null);
    }

    public static LoadingDialog showLoading(Context context, CharSequence message) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // Back presses and touches outside do not close it; only dismiss, for example through
        // dismissLoading, does.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
        return loadingDialog;
    }

    public static void dismissLoading(LoadingDialog loadingDialog) {
        // Ignores null and dialogs that are already hidden, so it can be called more than once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
