/*
 * Keeps one full-screen, transparent PopupWindow in a static field: create inflates it and wires
 * its three buttons, then show and dismiss act on the popup last created. Both show and dismiss do
 * nothing until create has run.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import pridavex.com.flygamble.R;

/**
 * BottomMenu
 */
public class BottomMenuPopup {
    public static PopupWindow popup;

    //创建布局
    public static void create(Context context, View.OnClickListener clickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_bottom_menu, null);
        // Each call replaces the stored popup without dismissing the one before it.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽高全屏
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景色透明
        //点击事件
        contentView.findViewById(R.id.btn_center).setOnClickListener(clickListener);
        // All three buttons share one listener, which has to tell them apart by view id.
        contentView.findViewById(R.id.btn_left).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_right).setOnClickListener(clickListener);
    }

    //弹入
    public static void show(View anchor) {
        if (popup != null) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    //关闭
    public static void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
