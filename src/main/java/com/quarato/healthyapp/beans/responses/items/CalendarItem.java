package com.quarato.healthyapp.beans.responses.items;

import com.andexert.calendarlistview.library.DateMark;
import com.quarato.healthyapp.utils.Converter;

import java.util.Date;

/**
 * One calendar event. A new item (no event on that day) has the type "".
 */
public class CalendarItem {

    /** Seconds, as the app sent it. */
    private long date;
    /** Event type "1" to "5", in the order of DateMark.Mark. */
    private String type = "";

    /**
     * Midnight of the event's day. A mark is sent as the midnight that ends the chosen day (see
     * CalendarFragment), so the day is the one just before that moment.
     */
    public Date getDate() {
        return new Date(getDateLong());
    }

    public long getDateLong() {
        return Converter.converServerTime(Converter.getDateFormat(new Date(date * 1000 - 1000)));
    }

    public String getType() {
        return type;
    }

    public DateMark.Mark getMarkType() {
        return DateMark.Mark.values()[Integer.parseInt(type) - 1];
    }
}
