/*
 * Tracks which way a ViewPager moved between selected pages and tells the matching
 * CalendarBaseView, taken from the adapter's view array, to slide right or left. lastPosition
 * starts at 498 and is replaced on every selection; direction is set before each slide and reset
 * after it.
 */
package app.calendar;

import androidx.viewpager.widget.ViewPager;

public  class DirectionPageListener implements ViewPager.OnPageChangeListener {

    public SlideDirection direction = SlideDirection.NO_SILDE;
    public int lastPosition = 498 ;
    public  CalendarBaseView[] items ;

    public enum SlideDirection {
        RIGHT, LEFT, NO_SILDE
    }


    public DirectionPageListener(ViewPager viewPager,CalendarPagerAdapter<CalendarBaseView> adapter) {
        this.items =  adapter.getViews() ;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateDirection(position);
        applyDirection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void updateDirection(int position) {
        // A higher position counts as RIGHT and a lower one as LEFT; an equal position leaves
        // direction unchanged.
        if (position > lastPosition) {
            direction = SlideDirection.RIGHT;
        } else if (position < lastPosition) {
            direction = SlideDirection.LEFT;
        }
        lastPosition = position;
    }

    public final void applyDirection(int position) {
        // the pager reuses a fixed set of views, so the position wraps around them
        CalendarBaseView view = items[position % items.length];
        if (direction == SlideDirection.RIGHT) {
            view.onSlideRight();
        } else if (direction == SlideDirection.LEFT) {
            view.onSlideLeft();
        }
        // Reset so that selecting the same position again triggers no slide.
        direction = SlideDirection.NO_SILDE;
    }
}
