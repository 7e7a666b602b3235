/*
 * Lists the server addresses loaded from ServerAddressStore as an expandable list. Each group
 * shows a server's name and default URL, and each child shows one "key: value" sub-address.
 * Choosing a server name in the spinner expands the group at that position. Tapping a child opens
 * a ServerAddressDialog filled with that value. Either dialog callback writes the new address
 * through ServerAddressStore, for the tapped server or for every server, then dismisses the dialog
 * and reloads the list from the store.
 */
package com.teldabex.cn.android.module.common.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.common.ServerAddressDialog;
import com.teldabex.cn.android.module.setting.address.ServerAddressStore;
import com.teldabex.cn.android.module.setting.model.ServerAddressBean;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务器地址 (QA): each server of ServerAddressStore with its sub-addresses; tapping one opens
 * ServerAddressDialog to replace it for that server or for all of them.
 */
public class ServerAddressActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.menu_elv)
    ExpandableListView menuElv;
    @BindView(R.id.select_sp)
    Spinner selectSp;
    @BindView(R.id.scanning_bu)
    ShapeTextView scanningBu;

    /**
     * The list that refresh loaded last; child clicks index into it by group position.
     */
    private List<ServerAddressBean> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_server_address);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("服务器地址");
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                ServerAddressStore.getServerNames(this)));
        selectSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the group index, so this relies on
                // getServerNames listing servers in the same order as loadAddresses.
                menuElv.expandGroup(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        menuElv.setOnChildClickListener(this);
        refresh();
    }

    private void refresh() {
        // Reloaded from the store on each call, so edits made through the dialog appear after
        // refresh.
        addresses = ServerAddressStore.loadAddresses(this);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // A null result gives an empty list rather than an error.
        if (addresses != null) {
            for (ServerAddressBean bean : addresses) {
                Map<String, String> group = new HashMap<>();
                group.put("text", bean.name + "  " + bean.defaultUrl);
                groups.add(group);
                List<Map<String, String>> rows = new ArrayList<>();
                // Rows follow the map's iteration order, which onChildClick reproduces to find the
                // tapped key.
                for (Map.Entry<String, String> entry : bean.subAddressMap.entrySet()) {
                    Map<String, String> row = new HashMap<>();
                    row.put("text", entry.getKey() + ": " + entry.getValue());
                    rows.add(row);
                }
                children.add(rows);
            }
        }
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        menuElv.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, from, to,
                children, android.R.layout.simple_list_item_1, from, to));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final ServerAddressBean bean = addresses.get(groupPosition);
        // Copies the key set in the same iteration order refresh used for the rows, so
        // childPosition 1 picks the second key shown.
        final String key = new ArrayList<>(bean.subAddressMap.keySet()).get(childPosition);
        final ServerAddressDialog dialog = ServerAddressDialog.create(this, "");
        dialog.setListener(new ServerAddressDialog.ReplaceCallback() {
            @Override
            public void replaceCurrent(String type, String address) {
                // An empty type from the dialog keeps the tapped key; otherwise the given type is
                // written as the key. For example, tapping "api" with type "" updates "api".
                ServerAddressStore.updateSubAddress(ServerAddressActivity.this, bean.name, type.isEmpty() ? key : type, address);
                dialog.dismiss();
                refresh();
            }

            @Override
            public void replaceAll(String type, String address) {
                // Writes the same key and address into every server loaded by the last refresh,
                // not just the tapped one.
                for (ServerAddressBean each : addresses) {
                    ServerAddressStore.updateSubAddress(ServerAddressActivity.this, each.name, type.isEmpty() ? key : type, address);
                }
                dialog.dismiss();
                refresh();
            }
        });
        dialog.show();
        // The tapped key's current value is filled in after show().
        dialog.setCurrentAddress(bean.subAddressMap.get(key));
        // true marks the child click as handled.
        return true;
    }
}
