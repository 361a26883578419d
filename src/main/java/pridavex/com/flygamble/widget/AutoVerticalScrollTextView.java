/*
 * A TextSwitcher that cycles through a list of strings, sliding each new line in as the old one
 * slides out. A Runnable on a Handler advances the shared index and wraps it at the list end. It
 * then reapplies this view's own animations, sets the next string and reposts itself after
 * interval milliseconds. startScrolling begins this chain and stopScrolling removes it, while the
 * same index tells the click listener which string was tapped.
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

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory
{
    /**
     * Read on every tick; while it is null the runnable returns without reposting, so the chain
     * ends and startScrolling must be called again once a list is set.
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

    public AutoVerticalScrollTextView(Context context)
    {
        this(context, null);
        this.context = context;
    }

    /**
     * context is stored before init because setFactory immediately calls makeView to build the
     * switcher's two children, and makeView needs it.
     */
    public AutoVerticalScrollTextView(final Context context, AttributeSet attrs)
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
        // A no-argument Handler binds to the looper of the thread running the constructor, so
        // every tick runs on that thread.
        handler = new Handler();

        scrollRunnable = new Runnable() {
            @Override
            public void run()
            {
                if (items == null)
                {
                    return;
                }
                // The index grows before it is read: with three items after a reset to 0, the
                // ticks show items 1, 2, 0, 1 and so on.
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
        // AccelerateInterpolator squares the elapsed fraction, so halfway through the 1200 ms the
        // slide is only a quarter done.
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
        t.setTextColor(AppUtils2.getColor(R.color.color_d_text_gray_3));

        // Reports the index at tap time, which is the position of the string most recently set.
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
        public final boolean mIn, mTop;

        public Camera mCamera;
        public float mWidth, mHeight;

        public VerticalSlideAnimation(final boolean in, final boolean top)
        {
            mIn = in;
            mTop = top;
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                           Transformation t)
        {
            final float width = mWidth;
            final float height = mHeight;

            final Camera camera = mCamera;
            // Both animations move with the same sign. The incoming text goes from an offset of
            // -height to 0 and the outgoing from 0 to +height, so they travel together. With
            // height 40 and interpolated time 0.25, in sits at -30 and out at 10.
            final int directionY = mTop ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();

            if (mIn)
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

            // The pre and post translations apply the camera matrix about the point (width,
            // height).
            matrix.preTranslate(-width, -height);
            matrix.postTranslate(width, height);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);

            mCamera = new Camera();
            // The size comes from the switcher itself rather than from the animated child passed
            // in.
            mHeight = AutoVerticalScrollTextView.this.getHeight();
            mWidth = AutoVerticalScrollTextView.this.getWidth();
        }

    }

    /**
     * 更新TextSwitcher动画
     */
    public void updateAnimations()
    {
        // Runs before every text change and resets an animation only when a different object has
        // been installed.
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
        // Resets the position and posts the first tick at once, with no delay.
        index = 0;
        handler.post(scrollRunnable);
    }

    /**
     * 停止滚动
     */
    public void stopScrolling()
    {
        // Drops all pending posts of the runnable, which ends the self-rescheduling chain; index
        // keeps its value.
        handler.removeCallbacks(scrollRunnable);
    }
}
