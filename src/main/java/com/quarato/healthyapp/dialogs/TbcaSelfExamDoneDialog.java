/*
 * A confirmation popup on the shared message layout. The message and the OK label come from
 * resources, OK runs the click listener supplied by the host, and cancel dismisses. Closing the
 * dialog after a confirm is left to that listener.
 */
package com.quarato.healthyapp.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quarato.healthyapp.R;

/**
 * Asks to confirm a passed self exam. Confirm runs the host's listener, which closes the dialog
 * once the server has taken the result; cancel just closes it.
 */
public class TbcaSelfExamDoneDialog extends DialogFragment {
    /**
     * Supplied by the host; it receives the OK button view as its click argument.
     */
    private View.OnClickListener accept_self_exam;

    /** Call before show(). */
    public void setAccept_self_exam(View.OnClickListener accept_self_exam) {
        this.accept_self_exam = accept_self_exam;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(R.string.self_exam_done_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_dialog_ok);
        tvOk.setText(R.string.self_exam_done_confirm);
        // Attached as it is when the view is built; if it was not set by then, OK does nothing.
        tvOk.setOnClickListener(accept_self_exam);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the host gets no callback.
                dismiss();
            }
        });
        return view;
    }
}
