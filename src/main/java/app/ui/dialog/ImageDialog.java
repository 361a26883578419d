/*
 * Builds a dialog showing one image from a URL, falling back to a placeholder drawable, with a
 * single click listener on the image.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.Images;
import pridavex.com.flygamble.R;

/**
 * 原生 Dialog 使用
 */

public class ImageDialog extends Dialog {

    public ImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //静态内部类调用
    public static class Builder {
        public Context context;
        public String imageUrl;//图片
        public View.OnClickListener clickListener;//点击监听

        /**
         * image may be null or empty; build then shows the placeholder without loading.
         */
        public Builder(Context ctx, String image, View.OnClickListener listener) {
            this.context = ctx;
            this.imageUrl = image;
            this.clickListener = listener;
        }

        public ImageDialog build() {
            // DialogStyle_Date theme, with the layout filling the width and wrapping its height as
            // in the other builders here.
            final ImageDialog dialog = new ImageDialog(context, R.style.DialogStyle_Date);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_tip, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = (ImageView) layout.findViewById(R.id.iv_image);
            // TextUtils.isEmpty treats null and an empty string alike, so neither reaches the
            // loader.
            if (TextUtils.isEmpty(imageUrl)) {
                image.setImageResource(R.drawable.ic_holder);
            } else {
                // The same placeholder resource is passed to the loader as its third argument.
                Images.load(image, imageUrl, R.drawable.ic_holder);//图片
            }
            // The listener goes on the image view only; nothing here dismisses the dialog.
            image.setOnClickListener(clickListener);
            /**
             * 将布局设置给Dialog
             */
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
