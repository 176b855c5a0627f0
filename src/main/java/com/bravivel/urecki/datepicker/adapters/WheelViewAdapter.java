package com.bravivel.urecki.datepicker.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer
     *            the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * 
     * @param observer
     *            the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
    /**
     * Gets last valid item for looping
     * @param cachedView
     *            cached view to reuse if possible
     * @param parent
     *            the parent which contains this view
     * @return last valid wheel item
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Returns the view for displaying the specified item in the wheel.
     * 
     * @param index
     *            the item index
     * @param cachedView
     *            cached view to reuse if possible
     * @param parent
     *            the parent which contains this view
     * @return the wheel item or <code>null</code> if there is error
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Returns the total number of items available in the adapter
     * 
     * @return greater than zero value or <code>ZERO</code> value if there is no
     *         items in the adapter
     */
    int getItemsCount();
}
