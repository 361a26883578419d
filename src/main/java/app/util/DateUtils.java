/*
 * Builds date lists for day strips and month grids, and converts between date strings, Dates and
 * epoch seconds. buildDateRange and buildDateRangeWithToday produce start past days, then today,
 * then end future days, in that order. Each DateItem carries a MMMd label, an English weekday, a
 * timestamp in seconds and the seconds of its yyyy-MM-dd day; the two methods differ only in which
 * entry is selected. buildCalendarMonth fills a Sunday-first grid, and getLeadingBlankDays counts
 * cells of that same layout. The parsing helpers log failures instead of throwing.
 */
package app.util;

import android.annotation.TargetApi;
import android.os.Build;

import app.sports.model.CalendarDay;
import app.sports.model.DateItem;
import app.ui2.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Returns the English abbreviated weekday, such as Mon, whatever the device locale, in the
     * default time zone.
     */
    public static String formatWeekday(Date date) {
        SimpleDateFormat ft = new SimpleDateFormat("EEE", Locale.ENGLISH);
        return ft.format(date);
    }

    /**
     * Returns start + end + 1 items; for example, (3, 2) gives six items, with yesterday at index
     * 2 as the only selected entry.
     */
    public static List<DateItem> buildDateRange(int start, int end) {
        List<DateItem> days = new ArrayList<>();
        Date tdy = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        // Counting down from start adds past days oldest first: start 3 gives today-3, today-2,
        // then today-1.
        for (int i = start; i > 0; i--) {
            // cal is reset to now on each pass because set() below changes it in place.
            cal.setTime(tdy);

            // The lenient Calendar normalises out-of-range days: on the 2nd, minus 3 gives DATE
            // -1, the second-to-last day of the previous month.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) - i);
            DateItem date = new DateItem();
            date.setDate(AppUtils2.formatDate(cal.getTime(), "MMMd"));
            date.setWeek(formatWeekday(cal.getTime()));
            date.setTimeStamp(cal.getTimeInMillis() / 1000);
            // The round trip through a yyyy-MM-dd string keeps only the calendar day; toLongSafe
            // turns a non-digit result into 0.
            date.setTimeStampDate(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(AppUtils2.formatTimestampDefault(cal.getTimeInMillis() / 1000, "yyyy-MM-dd"))));

            // In this variant only yesterday is selected; today's entry below is not.
            if (i == 1) {
                date.setSelected(true);
            } else {
                date.setSelected(false);
            }
            days.add(date);
        }
        // cal is reset because the loop left it on the last past day.
        cal.setTime(tdy);

        DateItem date = new DateItem();
        date.setDate(AppUtils2.formatDate(tdy, "MMMd"));
        date.setWeek(formatWeekday(cal.getTime()));
        date.setTimeStamp(cal.getTimeInMillis() / 1000);
        date.setTimeStampDate(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(AppUtils2.formatTimestampDefault(cal.getTimeInMillis() / 1000, "yyyy-MM-dd"))));

        date.setSelected(false);
        days.add(date);

        for (int i = 1; i <= end; i++) {
            cal.setTime(tdy);

            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + i);
            DateItem date1 = new DateItem();
            date1.setDate(AppUtils2.formatDate(cal.getTime(), "MMMd"));
            date1.setWeek(formatWeekday(cal.getTime()));
            date1.setTimeStamp(cal.getTimeInMillis() / 1000);
            date1.setTimeStampDate(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(AppUtils2.formatTimestampDefault(cal.getTimeInMillis() / 1000, "yyyy-MM-dd"))));


            date1.setSelected(false);
            days.add(date1);
        }
        return days;
    }

    /**
     * Same layout as buildDateRange, but today is the selected entry; (2, 1) gives four items with
     * today at index 2.
     */
    public static List<DateItem> buildDateRangeWithToday(int start, int end) {
        List<DateItem> days = new ArrayList<>();
        Date tdy = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        for (int i = start; i > 0; i--) {
            cal.setTime(tdy);
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) - i);
            DateItem date = new DateItem();
            date.setDate(AppUtils2.formatDate(cal.getTime(), "MMMd"));
            date.setWeek(formatWeekday(cal.getTime()));
            date.setTimeStamp(cal.getTimeInMillis() / 1000);
            date.setTimeStampDate(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(AppUtils2.formatTimestampDefault(cal.getTimeInMillis() / 1000, "yyyy-MM-dd"))));
            date.setSelected(false);

            days.add(date);
        }
        cal.setTime(tdy);

        DateItem date = new DateItem();
        date.setDate(AppUtils2.formatDate(tdy, "MMMd"));
        date.setWeek(formatWeekday(cal.getTime()));
        date.setTimeStamp(cal.getTimeInMillis() / 1000);
        date.setTimeStampDate(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(AppUtils2.formatTimestampDefault(cal.getTimeInMillis() / 1000, "yyyy-MM-dd"))));

        date.setSelected(true);
        days.add(date);

        for (int i = 1; i <= end; i++) {
            cal.setTime(tdy);
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + i);
            DateItem date1 = new DateItem();
            date1.setDate(AppUtils2.formatDate(cal.getTime(), "MMMd"));
            date1.setWeek(formatWeekday(cal.getTime()));
            date1.setTimeStamp(cal.getTimeInMillis() / 1000);
            date1.setTimeStampDate(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(AppUtils2.formatTimestampDefault(cal.getTimeInMillis() / 1000, "yyyy-MM-dd"))));

            date1.setSelected(false);
            days.add(date1);
        }
        return days;
    }

    /**
     * Adds the number of previous-month cells to today's day of month, taken from
     * formatDatePart(0), and subtracts 1. For example, a previous month ending on Wednesday (dw 4)
     * gives 4 cells, and on the 10th the result is 4 + 10 - 1 = 13, today's zero-based position in
     * the buildCalendarMonth list for the current month.
     */
    public static Integer getLeadingBlankDays(int year, int month) {
        List<Integer> daysLeft = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // month is 1-based: January steps back to December of the previous year, and other months
        // to index month - 2, so month 3 gives index 1, February.
        if (month - 1 == 0) {
            cal.set(Calendar.YEAR, year - 1);
            cal.set(Calendar.MONTH, Calendar.DECEMBER);
        } else {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1 - 1);
        }
        // Moving to the last day of the previous month gives the weekday from which the cell count
        // is taken.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        int dw = cal.get(Calendar.DAY_OF_WEEK);
        // days of the previous month shown before the 1st, none when it ends on a Saturday
        if (dw < 7) {
            for (int i = dw - 1; i >= 0; i--) {
                daysLeft.add(i);
            }
        }

        return daysLeft.size() + NumberParser.toIntSafe(formatDatePart(0)) - 1;
    }

    /**
     * Any exception, such as input that doesn't match the pattern or an invalid pattern, is logged
     * and yields an empty string; otherwise the result is whole seconds in the default time zone.
     */
    public static String toTimestamp(String date, String pattern) {
        try {
            SimpleDateFormat ft =
                    new SimpleDateFormat(pattern);
            Date d = ft.parse(date);
            return String.valueOf(d.getTime() / 1000L);
        } catch (Exception ex) {
            LogUtils.logException(ex);
            return "";
        }
    }

    /**
     * type selects the part of the current time to format: 0 gives dd, 1 gives yyyy-MM, 2 gives
     * yyyy and 3 gives MM.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static String formatDatePart(int type) {
        SimpleDateFormat format = null;
        switch (type) {
            case 0:
                format = new SimpleDateFormat("dd");
                break;
            case 1:
                format = new SimpleDateFormat("yyyy-MM");
                break;
            case 2:
                format = new SimpleDateFormat("yyyy");
                break;
            case 3:
                format = new SimpleDateFormat("MM");
                break;
        }
        return format.format(Calendar.getInstance().getTime());
    }

    /**
     * The third CalendarDay argument is 0 for previous-month cells, 1 for days of the month itself
     * and 2 for next-month cells. The fourth argument is true only for the cell that matches
     * today. In the key string the month and day are not zero-padded.
     */
    public static List<CalendarDay> buildCalendarMonth(int year, int month) {
        List<CalendarDay> history = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Today's date is read once as yyyy-MM-dd and compared field by field inside the loop to
        // mark the matching cell.
        String todayDate = AppUtils2.formatTimestamp(AppUtils2.currentTimeSeconds(), "yyyy-MM-dd");
        cal.clear();
        if (month - 1 == 0) {
            cal.set(Calendar.YEAR, year - 1);
            cal.set(Calendar.MONTH, Calendar.DECEMBER);
        } else {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1 - 1);
        }

        int daysInMonth = cal.getActualMaximum(Calendar.DATE);
        cal.set(Calendar.DATE, daysInMonth);
        int dw = cal.get(Calendar.DAY_OF_WEEK);
        if (dw < 7) {
            for (int i = dw - 1; i >= 0; i--) {
                int pYear = cal.get(Calendar.YEAR);
                int pMonth = cal.get(Calendar.MONTH) + 1;

                // Labels run from daysInMonth - (dw - 1) up to daysInMonth; for example, a 30-day
                // month ending on Tuesday (dw 3) yields 28, 29 and 30.
                history.add(new CalendarDay(new Integer(daysInMonth - i), true, 0, false, pYear + "-" + pMonth + "-" + (daysInMonth - i)));
            }
        }
        // After clear() the day defaults to 1, so getActualMaximum measures the requested month.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        daysInMonth = cal.getActualMaximum(Calendar.DATE);

        for (int i = 1; i <= daysInMonth; i++) {
            int pYear = cal.get(Calendar.YEAR);
            int pMonth = cal.get(Calendar.MONTH) + 1;
            String[] todayToken = todayDate.split("-");

            if (pYear == NumberParser.toIntSafe(todayToken[0])
                    && pMonth == NumberParser.toIntSafe(todayToken[1])
                    && i == NumberParser.toIntSafe(todayToken[2])) {
                history.add(new CalendarDay(i, true, 1, true, pYear + "-" + pMonth + "-" + i));
            } else {
                history.add(new CalendarDay(i, true, 1, false, pYear + "-" + pMonth + "-" + i));
            }
        }
        cal.clear();
        // December rolls over to January of the next year; otherwise the 1-based month is already
        // the 0-based index of the following month.
        if (month == 12) {
            cal.set(Calendar.YEAR, year + 1);
            cal.set(Calendar.MONTH, Calendar.JANUARY);
        } else {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
        }

        cal.set(Calendar.DATE, 1);
        dw = cal.get(Calendar.DAY_OF_WEEK);
        // A next month that starts on Sunday adds no cells. Otherwise cells fill the row up to
        // Saturday; for example, a Thursday start (dw 5) adds days 1 to 3.
        if (dw > Calendar.SUNDAY && dw < 8) {
            for (int i = 1; i <= 8 - dw; i++) {
                int nYear = cal.get(Calendar.YEAR);
                int nMonth = cal.get(Calendar.MONTH) + 1;
                history.add(new CalendarDay(i, true, 2, false, nYear + "-" + nMonth + "-" + i));
            }
        }
        return history;
    }


    /**
     * Parses with the default locale and time zone; when the text doesn't match, it logs and
     * returns null.
     */
    public static Date parseDate(String date, String pattern) {
        try {
            SimpleDateFormat ft = new SimpleDateFormat(pattern);
            Date d = ft.parse(date);
            return d;
        } catch (ParseException ex) {
            LogUtils.logException(ex);
            return null;
        }
    }


}
