package com.andexert.calendarlistview.library;

// Stand-in (replacement of the calendar list library): one SimpleMonthView per month from the
// controller's min date to its max date, with the marks and the range they draw.

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SimpleMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final DatePickerController controller;
    final int firstYear;
    final int firstMonth;
    private final int count;
    /** Keyed by key(year, month, day). */
    final HashMap<Integer, DateMark.Mark> marks = new HashMap<Integer, DateMark.Mark>();
    SelectedDays<CalendarDay> range;

    public SimpleMonthAdapter(DatePickerController controller) {
        this.controller = controller;
        Calendar min = controller.getMinDate();
        Calendar max = controller.getMaxDate();
        firstYear = min.get(Calendar.YEAR);
        firstMonth = min.get(Calendar.MONTH);
        count = monthIndex(max.get(Calendar.YEAR), max.get(Calendar.MONTH)) + 1;
    }

    /** List position of a month (month from 0). */
    int monthIndex(int year, int month) {
        return (year - firstYear) * 12 + month - firstMonth;
    }

    static int key(int year, int month, int day) {
        return (year * 12 + month) * 32 + day;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int month = firstMonth + position;
        ((SimpleMonthView) holder.itemView).setMonth(this, firstYear + month / 12, month % 12);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /** A range of days, from first to last. */
    public static class SelectedDays<K> {
        private final K first;
        private final K last;

        public SelectedDays(K first, K last) {
            this.first = first;
            this.last = last;
        }

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }

    /** One day of the calendar; month counts from 0. */
    public static class CalendarDay {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(Date date) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        int key() {
            return SimpleMonthAdapter.key(year, month, day);
        }
    }
}
