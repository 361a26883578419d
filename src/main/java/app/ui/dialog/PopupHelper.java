/*
 * Applies settings to a PopupWindow it is given: content from a layout resource or a ready view,
 * size, outside-touch dismissal, animation and dimming of the host activity window. Its nested
 * Builder holds pending settings, and apply pushes them onto a helper in a fixed order with
 * content first. FlexPopup uses this pair, and its dismiss relies on setWindowAlpha to restore the
 * window.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    /**
     * Must be an Activity for setWindowAlpha, which casts it.
     */
    public Context context;//上下文
    public int layoutRes;//布局
    /**
     * Exclusive with layoutRes: each setter clears the other.
     */
    public View customView;//自定义View
    /**
     * The view actually placed in the window, either inflated from layoutRes or taken from
     * customView.
     */
    public View contentView;//真实View
    public PopupWindow popupWindow;//PopupWindow

    public PopupHelper(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    //---------------------------------PopupParams--------------------------------------------------
    public static class Builder {
        public Context context;
        public int layoutRes;
        public View contentView;
        public int width;
        public int height;
        /**
         * Defaults to true, so popups close on outside touch unless turned off.
         */
        public boolean outsideTouchable = true;
        public boolean hasAlpha;
        /**
         * Used only when hasAlpha is set; 1.0 is opaque and lower values dim the activity window.
         */
        public float alpha;
        public int animationStyle;
        public boolean hasAnimationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public void apply(PopupHelper helper) {
            //Content
            if (contentView != null) {
                helper.setContentView(contentView);
            } else if (layoutRes != 0) {
                helper.setLayoutRes(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            //设置默认属性（例如 宽高 弹出方式等）
            applySize(helper, width, height);
            // Always applied, so every built popup gets the transparent background and focus
            // setting from setDismissible.
            applyOutsideTouchable(helper, outsideTouchable);
            if (hasAlpha) {
                helper.setWindowAlpha(alpha);
            }
            if (hasAnimationStyle) {
                applyAnimationStyle(helper, animationStyle);
            }

        }
    }

    //---------------------------------PopUpparamsApply--------------------------------------------
    public static void applySize(PopupHelper helper, int width, int height) {
        helper.setSize(width, height);
    }

    public static void applyOutsideTouchable(PopupHelper helper, boolean outsideTouchable) {
        helper.setDismissible(outsideTouchable);
    }

    //设置弹出动画
    public static void applyAnimationStyle(PopupHelper helper, int animationStyle) {
        helper.setAnimationStyle(animationStyle);
    }

    //---------------------------------PopUpHelper--------------------------------------------
    //设置布局
    public void setLayoutRes(int layoutRes) {
        customView = null;
        this.layoutRes = layoutRes;
        applyContent();
    }

    //设置contentView
    public void setContentView(View contentView) {
        customView = contentView;
        layoutRes = 0;
        applyContent();
    }

    //应用布局或者View
    public final void applyContent() {
        //允许任意View
        if (layoutRes != 0) {
            // Inflates a new view on every call, so calling again replaces contentView.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        } else if (customView != null) {
            contentView = customView;
        }
        //真正执行
        popupWindow.setContentView(contentView);
    }

    //设置宽高
    public final void setSize(int width, int height) {
        // A 0 in either dimension falls back to wrap content for both: setSize(300, 0) gives a
        // wrap-content width as well.
        if (width == 0 || height == 0) {
            this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.popupWindow.setWidth(width);
            this.popupWindow.setHeight(height);
        }
    }

    //设置背景阴影
    public void setWindowAlpha(float alpha) {
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        // Changes the whole activity window, not the popup; it stays dimmed until set back to 1.0,
        // as FlexPopup.dismiss does.
        window.setAttributes(layoutParams);
    }

    //设置弹出动画
    public final void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    //设置点击popupWindow外面是否可以消失
    public final void setDismissible(boolean dismissible) {
        // Sets a transparent background whatever the flag; focusable follows dismissible, so a
        // popup that ignores outside touches also takes no focus.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(dismissible);
        popupWindow.setFocusable(dismissible);
    }
}
