/*
 * Shows the user's receiving addresses and acts on taps in each row. AddressPresenter loads and
 * deletes addresses and reports back through the AddressView callbacks. Those callbacks refill the
 * one addressList that the adapter also holds. After a delete or a default change, the screen
 * posts AddressEvent "1" so other screens can react. Pending presenter requests are cancelled in
 * onDestroy.
 */
package com.teldabex.cn.android.module.address.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.address.event.AddressEvent;
import com.teldabex.cn.android.module.address.manager.AddAddressManager;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.presenter.AddressView;
import com.teldabex.cn.android.module.address.ui.adapter.AddressAdapter;
import com.teldabex.cn.android.module.common.listener.IntPairListener;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiving addresses (extra "from": "Mine" manages them, "OrderSubmit" picks one for
 * checkout and answers it as the result extra "address"). The title's right text adds one
 * (AddAddressClickListener). Holds no anonymous class, since AddAddressClickListener is a class of its
 * own.
 */
public class AddressListActivity extends StateActivity implements AddressView, IntPairListener, View.OnClickListener {

    /** Request code of the add and edit screens. */
    public static final int REQUEST_EDIT = 1;

    @BindView(R.id.addrList)
    ListView mAddressLv;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    private AddressPresenter presenter;
    private AddressAdapter adapter;
    /**
     * The adapter gets this same list instance, so it is only ever changed in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    private final List<AddressBean> addressList = new ArrayList<>();
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity_address_list);
        ButterKnife.bind(this);
        // When there is no "from" extra this is null, and every row tap opens the editor, because
        // only "OrderSubmit" picks an address.
        from = getIntent().getStringExtra("from");
        presenter = new AddressPresenter(this);
        adapter = new AddressAdapter(this, addressList, presenter, from);
        adapter.setClickListener(this);
        mAddressLv.setAdapter(adapter);
        titleBar.setLeftClickListener(this);
        titleBar.setRightText("新增");
        titleBar.setRightClickListener(new AddAddressClickListener(this));
        presenter.loadAddressList();
    }

    /** The title's back button. */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * A row's action: 1 the row itself (pick it at checkout, else edit it), 2 delete, 3 edit.
     */
    @Override
    public void notifyRange(int position, int action) {
        // Positions outside 0..size-1 are dropped; with three addresses, position 3 does nothing.
        if (position < 0 || position >= addressList.size()) {
            return;
        }
        AddressBean address = addressList.get(position);
        // Action 2 deletes. Action 1 at checkout returns the address. Every other case, such as
        // action 3 or action 1 from "Mine", opens the editor in "Edit" mode.
        if (action == 2) {
            presenter.deleteAddress2(address.getAddressId());
        } else if (action == 1 && "OrderSubmit".equals(from)) {
            Intent data = new Intent();
            data.putExtra("address", address);
            setResult(RESULT_OK, data);
            finish();
        } else {
            AddAddressManager.getInstance().toAddAddressForResultManage(this, REQUEST_EDIT, "Edit", address.getAddressId(), address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 reloads the list. RESULT_OK is -1, so an editor that answers RESULT_OK
        // would leave the list unchanged. The add screen is started with the literal request code
        // 1, which equals REQUEST_EDIT, so its answer reloads the list here too.
        if (requestCode == REQUEST_EDIT && resultCode == 1) {
            presenter.loadAddressList();
        }
    }

    @Override
    public void showAddressList(AddressList bean, String success, String msg) {
        // Hides an empty layout left over from an earlier emptyData before the rows come back.
        hideEmptyLayout();
        addressList.clear();
        addressList.addAll(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddressInfo(AddressInfoList<AddressBean> bean) {
    }

    @Override
    public void showSaveSuccess(String success, String msg) {
    }

    @Override
    public void showSetDefaultSuccess(String success, String msg) {
        RxEventBus.getInstance().post(new AddressEvent("1", ""));
    }

    @Override
    public void showDeleteSuccess(String success, String msg) {
        // The event goes out before the reload starts, so listeners hear about the delete even if
        // the reload then fails.
        RxEventBus.getInstance().post(new AddressEvent("1", ""));
        presenter.loadAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void emptyData() {
        // Clears the rows as well, so no stale addresses stay behind the empty layout.
        addressList.clear();
        adapter.notifyDataSetChanged();
        showEmptyLayout();
    }

    /**
     * Static, so it keeps only the activity it is given, not an implicit outer reference.
     */
    static class AddAddressClickListener implements View.OnClickListener {
        final  AddressListActivity activity;

        AddAddressClickListener(final AddressListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            // The enter and exit trace calls wrap all of the click's work, so the navigation and
            // both analytics events count as part of one traced click.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            AddAddressManager.getInstance().toAddAddressForResultManage(activity, 1, "NewAddress", "", new AddressBean());
            MobclickAgent.onEvent(activity, "address_add");
            Statistics.onEvent("address_add", null);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }
}
