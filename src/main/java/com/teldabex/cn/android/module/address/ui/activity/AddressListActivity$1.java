package com.teldabex.cn.android.module.address.ui.activity;

import android.view.View;

import com.teldabex.cn.android.module.address.manager.AddAddressManager;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

class AddressListActivity$1 implements View.OnClickListener {
    final  AddressListActivity activity;

    /**
     * Holds the activity so the click can start the add-address flow from it.
     */
    AddressListActivity$1(final AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The enter and exit trace calls bracket the whole handler; new work belongs between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Opens the add screen with request code 1, the "NewAddress" mode and a blank AddressBean.
        AddAddressManager.getInstance().toAddAddressForResultManage(activity, 1, "NewAddress", "", new AddressBean());
        // The same "address_add" key goes to both Umeng and Statistics so their counts line up.
        MobclickAgent.onEvent(activity, "address_add");
        Statistics.onEvent("address_add", null);
        NBSEventTraceEngine.onClickEventExit();
        return;
    }
}
