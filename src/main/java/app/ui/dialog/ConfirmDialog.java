/*
 * Builds a yes/no confirmation dialog from a layout resource: the Builder inflates the layout,
 * gives both buttons the same click listener and returns the dialog, which adds no behaviour of
 * its own.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pridavex.com.flygamble.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //静态内部类调用
    public static class Builder {
        public Context context;
        public View.OnClickListener clickListener;//点击监听

        public Builder(Context ctx, View.OnClickListener listener) {
            this.context = ctx;
            this.clickListener = listener;
        }

        public ConfirmDialog build() {
            // Uses the DialogStyle_Date theme, like the other builders in this package.
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.DialogStyle_Date);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_confirm, null);
            // The layout fills the width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both buttons share one listener, so it must tell them apart by view id; nothing in
            // this class dismisses the dialog on click.
            layout.findViewById(R.id.btn_yes).setOnClickListener(clickListener);
            layout.findViewById(R.id.btn_no).setOnClickListener(clickListener);
            /**
             * 将布局设置给Dialog
             */
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
