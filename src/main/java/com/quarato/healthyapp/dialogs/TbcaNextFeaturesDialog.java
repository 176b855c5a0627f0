package com.quarato.healthyapp.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarato.healthyapp.R;

/**
 * Tells the user that the emergency call is not there yet.
 */
public class TbcaNextFeaturesDialog extends TbcaNotificationDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getString(R.string.next_features_message));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
