package com.andexert.calendarlistview.library;

// Stand-in (replacement of the calendar list library): a vertical list of months, from the
// controller's min date to its max date, showing day marks and one range of days.

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Date;

public class DayPickerView extends RecyclerView {

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Builds the month list; the controller's min and max dates must be set. */
    public void setController(DatePickerController controller) {
        adapter = new SimpleMonthAdapter(controller);
        setAdapter(adapter);
    }

    public void markDate(long ms, DateMark.Mark mark) {
        Date date = new Date(ms);
        adapter.marks.put(new SimpleMonthAdapter.CalendarDay(date).key(), mark);
        adapter.notifyDataSetChanged();
        adapter.controller.onDayOfMonthMarked(date, mark);
    }

    public void clearsMarks() {
        adapter.marks.clear();
        adapter.notifyDataSetChanged();
    }

    /** Shows the days from start to end; with notify the controller hears of the range. */
    public void setRangetDates(Date start, Date end, boolean notify) {
        adapter.range = new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>(
                new SimpleMonthAdapter.CalendarDay(start), new SimpleMonthAdapter.CalendarDay(end));
        adapter.notifyDataSetChanged();
        if (notify) {
            adapter.controller.onDateRangeSelected(adapter.range);
        }
    }

    public void clearRange() {
        adapter.range = null;
        adapter.notifyDataSetChanged();
    }

    /** Brings the month of date to the top of the list. */
    public void scrollToDate(Date date, boolean smooth) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int position = adapter.monthIndex(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        position = Math.max(0, Math.min(adapter.getItemCount() - 1, position));
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
