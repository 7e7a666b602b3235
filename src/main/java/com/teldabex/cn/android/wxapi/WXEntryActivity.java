/*
 * Serves as the entry activity for the messaging SDK's callbacks and lets its base callback
 * activity handle them. It adds only monitoring: post-create and post-resume are reported to the
 * trace engine and start and stop to the application-state monitor, each by class name and before
 * the superclass runs.
 */
package com.teldabex.cn.android.wxapi;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

@NBSInstrumented
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler, TraceFieldInterface {

	/**
	 * Adds no handling of its own; any code placed here runs before or after the base class's
	 * handling depending on which side of the super call it goes.
	 */
	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
