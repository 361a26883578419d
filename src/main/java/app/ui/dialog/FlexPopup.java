/*
 * PopupWindow made only through its Builder, which gathers content, size, alpha, touch and
 * animation options into a PopupHelper.Builder and applies them to the popup's own PopupHelper.
 * After applying, build lets the listener bind an inflated layout and then measures the content
 * view, and getWidth and getHeight report that measured size. Dismissing sets the host window
 * alpha back to fully opaque.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.ui2.LogUtils;
import app.util.AppUtils2;

/**
 * 弹性PopupWind实现
 */

public class FlexPopup extends PopupWindow {
    public final PopupHelper helper;//辅助类

    /**
     * Private, so instances come only from Builder.build; the helper is bound to this popup from
     * the start.
     */
    private FlexPopup(Context context) {
        helper = new PopupHelper(context, this);
    }
    //---------------------------------PoupWindowCallback-------------------------------------------
    public interface OnItemClickListener {
        void onItemClick(View contentView, int layoutResId);
    }

    @Override
    public int getWidth() {
        // Reports the content's measured width rather than the width set on the window, so it
        // relies on the measuring done in build.
        return helper.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return helper.contentView.getMeasuredHeight();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            // Undoes any dimming set through setAlpha; an IllegalArgumentException is logged
            // rather than thrown.
            helper.setWindowAlpha(1.0f);
        } catch (IllegalArgumentException e) {
            LogUtils.logDebug(e.getMessage());
        }
    }

    //---------------------------------Builder------------------------------------------------------

    public static class Builder {//重要
        public final PopupHelper.Builder options;
        public OnItemClickListener listener;

        public Builder(Context context) {
            options = new PopupHelper.Builder(context);
        }


        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            // Clearing contentView matters because apply prefers a content view over a layout
            // resource.
            options.contentView = null;
            options.layoutRes = layoutRes;
            return this;
        }

        /**
         * A zero in either dimension makes both wrap content.
         */
        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setAlpha(float alpha) {
            // The flag makes alpha apply only after an explicit call; otherwise the default 0
            // would make the host window fully transparent.
            options.hasAlpha = true;
            options.alpha = alpha;
            return this;
        }

        /**
         * Defaults to true in the options.
         */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            options.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            options.hasAnimationStyle = true;
            options.animationStyle = animationStyle;
            return this;
        }

        public FlexPopup build() {//重要
            FlexPopup popup = new FlexPopup(options.context);
            //apply 这里拿到Params
            options.apply(popup.helper);//外面Params可以替换里面View
            //接口回调
            if (listener != null && options.layoutRes != 0) {
                listener.onItemClick(popup.helper.contentView, options.layoutRes);
            }
            //加上调用显示就完成了，测量了
            AppUtils2.getInstance().measureView(popup.helper.contentView);
            return popup;
        }
    }
}
