/*
 * Lazily created singleton that opens AddressListActivity: toAddressList passes a "sign" extra,
 * while toAddressListForResult passes a "titleName" extra and expects a result under the given
 * request code.
 */
package com.teldabex.cn.android.module.address.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.address.ui.activity.AddressListActivity;

/**
 * Description: 收货地址列表业务控制类
 */
public class AddressListManager {

    private static AddressListManager instance;

    private AddressListManager(){

    }

    public static AddressListManager getInstance(){
        if(instance == null){

            instance = new AddressListManager();
        }
        return instance;
    }

    public void toAddressList(Context context, String sign){
        Intent intent = new Intent(context,AddressListActivity.class);
        intent.putExtra("sign",sign);
        context.startActivity(intent);
    }

    /**
     * No "sign" extra is set on this path, so the list screen sees only the title.
     */
    public void toAddressListForResult(Activity activity,String  titleName, int  requestCode){
        Intent intent = new Intent(activity,AddressListActivity.class);
        intent.putExtra("titleName",titleName);
        activity.startActivityForResult(intent,requestCode);
    }
}
