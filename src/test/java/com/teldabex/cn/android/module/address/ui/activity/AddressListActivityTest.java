/*
 * Robolectric tests of the address screens. Each test starts from BuySupport's signed-in user with
 * one saved address, 张三. The screens are chained by hand: each intent a screen starts is taken
 * from its shadow and built as the next activity, and results are handed back with receiveResult.
 * TestEnv.waitFor holds each step until the server's answer shows in a list or a field. The third
 * test checks that saving an edit form before its address has loaded neither closes it nor stops
 * it filling.
 */
package com.teldabex.cn.android.module.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * Addresses: the saved address is listed, and at checkout tapping it answers it as the
 * chosen address; from the mine tab one is added with an ID card, made the default, the other
 * deleted, and the kept one edited.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Test
    public void checkoutPicksAListedAddress() {
        BuySupport.signIn();
        // The saved address is the only one, so the list must reach exactly one row.
        BuySupport.saveAddress();
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened for a result from the order-submit caller with request code 1. In this mode a row
        // tap returns the address instead of opening it.
        AddressNavigator.getInstance().openAddressListForResult(checkout, "OrderSubmit", 1);
        Intent intent = shadowOf(checkout).getNextStartedActivity();
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        final ListView listView = list.findViewById(R.id.addrList);
        // The wait's own result is not checked; the assertion below fails if the rows never
        // arrive.
        TestEnv.waitFor(() -> listView.getAdapter().getCount() == 1, 15000);
        assertEquals(1, listView.getAdapter().getCount());

        // getView builds the row directly, as the list would, so its click handler can be tried
        // without a layout pass.
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.item_layout).performClick();
        ShadowActivity shadow = shadowOf(list);
        // The result is read from the list's shadow: RESULT_OK, with the picked AddressBean under
        // the address extra.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressBean picked = (AddressBean) shadow.getResultIntent().getSerializableExtra("address");
        assertEquals("张三", picked.getName());
    }

    @Test
    public void mineAddsWithIdCardSetsDefaultDeletesAndEdits() {
        BuySupport.signIn();
        BuySupport.saveAddress();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        AddressNavigator.getInstance().openAddressList(mine, "Mine");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final ListView listView = list.findViewById(R.id.addrList);
        // Unlike the first test, the wait itself is asserted.
        assertTrue(TestEnv.waitFor(() -> listView.getAdapter().getCount() == 1, 15000));

        // the title's 新增 opens the form; the region comes from the location screen
        list.findViewById(R.id.right_tv).performClick();
        // The form's intent is kept so that receiveResult can later pair the form's result with
        // this request.
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        final AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        ((TextView) add.findViewById(R.id.phone)).setText("13912345679");
        ((EditText) add.findViewById(R.id.addrStreet)).setText("南京路100号");
        ((EditText) add.findViewById(R.id.person_id)).setText("31010119900101123X");
        // Tapping the region field starts the location screen. Confirming there produces the
        // result that fills the form's province and city.
        add.findViewById(R.id.address).performClick();
        Intent locIntent = shadowOf(add).getNextStartedActivity();
        LocationActivity loc = Robolectric.buildActivity(LocationActivity.class, locIntent).setup().get();
        ((EditText) loc.findViewById(R.id.location_province_et)).setText("上海市");
        ((EditText) loc.findViewById(R.id.location_city_et)).setText("上海市");
        loc.findViewById(R.id.location_confirm_btn).performClick();
        // The location result is handed back by hand, because two activities built separately by
        // Robolectric are not linked.
        shadowOf(add).receiveResult(locIntent, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
        assertTrue("the form's save shows", add.findViewById(R.id.right_tv).isShown());
        // tapped as a finger does, so nothing may lie over the form (the loading layout starts hidden)
        final View save = add.findViewById(R.id.right_tv);
        // A positive width means layout has run, and the touch position below needs it.
        assertTrue(TestEnv.waitFor(() -> save.getWidth() > 0, 2000));
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // The centre of save in window coordinates. Sending down then up there through the decor
        // view lets the hit test reach whatever view is topmost at that point.
        float x = at[0] + save.getWidth() / 2f, y = at[1] + save.getHeight() / 2f;
        // Down at time 0 and up at 50 ms make a short tap.
        add.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        add.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(TestEnv.waitFor(add::isFinishing, 10000));
        // The list gets only the result code, with no data. It must then reload and show both
        // addresses.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertTrue(TestEnv.waitFor(() -> listView.getAdapter().getCount() == 2, 10000));
        // Before it becomes the default, the new address is the second row.
        View added = listView.getAdapter().getView(1, null, listView);
        // The ID card is shown masked: of its 18 characters only the first three and the last are
        // kept, with 14 stars between.
        assertEquals("310**************X", ((TextView) added.findViewById(R.id.person_id)).getText().toString());

        // its box makes it the default: listed first when the list opens again, where the other is deleted
        added.findViewById(R.id.setDefault).performClick();
        // A condition that is never true turns waitFor into a plain one-second pause while the
        // default is saved.
        TestEnv.waitFor(() -> false, 1000);
        // A fresh list screen, which loads the addresses from the server again.
        AddressNavigator.getInstance().openAddressList(mine, "Mine");
        final AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final ListView rows = again.findViewById(R.id.addrList);
        assertTrue(TestEnv.waitFor(() -> rows.getAdapter().getCount() == 2, 10000));
        assertEquals("李四", ((AddressBean) rows.getAdapter().getItem(0)).getName());
        // Row 1 is now 张三's address. Its delete control opens a dialog, and alert_ok_tv in that
        // dialog confirms the deletion.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_delete_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok_tv).performClick();
        assertTrue(TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1, 10000));
        assertEquals("李四", ((AddressBean) rows.getAdapter().getItem(0)).getName());

        // the row opens it for editing, filled from the server; the changed street is saved
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_layout).performClick();
        // The intent is taken from again, the screen whose row was tapped.
        Intent editIntent = shadowOf(again).getNextStartedActivity();
        final AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, editIntent).setup().get();
        final EditText idCard = edit.findViewById(R.id.person_id);
        // The form fills asynchronously; the ID card appearing shows that the server's copy has
        // arrived.
        assertTrue(TestEnv.waitFor(() -> "31010119900101123X".equals(idCard.getText().toString()), 10000));
        ((EditText) edit.findViewById(R.id.addrStreet)).setText("南京路200号");
        // Saved with performClick here, unlike the touch path used for the new address.
        edit.findViewById(R.id.right_tv).performClick();
        assertTrue(TestEnv.waitFor(edit::isFinishing, 10000));
        // After the result, the same rows view is polled until its first item has the new street.
        shadowOf(again).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        assertTrue(TestEnv.waitFor(() -> "南京路200号".equals(((AddressBean) rows.getAdapter().getItem(0)).getStreet()), 10000));
    }

    @Test
    public void editFormSavedBeforeItsAddressLoadsStaysOpen() {
        BuySupport.signIn();
        BuySupport.saveAddress();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        AddressNavigator.getInstance().openAddressList(mine, "Mine");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final ListView rows = list.findViewById(R.id.addrList);
        assertTrue(TestEnv.waitFor(() -> rows.getAdapter().getCount() == 1, 15000));

        // save tapped while the form still waits for its address (the loading layout lets taps through)
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_layout).performClick();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).create().get();
        // Save is tapped before the server's address arrives, and the form must not close.
        edit.findViewById(R.id.right_tv).performClick();
        assertFalse(edit.isFinishing());
        final EditText name = edit.findViewById(R.id.name);
        // The form still fills afterwards with 张三, so the early save did not stop the load.
        assertTrue("the form still fills", TestEnv.waitFor(() -> "张三".equals(name.getText().toString()), 10000));
    }
}
