/*
 * ImageView that draws its bitmap with rounded corners: each onDraw copies the drawable's bitmap
 * into a new ARGB_8888 bitmap masked by a rounded rectangle, then scales that into the view
 * bounds. Without a drawable it draws as a plain ImageView.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui2.LogUtils;

//圆角ImageView
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    /**
     * Shared by roundCorners and onDraw; roundCorners leaves a SRC_IN transfer mode on it, which
     * onDraw clears with reset.
     */
    public Paint paint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    //加圆角
    public final Bitmap roundCorners(Bitmap bitmap, int radius) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the area outside the rounded rectangle
        // stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        //画圆角，
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //设置相交模式
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        try {
            // Only a BitmapDrawable works; any other drawable fails this cast, the exception is
            // logged and nothing is drawn.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            //裁剪
            Bitmap roundBitmap = roundCorners(bitmap, 20);
            Rect rect = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());
            // Named src but used as the destination: the view's full bounds, so the bitmap
            // stretches to fill the view.
            Rect src = new Rect(0, 0, getWidth(), getHeight());
            // Removes the SRC_IN mode left by roundCorners before drawing to the view.
            paint.reset();
            canvas.drawBitmap(roundBitmap, rect, src, paint);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
