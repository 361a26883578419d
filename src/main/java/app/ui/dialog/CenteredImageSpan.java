/*
 * Draws an ImageSpan's drawable vertically centred on the text line rather than aligned to its
 * baseline or bottom.
 */
package app.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ascent is negative, so this is the baseline plus half of ascent plus descent: with y
        // 100, ascent -30 and descent 10 it gives 90.
        int textCenterY = (fm.descent + y + y + fm.ascent) / 2;//为了保持文本的居中对齐效果，将此值作为调整图片垂直对齐的基准。
        // Uses bounds.bottom as the height, so bounds must start at top 0; a 40-pixel image then
        // spans 70 to 110 around 90.
        int transY = textCenterY - drawable.getBounds().bottom / 2;//图片的y坐标为基准值减去图片高度的一半。
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
