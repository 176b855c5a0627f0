/*
 * A one-button message popup. onCreateView inflates the shared message layout, fills it with the
 * text given to setTitle, hides cancel and makes OK dismiss. TbcaNextFeaturesDialog reuses it by
 * setting its text before calling this onCreateView.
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
 * Shows the text given by setTitle (the popup that goes with a notification).
 */
public class TbcaNotificationDialog extends DialogFragment {
    /**
     * Read only in onCreateView, so changing it after the view is built does not update the text
     * on screen.
     */
    private String title;

    /** Call before show(). */
    public void setTitle(String title) {
        this.title = title;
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
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(title);
        // The shared layout has two buttons; only OK is kept here.
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
