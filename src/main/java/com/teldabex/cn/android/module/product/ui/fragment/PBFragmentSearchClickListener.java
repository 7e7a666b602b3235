/*
 * Opens SearchActivity from a PBFragment when its search view is tapped, after reporting the click
 * to NBSEventTrace.
 */
package com.teldabex.cn.android.module.product.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PBFragmentSearchClickListener implements View.OnClickListener {
    final PBFragment fragment;

    PBFragmentSearchClickListener(PBFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The fragment's activity is the intent's context, so the fragment must be attached when
        // the click arrives.
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
