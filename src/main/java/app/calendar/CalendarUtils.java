/*
 * Static date helpers built on java.util.Calendar in the default time zone: today's day, weekday,
 * year and 1-based month, month lengths with Gregorian leap years, and the weekday a month starts
 * on. firstWeekdayOfMonth builds a yyyy-MM-dd string with firstDayOfMonth, parses it and reads its
 * weekday, giving the offset of day 1 in a calendar grid.
 */
package app.calendar;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    static {
        new SimpleDateFormat("yyyyMMdd");
    }

    /*
     * get current day
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DATE);

    }

    /*
     * get current weekday
     */
    public static int getCurrentWeekday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January, the form CalendarDay
        // uses.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static boolean isCurrentMonth(CalendarDay day) {
        return day.getYear() == getCurrentYear() && (day.getMonth() == getCurrentMonth());
    }

    /**
     *
     * @param year  year of date
     * @param month month of date
     * @return days in month
     */
    public static int getDaysInMonth(int year, int month) {
        // Wraps one step like the CalendarDay constructor, so (2024, 0) reads December 2023 and
        // returns 31.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        int[] daysInMonths = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            daysInMonths[1] = 29;
        }
        int daysInMonth = 0;
        try {
            // Pre-decrement turns the 1-based month into an array index, e.g. 2 reads index 1.
            daysInMonth = daysInMonths[--month];
        } catch (Exception e) {
            e.getStackTrace();
        }

        return daysInMonth;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date firstDayOfMonth(int y, int m) {
        // Months below 10 get a leading zero, e.g. (2024, 3) gives 2024-03-01; a parse failure
        // prints its message and returns null.
        String firstDayis = y + "-" + (m > 9 ? m : ("0" + m)) + "-01";
        Date firstDay = null;
        try {
            firstDay = new SimpleDateFormat("yyyy-MM-dd").parse(firstDayis);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        return firstDay;
    }

    /**
     * @param year  year of date
     * @param month month of date
     * @return first day weekday of month
     */
    public static int firstWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        Date firstDayOfMonth = firstDayOfMonth(year, month);
        cal.setTime(firstDayOfMonth);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for
        // Sunday through 6 for Saturday.
        int firstWeekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (firstWeekday < 0) {
            return Calendar.SUNDAY - 1;
        } else {
            return firstWeekday;
        }
    }
}
