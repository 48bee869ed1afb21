package com.symevia.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    // Wheel adapter interface

    /**
     * get the count of items in wheel
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * get a View that corresponds to the specified data item
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * get the View that could be show before first item and after last item
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    // Layout observation functions

    /**
     * register an observer that is called when changes happen to the data used by this adapter
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     *  Unregister an observer that has previously been registered with this adapter via
     * registerDataSetObserver(DataSetObserver)
     * @param observer wheel adapter the object to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
