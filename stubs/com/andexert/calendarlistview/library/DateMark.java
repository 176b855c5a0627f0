package com.andexert.calendarlistview.library;

/**
 * Stand-in (replacement of the calendar list library): the kinds of mark a day can carry, one per
 * calendar event type the server sends (1 to 5).
 */
public class DateMark {
    public enum Mark {
        CYCLE_START, CYCLE_END, EXAM_PASSED, UPCOMIN_EXAM, EXAM_DISMISSED
    }
}
