/*
 * Presents a fixed array of views as an almost endless run of pages by reusing them in turn. It
 * saves no state and leaves views attached when their page is destroyed.
 */
package app.calendar;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

public class CalendarPagerAdapter<V extends View> extends PagerAdapter {

  public V[] views;

  public CalendarPagerAdapter(V[] views) { this.views = views; }

  // effectively endless paging
  @Override public int getCount() {
    return Integer.MAX_VALUE;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // Each page's key object is the view itself.
    return view == object;
  }

  @Override public Parcelable saveState() {
    return null;
  }

  // reuses the given views cyclically for every page
  @Override public Object instantiateItem(View container, int position) {
    // For example, with 3 views, position 7 uses views[7 % 3] = views[1]. An empty array fails
    // with an ArithmeticException here.
    View cell = views[position % views.length];
    // A view can have only one parent, so it is detached from its old place before being re-added.
    if (cell.getParent() != null) {
      ((ViewGroup) cell.getParent()).removeView(cell);
    }
    ((ViewPager) container).addView(cell, 0);
    return cell;
  }

  /**
   * Nothing is removed here. instantiateItem detaches and re-adds views when they are reused.
   */
  @Override public void destroyItem(View container, int position, Object object) {
  }

  @Override public void startUpdate(View container) {

  }

  @Override public void finishUpdate(View container) {

  }

  public V[] getViews() {
    return views;
  }
}
