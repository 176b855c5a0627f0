/*
 * Checks Converter's day arithmetic around month ends and its decoding of a calendar response, in
 * which the server marks a day with the midnight that follows it. Plain JUnit with Gson, without
 * Robolectric.
 */
package com.quarato.healthyapp.utils;

import static org.junit.Assert.assertEquals;

import com.andexert.calendarlistview.library.DateMark;
import com.google.gson.Gson;
import com.quarato.healthyapp.beans.responses.GetCalendarResponce;
import com.quarato.healthyapp.beans.responses.items.CalendarItem;

import org.junit.Test;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ConverterTest {

    @Test
    public void dayArithmeticAtMonthEnd() {
        // CalendarFragment asks the server for the day after a tapped 31 October as "2015-010-32"
        assertEquals(Converter.converServerTime("2015-11-01"), Converter.converServerTime("2015-010-32"));

        long feb28 = Converter.converServerTime("2015-02-28");
        long mar1 = Converter.converServerTime("2015-03-01");
        // One second before 1 March is still 28 February, so getDaysDiff gives 0 for the same day
        // and 1 across midnight, even though only a second passes.
        Date lateOnFeb28 = new Date(mar1 - 1000);
        assertEquals(0, Converter.getDaysDiff(new Date(feb28), lateOnFeb28));
        assertEquals(1, Converter.getDaysDiff(lateOnFeb28, new Date(mar1)));
        // getDateDiff takes the later date first and gives a positive count.
        assertEquals(1, Converter.getDateDiff(new Date(mar1), new Date(feb28), TimeUnit.DAYS));

        // A mark on 28 February travels as the midnight that begins 1 March and comes back on the 28th
        GetCalendarResponce response = new Gson().fromJson("{\"error\":false,\"message\":\"0\",\"data\":"
                + "[{\"date\":" + mar1 / 1000 + ",\"type\":\"4\"}]}", GetCalendarResponce.class);
        CalendarItem item = Converter.convert(response).get(0);
        assertEquals(feb28, item.getDateLong());
        assertEquals("2015-02-28", Converter.getDateFormat(item.getDate()));
        assertEquals(DateMark.Mark.UPCOMIN_EXAM, item.getMarkType());
    }
}
