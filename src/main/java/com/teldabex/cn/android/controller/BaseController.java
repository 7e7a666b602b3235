/*
 * Provides each controller with access to shared proxies fetched from the Nexus singleton, plus a
 * helper that gets the notification's activity.
 */
package com.teldabex.cn.android.controller;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.proxy.SessionProxy;

public class BaseController {

	/**
	 * Each accessor fetches the proxy from Nexus on every call rather than keeping a field.
	 */
	protected ConfigProxy getConfig() {
		return Nexus.getInstance().fetch(ConfigProxy.class);
	}
	
	protected SessionProxy getSession() {
		return Nexus.getInstance().fetch(SessionProxy.class);
	}
	
	protected ProductProxy getProduct() {
		return Nexus.getInstance().fetch(ProductProxy.class);
	}

	/**
	 * Returns null when the context is not a BaseActivity, so callers must check for null before
	 * using the result.
	 */
	protected BaseActivity getActivity(INotification notification) {
		return notification.getContext() instanceof BaseActivity ? (BaseActivity) notification.getContext() : null;
	}

}
