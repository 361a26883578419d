/*
 * A month grid that is rebuilt by updateDays into 6 week rows of 7 cells. It fills leading days
 * from the previous month, then the current month's days, then trailing days from the next month.
 * The displayed month, the clicked day and the highlighted day are static, so all MonthView
 * instances share them, and each constructor resets the month through init. Clicking a
 * current-month cell moves both selections and redraws. previousMonth and nextMonth roll the year
 * over and rebuild with markSelectDay true, which resets the selections. The listener supplies
 * each day's sign state and receives selection and row-count callbacks.
 */
package app.calendar;

import android.content.Context;

public class MonthView extends CalendarBaseView {

  /**
   * A new CalendarDay replaces it whenever any MonthView runs init.
   */
  public static CalendarDay currentMonth;
  public static CalendarDay clickDate;
  public static CalendarDay highlightDate;

  public CalendarListener listener;

  public MonthView(Context context, CalendarListener listener) {
    super(context);
    this.listener = listener;
    init();
  }


  @Override public void onCellClick(int column, int row) {
    // Coordinates outside the 7×6 grid are ignored.
    if (column >= 7 || row >= 6) return;
    DayCell dayCell = weekRows[row].cells[column];

    if (dayCell == null) return;
    // Cells showing adjacent-month days can't be selected.
    if (dayCell.type == DayType.PAST_MONTH_DAY
        || dayCell.type == DayType.NEXT_MONTH_DAY) return;

    highlightDate = dayCell.day;
    clickDate = dayCell.day;

    // false keeps the click just made instead of resetting the selections.
    updateDays(false);
    invalidate();
  }

  @Override public void previousMonth() {
    // Month 1 of year Y becomes month 12 of year Y−1. nextMonth turns month 12 into month 1 of
    // Y+1.
    if (currentMonth.month == 1) {
      currentMonth.month = 12;
      currentMonth.year -= 1;
    } else {
      currentMonth.month = currentMonth.month - 1;
    }
    refreshCalendar();
    invalidate();
  }

  @Override public void nextMonth() {
    if (currentMonth.month == 12) {
      currentMonth.month = 1;
      currentMonth.year += 1;
    } else {
      currentMonth.month = currentMonth.month + 1;
    }
    refreshCalendar();
    invalidate();
  }

  public final void refreshCalendar() {
    updateDays(true);
  }

  public void init() {
    currentMonth = new CalendarDay();
    refreshCalendar();
  }

  @Override public CalendarDay getClickDate() {
    return clickDate;
  }

  @Override public CalendarListener getOnCalenderListener() {
    return listener;
  }

  @Override public void setOnCalenderListener(CalendarListener listener) {
    this.listener = listener;
  }


  /**
   * Rebuilds every cell of weekRows from currentMonth. When markSelectDay is true, it first resets
   * the clicked and highlighted days.
   */
  public final void updateDays(boolean markSelectDay) {

    int today = CalendarUtils.getCurrentDay();

    int pastMonthDayCount =
        CalendarUtils.getDaysInMonth(currentMonth.year, currentMonth.month - 1);
    int currentMonthDayCount =
        CalendarUtils.getDaysInMonth(currentMonth.year, currentMonth.month);
    // The grid index of day 1. Every cell before it shows a previous-month day.
    int firstWeekday = CalendarUtils.firstWeekdayOfMonth(currentMonth.year, currentMonth.month);

    boolean isCurrentMonth = false;
    // In the real current month, both selections become today. In another month, the highlight
    // takes today's day number in that month, and the click moves to day 1 only when auto-click is
    // on; otherwise it keeps its old value.
    if (CalendarUtils.isCurrentMonth(currentMonth)) {
      isCurrentMonth = true;
      if (markSelectDay) {
        highlightDate = CalendarDay.withDay(currentMonth, today, 0);
        clickDate = CalendarDay.withDay(currentMonth, today, 0);
      }
    } else {
      if (markSelectDay) {
        if (isAutoClickFirstDay()) clickDate = CalendarDay.withDay(currentMonth, 1, 0);
        highlightDate = CalendarDay.withDay(currentMonth, today, 0);
      }
    }

    int day = 0;
    // That makes 42 cells, indexed as position = column + row*7.
    for (int row = 0; row < 6; row++) {
      weekRows[row] = new WeekRow(row);
      for (int column = 0; column < 7; column++) {

        int position = column + row * 7;

        if (position >= firstWeekday && position < firstWeekday + currentMonthDayCount) {
          day++;

          // When the last day is placed, the listener gets the number of rows in use. For example,
          // with firstWeekday 5 and 31 days the last position is 35, row 5, so it receives 6.
          if (day == currentMonthDayCount) {
            if (listener != null) listener.onPageChanged(row + 1);
          }

          CalendarDay currentDate = CalendarDay.withDay(currentMonth, day, column);
          SignState signStatus = getSignType(currentDate);

          // The clicked cell becomes CLICK_DAY, and onDaySelected fires during every rebuild.
          // setDay receives the cell's column, just as withDay does.
          if (currentDate.isSameDate(clickDate)) {
            clickDate.setDay(column);

            if(listener != null) listener.onDaySelected(currentDate);

            setDayCell(row, column, currentDate, DayType.CLICK_DAY, signStatus);
            continue;
          }

          // The highlighted day fires onDayDeselected and then still gets its TODAY or plain type
          // below.
          if (currentDate.isSameDate(highlightDate)) {
            highlightDate.setDay(column);
            if (listener != null) listener.onDayDeselected(currentDate);
          }

          // TODAY is used only when the displayed month is the real current month.
          if (isCurrentMonth && day == today) {
            setDayCell(row, column, currentDate, DayType.TODAY, signStatus);
          } else {
            setDayCell(row, column, currentDate, DayType.CURRENT_MONTH_DAY, signStatus);
          }
          continue;
        }

        // 上个月的一些天
        if (position < firstWeekday) {
          // For example, with firstWeekday 3 and a 30-day previous month, positions 0, 1 and 2 get
          // 30−(3−p−1), that is 28, 29 and 30.
          CalendarDay pastMonthDay =
              new CalendarDay(currentMonth.year, currentMonth.month - 1, pastMonthDayCount - (firstWeekday - position - 1), column);
          setDayCell(row, column, pastMonthDay, DayType.PAST_MONTH_DAY,SignState.Unkown);
          continue;
        }

        // 下个月的一些天
        if (position >= firstWeekday + currentMonthDayCount) {
          // For example, with firstWeekday 0 and 30 days, position 30 gives 30−0−30+1 = 1.
          CalendarDay nextMonthDay =
              new CalendarDay(currentMonth.year, currentMonth.month + 1, position - firstWeekday - currentMonthDayCount + 1, column);
          setDayCell(row, column, nextMonthDay, DayType.NEXT_MONTH_DAY,SignState.Unkown);
        }
      }
    }
  }

  /**
   * Asks the listener for a day's state. When there is no listener or it returns null, the result
   * falls back to UnSign.
   */
  public   SignState getSignType(CalendarDay currentDate  )
  {
    SignState signStatus = null;
    if (listener != null)
    {
      signStatus =  listener.getDayStatus(currentDate);
    }


    if(signStatus == null)
    {
      return SignState.UnSign;
    }


    return signStatus;
  }

}
