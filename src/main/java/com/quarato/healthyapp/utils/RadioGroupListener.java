package com.quarato.healthyapp.utils;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quarato.healthyapp.fragments.StatisticFragment;

/**
 * Makes two views one choice: a tap selects one, unselects the other and writes the number of
 * the option chosen ("1" for the first view, "2" for the second) under key into
 * StatisticFragment.getResults().
 */
public class RadioGroupListener implements View.OnClickListener {
    private TextView first;
    private TextView second;
    private String key;

    public RadioGroupListener(TextView first, TextView second, String key) {
        this.first = first;
        this.second = second;
        this.key = key;
        first.setOnClickListener(this);
        second.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean isFirst = v == first;
        setChosen(first, isFirst);
        setChosen(second, !isFirst);
        StatisticFragment.getResults().put(key, isFirst ? "1" : "2");
    }

    private void setChosen(TextView view, boolean chosen) {
        view.setSelected(chosen);
        // RadioButtons outside a RadioGroup do not uncheck each other
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(chosen);
        }
    }
}
