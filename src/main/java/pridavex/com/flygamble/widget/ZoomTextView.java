package pridavex.com.flygamble.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 顶部tab文字：选中时放大加粗，未选中时还原。
 */
public class ZoomTextView extends AppCompatTextView {

    /** Scale of a selected tab; an unselected tab is drawn at 1. */
    public static final float ZOOM_SCALE = 1.2f;
    public static final int ZOOM_DURATION = 150;

    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void zoomIn() {
        setTypeface(Typeface.DEFAULT_BOLD);
        setPivotX(0);   // grows from its left edge, so a tab at the screen's edge keeps its first letters
        animate().scaleX(ZOOM_SCALE).scaleY(ZOOM_SCALE).setDuration(ZOOM_DURATION).start();
    }

    public void zoomOut() {
        setTypeface(Typeface.DEFAULT);
        animate().scaleX(1f).scaleY(1f).setDuration(ZOOM_DURATION).start();
    }

    /** Same as zoomIn, the name the tab bars of the expert pages use. */
    public void select() {
        zoomIn();
    }

    public void deselect() {
        zoomOut();
    }
}
