/*
 * A lazily created singleton whose one method opens AddressListActivity. It passes the sign and
 * isClick strings as intent extras under those same key names, so the receiving screen must read
 * them under exactly these keys.
 */
package com.teldabex.cn.android.module.address.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.address.ui.activity.AddressListActivity;

public class AddressManager {
    private static AddressManager instance;

    private AddressManager() {

    }

    public static AddressManager getInstance() {
        if (instance == null) {
            instance = new AddressManager();
        }
        return instance;
    }

    public void toAddressManage(Context context,String sign,String isClick) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("sign", sign);
        intent.putExtra("isClick", isClick);
        context.startActivity(intent);
    }

}
