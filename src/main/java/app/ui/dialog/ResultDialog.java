/*
 * Shows a success or failure result as an icon plus a message picked from resources by a flag;
 * show builds it non-cancellable and returns it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import pridavex.com.flygamble.R;

public class ResultDialog extends Dialog {
    public ImageView iconView;//图标
    public TextView messageText;

    /**
     * Content is set in the constructor, so the views exist as soon as the object does.
     */
    public ResultDialog(Context context, boolean success) {
        super(context, R.style.DialogStyle_Result);
        setContentView(R.layout.dialog_result);
        messageText = (TextView) findViewById(R.id.txt_tip);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        if (success) {
            iconView.setImageResource(R.drawable.verify_icon_success);
            messageText.setText(context.getResources().getString(R.string.text_bind_success));
        } else {
            iconView.setImageResource(R.drawable.verify_icon_error);
            messageText.setText(context.getResources().getString(R.string.text_bind_fail));
        }
    }

    public static ResultDialog show(Context context, Boolean isSuccess) {
        // isSuccess is unboxed here and must not be null.
        ResultDialog dialog = new ResultDialog(context, isSuccess);
        // Neither the back key nor an outside touch closes it; the caller keeps the returned
        // dialog to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
