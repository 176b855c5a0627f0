package com.quarato.healthyapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarato.healthyapp.R;

/**
 * Shown after a passed self exam; the action bar's done control leads back to the calendar.
 */
public class DoneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_done, container, false);
    }
}
