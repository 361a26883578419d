/*
 * Per-day states that a CalendarListener reports for a calendar day.
 */
package app.calendar;

public enum SignState {
    Sign, UnSign, Buckle, Unkown
}
