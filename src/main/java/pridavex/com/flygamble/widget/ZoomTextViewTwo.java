/*
 * Adds nothing to ZoomTextView but its own type: each constructor passes straight to the parent,
 * so zoomIn, zoomOut, select and deselect behave exactly the same.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页玩法tab文字（1X2、进球、角球）：与ZoomTextView一样选中放大，颜色由页面设置。
 */
public class ZoomTextViewTwo extends ZoomTextView {

    public ZoomTextViewTwo(Context context) {
        super(context);
    }

    public ZoomTextViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
