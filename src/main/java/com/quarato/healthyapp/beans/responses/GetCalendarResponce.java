package com.quarato.healthyapp.beans.responses;

import com.quarato.healthyapp.beans.responses.items.CalendarItem;

import java.util.ArrayList;

/**
 * The events in the asked range, oldest first. message holds a numeric error code.
 */
public class GetCalendarResponce {
    public boolean error;
    public String message;
    public ArrayList<CalendarItem> data;
}
