package com.quarato.healthyapp.utils;

import com.quarato.healthyapp.beans.responses.GetCalendarResponce;
import com.quarato.healthyapp.beans.responses.items.CalendarItem;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date conversions between the app and the server. Days are taken in the device's time zone.
 */
public class Converter {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static Timestamp getTimestamp(Date date) {
        return new Timestamp(date.getTime());
    }

    /**
     * "yyyy-MM-dd", the key of a day.
     */
    public static String getDateFormat(Date date) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(date);
    }

    /**
     * Milliseconds of local midnight of a "yyyy-MM-dd…" string (anything after the day is
     * ignored). Parsing is lenient, so "2015-01-32" is 1 February. Returns 0 for a bad string.
     */
    public static long converServerTime(String serverTime) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(serverTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String parseDate(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * first minus second, in the given unit (rounded toward zero).
     */
    public static long getDateDiff(Date first, Date second, TimeUnit timeUnit) {
        return timeUnit.convert(first.getTime() - second.getTime(), TimeUnit.MILLISECONDS);
    }

    /**
     * Calendar days from one date to a later one: 0 on the same day, 1 for the next day.
     */
    public static long getDaysDiff(Date from, Date to) {
        long fromDay = converServerTime(getDateFormat(from));
        long toDay = converServerTime(getDateFormat(to));
        // Rounded, as a day with a daylight saving change is not 24 hours long.
        return Math.round((toDay - fromDay) / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static ArrayList<CalendarItem> convert(GetCalendarResponce response) {
        return response.data;
    }
}
