/*
 * Builds a day, month and year picker from three wheels inflated from a layout, and keeps the day
 * wheel sized to the chosen month. A change on the month or year wheel rebuilds the day adapter
 * through updateDays, which also keeps the chosen day within the new length. setDate and getDate
 * convert between a Date and the three wheel indexes using the default calendar.
 */
package com.bravivel.urecki.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bravivel.urecki.datepicker.AbstractWheel;
import com.bravivel.urecki.datepicker.OnWheelChangedListener;
import com.bravivel.urecki.datepicker.R;
import com.bravivel.urecki.datepicker.adapters.AbstractWheelTextAdapter;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker of three wheels: day, month and year (the last YEARS years). The day wheel
 * follows the length of the chosen month.
 */
public class DatePicker extends LinearLayout {

    private static final int YEARS = 11;

    private WheelVerticalView dayWheel;
    private WheelVerticalView monthWheel;
    private WheelVerticalView yearWheel;
    private int firstYear;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.date_picker_body, this);
        dayWheel = (WheelVerticalView) findViewById(R.id.day_view);
        monthWheel = (WheelVerticalView) findViewById(R.id.month_view);
        yearWheel = (WheelVerticalView) findViewById(R.id.year_view);

        Calendar today = Calendar.getInstance();
        // With YEARS at 11, the year wheel starts ten years before the current year and ends at
        // the current year, which is its last index.
        firstYear = today.get(Calendar.YEAR) - YEARS + 1;

        final String[] months = new DateFormatSymbols().getShortMonths();
        monthWheel.setViewAdapter(new AbstractWheelTextAdapter(context,
                R.layout.time_picker_custom_month, R.id.month_text_view) {
            @Override
            protected CharSequence getItemText(int index) {
                return months[index];
            }

            @Override
            public int getItemsCount() {
                // Only indexes 0 to 11 are shown, which matches Calendar's zero-based month
                // numbers.
                return 12;
            }
        });
        yearWheel.setViewAdapter(new AbstractWheelTextAdapter(context,
                R.layout.time_picker_custom_year, R.id.year_text_view) {
            @Override
            protected CharSequence getItemText(int index) {
                return String.valueOf(firstYear + index);
            }

            @Override
            public int getItemsCount() {
                return YEARS;
            }
        });
        // Day and month wrap round, but the year wheel stays bounded, so its setCurrentItem clamps
        // an out-of-range year.
        dayWheel.setCyclic(true);
        monthWheel.setCyclic(true);

        // Day counts depend on both the month and the year, because February has 29 days only in
        // leap years.
        OnWheelChangedListener monthOrYearChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        monthWheel.addChangingListener(monthOrYearChanged);
        yearWheel.addChangingListener(monthOrYearChanged);

        setDate(today.getTime());
    }

    /** Gives the day wheel as many days as the chosen month has */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() first leaves no time or other fields taken from now, and the first of the month
        // is enough for getActualMaximum.
        calendar.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        final int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayWheel.getCurrentItem();
        dayWheel.setViewAdapter(new AbstractWheelTextAdapter(getContext(),
                R.layout.time_picker_custom_day, R.id.day_text_view) {
            @Override
            protected CharSequence getItemText(int index) {
                return String.valueOf(index + 1);
            }

            @Override
            public int getItemsCount() {
                return days;
            }
        });
        // The day wheel is cyclic, so an index past the end would wrap instead of clamping.
        // Keeping day 31 (index 30) when February has 29 days gives min(30, 28) = 28, the 29th,
        // rather than wrapping to the 2nd.
        dayWheel.setCurrentItem(Math.min(day, days - 1));
    }

    /** Shows the day of date; years out of the wheel's range are clamped to it */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - firstYear);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Listeners fire only when an index changes. This call therefore builds the day adapter
        // even when the year and month stayed the same, and does so before the day is set.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** The chosen day, at midnight */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes the time fields, so the result is midnight in the default time zone.
        calendar.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                dayWheel.getCurrentItem() + 1);
        return calendar.getTime();
    }

    /** The chosen day in seconds since 1970 */
    public long getTimeStamp() {
        return getDate().getTime() / 1000;
    }
}
