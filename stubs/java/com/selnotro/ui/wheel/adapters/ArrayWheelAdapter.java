package com.selnotro.ui.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel widget library's ArrayWheelAdapter: one text item per array entry, in the
 * text size and item height given.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    private int textSize = 18;
    private int textHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int currentSelected;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * convertView is ignored and an index out of range throws, where the library's text adapter
     * reuses convertView and gives null for such an index.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = newTextView();
        T item = items[index];
        view.setText(item == null ? "" : item.toString());
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return newTextView();
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (textHeight > 0) {
            view.setHeight(textHeight);
        }
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void setCurrentSelected(int position) {
        currentSelected = position;
    }
}
