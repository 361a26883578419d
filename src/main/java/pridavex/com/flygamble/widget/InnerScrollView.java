/*
 * Lets a ScrollView nested inside another one scroll first, then hands the gesture to the outer
 * one at its ends. On touch down it records Y and stops the parent from intercepting. On each
 * move, onTouchEvent compares the new Y with lastTouchY; when the content is already at its top
 * while the finger moves down, or at its bottom while it moves up, the parent may intercept again
 * and false is returned. An ACTION_UP seen in onInterceptTouchEvent re-enables the parent. Nothing
 * changes unless setParentScrollView was called.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

//嵌套在父ScrollView内部的滚动类
public class InnerScrollView extends ScrollView {
    public ScrollView parentScrollView;
    public int lastTouchY;
    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取内部scrollview滚动可以的区间
     */
    private int getScrollRange() {
        // The range is child height minus this view's height, floored at 0, and 0 with no child;
        // for example, a child 1500 tall in a 600 view gives 900.
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            scrollRange = Math.max(0, childView.getHeight() - getHeight());
        }
        return scrollRange;
    }

    /**
     * 设置父类的滚动是否可以
     * @param allowInterceptTouch
     */
    private void setParentScrollAble(boolean allowInterceptTouch) {
        // The argument is inverted because requestDisallowInterceptTouchEvent takes "disallow".
        // Callers reach this only after checking parentScrollView for null.
        parentScrollView.requestDisallowInterceptTouchEvent(!allowInterceptTouch);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) { // 只处理内部滑动；
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //按下时记录位置，并禁止父类拦截
            lastTouchY = (int) ev.getY();
            setParentScrollAble(false);
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            //当滑动离开屏幕时，父类的滚动还原可滚动
            setParentScrollAble(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View childView = getChildAt(0); // 获取scrollView的子view，如果该view非scrollView本来的高度，则表示scrollView可滑动
        if (parentScrollView != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, a child measured at 1500 in a 600 view gives 900, so an upward swipe at
            // scrollY 900 or more hands the gesture to the parent.
            int topsparent = childView.getMeasuredHeight() - getMeasuredHeight(); //获取子view的高度与当前scrollview高度的差值，即不同时，一直可滚动
            int scrolly = getScrollY();  //获取已经滚动的距离
            int touchy = (int) ev.getY();//获取滑动时手指的y坐标
            // Screen Y grows downward, so a larger touchy means the finger moved down, toward the
            // top of the content.
            if (lastTouchY < touchy) {
                //手指下滑的时候，当已经滚动的距离为0，把滚动还给父类，让父类重新获取拦截权
                if (scrolly <= 0) {
                    setParentScrollAble(true);
                    // lastTouchY is not updated on this return or the one below, so the next move
                    // still compares against the older position.
                    return false;
                }
                //除此之外让父类不能拦截该move事件
                setParentScrollAble(false);
            } else if (lastTouchY > touchy) {
                //手指上滑的时候，当已经滚动的距离等于最大的距离，就让父类可以获取触摸拦截权
                if (scrolly >= topsparent) {
                    setParentScrollAble(true);
                    return false;
                }
                //除此之外不让父类拦截触摸事件
                setParentScrollAble(false);
            }
            // This is reached only when neither end was hit or Y did not change; equal Y leaves
            // the parent's setting as it was.
            lastTouchY = touchy;
        }
        return super.onTouchEvent(ev);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }
}
