/*
 * Looks up the web screen's web view, title text and back and share images in the source, and
 * assigns them to the activity's fields. No listeners are attached here. unbind nulls those fields
 * and then clears the target, so a second call throws IllegalStateException.
 */
package com.teldabex.cn.android.module.web;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldabex.cn.android.R;

public class ComWebActivity_ViewBinding<T extends ComWebActivity> implements Unbinder {
    protected T target;

    public ComWebActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error.
        target.webView = finder.findRequiredViewAsType(source, R.id.showweb, "field 'webView'", WebView.class);
        target.webtitle = finder.findRequiredViewAsType(source, R.id.title, "field 'webtitle'", TextView.class);
        target.goback = finder.findRequiredViewAsType(source, R.id.back, "field 'goback'", ImageView.class);
        target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.webtitle = null;
        target.goback = null;
        target.share = null;

        this.target = null;
    }
}
