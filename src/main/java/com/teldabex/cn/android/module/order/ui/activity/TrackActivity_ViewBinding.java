/*
 * Copies view references from the inflated layout into a TrackActivity's title bar,
 * tracking-number, company and list fields, and nulls them again on unbind. The one-argument
 * constructor searches the activity window's decor view. unbind may run once per binding, because
 * a second call throws.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;

public class TrackActivity_ViewBinding implements Unbinder {
    private TrackActivity target;

    @UiThread
    public TrackActivity_ViewBinding(TrackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackActivity_ViewBinding(TrackActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // type, so a layout mismatch fails here instead of at first use.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'mTitleLayout'", CommonTitleBar.class);
        target.mTrackNum = Utils.findRequiredViewAsType(source, R.id.trackNum, "field 'mTrackNum'", TextView.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.trackList, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.mTitleLayout = null;
        target.mTrackNum = null;
        target.company = null;
        target.mListView = null;
    }
}
