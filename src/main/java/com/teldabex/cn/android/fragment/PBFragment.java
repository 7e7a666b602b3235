/*
 * Builds its view in code: a search text that opens SearchActivity, above a list of sub-menu
 * titles. The titles are requested from onCreateView with this fragment as the HttpListener, so
 * every view creation asks again. onSuccess refills the adapter in place, and onFailed shows the
 * server's message as a toast.
 */
package com.teldabex.cn.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.teldabex.cn.android.bean.TitleInfo;
import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二个标签 (旧版): a search entry and the sub-menu titles (Appserver.getPBTitles, view/subMenu).
 */
public class PBFragment extends Fragment implements HttpListener {

    private ArrayAdapter<String> titlesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView search = new TextView(getActivity());
        search.setText("搜索");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        root.addView(search);
        ListView titles = new ListView(getActivity());
        // Backed by a mutable ArrayList so that the clear and add calls in onSuccess can change
        // it.
        titlesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        titles.setAdapter(titlesAdapter);
        root.addView(titles);
        // The trailing 1 is the request's what code. The callbacks here do not check it, since
        // this fragment sends only this request.
        Appserver.getInstance().getPBTitles("", false, getActivity(), this, 1);
        return root;
    }

    @Override
    public void onSuccess(Object obj, int what, String msg, int stateCode) {
        // Replies whose stateCode is not 1 are dropped silently. So is a reply that arrives after
        // the fragment has lost its activity, so no list update runs then.
        if (stateCode != 1 || getActivity() == null) {
            return;
        }
        titlesAdapter.clear();
        // The cast expects this request to deliver a List of TitleInfo. The clear before it makes
        // a repeated load replace the titles instead of appending.
        for (TitleInfo info : (List<TitleInfo>) obj) {
            titlesAdapter.add(info.getMenu_title());
        }
    }

    @Override
    public void onFailed(HttpException e, String msg, int what) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int what) {
    }
}
