// Stand-in for com.binioter.guideview.Guide (GuideView): a dimmed overlay over the whole activity with the target
// view left bright and the components placed around it; a tap anywhere dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class Guide {

    private final View targetView;
    private final int alpha;
    private final int cornerDp;
    private final int paddingDp;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private MaskView maskView;

    Guide(View targetView, int alpha, int cornerDp, int paddingDp, List<Component> components,
            GuideBuilder.OnVisibilityChangedListener listener) {
        this.targetView = targetView;
        this.alpha = alpha;
        this.cornerDp = cornerDp;
        this.paddingDp = paddingDp;
        this.components = components;
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            view.setTag(component);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private final class MaskView extends FrameLayout {

        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private float dp(int value) {
            return value * getResources().getDisplayMetrics().density;
        }

        /** The target's bounds in this view, grown by the padding; false when there is no laid-out target. */
        private boolean updateHole() {
            if (targetView == null || targetView.getWidth() == 0 || !targetView.isAttachedToWindow()) {
                return false;
            }
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
            hole.inset(-dp(paddingDp), -dp(paddingDp));
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            boolean hasHole = updateHole();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                if (!hasHole) {
                    x = (getWidth() - w) / 2f;
                    y = (getHeight() - h) / 2f;
                } else {
                    int anchor = component.getAnchor();
                    int fit = component.getFitPosition();
                    if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                        x = anchor == Component.ANCHOR_LEFT ? hole.left - w : hole.right;
                        y = fit == Component.FIT_START ? hole.top
                                : fit == Component.FIT_END ? hole.bottom - h : hole.centerY() - h / 2f;
                    } else if (anchor == Component.ANCHOR_OVER) {
                        x = hole.centerX() - w / 2f;
                        y = hole.centerY() - h / 2f;
                    } else {
                        y = anchor == Component.ANCHOR_TOP ? hole.top - h : hole.bottom;
                        x = fit == Component.FIT_START ? hole.left
                                : fit == Component.FIT_END ? hole.right - w : hole.centerX() - w / 2f;
                    }
                    x += dp(component.getXOffset());
                    y += dp(component.getYOffset());
                }
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            if (updateHole()) {
                canvas.drawRoundRect(hole, dp(cornerDp), dp(cornerDp), clearPaint);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
