/*
 * Supplies a wheel with consecutive whole numbers as plain centred text items: index 0 shows
 * minValue, so minValue 1 and maxValue 31 give 31 items, with index 30 showing 31.
 */
package com.bravivel.urecki.datepicker.adapters;

import android.content.Context;

/**
 * Items are the numbers from minValue to maxValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, 0, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
