/*
 * A ViewGroup that places its visible children left to right and starts a new row when the next
 * child would pass the right padding edge, with the same spacing between neighbours and between
 * rows. onMeasure adds up the row widths and heights to size the view, and onLayout repeats the
 * wrap test in absolute coordinates to position each child. setTagList replaces all children with
 * styled TextViews built from a list of strings, skipping blank ones.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式布局：子view从左到右排列，一行放不下就换行；setTagList把一组文字显示成可点击的标签（搜索历史）。
 */
public class KingoitFlowLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String text, View view);
    }

    /**
     * Gap in pixels, used both between neighbours in a row and between rows; the constructor sets
     * it to 8 dp.
     */
    public int spacing;

    public KingoitFlowLayout(Context context) {
        this(context, null);
    }

    public KingoitFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /**
     * dp to whole pixels, truncated by the cast: 8 dp at density 2.625 gives 21 px.
     */
    public int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 用文字列表替换全部标签；点击标签把它的文字和view交给listener（可为null）。
     */
    public void setTagList(List<String> tags, OnTagClickListener listener) {
        // Every existing child is removed first, including any added by other means.
        removeAllViews();
        for (String tag : tags) {
            // Null and whitespace-only entries produce no tag; other text is shown untrimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#FF333333"));
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FFF2F2F2"));
            bg.setCornerRadius(dp(14));
            tv.setBackground(bg);
            // The lambda captures this loop's own tag string, so each view reports its own text; a
            // null listener makes the tap do nothing.
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(tag, v);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit (UNSPECIFIED) nothing ever wraps, so all children share one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild passes this view's spec minus its padding, so a tag cannot be measured
            // wider than the space available.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // lineWidth > 0 keeps a child wider than maxWidth from leaving an empty row before it;
            // such a child takes a row of its own. Example: maxWidth 300, spacing 21, widths 120
            // and 150 give 120 + 21 + 150 = 291, which fits; a third child of 40 would reach 352
            // and wraps.
            if (!unbounded && lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                // Wraps: the finished line adds its height, the child opens the next line.
                height += lineHeight + spacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                // Spacing goes only between children, never before the first one in a row.
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is never closed inside the loop, so its height is added here; with no
        // visible children the content height stays 0.
        height += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // resolveSize keeps the wanted size within an AT_MOST limit and gives way entirely to an
        // EXACTLY one.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates, since children are placed relative to it
        // rather than to its parent.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x past the left padding plays the role of lineWidth > 0 in onMeasure, so the first
            // child of a row never wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Spacing is added after every child, but the wrap test compares only x + w, so a
            // trailing gap never forces a wrap.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
