/*
 * A TextSwitcher that rotates through a list of strings in single-line white text, sliding each
 * new line in while the previous one slides out. A Handler-posted Runnable moves the shared index
 * forward, wraps it to 0 at the list end, restores this view's animations, shows the string and
 * reposts itself every interval milliseconds. startScrolling starts that loop and stopScrolling
 * cancels it. Clicks on either child report the current index.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import pridavex.com.flygamble.R;
import app.util.AppUtils2;

import java.util.List;

public class AutoVerticalScrollTextWhiteView extends TextSwitcher implements ViewSwitcher.ViewFactory
{
    /**
     * Checked on each tick; a null list makes the runnable return without reposting, so scrolling
     * stops until startScrolling runs again.
     */
    public List<String> items;
    public Runnable scrollRunnable;
    public Handler handler;
    public int index = 0;
    public int interval = 3000;
    public Context context;
    public VerticalSlideAnimation inAnimation, outAnimation;

    public OnItemClickListener clickListener;

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public void setList(List<String> list)
    {
        items = list;
    }

    public AutoVerticalScrollTextWhiteView(Context context)
    {
        this(context, null);
        this.context = context;
    }

    /**
     * context has to be assigned before init, since setFactory calls makeView at once for both
     * child views and makeView builds them with it.
     */
    public AutoVerticalScrollTextWhiteView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    public final void init()
    {
        setFactory(this);
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        // Created with no arguments, so it posts to the looper of the constructing thread and all
        // ticks run there.
        handler = new Handler();

        scrollRunnable = new Runnable() {
            @Override
            public void run()
            {
                if (items == null)
                {
                    return;
                }
                // Incrementing first means that after startScrolling sets 0, a two-item list shows
                // item 1, then 0, then 1.
                index++;
                if (index == items.size())
                {// 执行轮回,
                    index = 0;
                }

                updateAnimations();
                setText(items.get(index));
                // 执行schedule
                handler.postDelayed(scrollRunnable, interval);
            }
        };

    }

    public final VerticalSlideAnimation createAnimation(boolean in, boolean up)
    {
        final VerticalSlideAnimation animation = new VerticalSlideAnimation(in,
                up);
        animation.setDuration(1200);
        animation.setFillAfter(false);
        // With the default AccelerateInterpolator the interpolated time is the elapsed fraction
        // squared, for example 0.5 gives 0.25.
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    @Override
    public View makeView()
    {
        final TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT);
        t.setTextSize(13);

        t.setSingleLine(true);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(AppUtils2.getColor(R.color.color_d_text_white_3));

        // The position sent is whatever index holds when the tap lands, matching the string last
        // set.
        t.setOnClickListener(v -> {
            if (clickListener != null)
            {
                clickListener.onItemClick(index);
            }
        });

        return t;
    }

    public void setClickLisener(OnItemClickListener lisener)
    {
        this.clickListener = lisener;
    }

    /**
     * 动画类型
     */
    public class VerticalSlideAnimation extends Animation
    {
        /**
         * reverse stores the constructor's in flag, so true selects the incoming motion, and
         * upward fixes the sign of the offset.
         */
        public final boolean reverse, upward;

        public Camera camera;
        public float width, height;

        public VerticalSlideAnimation(final boolean in, final boolean up)
        {
            reverse = in;
            upward = up;
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                           Transformation t)
        {
            final float width = this.width;
            final float height = this.height;

            final Camera camera = this.camera;
            // The incoming child moves from -height to 0 and the outgoing one from 0 to +height,
            // both scaled by the same sign. With height 60 and interpolated time 0.5, in is at -30
            // and out at 30.
            final int directionY = upward ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();

            if (reverse)
            {
                camera.translate(0.0f, directionY * height
                        * (interpolatedTime - 1.0f), 0.0f);
            } else
            {
                camera.translate(0.0f, directionY * height * interpolatedTime,
                        0.0f);
            }

            camera.getMatrix(matrix);
            camera.restore();

            // These two steps make the camera matrix act about the point (width, height).
            matrix.preTranslate(-width, -height);
            matrix.postTranslate(width, height);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);

            camera = new Camera();
            // The size is taken from the switcher itself, not from the child view sizes passed in.
            this.height = AutoVerticalScrollTextWhiteView.this.getHeight();
            this.width = AutoVerticalScrollTextWhiteView.this.getWidth();
        }

    }

    /**
     * 更新TextSwitcher动画
     */
    public void updateAnimations()
    {
        // Called before each text change; only an animation object that is not one of this view's
        // own is swapped back.
        if (getInAnimation() != inAnimation)
        {
            setInAnimation(inAnimation);
        }

        if (getOutAnimation() != outAnimation)
        {
            setOutAnimation(outAnimation);
        }
    }

    /**
     * 开始滚动
     */
    public void startScrolling()
    {
        // Restarts from position 0 and runs the first tick immediately.
        index = 0;
        handler.post(scrollRunnable);
    }

    /**
     * 停止滚动
     */
    public void stopScrolling()
    {
        // Removes every queued post of the runnable, so no further ticks run; the index is left as
        // it is.
        handler.removeCallbacks(scrollRunnable);
    }
}
