/*
 * Collects three cycle settings in accordion sections and submits them to the server: the latest
 * period date, the period length and the cycle length. When a section finishes collapsing,
 * fillHeader reads its picker into the matching field and writes the section header. onResume
 * preloads the pickers from preferences, with -1 meaning not set. Tapping the start text checks
 * that all three fields are set, sends them, and stores them in preferences only after the server
 * accepts them, then notifies the host listener.
 */
package com.quarato.healthyapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivel.urecki.datepicker.views.DatePicker;
import com.bravivel.urecki.datepicker.views.NumPicker;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.brisanix.android.accordion.widget.AccordionView;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.beans.responses.SetCycleDataResponse;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.Converter;
import com.quarato.healthyapp.utils.ErrorHelper;
import com.quarato.healthyapp.utils.NetHelper;

import java.util.Date;
import java.util.Locale;

import javax.annotation.Nullable;

public class DatePickerFragment extends Fragment {
    /**
     * Static, so every instance shares one value and each newInstance call replaces it.
     */
    static int page;


    private NumPicker cycleLengthTimePicker;
    private NumPicker periodLengthTimePicker;
    private DatePicker latetsPeriodTimePicker;

    private AccordionView accordionView;

    private TextView tvStartCycleSetup;

    private OnDatePickerListener listener;
    private NiftyDialogBuilder dialogBuilder;

    /**
     * Each of these three holds -1 until a value is read from its picker or from preferences, and
     * isValidData rejects any that is still -1.
     */
    private long latetsPeriod;
    private int periodLength;
    private int cycleLength;

    public static DatePickerFragment newInstance(int page) {
        DatePickerFragment pageFragment = new DatePickerFragment();
        pageFragment.page = page;
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_picker, container, false);
        iniUi(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        iniListeners();
    }


    @Override
    public void onResume() {

        //set last status;
        latetsPeriod = SPManagerCore.getFromPreference("latestPeriod", -1L);
        // A missing preference resets its field to -1 while its picker keeps showing its current
        // value, so that section has to be collapsed again before submitting.
        periodLength = SPManagerCore.getFromPreference("periodLength", -1);
        cycleLength = SPManagerCore.getFromPreference("cycleLength", -1);
        // Stored values overwrite the pickers on every resume, which replaces picks that were
        // never submitted.
        setPickersData(latetsPeriod, cycleLength, periodLength);
        super.onResume();
    }

    private void iniUi(View rootView) {
        accordionView = (AccordionView) rootView.findViewById(R.id.accordion_view);
        latetsPeriodTimePicker = (DatePicker) accordionView.getChildById(R.id.latets_period_time_picker);
        periodLengthTimePicker = (NumPicker) accordionView.getChildById(R.id.period_lenght_num_picker);
        cycleLengthTimePicker = (NumPicker) accordionView.getChildById(R.id.cycle_lenght_num_picker);
        tvStartCycleSetup = (TextView) rootView.findViewById(R.id.tv_start_cycle_setup);

        // The period picker spans 1 to 14 days and the cycle picker spans 14 to 40 days.
        periodLengthTimePicker.setNumsRange(1,14,5);
        cycleLengthTimePicker.setNumsRange(14,40,25);
    }

    private boolean isValidData(boolean showMessage) {
        // Returns false whenever any field is -1; showMessage only decides whether error 19 is
        // shown.
        boolean isValid = true;
        if (latetsPeriod == -1 || periodLength == -1 || cycleLength == -1) {
            isValid = false;
            if(showMessage){
                ErrorHelper.showErrorUi(getActivity(), 19);
            }

        }
        return isValid;
    }

    private void setPickersData(long latetsPeriod, int cycleLength, int periodLength) {
        if (latetsPeriod != -1) {
            // The stored date is read as seconds and scaled to milliseconds.
            Date date = new Date(latetsPeriod * 1000);
            latetsPeriodTimePicker.setDate(date);
            // fillHeader reads the value back from the picker, so each field ends up holding what
            // its picker reports.
            fillHeader(0);
            accordionView.changeFoldButonState(0, false, false);
        }

        if (periodLength != -1) {
            periodLengthTimePicker.setNum(periodLength);
            fillHeader(1);
            accordionView.changeFoldButonState(1, false, false);
        }


        if (cycleLength != -1) {
            cycleLengthTimePicker.setNum(cycleLength);
            fillHeader(2);
            accordionView.changeFoldButonState(2, false, false);
        }
    }

    /**
     * containerId 0, 1 and 2 are the date, period and cycle sections. Any other id gives an empty
     * header. For example, a period picker at 5 sets periodLength to 5 and the header to "5 days".
     */
    private void fillHeader(int containerId) {
        String headerDatatext = "";
        switch (containerId) {
            case 0:
                headerDatatext = Converter.parseDate(latetsPeriodTimePicker.getDate(), "dd.MM.y", Locale.getDefault());
                // Stored as the picker's timestamp, which is what gets sent to the server and
                // saved as "latestPeriod".
                latetsPeriod = latetsPeriodTimePicker.getTimeStamp();
                break;
            case 1:
                periodLength = periodLengthTimePicker.getNum();
                headerDatatext = periodLength + " days";
                break;
            case 2:
                cycleLength = cycleLengthTimePicker.getNum();
                headerDatatext = cycleLength + " days";
                break;
        }
        accordionView.setHeaderDataText(containerId, headerDatatext);
    }

    private void iniListeners() {
        // Expanding and collapsing are always allowed, and the picker value is taken only once a
        // collapse finishes.
        accordionView.setListener(new AccordionView.OnAccordionViewListener() {
            @Override
            public boolean onStartExpandContainer(int containerId) {
                return true;
            }

            @Override
            public void onFinishExpandContainer(int containerId) {

            }

            @Override
            public boolean onStartCollapseContainer(int containerId) {
                return true;
            }

            @Override
            public void onFinishCollapseContainer(int containerId) {
                fillHeader(containerId);
            }
        });

        tvStartCycleSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless all three values are set.
                if(isValidData(true)) {
                    NetHelper.setCycleDataRequest(latetsPeriod, periodLength, cycleLength, new OnResponseListener() {
                        @Override
                        public void onResponseSuccessful(Object response) {
                            SetCycleDataResponse data = (SetCycleDataResponse) response;
                            if(!data.error) {
                                // Written only after the server accepts, so onResume restores the
                                // last accepted values.
                                SPManagerCore.putInPreference("cycleLength",cycleLength);
                                SPManagerCore.putInPreference("periodLength",periodLength);
                                SPManagerCore.putInPreference("latestPeriod",latetsPeriod);
                                if (listener != null) {
                                    listener.onSetSucessfull();
                                }
                            }
                            else{
                                ErrorHelper.showErrorUi(getActivity(),ErrorHelper.getErrorMessageInfo(Integer.parseInt(data.message)),Integer.parseInt(data.message));
                            }
                        }

                        @Override
                        public void onResponseFailed(int errorCode, String exceptionInfo, DefaultErrorObject object) {
                            // Uses code 18 when the failure carries no error object.
                            int messageCode = 18;
                            if(object!=null){
                                messageCode = Integer.parseInt(object.message);
                            }
                            ErrorHelper.showErrorUi(getActivity(), ErrorHelper.getErrorMessageInfo(messageCode), messageCode);
                        }
                    }, null);
                }

            }
        });
    }

    /**
     * Called only after the server has accepted the settings and they have been stored.
     */
    public interface OnDatePickerListener {
        void onSetSucessfull();
    }

    public void setListener(OnDatePickerListener listener) {
        this.listener = listener;
    }
}
