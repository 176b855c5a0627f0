/*
 * Derives dates and Unix-second timestamps from CalendarItem entries held in static state.
 * setItems fills both a list and a hashtable keyed by formatted day, and it must run before any
 * lookup method. Most list lookups return the first matching item in list order that is strictly
 * after the given date. The backward walk in getFirstStartCycleTimestapm uses the hashtable
 * instead. getUserRegistrationDate is separate and parses the stored "created_on" preference.
 */
package com.quarato.healthyapp.utils;

import com.andexert.calendarlistview.library.DateMark;
import com.quarato.healthyapp.beans.responses.items.CalendarItem;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CalendarHelper {

    public static Date getUserRegistrationDate() {
        Date registrationDate = null;
        String date = SPManagerCore.getFromPreference("created_on", "");
        // Only the first ten characters are kept, which is the yyyy-MM-dd part of a longer stored
        // timestamp.
        date = date.substring(0, 10);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            registrationDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // Stays null when parsing fails.
        return registrationDate;
    }

    private static ArrayList<CalendarItem> items;
    private static Hashtable<String, CalendarItem> itemHashtable;

    public static void setItems(ArrayList<CalendarItem> itemList) {
        // Both collections are replaced on each call. When two items have the same formatted day,
        // the list keeps both but the hashtable keeps only the later one.
        itemHashtable = new Hashtable<>();
        items = itemList;
        for (CalendarItem item : items) {
            itemHashtable.put(Converter.getDateFormat(item.getDate()), item);
        }
    }

    /**
     * Defaults to the current time in seconds, so when no later item has type "1" the range ends
     * now.
     */
    public static long getNextStartCylceEndRangePosition(Date calendarDate){
        long endRangePosition = Converter.getTimestamp(new Date()).getTime()/1000;
        for (CalendarItem item : items) {
            // after is strict, so an item dated exactly at calendarDate is skipped.
            if (item.getDate().after(calendarDate) && item.getType().equals("1")) {
                endRangePosition = Converter.getTimestamp(item.getDate()).getTime()/1000;
                break;
            }
        }
        return endRangePosition;
    }

    /**
     * Returns -1 when no later upcoming-exam item exists; otherwise it returns the day difference
     * plus one, so a difference of 3 gives 4.
     */
    public static long getNextExamDays(Date calendarDate) {
        long diff = -1;
        for (CalendarItem item : items) {
            if (item.getDate().after(calendarDate) && item.getMarkType().equals(DateMark.Mark.UPCOMIN_EXAM)) {
                diff = Converter.getDateDiff(item.getDate(), calendarDate , TimeUnit.DAYS) + 1;
                break;
            }
        }
        return diff;
    }

    /**
     * Walks backward one day at a time from endCycleDate, up to size+1 days (with 5 entries,
     * endCycleDate and the 5 days before it). The day after the first type "1" item found is the
     * result; if none is found, minDate is used.
     */
    public static long getFirstStartCycleTimestapm(Date endCycleDate, Date minDate) {
        long startCycleUTCTimestamp = Converter.getTimestamp(minDate).getTime()/1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endCycleDate);
        for(int i = 0; i <= itemHashtable.size(); i++){
            CalendarItem item = itemHashtable.get(Converter.getDateFormat(calendar.getTime()));
            if (item != null && item.getType().equals("1")) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(item.getDate());
                instance.add(Calendar.DATE, 1);
                startCycleUTCTimestamp = Converter.getTimestamp(instance.getTime()).getTime()/1000;
                break;
            }
            calendar.add(Calendar.DATE, -1);
        }
        return startCycleUTCTimestamp;
    }

    /**
     * Returns, in seconds, the day after the first later type "2" item, or -1 when there is none.
     */
    public static long getEndCycleTimestamp(Date calendarDate) {
        long endCycleTimestamp = -1;
        for (CalendarItem item : items) {
            if (item.getDate().after(calendarDate) && item.getType().equals("2")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(item.getDate());
                calendar.add(Calendar.DATE, 1);
                endCycleTimestamp = Converter.getTimestamp(calendar.getTime()).getTime()/1000;
                break;
            }
        }
        return endCycleTimestamp;
    }

    /**
     * When no item falls on the same day, a new empty CalendarItem is returned instead of null, so
     * callers always get an object back.
     */
    public static CalendarItem getItemByDate(Date searchDate) {
        CalendarItem calendarItem = new CalendarItem();
        for( CalendarItem item : items){
            if( Converter.getDateDiff(item.getDate(), searchDate, TimeUnit.DAYS) == 0){
                calendarItem = item;
                break;
            }
        }
        return calendarItem;
    }

}
