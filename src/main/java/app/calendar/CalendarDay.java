/*
 * Holds a date in public year, month (1-based, as CalendarUtils supplies it) and day fields, and
 * orders dates by year, then month, then day. A date comes from today, from explicit values, or
 * from withDay, which keeps another date's year and month.
 */
package app.calendar;

import java.io.Serializable;

public class CalendarDay implements Serializable, Comparable<CalendarDay> {

	public static final long serialVersionUID = 1L;

	
	public int day;
	public int year;
	public int month;

	public CalendarDay() {
		this.year = CalendarUtils.getCurrentYear() ;
		this.month = CalendarUtils.getCurrentMonth() ;
		this.day = CalendarUtils.getCurrentDay() ;
		CalendarUtils.getCurrentWeekday() ;

	}

	/**
	 * A month out of range moves one year: (2023, 13, 5) becomes 2024-1-5, (2023, 0, 5) becomes
	 * 2022-12-5. Day is stored unchecked.
	 */
	public CalendarDay(int year , int month ,  int day , int weekDay ) {
		if ( month  > 12){
			month = 1 ;
			++ year ;
		}else if ( month < 1 ){
			month = 12 ;
			--year ;
		}
		this.year = year ;
		this.month = month ;
		this.day = day ;
	}

	public void setDay(int day) {
	}

	public static CalendarDay withDay(CalendarDay origin , int newDay , int weekDay  ) {
		return new CalendarDay( origin.year ,  origin.month , newDay , weekDay  );
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}


	@Override
	public String toString(){
		return year + "-" +month + "-" +day;
	}

	public int getDay() {
		return day;
	}


	public boolean isSameDate(CalendarDay calendarDay) {
		return year == calendarDay.year && calendarDay.month == month && day == calendarDay.day ;
	}

	/**
	 * Returns 1 or 0 only when this date is later or equal; every other case, a null argument
	 * included, falls through to -1.
	 */
	@Override
	public int compareTo(CalendarDay o) {
		if ( o !=null ){
			if ( year > o.year){
				return 1;
			}
			if (year == o.year && month > o.month ){
				return 1;
			}
			if (year == o.year && month == o.month && day > o.day ){
				return 1 ;
			}
			if (year == o.year && month == o.month && day == o.day ){
				return 0 ;
			}
		}
		return -1;
	}



}
