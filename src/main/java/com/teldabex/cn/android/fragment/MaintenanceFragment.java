package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class MaintenanceFragment extends ContentFragment {

    public static final int SYSTEM_CHECK = 3;

    private Button refreshBtn;
    private TextView infoSubText;
    private String subText;

    public static Fragment newInstance(Bundle bundle) {
        MaintenanceFragment f = new MaintenanceFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_systemcheck, container, false);

        refreshBtn = (Button) v.findViewById(R.id.refresh_btn);
        infoSubText = (TextView) v.findViewById(R.id.info_sub_tv);

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Only text that Utility.isValid accepts is shown; otherwise the view is set to GONE,
        // which also frees its layout space.
        subText = getArguments().getString("subMessage");

        if (Utility.isValid(subText)) {
            infoSubText.setVisibility(View.VISIBLE);
            infoSubText.setText(subText);
        } else {
            infoSubText.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Nothing is handled here; the outcome arrives through systemLoadedListener.
        ConfigProxy.get().load();
    }

    @Listener("noti/system/changed")
    public void systemLoadedListener(INotification notification) {
        // Answers a system change by sending the app's base URI as a notification.
        sendNotification("teldabex://");
    }

}
