/*
 * Builds a dialog with two image buttons: one opens a web page in WebActivity titled from a string
 * resource and then closes the dialog, the other only closes it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;

public class UserCenterDialog extends Dialog {

    public UserCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //静态内部类调用
    public static class Builder {
        public Context context;

        public Builder(Context ctx) {
            this.context = ctx;
        }

        public UserCenterDialog build() {
            // Same DialogStyle_Date theme and fill-width, wrap-height layout as the other builders
            // here.
            final UserCenterDialog dialog = new UserCenterDialog(context, R.style.DialogStyle_Date);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_user_center, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView ivGo = (ImageView) layout.findViewById(R.id.iv_go);
            ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);
            // The lambda captures the final dialog variable, so each click dismisses the very
            // dialog it belongs to.
            ivGo.setOnClickListener(v -> {
                // The title is read from the builder's context before WebActivity.start runs.
                WebActivity.start(context.getString(R.string.base_setting_user_center), "https://user.sportsapp.example/");
                // Dismissed after starting the page, so the dialog is gone when the user comes
                // back.
                dialog.dismiss();
            });
            ivClose.setOnClickListener(v -> dialog.dismiss());
            /**
             * 将布局设置给Dialog
             */
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
