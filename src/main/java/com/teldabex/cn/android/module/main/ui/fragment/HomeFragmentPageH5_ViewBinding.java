/*
 * Binds the fragment's ComObservableWebView field by resource id from the given root view, and
 * throws with the quoted field name if that view is absent or of another type. unbind clears the
 * field and throws IllegalStateException on a second call.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.view.ComObservableWebView;

public class HomeFragmentPageH5_ViewBinding implements Unbinder {
    private HomeFragmentPageH5 target;

    @UiThread
    public HomeFragmentPageH5_ViewBinding(HomeFragmentPageH5 target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ComObservableWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentPageH5 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
