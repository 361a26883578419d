// Stand-in for com.jude.rollviewpager.RollPagerView (RollViewPager): a ViewPager that rolls to the next page every
// few seconds while shown (not while touched), with a page indicator at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {

    private static final long PLAY_DELAY_MS = 3000;

    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private HintView hintView;
    private boolean playing;

    private final Runnable rollNext = new Runnable() {
        @Override
        public void run() {
            playing = false;
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            startPlay();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onPagesChanged();
        }
    };

    /**
     * The attrs reach only the RelativeLayout in this stub, so the delay stays at PLAY_DELAY_MS
     * and the hint always sits at the bottom centre; the library's RollPagerView also reads its
     * own rollviewpager_ attributes, such as play delay and hint gravity, from them.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = realCount();
                if (hintView != null && real > 0) {
                    hintView.setCurrent(position % real);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        onPagesChanged();
    }

    /** hintView must be a View; it is placed at the bottom centre, over the pages. */
    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            int padding = Util.dip2px(getContext(), 8);
            ((View) hintView).setPadding(padding, padding, padding, padding);
            addView((View) hintView, params);
        }
        initHint();
    }

    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private void onPagesChanged() {
        int real = realCount();
        if (adapter instanceof LoopPagerAdapter && real > 1) {
            // Start in the middle of the repeated pages, on real page 0, so rolling can go either way.
            viewPager.setCurrentItem(real * (LoopPagerAdapter.ROUNDS / 2), false);
        }
        initHint();
        stopPlay();
        startPlay();
    }

    private void initHint() {
        if (hintView != null) {
            hintView.initView(realCount(), Gravity.CENTER_HORIZONTAL);
            int real = realCount();
            if (real > 0) {
                hintView.setCurrent(viewPager.getCurrentItem() % real);
            }
        }
    }

    private void startPlay() {
        if (!playing && isAttachedToWindow() && adapter != null && realCount() > 1) {
            playing = true;
            postDelayed(rollNext, PLAY_DELAY_MS);
        }
    }

    private void stopPlay() {
        playing = false;
        removeCallbacks(rollNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }
}
