package pridavex.com.flygamble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A picture-only button (the first child) with the word that names it beside it, in one row. The code shows and
 * hides the button alone, so the word is drawn only while the button is, and the row takes no room while the
 * button is gone. A tap on the word, or anywhere else in the row, is a tap on the button.
 */
public class ImageRow extends LinearLayout {

    public ImageRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            if (getChildAt(0).getVisibility() == VISIBLE) {
                getChildAt(0).performClick();
            }
        });
    }

    /** A button that the code gives no click leaves the tap to the row's parent. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getChildAt(0).hasOnClickListeners() && super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildAt(0).getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return (child == getChildAt(0) || getChildAt(0).getVisibility() == VISIBLE)
                && super.drawChild(canvas, child, drawingTime);
    }
}
