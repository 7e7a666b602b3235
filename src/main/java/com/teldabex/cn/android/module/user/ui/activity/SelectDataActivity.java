/*
 * Builds three wheels from CalendarUtils arrays: years from 1900 to the current year, the month
 * strings, and a day list that onChanged rebuilds whenever the year or month wheel moves. Confirm
 * joins the three selected texts with dashes and returns them under DATE_KEY, which
 * UserInfoActivity reads in onActivityResult; cancel finishes with no result set.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.module.user.ui.adapter.StringArrayWheelAdapter;
import com.teldabex.cn.android.module.user.ui.util.CalendarUtils;
import com.teldabex.cn.android.widget.wheelview.WheelView;

/**
 * 选择生日: year, month and day wheels (the days follow the month); confirm returns the date as
 * "yyyy-MM-dd" under DATE_KEY.
 */
public class SelectDataActivity extends BaseActivity implements WheelView.OnItemChangedListener {

    public static final String DATE_KEY = "date";

    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.year_wv)
    WheelView yearWv;
    @BindView(R.id.month_wv)
    WheelView monthWv;
    @BindView(R.id.day_wv)
    WheelView dayWv;

    private String[] years;
    private String[] months;
    private StringArrayWheelAdapter dayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_select_data);
        ButterKnife.bind(this);
        titleTv.setText("选择生日");
        int year = CalendarUtils.getCurrentYear();
        // The last entry is the current year, so setCurrentItem(years.length - 1) below preselects
        // it.
        years = CalendarUtils.buildNumberRange(1900, year);
        months = CalendarUtils.getMonthStrings();
        yearWv.setViewAdapter(new StringArrayWheelAdapter(this, years));
        monthWv.setViewAdapter(new StringArrayWheelAdapter(this, months));
        // Days start out built for month 1, which matches the month wheel's first item before any
        // change.
        dayAdapter = new StringArrayWheelAdapter(this, CalendarUtils.getDayStrings(year, 1));
        dayWv.setViewAdapter(dayAdapter);
        yearWv.setCurrentItem(years.length - 1);
        yearWv.setOnItemChangedListener(this);
        monthWv.setOnItemChangedListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Month indexes start at zero, so the month wheel on item 1 asks for the days of month 2;
        // each years[] text must parse as an int here.
        dayAdapter.setValues(CalendarUtils.getDayStrings(Integer.parseInt(years[yearWv.getCurrentItem()]),
                monthWv.getCurrentItem() + 1));
        dayWv.setViewAdapter(dayAdapter);
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            String date = years[yearWv.getCurrentItem()] + "-" + months[monthWv.getCurrentItem()] + "-"
                    + dayAdapter.getItemText(dayWv.getCurrentItem());
            // Cancel falls through to finish() without setResult, which leaves Android's default
            // cancelled result, and UserInfoActivity ignores that.
            setResult(RESULT_OK, new Intent().putExtra(DATE_KEY, date));
        }
        finish();
    }
}
