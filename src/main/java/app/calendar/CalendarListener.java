/*
 * Callbacks that supply each day's SignState and receive day selection, deselection, month and
 * page changes.
 */
package app.calendar;

public interface CalendarListener {


     SignState getDayStatus(CalendarDay calendarDay ) ;

    void onDaySelected( CalendarDay calendarDay) ;

    void onDayDeselected( CalendarDay calendarDay ) ;

    void onMonthChanged(int  actuallyMonth );

    void onPageChanged(int position);

}
