/*
 * Shows a scrollable month calendar that runs from the first day of the user's registration month
 * to the last day of the month two months ahead. It lets the host mark the last tapped day as a
 * cycle start, a cycle end or an exam, or clear it. A day tap stores two timestamps and notifies
 * the host listener only when online; the host then calls setMark with one of the SET_ constants.
 * Marking goes through makeMarkRequest or makeClearRequest, whose success calls updateCalendar to
 * reload the whole range, redraw the marks and hide the progress dialog. The pending cycle start
 * and whether an end is awaited live in shared preferences, so they outlive this fragment.
 */
package com.quarato.healthyapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andexert.calendarlistview.library.DateMark;
import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.beans.responses.ClearDateResponce;
import com.quarato.healthyapp.beans.responses.GetCalendarResponce;
import com.quarato.healthyapp.beans.responses.MarkDateResponce;
import com.quarato.healthyapp.beans.responses.items.CalendarItem;
import com.quarato.healthyapp.dialogs.TbcaProcessDialog;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.CalendarHelper;
import com.quarato.healthyapp.utils.Converter;
import com.quarato.healthyapp.utils.ErrorHelper;
import com.quarato.healthyapp.utils.NetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarFragment extends Fragment{

    /**
     * Static, so every instance shares one value and each newInstance call replaces it.
     */
    static int page;
    private TbcaProcessDialog processDialog;

    private Calendar calendarMin;
    private Calendar calendarMax;

    /**
     * In milliseconds and divided by 1000 before it is sent; it is parsed from the day after the
     * calendar timestamp (see onDayOfMonthSelected).
     */
    private long lastClickedDateForServer;
    private long lastClickedDateForCalendar;

    private DayPickerView calendar;
    private ArrayList<CalendarItem> items;
    private CalendarFragmentListener listener;
    private GetCalendarResponce baseData;
    /**
     * Makes sure the offline error shows once per run of offline taps; the next online tap resets
     * it.
     */
    private boolean wasShowNoInternetError = false;

    /**
     * These codes are accepted by setMark, and the start and end codes are also sent as event ids
     * by makeMarkRequest.
     */
    public final static int SET_CYCLE_START = 1;
    public final static int SET_CYCLE_END = 2;
    public final static int SET_EXAM = 3;
    public final static int SET_CLEAR = 4;

    public final static int SET_CANCEL = 5;


    public static CalendarFragment newInstance(int page) {
        CalendarFragment pageFragment = new CalendarFragment();
        pageFragment.page = page;
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        iniCalendar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires an earlier day tap, since it acts on the stored timestamps. The item comes from the
     * list that buildCalendar last handed to CalendarHelper. A new process dialog is made on each
     * call, so dismissProgressDialog closes the one shown for this action.
     */
    public void setMark(int itemID) {
        processDialog = new TbcaProcessDialog();

        CalendarItem item = CalendarHelper.getItemByDate(new Date(lastClickedDateForCalendar));

        boolean isFutureEvent = false;
        boolean isTodayEvent = false;

        // A difference of 0 means today and a positive one means a future day; a negative one
        // leaves both flags false, which makes it a past day.
        long dif = Converter.getDaysDiff(new Date(), new Date(lastClickedDateForCalendar));
        if (dif == 0) {
            isTodayEvent = true;
        } else if (dif > 0) {
            isFutureEvent = true;
        }


        switch (itemID) {
            case SET_CYCLE_START:
                // A start is allowed today or earlier. The range is highlighted from the tapped
                // day, the start is stored and sent, and end-cycle mode is switched on so the next
                // mark is expected to be the end.
                if (!isFutureEvent) {
                    showProgresDialog();
                    rangeStartCycle(lastClickedDateForCalendar);
                    setStartCycle(lastClickedDateForCalendar);
                    setEndCycleMode(true);
                } else {
                    //show error
                    rangeStartCycle(lastClickedDateForCalendar);
                    // A future start is refused, but the range is still highlighted from the
                    // tapped day and end-cycle mode is switched off.
                    showError(12);
                    setEndCycleMode(false);
                }
                break;
            case SET_CYCLE_END:
                if (isFutureEvent) {
                    //show error
                    showError(13);
                    // A future end is refused and the range is highlighted again from the stored
                    // start, which here defaults to 1 ms when none is stored.
                    rangeStartCycle(SPManagerCore.getFromPreference("last_start_date", 1L));
                    setEndCycleMode(true);

                } else {
                    // The end must fall strictly after the stored start. With no stored start the
                    // default of -1 ms lies before any real date, so the check passes.
                    if ((new Date(lastClickedDateForCalendar)).after(new Date(SPManagerCore.getFromPreference("last_start_date", -1L)))) {
                        showProgresDialog();
                        clearRange();
                        setEndCycle();
                        setEndCycleMode(false);
                    } else {
                        //show error
                        showError(14);
                        rangeStartCycle(SPManagerCore.getFromPreference("last_start_date", 1L));
                        setEndCycleMode(true);
                    }
                }
                break;
            case SET_EXAM:
                // An exam is allowed only today or later, and only on a day whose item type is the
                // empty string, which means the day carries no mark yet.
                if (isTodayEvent || isFutureEvent) {
                    if (item.getType().equals("")) {
                        showProgresDialog();
                        setExam();
                        clearRange();
                    } else {
                        //error - date is busy
                        showError(15);
                    }

                } else {
                    showError(16);
                    // For a past day the range from today to calendarMax is highlighted after the
                    // error.
                    rangeExam();
                }

                break;
            case SET_CANCEL:
                clearRange();
                break;
            case SET_CLEAR:
                showProgresDialog();
                // A type "1" day is cleared by its own timestamp, and the matching cycle end
                // timestamp from CalendarHelper is cleared as well.
                if (item.getType().equals("1")) {

                    clearRange();
                    makeClearRequest(lastClickedDateForServer / 1000);
                    if (!isEndCycleMode()) { // end cycle mode off: the cycle end date is cleared as well
                        makeClearRequest(CalendarHelper.getEndCycleTimestamp(new Date(lastClickedDateForCalendar)));
                    } else {
                        setEndCycleMode(false);
                    }
                } else if (item.getType().equals("2")) {
                        // CalendarHelper returns the cycle's start in seconds, bounded by
                        // calendarMin. It is highlighted and stored in milliseconds, and end-cycle
                        // mode is switched on, so the cycle waits for a new end.
                        long startDate = CalendarHelper.getFirstStartCycleTimestapm(new Date(lastClickedDateForCalendar), calendarMin.getTime());
                        rangeStartCycle(startDate * 1000);
                        SPManagerCore.putInPreference("last_start_date", startDate * 1000);
                        SPManagerCore.putInPreference("is_end_cycle_mode", true);
                }
                // Sent for every item type, including types other than "1" and "2".
                makeClearRequest(lastClickedDateForServer / 1000);
                break;
        }
    }


    private boolean isEndCycleMode() {
        // Returns false when nothing has been stored yet.
        return SPManagerCore.getFromPreference("is_end_cycle_mode", false);
    }

    private void setEndCycleMode(boolean state) {
        SPManagerCore.putInPreference("is_end_cycle_mode", state);
    }

    private void showProgresDialog() {
        // Shows the dialog that setMark created for this action.
        processDialog.show(getFragmentManager(), "processDialog");
    }

    private void setStartCycle(long startCycle) {
        SPManagerCore.putInPreference("last_start_date", startCycle);
        makeMarkRequest(SET_CYCLE_START);
    }

    private void setEndCycle() {
        calendar.clearRange();
        makeMarkRequest(SET_CYCLE_END);
    }

    private void setExam() {
        makeMarkRequest(4);
    }

    private void rangeExam() {
        // Highlights from now to the last day of calendarMax.
        calendar.setRangetDates(new Date(), calendarMax.getTime(), false);
    }

    private void rangeStartCycle(long startCycle) {
        // The start is in milliseconds, while CalendarHelper returns the end in seconds, hence the
        // scaling by 1000.
        long end = CalendarHelper.getNextStartCylceEndRangePosition(new Date(startCycle));
        calendar.setRangetDates(new Date(startCycle), new Date(end * 1000), false);
    }

    private void clearRange() {
        calendar.clearRange();
    }

    private void showError(int errorMessage) {
        ErrorHelper.showErrorUi(getActivity(), errorMessage);
    }

    public interface CalendarFragmentListener {
        void onDateClick();
    }

    private void dismissProgressDialog() {
        // dismissAllowingStateLoss is used so that closing the dialog from a network callback
        // after the state was saved does not throw.
        if (processDialog != null && processDialog.isVisible()) {
            processDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The date is sent in seconds. A server error flag makes its message parse as an integer error
     * code; a transport failure uses code 18 unless the error object carries a message.
     */
    private void makeMarkRequest(int eventId) {
        NetHelper.markDateRequest(lastClickedDateForServer / 1000, eventId, new OnResponseListener() {
            @Override
            public void onResponseSuccessful(Object response) {
                MarkDateResponce data = (MarkDateResponce) response;
                if(!data.error){
                    updateCalendar();
                }
                else{
                    dismissProgressDialog();
                    ErrorHelper.showErrorUi(getActivity(),ErrorHelper.getErrorMessageInfo(Integer.parseInt(data.message)),Integer.parseInt(data.message));
                }
            }

            @Override
            public void onResponseFailed(int errorCode, String exceptionInfo, DefaultErrorObject object) {
                dismissProgressDialog();
                int messageCode = 18;
                if(object!=null){
                    messageCode = Integer.parseInt(object.message);
                }
                ErrorHelper.showErrorUi(getActivity(), ErrorHelper.getErrorMessageInfo(messageCode), messageCode);
            }
        }, null);
    }

    /**
     * The caller passes the date already in seconds, so it is sent as is.
     */
    private void makeClearRequest(long date){
        NetHelper.clearDateRequest(date, new OnResponseListener() {
            @Override
            public void onResponseSuccessful(Object response) {
                ClearDateResponce data = (ClearDateResponce) response;
                if(!data.error){
                    updateCalendar();
                }
                else{
                    dismissProgressDialog();
                    ErrorHelper.showErrorUi(getActivity(),ErrorHelper.getErrorMessageInfo(Integer.parseInt(data.message)),Integer.parseInt(data.message));
                }
            }

            @Override
            public void onResponseFailed(int errorCode, String exceptionInfo, DefaultErrorObject object) {
                dismissProgressDialog();
                int messageCode = 18;
                if(object!=null){
                    messageCode = Integer.parseInt(object.message);
                }
                ErrorHelper.showErrorUi(getActivity(), ErrorHelper.getErrorMessageInfo(messageCode), messageCode);
            }
        }, null);
    }

    private void updateCalendar() {
        // Reloads the full visible range, min to max in seconds. On success buildCalendar runs
        // before the progress dialog is hidden, even when the response carries an error.
        NetHelper.getCalendarsRequest(Converter.getTimestamp(calendarMin.getTime()).getTime() / 1000, Converter.getTimestamp(calendarMax.getTime()).getTime() / 1000, new OnResponseListener() {
            @Override
            public void onResponseSuccessful(Object response) {
                GetCalendarResponce data = (GetCalendarResponce) response;
                buildCalendar(data);
                dismissProgressDialog();
            }

            @Override
            public void onResponseFailed(int errorCode, String exceptionInfo, DefaultErrorObject object) {
                dismissProgressDialog();
                int messageCode = 18;
                if(object!=null){
                    messageCode = Integer.parseInt(object.message);
                }
                ErrorHelper.showErrorUi(getActivity(), ErrorHelper.getErrorMessageInfo(messageCode), messageCode);
            }
        }, null);
    }

    private void buildCalendar(GetCalendarResponce responce) {
        if (!responce.error) {
            items = Converter.convert(responce);

            // All marks are removed first so that marks the server dropped do not stay drawn.
            calendar.clearsMarks();

            for (CalendarItem item : items) {
                calendar.markDate(item.getDateLong(), item.getMarkType());
            }
            // Hands the fresh list to CalendarHelper so later lookups in setMark see the current
            // marks.
            CalendarHelper.setItems(items);
        } else {
            ErrorHelper.showErrorUi(getActivity(), ErrorHelper.getErrorMessageInfo(Integer.parseInt(responce.message)), Integer.parseInt(responce.message));
        }
    }

    private void iniCalendar() {
        // The upper bound is two months ahead of now, moved to that month's last day. A tap in
        // mid-March gives May 31, keeping the current time of day.
        calendarMax = Calendar.getInstance();
        calendarMax.add(Calendar.MONTH, 2);
        calendarMax.set(Calendar.DATE, calendarMax.getActualMaximum(Calendar.DATE));
        calendarMin = Calendar.getInstance();
        // The lower bound is the first day of the user's registration month.
        calendarMin.setTime(CalendarHelper.getUserRegistrationDate());
        calendarMin.set(Calendar.DAY_OF_MONTH,1);
        calendar = (DayPickerView) getActivity().findViewById(R.id.calendar);

        calendar.setController(new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(int year, int month, int day) {
                // The month index is zero-based, so 0 becomes "01" and 9 becomes "10".
                String m = "" + (month + 1);
                if (month < 9) {
                    m = "0" + m;
                }

                // d uses day + 1 and d1 uses day, so the padding conditions differ. For day 8, d
                // is "09" and d1 is "08"; for day 9, d is "10" and d1 is "09".
                String d = "" + (day + 1);
                if (day < 9) {
                    d = "0" + d;
                }
                String d1 = "" + (day);
                if (day <= 9) {
                    d1 = "0" + d1;
                }
                lastClickedDateForServer = Converter.converServerTime(year + "-" + m + "-" + d);
                lastClickedDateForCalendar = Converter.converServerTime(year + "-" + m + "-" + d1);


                // An offline tap still updates both stored timestamps but does not notify the
                // listener.
                if (NetHelper.isOnline()) {
                    if (wasShowNoInternetError) {
                        wasShowNoInternetError = false;
                    }
                    if (listener != null) {
                        listener.onDateClick();
                    }
                } else {
                    if (!wasShowNoInternetError) {
                        wasShowNoInternetError = true;
                        ErrorHelper.showErrorUi(getActivity(), 17);
                    }
                }

            }

            @Override
            public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

            }

            @Override
            public void onDayOfMonthMarked(Date date, DateMark.Mark markType) {

            }

            @Override
            public Calendar getMaxDate() {
                return calendarMax;
            }

            @Override
            public Calendar getMinDate() {
                return calendarMin;
            }

        });

        boolean needInternetRequest = true;
        if (needInternetRequest) {
            // The calendar data is loaded from the server here.
            updateCalendar();
        } else {
            buildCalendar(baseData);
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scrolls to today without animation once the controller and the bounds are set.
                scroolToToday(false);
            }
        });

    }

    /**
     * Public so that the host can bring today back into view.
     */
    public void scroolToToday(boolean smoothScrool) {
        calendar.scrollToDate(new Date(), smoothScrool);
    }

    public void setListener(CalendarFragmentListener listener) {
        this.listener = listener;
    }


}
