/*
 * Lets the user create or edit a delivery address. The form is pre-filled from an AddressInfo
 * passed under the intent key "addr", or it starts from an empty one. Tapping the area row parses
 * the province, city and district tree from the bundled cities.txt asset and shows it in a bottom
 * WheelDialog. The dialog's dismissCallback writes the chosen values back into the shared
 * addressInfo and the three labels. The title's save action copies name, phone and street into
 * addressInfo and sends it as request 1, and onSuccess reads the returned count to finish with
 * result 1, send the user to login, or just show the message.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.AddressInfo;
import com.teldabex.cn.android.bean.City;
import com.teldabex.cn.android.bean.Province;
import com.teldabex.cn.android.interfaces.CityListener;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.TitleLayout;
import com.teldabex.cn.android.widget.WheelDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends Activity implements CustomClickCallBack, CityListener, HttpListener {
    @ViewInject(R.id.titleLayout)
    private TitleLayout mTitle;

    @ViewInject(R.id.name)
    private TextView name;

    @ViewInject(R.id.phone)
    private TextView phone;

    @ViewInject(R.id.addrStreet)
    private ClearableEditText addrStreet;

    @ViewInject(R.id.province)
    private TextView mProvince;

    @ViewInject(R.id.city)
    private TextView mCity;

    @ViewInject(R.id.district)
    private TextView mDistrict;

    /**
     * Rebuilt by getAddressData on every area tap. dismissCallback indexes it with the wheel
     * positions, so it must be the same tree that was handed to the dialog.
     */
    private List<Province> addrList;
    private AddressInfo addressInfo;
    private TeldaBexApplication app;

    /**
     * Passed to the title layout and checked in ViewClickResponse, so title clicks can be told
     * apart by listener id.
     */
    private final int TITLE_LISTENER = 0;

    @OnClick(R.id.area)
    private void onClick(View v) {
        // Parsing runs on the UI thread before the dialog is built. If reading or parsing fails,
        // the error is only printed, and addrList may be null (first tap), the previous list, or
        // partly filled.
        getAddressData();
        WheelDialog dialog = new WheelDialog(AddAddressActivity.this, R.style.AddressTheme);
        dialog.initData(addrList);
        // The selection comes back through this activity's CityListener.dismissCallback.
        dialog.setDismisListener(AddAddressActivity.this);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        ViewUtils.inject(this);

        // initTitle runs before initView so that, in edit mode, initView can overwrite the left
        // title text.
        initTitle();
        addressInfo = getIntent().getParcelableExtra("addr");
        if (addressInfo != null) {
            initView();
        } else {
            // A blank AddressInfo lets the setters in ViewClickResponse and dismissCallback run
            // without a null check when no address was passed in.
            addressInfo = new AddressInfo();
        }
        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);

    }

    private void initView() {
        name.setText(addressInfo.getname());
        phone.setText(addressInfo.getphone());
        mProvince.setText(addressInfo.getProvince());
        mCity.setText(addressInfo.getCity());
        mDistrict.setText(addressInfo.getDistrict());
        addrStreet.setText(addressInfo.getStreet());
        // Replaces the add-mode left title that initTitle set just before.
        mTitle.setLeftText("编辑收货地址");
    }

    private void initTitle() {
        mTitle.setLeftText("新增收货地址");
        mTitle.setRightLabel("完成");
        mTitle.setTextSize(1, 18);
        mTitle.setTextSize(3, 16);
        mTitle.setTextColor(1, "#FB3DA6");
        mTitle.setTextColor(3, "#FB3DA6");
        mTitle.setViewClickListener(this, TITLE_LISTENER);
    }

    @Override
    public void ViewClickResponse(int order, int listener) {
        if (order == 1 && listener == TITLE_LISTENER) {
            // save address
            addressInfo.setname(name.getText().toString());
            addressInfo.setphone(phone.getText().toString());
            addressInfo.setStreet(addrStreet.getText().toString());
            // Request id 1 routes the reply to the case 1 branch of onSuccess.
            Appserver.getInstance().SaveAddress(true, this, addressInfo, this, 1);
        } else if (order == 0 && listener == TITLE_LISTENER) {
            setResult(0);
            finish();
        }
    }

    /**
     * Reads the whole asset into one string, then builds Province, City and district-name lists.
     * Every province and city object must have "id", "name" and "children", and a city's children
     * are plain strings.
     */
    private void getAddressData() {
        try {
            AssetManager assetManager = getAssets();
            InputStream in = assetManager.open("cities.txt");
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped when the lines are joined; JSON treats them as
                // whitespace outside string values.
                sb.append(line);
            }
            reader.close();
            isr.close();

            JSONArray array = new JSONArray(sb.toString());
            addrList = new ArrayList<Province>();
            for (int i = 0; i < array.length(); i++) {
                Province province = new Province();
                JSONObject obj = array.getJSONObject(i);
                province.setId(obj.getString("id"));
                province.setName(obj.getString("name"));
                JSONArray citiesAry = obj.getJSONArray("children");
                List<City> cityList = new ArrayList<City>();
                for (int j = 0; j < citiesAry.length(); j++) {
                    City city = new City();
                    // obj is reused for the city object. The province's id and name were already
                    // read, so nothing later needs the province object.
                    obj = citiesAry.getJSONObject(j);
                    city.setId(obj.getString("id"));
                    city.setName(obj.getString("name"));
                    JSONArray districtAry = obj.getJSONArray("children");
                    List<String> districtList = new ArrayList<String>();
                    for (int k = 0; k < districtAry.length(); k++) {
                        String str = districtAry.getString(k);
                        districtList.add(str);
                    }
                    city.setDistrictList(districtList);
                    cityList.add(city);
                }
                province.setCityList(cityList);
                addrList.add(province);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissCallback(int proPos, int cityPos, String pro, String city, String district) {
        addressInfo.setProvince(pro);
        addressInfo.setCity(city);
        addressInfo.setDistrict(district);
        addressInfo.setProvinceId(addrList.get(proPos).getId());
        addressInfo.setPostCode(addrList.get(proPos).getCityList().get(cityPos).getId());
        mProvince.setText(pro);
        mCity.setText(city);
        mDistrict.setText(district);
    }

    @Override
    public void onSuccess(Object t, int requestId, String msg, int count) {
        switch (requestId) {
            case 1:
                // count 1 means saved, and 2 prompts for login and opens LoginActivity. Any other
                // value only shows the server message and keeps the form open.
                if (count == 1) {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    // Result 1 tells the caller that the address was saved, while the cancel path
                    // returns 0.
                    setResult(1);
                    finish();
                } else if (count == 2) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailed(HttpException exception, String strMsg, int requestId) {
        // Every request failure gets the same toast, and the form stays filled so the user can tap
        // save again.
        Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }
    
    @Override
    public void onResume() {
        super.onResume();
        String tag = "新增收货地址";
        // onPause picks its tag with the same test, so the page start and end calls use matching
        // names.
        if(addressInfo!=null){
            tag = "编辑收货地址";
        }
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        String tag = "新增收货地址";
        if(addressInfo!=null){
            tag = "编辑收货地址";
        }
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching addActivity in onCreate.
        app.removeActivity(this);
        super.onDestroy();
    }
}
