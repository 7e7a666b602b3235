/*
 * Wraps one Google Analytics tracker held in static fields: makeTracker creates it once, then
 * screen views, events and purchase logs go through it. sendViewByUri records the last screen
 * name, and event overloads without a category reuse it as the category. All send methods need
 * makeTracker to have run first, since they use statTracker and orderIds without null checks.
 */
package com.teldabex.cn.android.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.teldabex.android.util.Log;

import java.util.ArrayList;

public class TrackerUtil {
	final private static String PROPERTY_ID = "UA-00000000-0";
	final private static String CURRENCY_CODE = "KRW";

	protected static Tracker statTracker = null;

	private static String currentScreenName = null;
	/**
	 * Order numbers already logged by sendCommerceEvent; created together with the tracker and
	 * kept for the life of the process.
	 */
	private static ArrayList<String> orderIds = null;

	public static void makeTracker(Context ctx) {
		if (statTracker == null) {
			statTracker = GoogleAnalytics.getInstance(ctx).newTracker(PROPERTY_ID);
			orderIds = new ArrayList<String>();
		}
	}

	public static void sendView(String viewName) {
		sendViewByUri(viewName, null);
	}

	/**
	 * With a url, campaign parameters are read from it and attached to the view hit.
	 */
	public static void sendViewByUri(String viewName, String url) {
		Log.i("sendView", viewName + (url != null ? "[" + url + "]" : ""));
		statTracker.setScreenName(viewName);

		if (url != null) {
			statTracker.send(new HitBuilders.AppViewBuilder().setCampaignParamsFromUrl(url).build());
		} else {
			statTracker.send(new HitBuilders.AppViewBuilder().build());
		}

		currentScreenName = viewName;
	}

	public static void sendEvent(String eventName) {
		sendEvent(eventName, null);
	}

	public static void sendEvent(String eventName, String label) {
		sendEvent(eventName, label, 0);
	}

	public static void sendEvent(String eventName, long value) {
		sendEvent(eventName, null, value);
	}

	/**
	 * Uses the screen name last set by sendViewByUri as the category, which becomes "none" when no
	 * view has been sent yet.
	 */
	public static void sendEvent(String eventName, String label, long value) {
		sendEvent(eventName, currentScreenName, label, value);
	}

	public static void sendEvent(String eventName, String category, String label) {
		sendEvent(eventName, category, label, 0);
	}

	public static void sendEvent(String eventName, String category, String label, long value) {
		Log.i("sendEvent", eventName + ":" + label);

		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

		if (category != null) {
			builder.setCategory(category);
		} else {
			builder.setCategory("none");
		}
		builder.setAction(eventName);

		if (label != null) {
			builder.setLabel(label);
		}

		// A value of 0 is treated as absent, so a real zero is never attached to the hit.
		if (value != 0) {
			builder.setValue(value);
		}

		statTracker.send(builder.build());
	}

	public static void sendCommerceEvent(PurchaseResult result) {
		// A repeated order number is ignored, so each order is logged once; result.items must be
		// non-null for the loop.
		if (!orderIds.contains(result.orderNo)) {
			Log.i("sendCommerceEvent", result.orderNo + ":" + result.totalPayment);
			for (PurchaseResult.ProductItem item : result.items) {
				Log.i("sendCommerceItem",
						item.getName() + ":" + item.getCategory() + ":" + item.getPrice() + ":" + item.getQuantity());
			}
			orderIds.add(result.orderNo);
		}
	}

}
