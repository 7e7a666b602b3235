package com.teldabex.cn.android.module.address.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;

/**
 * Province, city and district of an address, typed in, for AddAddressActivity (request code 10):
 * answers resultCode 10 with the names as mCurrentProviceName, mCurrentCityName and
 * mCurrentDistrictName. The app ships no region list, so no region ids are answered.
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

    private EditText provinceEt;
    private EditText cityEt;
    private EditText districtEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity_location);
        provinceEt = (EditText) findViewById(R.id.location_province_et);
        cityEt = (EditText) findViewById(R.id.location_city_et);
        districtEt = (EditText) findViewById(R.id.location_district_et);
        findViewById(R.id.location_confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String province = provinceEt.getText().toString().trim();
        String city = cityEt.getText().toString().trim();
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            showShortToast("请填写省份和城市");
            return;
        }
        Intent data = new Intent();
        data.putExtra("mCurrentProviceName", province);
        data.putExtra("mCurrentCityName", city);
        data.putExtra("mCurrentDistrictName", districtEt.getText().toString().trim());
        setResult(10, data);
        finish();
    }
}
