/*
 * Lazily created singleton that opens AddAddressActivity, handing over the address id, an origin
 * tag and an AddressBean as extras under the keys "addressId", "from" and "addr". One method
 * starts the screen plainly; the other starts it for a result tied to a request code.
 */
package com.teldabex.cn.android.module.address.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.ui.activity.AddAddressActivity;

/**
 * Description: 添加收货地址业务控制类
 */
public class AddAddressManager {

    private static AddAddressManager instance;

    private AddAddressManager(){

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AddAddressManager getInstance(){
        if(instance == null){

            instance = new AddAddressManager();
        }
        return instance;
    }

    public void toAddAddressManage(Context context, String addressId, String from, AddressBean addr){
        Intent intent = new Intent(context,AddAddressActivity.class);
        intent.putExtra("addr",addr);
        intent.putExtra("addressId",addressId);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    public void toAddAddressForResultManage(Activity activity, int requestCode, String from, String addressId, AddressBean addr){
        Intent intent = new Intent(activity,AddAddressActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("addressId",addressId);
        intent.putExtra("addr",addr);
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent,requestCode);
    }
}
