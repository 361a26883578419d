/*
 * Builds an array of MonthView pages that share one listener and one auto-click setting, for
 * example to feed a pager adapter. A count of 0 gives an empty array.
 */
package app.calendar;

import android.content.Context;

public class CalendarFactory {
  public static CalendarBaseView[] createViews(Context context, int viewCount,
      boolean isAutoClickFirstDay, CalendarListener listener) {
    CalendarBaseView[] views = new CalendarBaseView[viewCount];

    for (int i = 0; i < viewCount; i++) {
      views[i] = new MonthView(context, listener);

      views[i].setAutoClickFirstDay(isAutoClickFirstDay);
    }
    return views;
  }
}
