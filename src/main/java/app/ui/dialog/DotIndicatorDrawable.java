/*
 * Supplies the dot shapes for a rollviewpager ShapeHintView page indicator, one drawable for the
 * focused page and one for the others. Both are filled GradientDrawables in the colors given to
 * the constructor, so the indicator's look is set when the view is created.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class DotIndicatorDrawable extends ShapeHintView {
    public int activeColor;
    public int inactiveColor;

    public DotIndicatorDrawable(Context context, int activeColor, int inactiveColor) {
        super(context);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable max = new GradientDrawable();
        max.setColor(activeColor);
        max.setCornerRadius(Util.dip2px(getContext(), 4.0F));
        // An 8dp square with a 4dp corner radius gives a full circle; dip2px converts dp to pixels
        // for the screen density.
        max.setSize(Util.dip2px(getContext(), 8.0F), Util.dip2px(getContext(), 8.0F));
        return max;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable empty = new GradientDrawable();
        empty.setColor(inactiveColor);
        empty.setCornerRadius(Util.dip2px(getContext(), 4.0F));
        // The inactive dot is smaller, 5dp across, with the same 4dp corner radius.
        empty.setSize(Util.dip2px(getContext(), 5.0F), Util.dip2px(getContext(), 5.0F));
        return empty;
    }
}
