/*
 * Shows a paged grid list by extending ProductCommonGridListActivity and giving it a
 * GuessLikePresenter as its data source, plus a fixed title and title bar settings. onResume and
 * onPause report entering and leaving the same tracked page. The remaining lifecycle overrides
 * notify the networkbench agent, keyed by the runtime class name, before delegating to the base
 * class.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldabex.cn.android.module.common.list.PagedListPresenter;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.presenter.GuessLikePresenter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProductGuessLikeGridListActivity extends ProductCommonGridListActivity implements TraceFieldInterface {
    @Override
    protected PagedListPresenter createListPresenter() {
        // Each call builds a new presenter bound to this activity, which it receives as its
        // argument.
        return new GuessLikePresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "猜你喜欢";
    }

    @Override
    protected int getTitleLayoutType() {
        return 1;
    }

    @Override
    protected int getTitleLayoutHeight() {
        // The height is specified as 50 dp and converted to pixels, so the bar keeps the same
        // physical size across screen densities.
        return DisplayUtils.dp2px(50.0F);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must use the same page key as leavePage in onPause so that every enter is paired with a
        // leave.
        PageTracker.enterPage("recommand_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent after super.onPause, with null as the second argument.
        PageTracker.leavePage("recommand_page", null);
    }

    /**
     * Starts the screen with an Intent that carries no extras, so the list needs no input from the
     * caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProductGuessLikeGridListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Recorded before super runs; getClass().getName() yields the runtime class, so a subclass
        // reports under its own name.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the agent's application state monitor before the base class handles
        // onStart; onStop mirrors this with activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
