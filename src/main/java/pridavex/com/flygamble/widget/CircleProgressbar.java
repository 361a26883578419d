/*
 * Draws a ring: the whole circle is stroked with backPaint, then an arc from twelve o'clock
 * clockwise is stroked with progressPaint, its sweep in proportion to progress over maxProgress.
 * Both setters store the value and call invalidate, so the next onDraw shows it. Both strokes are
 * 4 dp wide, and the ring is fitted to the smaller side of the view.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：整个圆环为底色，进度部分从顶部顺时针画出。
 */
public class CircleProgressbar extends View {

    public int maxProgress = 100;
    public int progress;
    public Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; at density 3 that is 12 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#FF3D7BF6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#FFF5A623"));
    }

    /**
     * progress keeps its old value here; only setProgress clamps it to the maximum.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Kept within 0..max, so a bad value never draws more than a full ring.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting the oval by half its width keeps the
        // whole ring inside the view.
        float half = backPaint.getStrokeWidth() / 2;
        // The smaller side makes the oval a circle; in a wider view it sits at the left edge
        // rather than centred.
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        if (maxProgress > 0) {
            // Sweep in degrees: progress 25 of 100 gives 90, drawn from -90 (the top) clockwise.
            // The check above skips the arc when maxProgress is 0 or negative.
            canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, progressPaint);
        }
    }
}
