/*
 * A PIN gate built on a plain Dialog. OK compares the typed text with the stored preference and
 * dismisses only on a match; otherwise it shows a wrong-PIN title and empties the field. Cancel
 * hands control to the host activity, which must implement DialogListener.
 */
package com.quarato.healthyapp.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

/**
 * Asks for the PIN stored under "pass_value". Only the right PIN closes it; cancel sends the
 * user to the home screen through the activity and leaves the dialog up for the return.
 */
public class TbcaAccessDialog extends Dialog {

    /**
     * Must be implemented by the activity given to the constructor; the cancel button casts that
     * activity, so any other activity throws ClassCastException on the tap.
     */
    public interface DialogListener {
        void onNeedCancelDiaog();
    }

    public TbcaAccessDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_access);
        // Back and outside taps cannot close it, so a matching PIN is the only dismiss path in
        // this class.
        setCancelable(false);

        final TextView tvTitle = (TextView) findViewById(R.id.tv_access_title);
        final EditText etPin = (EditText) findViewById(R.id.et_access_pin);
        findViewById(R.id.tv_access_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact string comparison, so a stray space in the entry fails the check.
                if (etPin.getText().toString().equals(SPManagerCore.getFromPreference("pass_value", ""))) {
                    dismiss();
                } else {
                    tvTitle.setText(R.string.access_wrong_pin);
                    etPin.setText("");
                }
            }
        });
        findViewById(R.id.tv_access_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogListener) activity).onNeedCancelDiaog();
            }
        });
    }

    /**
     * Reports isShowing(), letting the host check whether the gate is still up.
     */
    public boolean getVisibility() {
        return isShowing();
    }
}
