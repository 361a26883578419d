package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import ext.banner.indicator.DisplayUtils;
import ext.banner.indicator.drawable.BaseIndicatorDrawable;

/**
 * Indicator dots: the selected one is 8dp square, the others 5dp.
 */
public class DotIndicatorDrawable extends BaseIndicatorDrawable {
    public int activeColor;
    public int inactiveColor;

    public DotIndicatorDrawable(Context context, int activeColor, int inactiveColor) {
        super(context);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public Drawable getSelectedDrawable() {
        GradientDrawable max = new GradientDrawable();
        max.setColor(activeColor);
        // A 4dp radius is half of 8dp, so the selected dot draws as a circle.
        max.setCornerRadius(DisplayUtils.dp2px(getContext(), 4.0F));
        max.setSize(DisplayUtils.dp2px(getContext(), 8.0F), DisplayUtils.dp2px(getContext(), 8.0F));
        return max;
    }

    @Override
    public Drawable getNormalDrawable() {
        GradientDrawable empty = new GradientDrawable();
        empty.setColor(inactiveColor);
        empty.setCornerRadius(DisplayUtils.dp2px(getContext(), 4.0F));
        empty.setSize(DisplayUtils.dp2px(getContext(), 5.0F), DisplayUtils.dp2px(getContext(), 5.0F));
        return empty;
    }
}
