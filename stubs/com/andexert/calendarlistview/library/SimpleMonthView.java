/*
 * Draws one month as a grid with fixed sizes (40 dp title, 24 dp weekday row, 44 dp day rows) and
 * fixed colours. setMonth must run before the view is measured, drawn or touched, because those
 * steps read the adapter and grid it sets. A tap's up event is mapped back through the same grid
 * to a day for the controller.
 */
package com.andexert.calendarlistview.library;

// Stand-in (replacement of the calendar list library): one month drawn as a grid of days, with
// the range as a pale band and each mark as a coloured disc; a tapped day goes to the controller.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class SimpleMonthView extends View {

    /** Colours by DateMark.Mark ordinal: cycle start, cycle end, exam passed, planned, dismissed. */
    private static final int[] MARK_COLORS = {
            0xFFD81B60, 0xFF8E24AA, 0xFF43A047, 0xFF1E88E5, 0xFF757575};
    private static final int RANGE_COLOR = 0xFFFFF59D;

    private final float titleHeight;
    private final float headerHeight;
    private final float rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] weekDays = new DateFormatSymbols().getShortWeekdays();

    private SimpleMonthAdapter adapter;
    private int year;
    private int month;
    private String title;
    /** Column of day 1, counted from the locale's first day of the week. */
    private int firstColumn;
    private int firstDayOfWeek;
    private int days;
    private int rows;

    public SimpleMonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        titleHeight = 40 * density;
        headerHeight = 24 * density;
        rowHeight = 44 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
    }

    void setMonth(SimpleMonthAdapter adapter, int year, int month) {
        this.adapter = adapter;
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        title = String.format("%tB %d", c, year);
        firstDayOfWeek = c.getFirstDayOfWeek();
        firstColumn = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        rows = (firstColumn + days + 6) / 7;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (titleHeight + headerHeight + rows * rowHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float textOffset = textPaint.getTextSize() / 3;

        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(title, getWidth() / 2f, titleHeight / 2 + textOffset, textPaint);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(Color.GRAY);
        for (int col = 0; col < 7; col++) {
            String name = weekDays[(firstDayOfWeek - 1 + col) % 7 + 1];
            canvas.drawText(name, col * cell + cell / 2,
                    titleHeight + headerHeight / 2 + textOffset, textPaint);
        }

        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> range = adapter.range;
        for (int day = 1; day <= days; day++) {
            int col = (firstColumn + day - 1) % 7;
            float top = titleHeight + headerHeight + (firstColumn + day - 1) / 7 * rowHeight;
            float cx = col * cell + cell / 2;
            float cy = top + rowHeight / 2;
            int key = SimpleMonthAdapter.key(year, month, day);

            if (range != null && key >= range.getFirst().key() && key <= range.getLast().key()) {
                fillPaint.setColor(RANGE_COLOR);
                canvas.drawRect(col * cell, top + 4, (col + 1) * cell, top + rowHeight - 4, fillPaint);
            }
            DateMark.Mark mark = adapter.marks.get(key);
            if (mark != null) {
                fillPaint.setColor(MARK_COLORS[mark.ordinal()]);
                canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) * 0.4f, fillPaint);
            }
            textPaint.setColor(mark != null ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The list takes over (and cancels) a touch that turns into a scroll, so an up is a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float y = event.getY() - titleHeight - headerHeight;
            if (y >= 0) {
                int col = Math.min(6, (int) (event.getX() * 7 / getWidth()));
                int index = (int) (y / rowHeight) * 7 + col;
                int day = index - firstColumn + 1;
                if (day >= 1 && day <= days) {
                    adapter.controller.onDayOfMonthSelected(year, month, day);
                }
            }
        }
        return true;
    }
}
