package com.selnotro.ui.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    
    // Gets items count
    public int getItemsCount();

    // Gets a view item by index.
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns the view for an empty slot; convertView may be reused.
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    
    // Register an observer that is called when changes happen to the data used by this adapter.
    public void registerDataSetObserver(DataSetObserver observer);

    
    // Unregister an observer that has previously been registered with this adapter.
    public void unregisterDataSetObserver(DataSetObserver observer);
    
    /**
     * Tells the adapter which position is currently selected.
     */
    public void setCurrentSelected(int position);
    
}
