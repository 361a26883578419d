/*
 * Builds and tracks a 6-by-7 grid of day cells for one month. updateDays fills every cell: leading
 * cells come from the previous month, and the month's own days get a click, today or plain type
 * plus a status from the listener. Leftover cells roll into the next month. Tapping a
 * current-month day stores it as both clickDate and selectedDate, then rebuilds the grid without
 * resetting the selection and redraws. The three dates are static and shared by every instance,
 * and while the grid is built the listener hears the row count, the clicked date and the selected
 * date.
 */
package pridavex.com.flygamble.ui.activity.calender;

import android.content.Context;
import android.util.AttributeSet;

import app.core.common.ui.feature.calendar.CalendarDate;
import app.core.common.ui.feature.calendar.CalendarListener;
import app.core.common.ui.feature.calendar.CalendarUtil;
import app.core.common.ui.feature.calendar.DayStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class CalendarMonthView extends CalendarView {
    /**
     * Static, so a change made through one view is seen by every CalendarMonthView; only the
     * Context-only constructor assigns currentMonth.
     */
    public static CalendarDate currentMonth;
    public static CalendarDate selectedDate;
    public static CalendarDate clickDate;
    public CalendarListener listener;

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CalendarListener getOnCalenderListener() {
        return listener;
    }

    @Override
    public void setOnCalenderListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDayClick(int col, int row) {
        // Column and row indices past the 7-by-6 grid are ignored.
        if (col >= 7 || row >= 6) {
            return;
        }
        WeekRow weekRow = rows[row];
        DayCell weekLabel = weekRow.cells[col];
        // Null cells and cells spilling in from the previous or next month do not react to taps.
        if (weekLabel != null && weekLabel.type != DayType.PAST_MONTH_DAY && weekLabel.type != DayType.NEXT_MONTH_DAY) {
            clickDate = weekLabel.date;
            selectedDate = clickDate;
            // Passing false keeps the date just stored instead of resetting the selection to
            // today.
            updateDays(false);
            invalidate();
        }
    }

    /**
     * This constructor starts at a new CalendarDate and builds the grid with the selection reset,
     * because it passes true.
     */
    public CalendarMonthView(Context context) {
        super(context);
        currentMonth = new CalendarDate();
        updateDays(true);
    }

    /**
     * 更新页面数据
     */
    public final void updateDays(boolean updateOtherCell) {
        // Cells outside the current month keep this Unkown status, since only the month's own days
        // ask the listener.
        DayStatus status = DayStatus.Unkown;
        int matrix_width = CalendarUtil.DEFAULT_MATRIX_WIDTH;
        int today = Calendar.getInstance()
                .get(Calendar.DAY_OF_MONTH);
        CalendarDate date = currentMonth;
        int lastMonthDays = CalendarUtil.getMonthDays(date.year, (date.month - 1));
        date = currentMonth;
        int currentMonthDays = CalendarUtil.getMonthDays(date.year, date.month);
        //获取当月的第一天是星期几
        int year = currentMonth.year;
        int month = currentMonth.month;
        Calendar calendar = Calendar.getInstance();
        // The month is zero-padded so the string fits yyyy-MM-dd; for example, month 3 becomes
        // "03".
        String firstDay = year + "-" + (month > 9 ? month : "0" + month) + "-01";
        Date firstDate;
        try {
            firstDate = new SimpleDateFormat("yyyy-MM-dd").parse(firstDay);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            firstDate = null;
        }
        calendar.setTime(firstDate);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the count of leading cells
        // in a Sunday-first row. A month starting on Wednesday (4) gets 3 leading cells.
        int firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (firstDayOffset < 0) {
            firstDayOffset = 0;
        }
        //该变量用于 判断 是否是 当前月的当前日期
        boolean currentMonthContainsToday = false;

        // Calendar.MONTH is zero-based, so 1 is added before comparing it with the one-based
        // currentMonth.month.
        if ((currentMonth.year == Calendar.getInstance()
                .get(Calendar.YEAR) && currentMonth.month == Calendar.getInstance()
                .get(Calendar.MONTH) + 1)) {
            if (updateOtherCell) {
                selectedDate = CalendarDate.withDay(currentMonth, today, 0);
                clickDate = CalendarDate.withDay(currentMonth, today, 0);
            }
            currentMonthContainsToday = true;
        } else {
            if (updateOtherCell) {
                // For a month other than the current one, selectFirstDay moves the click to day 1.
                // selectedDate still takes today's day number within that month.
                if (selectFirstDay) {
                    clickDate = CalendarDate.withDay(currentMonth, 1, 0);
                }
                selectedDate = CalendarDate.withDay(currentMonth, today, 0);
            }
        }

        int day = 0;
        for (int row = 0; row < 6; row++) {
            rows[row] = new WeekRow(row);
            for (int col = 0; col < 7; col++) {
                int position = row * 7 + col;
                // Worked example: with an offset of 3 and 30 days, day 1 sits at position 3 and
                // day 30 at position 32. That is row 4, so onRowCountChanged(5) fires when the
                // last day is placed.
                if (position >= firstDayOffset && position < firstDayOffset + currentMonthDays) {
                    day++;
                    if (day == currentMonthDays && this.listener != null) {
                        this.listener.onRowCountChanged(row + 1);
                    }
                    CalendarDate thisDay = CalendarDate.withDay(currentMonth, day, col);
                    DayStatus status2 = DayStatus.UnSign;
                    if (this.listener != null) {
                        status2 = this.listener.getDayStatus(thisDay);
                    }
                    // A null status from the listener falls back to UnSign.
                    if (status2 == null) {
                        status2 = DayStatus.UnSign;
                    }
                    // The clicked day takes CLICK_DAY even when it is today. The selected day only
                    // triggers onSelectDate and keeps its TODAY or CURRENT_MONTH_DAY type.
                    if (thisDay.isSameDate(clickDate)) {
                        Objects.requireNonNull(clickDate);
                        if (this.listener != null) {
                            this.listener.onClickDate(thisDay);
                        }
                        setDayCell(row, col, thisDay, DayType.CLICK_DAY, status2);
                    } else {
                        if (thisDay.isSameDate(selectedDate)) {
                            Objects.requireNonNull(selectedDate);
                            if (this.listener != null) {
                                //选择改变代理
                                this.listener.onSelectDate(thisDay);
                            }
                        }
                        if (currentMonthContainsToday && day == today) {
                            setDayCell(row, col, thisDay, DayType.TODAY, status2);
                        } else {
                            setDayCell(row, col, thisDay, DayType.CURRENT_MONTH_DAY, status2);
                        }
                    }
                } else if (position < firstDayOffset) {
                    // Leading cells count back from the previous month's last day. With an offset
                    // of 3 and a 31-day previous month, positions 0, 1 and 2 get days 29, 30 and
                    // 31.
                    setDayCell(row, col, new CalendarDate(
                                    currentMonth.year, (currentMonth.month - 1), (lastMonthDays - (firstDayOffset - position - 1)), col),
                            DayType.PAST_MONTH_DAY, status);

                } else if (position >= (firstDayOffset + currentMonthDays)) {
                    // Trailing cells restart at 1; with an offset of 3 and 30 days, position 33
                    // gets day 1 and position 41 gets day 9.
                    setDayCell(row, col, new CalendarDate(
                                    currentMonth.year, (currentMonth.month + 1), (position - firstDayOffset - currentMonthDays + 1), col),
                            DayType.NEXT_MONTH_DAY, status);
                }
            }
        }

    }

    /**
     * Returns the shared static clickDate, which holds the last tap from any instance or the value
     * set by the last updateDays(true).
     */
    @Override
    public CalendarDate getClickDate() {
        return clickDate;
    }
}
