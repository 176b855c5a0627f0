package com.andexert.calendarlistview.library;

// Stand-in (replacement of the calendar list library): what DayPickerView asks of its user.

import java.util.Calendar;
import java.util.Date;

public interface DatePickerController {

    /** A day was tapped; month counts from 0. */
    void onDayOfMonthSelected(int year, int month, int day);

    /** A range was set with notify = true. */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    /** A day got a mark. */
    void onDayOfMonthMarked(Date date, DateMark.Mark markType);

    /** The list runs from the month of getMinDate to the month of getMaxDate. */
    Calendar getMaxDate();

    Calendar getMinDate();
}
