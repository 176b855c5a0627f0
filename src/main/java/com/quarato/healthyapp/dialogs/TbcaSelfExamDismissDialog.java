/*
 * Shows a titleless, cancelable dialog with three text actions. The decline action runs a click
 * handler supplied by the host, the contact action only closes the dialog, and the call action
 * starts a phone call intent and then closes. The host must call setOnDeclineTestListener before
 * the view is created, because the listener is read only once, while the view is being built.
 */
package com.quarato.healthyapp.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.view.TbcaTextView;

public class TbcaSelfExamDismissDialog extends DialogFragment implements View.OnClickListener{

    private View rootView;
    /**
     * Supplied by the host and read only in initListeners, so a value set after onCreateView does
     * not reach the current view.
     */
    private View.OnClickListener onDeclineTestListener;



    private TbcaTextView tv_decline_test;
    private TbcaTextView tv_dialog_contact_us;
    private TbcaTextView tv_dialog_em_call;



    public void setOnDeclineTestListener(View.OnClickListener onDeclineTestListener) {
        this.onDeclineTestListener = onDeclineTestListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content view is set, which DialogFragment
        // does after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_dismiss_self_exam, null);

        tv_decline_test = (TbcaTextView) rootView.findViewById(R.id.tv_decline_test);
        tv_dialog_contact_us = (TbcaTextView) rootView.findViewById(R.id.tv_dialog_contact_us);
        tv_dialog_em_call = (TbcaTextView) rootView.findViewById(R.id.tv_dialog_em_call);

        initListeners();
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(true);
    }

    private void initListeners() {
        // With no host listener, the decline text gets no click handler and taps on it do nothing.
        if (onDeclineTestListener != null) {
            tv_decline_test.setOnClickListener(onDeclineTestListener);
        }

        tv_dialog_contact_us.setOnClickListener(this);
        tv_dialog_em_call.setOnClickListener(this);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_contact_us:
                dismiss();
                break;
            case R.id.tv_dialog_em_call:
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only when the app holds the CALL_PHONE permission.
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + "123456"));
                startActivity(call);
                dismiss();
                break;
        }
    }


}
