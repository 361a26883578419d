/*
 * Draws an image view clipped to a circle. On each draw, one reused path is rebuilt as a circle
 * centred in the view, with a radius of half the shorter side. The canvas is clipped to it, the
 * image view paints, and the canvas is restored.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 用户头像：图片裁成圆形显示。
 */
public class UserInfoHeader extends AppCompatImageView {

    /**
     * Reset and refilled on every onDraw, so any shape left in it between draws is discarded.
     */
    public Path clipPath = new Path();

    public UserInfoHeader(Context context) {
        super(context);
    }

    public UserInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side, centred, so a square or a round source looks the same.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
