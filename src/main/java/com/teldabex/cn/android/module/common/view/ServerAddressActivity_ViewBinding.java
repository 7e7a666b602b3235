/*
 * Looks up four views of a ServerAddressActivity by id and assigns them to its fields: the title
 * bar, an expandable menu list, a spinner and a scan button. Each lookup throws an exception when
 * its view is missing or has a different type.
 */
package com.teldabex.cn.android.module.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.widget.ShapeTextView;

public class ServerAddressActivity_ViewBinding implements Unbinder {
    private ServerAddressActivity target;

    /**
     * Searches from the activity's window decor view, so the activity's content view must already
     * be set.
     */
    @UiThread
    public ServerAddressActivity_ViewBinding(ServerAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerAddressActivity_ViewBinding(ServerAddressActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar,"field 'mTitleBar'", CommonTitleBar.class);
        target.menuElv = Utils.findRequiredViewAsType(source, R.id.menu_elv,"field 'menuElv'", ExpandableListView.class);
        target.selectSp = Utils.findRequiredViewAsType(source, R.id.select_sp,"field 'selectSp'", Spinner.class);
        target.scanningBu = Utils.findRequiredViewAsType(source, R.id.scanning_bu,"field 'scanningBu'", ShapeTextView.class);
    }

    /**
     * Clears the four fields and drops the target, so the target is released and a second call
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ServerAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.menuElv = null;
        target.selectSp = null;
        target.scanningBu = null;
    }
}
