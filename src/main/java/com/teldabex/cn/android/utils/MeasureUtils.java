package com.teldabex.cn.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Date;

public class MeasureUtils {

    /**
     * True when now lies between the two times ("yyyy-MM-dd HH:mm:ss"); false when either is
     * missing or unreadable.
     */
    public static boolean compareTime(String fromDate, String toDate) {
        Date from = DateUtils.parseDateTime(fromDate);
        Date to = DateUtils.parseDateTime(toDate);
        Date now = new Date();
        return from != null && to != null && !now.before(from) && !now.after(to);
    }

    /**
     * Makes a list inside a scroll view as tall as all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
