// Part of the FlycoTabLayout stand-in (not served): a row of equal text tabs; the selected tab is drawn in
// the indicator colour, a tap selects a tab and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends LinearLayout {
    private int indicatorColor = Color.parseColor("#222831");
    private int currentTab;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setTitles(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (currentTab >= titles.length) currentTab = 0;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The selected tab is shown by filling it with the indicator colour and giving it white text,
     * while the other tabs take that colour as text. FlycoTabLayout instead draws its indicator as
     * a separate shape and takes its text colours from its own attributes.
     */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? indicatorColor : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : indicatorColor);
        }
    }
}
