// Stand-in for com.jude.rollviewpager.adapter.LoopPagerAdapter (RollViewPager): a pager adapter whose pages repeat
// endlessly, so a RollPagerView can keep rolling forward; subclasses give the real pages.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /** How many times the real pages repeat; the pager starts in the middle. */
    public static final int ROUNDS = 1000;

    /** The pager this adapter is for; it starts listening to the adapter in RollPagerView.setAdapter. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** The view of real page position (0 until getRealCount). */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt after notifyDataSetChanged, as the real pages may have changed. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
