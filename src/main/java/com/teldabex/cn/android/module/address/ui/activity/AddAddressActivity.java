/*
 * Screen for adding or editing a delivery address. onCreate reads sign, addressId and from from
 * the intent; unless from is "NewAddress", it asks AddressPresenter to load the stored address,
 * and that answer fills mAddressBeanList and the views. Otherwise a blank AddressBean is used.
 * Tapping the address row opens LocationActivity for a result that supplies province, city and
 * district names and ids. The right title button runs saveAddress(), which validates the input and
 * calls saveAddress2; the presenter's success reply shows a toast, sets result 1 and finishes.
 */
package com.teldabex.cn.android.module.address.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.address.event.AddressEvent;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.presenter.AddressView;
import com.teldabex.cn.android.module.address.presenter.IAddress;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址新增界面
 */
public class AddAddressActivity extends StateActivity implements IAddress, AddressView {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.addrStreet)
    ClearableEditText addrStreet;
    @BindView(R.id.province)
    TextView mProvince;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.person_id)
    ClearableEditText personId;
    @BindView(R.id.district)
    TextView mDistrict;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.address)
    RelativeLayout address;

    private String addressId;//若是编辑地址，该参数是有值的
    private String sign;//判断是添加还是编辑

    /**
     * Holds the loaded address, or the blank bean on the NewAddress path; only element 0 is ever
     * read, as the fallback for province id and postcode when no location was picked.
     */
    private List<AddressBean> mAddressBeanList;

    private AddressPresenter addressPresenter;
    /**
     * The single bean handed to the presenter on save: its addressId is set once in onCreate, and
     * every save overwrites its other fields from the views.
     */
    private AddressBean addressInfo;

    // 判断从编辑进来的，还是直接从弹框进来的
    private String from;

    //省市区ID
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentDistrictName;
    /**
     * These ids stay null until LocationActivity returns; while they are null, saveAddress falls
     * back to element 0 of mAddressBeanList. mCurrentCityId is stored as the bean's postcode.
     */
    private String mCurrentProvinceId;
    private String mCurrentCityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must follow setContentView so the views exist, and must precede initTitle and
        // setListener, which use titleBar and address.
        ButterKnife.bind(this);
        sign = getIntent().getStringExtra("sign");
        addressId = getIntent().getStringExtra("addressId");
        from = getIntent().getStringExtra("from");
        mAddressBeanList = new ArrayList<>();
        addressInfo = new AddressBean();
        // getStringExtra returns null when the extra is absent, so a new address keeps a null id
        // here.
        addressInfo.setAddressId(addressId);
        initTitle();
        addressPresenter = new AddressPresenter(this);
        // A missing from extra is not equal to "NewAddress", so it also takes the load branch.
        if(!"NewAddress".equals(from)){
            addressPresenter.loadAddressInfo(addressId);
        }
        else{
            // On this path the blank bean added to the list is addressInfo itself, so the fallback
            // in saveAddress reads back its own values: with no location picked, provinceId and
            // postcode stay "".
            addressInfo.setName("");
            addressInfo.setPhone("");
            addressInfo.setIdcard("");
            addressInfo.setProvince("");
            addressInfo.setCity("");
            addressInfo.setDistrict("");
            addressInfo.setStreet("");
            addressInfo.setProvinceId("");
            addressInfo.setPostcode("");
            mAddressBeanList.add(addressInfo);
        }
        SpannableString ss = new SpannableString("如需购买跨境商品,海关要求必须填写.");
        // Size 13 with true is read as dip, and the span covers the whole hint text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personId.setHint(new SpannableString(ss));
        setListener();
    }

    private void initTitle() {
        // Sign "1" means edit and "2" means add; any other value leaves the title bar text
        // unchanged.
        if ("1".equals(sign)) {
            titleBar.setTitleText("编辑收货地址");
        } else if ("2".equals(sign)) {
            titleBar.setTitleText("新增收货地址");
        }
    }

    public void setListener() {
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(AddAddressActivity.this, LocationActivity.class);
                // Request code 10 is matched in onActivityResult, which also requires resultCode
                // 10.
                startActivityForResult(intent, 10);
            }
        });

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // RESULT_CANCELED tells the caller that nothing was saved.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                saveAddress();
            }
        });
    }

    /**
     * Expects at least one bean, because only element 0 is read; loadAddressInfo calls this right
     * after appending.
     */
    private void initView(List<AddressBean> addressInfoList) {
        phone.setText(addressInfoList.get(0).getPhone());
        name.setText(addressInfoList.get(0).getName());
        mProvince.setText(addressInfoList.get(0).getProvince());
        mDistrict.setText(addressInfoList.get(0).getDistrict());
        addrStreet.setText(addressInfoList.get(0).getStreet());
        personId.setText(addressInfoList.get(0).getIdcard());
        mCity.setText(addressInfoList.get(0).getCity());
        // Loaded values are shown in #333333, while a fresh pick in onActivityResult turns them
        // #000000.
        setAddressTextColor(mProvince, mCity, mDistrict, "#333333");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request and result pair, including a cancelled pick, is ignored, and the
        // earlier ids are kept.
        if (requestCode == 10 && resultCode == 10) {
            mCurrentProviceName = data.getStringExtra("mCurrentProviceName");
            mCurrentCityName = data.getStringExtra("mCurrentCityName");
            mCurrentDistrictName = data.getStringExtra("mCurrentDistrictName");
            mCurrentProvinceId = data.getStringExtra("mCurrentProvinceId");
            mCurrentCityId = data.getStringExtra("mCurrentCityId");
            mProvince.setText(mCurrentProviceName);
            mCity.setText(mCurrentCityName);
            mDistrict.setText(mCurrentDistrictName);
            setAddressTextColor(mProvince, mCity, mDistrict, "#000000");
        }
    }

    /**
     * 设置省市区的字体颜色的状态
     * @param textProvince
     * @param textCity
     * @param textDistrict
     * @param colorString
     */
    private void setAddressTextColor(TextView textProvince, TextView textCity, TextView textDistrict, String colorString){
        textProvince.setTextColor(Color.parseColor(colorString));
        textCity.setTextColor(Color.parseColor(colorString));
        textDistrict.setTextColor(Color.parseColor(colorString));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from sign with the same mapping as onPause, so start and end events
        // pair up; an unknown sign passes null.
        String value = null;
        if ("2".equals(sign)) {
            value = "新增收货地址";
        } else if ("1".equals(sign)) {
            value = "编辑收货地址";
        }
        MobclickAgent.onPageStart(value);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        String value = null;
        if ("2".equals(sign)) {
            value = "新增收货地址";
        } else if ("1".equals(sign)) {
            value = "编辑收货地址";
        }
        MobclickAgent.onPageEnd(value);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Asks the presenter to cancel its requests before the activity is torn down.
        addressPresenter.cancelRequest();
        super.onDestroy();
    }

    private boolean isPhoneNumber(String phoneNumber) {
        // saveAddress uses this check twice: once to choose the error toast and once to gate the
        // save.
        return StringUtils.isDigitsOfLength(phoneNumber, 11);
    }

    // AddressPresenter reports through AddressView; each answer goes on to its IAddress twin.
    @Override
    public void showAddressList(AddressList bean, String success, String msg) {
        loadAddressList(bean, success, msg);
    }

    @Override
    public void showAddressInfo(AddressInfoList<AddressBean> bean) {
        loadAddressInfo(bean);
    }

    @Override
    public void showSaveSuccess(String success, String msg) {
        saveAddress(success, msg);
    }

    @Override
    public void showSetDefaultSuccess(String success, String msg) {
        setDefaultAddress(success, msg);
    }

    @Override
    public void showDeleteSuccess(String success, String msg) {
        deleteAddress(success, msg);
    }

    @Override
    public void loadAddressList(AddressList addressList, String code, String msg) {

    }

    @Override
    public void deleteAddress(String code, String msg) {

    }

    @Override
    public void saveAddress(String code, String msg) {
        // finish() only schedules teardown, so the default-address call and event below still run
        // after it.
        showLongToast(msg);
        setResult(1);
        finish();
        // Only when the screen was opened with from set to "IdCardInfoDialog" or "Edit" is the
        // saved address also made default, using addressId from the intent; an
        // AddressEvent("1","") is then posted.
        if(from.equals("IdCardInfoDialog") || from.equals("Edit")){
            addressPresenter.setDefaultAddress(addressId);
            RxEventBus.getInstance().post(new AddressEvent("1",""));
        }
    }

    @Override
    public void saveAddressFailure(String code, String msg) {
        showLongToast(msg);
    }

    @Override
    public void setDefaultAddress(String code, String msg) {

    }

    @Override
    public void setSelectAddress(String code, String msg) {

    }

    @Override
    public void updateIdCard(String code, String msg) {

    }

    @Override
    public void updateIdCardFailure(String code, String msg) {

    }

    @Override
    public void loadAddressInfo(AddressInfoList<AddressBean> addressInfoList) {
        // Appending keeps the first loaded bean at index 0, which is the one initView shows and
        // saveAddress falls back to.
        mAddressBeanList.addAll(addressInfoList);
        initView(mAddressBeanList);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String msg) {
        showLongToast(msg);
    }

    public void saveAddress(){
        // The view text is copied into addressInfo before validation, so a rejected save still
        // leaves addressInfo updated.
        addressInfo.setName(name.getText().toString());
        addressInfo.setPhone(phone.getText().toString());
        addressInfo.setStreet(addrStreet.getText().toString());
        addressInfo.setIdcard(personId.getText().toString());
        addressInfo.setProvince(mProvince.getText().toString());
        addressInfo.setCity(mCity.getText().toString());
        addressInfo.setDistrict(mDistrict.getText().toString());
        // A picked id takes precedence; otherwise the loaded bean's value is used. If the list is
        // still empty because the load has not answered yet, the field keeps its previous value.
        // Example: editing without picking a location copies provinceId and postcode from the
        // loaded bean.
        if (mCurrentProvinceId != null) {
            addressInfo.setProvinceId(mCurrentProvinceId);
        } else if (!mAddressBeanList.isEmpty()) {
            addressInfo.setProvinceId(mAddressBeanList.get(0).getProvinceId());
        }

        if (mCurrentCityId != null) {
            addressInfo.setPostcode(mCurrentCityId);
        } else if (!mAddressBeanList.isEmpty()) {
            addressInfo.setPostcode(mAddressBeanList.get(0).getPostcode());
        }

        // This chain shows only the first failing message, in the order name, empty phone, phone
        // format, city, street; the "province" message is triggered by an empty city field.
        if (name.getText().length() < 2 || name.getText().length() > 15
                || !checkNameChese(name.getText().toString()) || isLetterDigit(name.getText().toString())) {
            showShortToast("请输入真实姓名");
        } else if (phone.getText().length() == 0) {
            showShortToast("请输入您的电话");
        } else if (!isPhoneNumber(phone.getText().toString())) {
            showShortToast("请输入正确的手机号");
        } else if (mCity.getText().length() == 0) {
            showShortToast("请选择您的省份");
        } else if (addrStreet.getText().length() == 0) {
            showShortToast("请输入您的详细地址");
        }


        // These are the same checks, negated, so saving happens only when every one passes. Names
        // must be 2 to 15 characters, all accepted by isChinese.
        if (name.getText().length() >= 2 && name.getText().length() <= 15
                && checkNameChese(name.getText().toString()) && !isLetterDigit(name.getText().toString())
                && phone.getText().length() != 0 && mCity.getText().length() != 0 && addrStreet.getText().length() != 0 &&
                isPhoneNumber(phone.getText().toString())) {
            //验证身份证号
            if(personId.getText().length() == 0){
                addressPresenter.saveAddress2(addressInfo);
            }else if (StringUtils.isIdCard(personId.getText().toString())) {
                addressPresenter.saveAddress2(addressInfo);
            }else{
                showShortToast("身份证号输入错误");
            }
        }
    }

    public boolean isChinese(char a) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
        // Besides CJK ideographs, this accepts general punctuation, CJK symbols and halfwidth or
        // fullwidth forms; a Basic Latin letter such as 'L' fails.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public boolean checkNameChese(String name) {
        // An empty name returns true here; in saveAddress the length check rejects it first.
        // Example: "王小明" passes, while "Li Lei" fails on its first character.
        boolean res = true;
        char[] cTemp = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (!isChinese(cTemp[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    public boolean isLetterDigit(String str) {
        // The + requires at least one character, so "abc123" matches and the empty string does
        // not.
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }
}
