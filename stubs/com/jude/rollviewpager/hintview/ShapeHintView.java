// Stand-in for com.jude.rollviewpager.hintview.ShapeHintView (RollViewPager): a row of dots, one drawable for the
// current page and another for the rest; subclasses make the two drawables.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.Util;

public abstract class ShapeHintView extends LinearLayout implements HintView {

    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int current;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        focusDrawable = makeFocusDrawable();
        normalDrawable = makeNormalDrawable();
        int gap = Util.dip2px(getContext(), 3);
        dots = new ImageView[length];
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            addView(dots[i], params);
        }
        current = 0;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        this.current = current;
        for (int i = 0; i < dots.length; i++) {
            // Each dot gets its own copy so a shared drawable's bounds are not fought over.
            Drawable drawable = i == this.current ? focusDrawable : normalDrawable;
            Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
            dots[i].setImageDrawable(state != null ? state.newDrawable().mutate() : drawable);
        }
    }
}
