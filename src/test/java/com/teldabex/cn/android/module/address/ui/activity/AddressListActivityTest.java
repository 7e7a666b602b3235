package com.teldabex.cn.android.module.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.navigation.AddressNavigator;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 14 (addresses): the saved address is listed, and at checkout tapping it answers it as the
 * chosen address.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Test
    public void checkoutPicksAListedAddress() {
        BuySupport.signIn();
        BuySupport.saveAddress();
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        AddressNavigator.getInstance().openAddressListForResult(checkout, "OrderSubmit", 1);
        Intent intent = shadowOf(checkout).getNextStartedActivity();
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.addrList);
        TestEnv.waitFor(() -> listView.getAdapter().getCount() == 1, 15000);
        assertEquals(1, listView.getAdapter().getCount());

        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.item_layout).performClick();
        ShadowActivity shadow = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressBean picked = (AddressBean) shadow.getResultIntent().getSerializableExtra("address");
        assertEquals("张三", picked.getName());
    }
}
