/*
 * A lazily created singleton that starts an activity of the given class, adding the extras of an
 * optional bundle.
 */
package com.teldabex.cn.android.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ViewControl {

	private static ViewControl instance;

	private Intent mIntent;

	private ViewControl() {

		mIntent = new Intent();
	}

	public static ViewControl getInstance() {

		if (instance == null) {
			instance = new ViewControl();
		}

		return instance;
	}

	public void SkipView(Context context, Class aClass, Bundle bundle) {

		// A new Intent is built on each call, so extras from an earlier call never carry over.
		mIntent = new Intent();
		mIntent.setClass(context, aClass);

		if (bundle != null) {
			mIntent.putExtras(bundle);
		}

		context.startActivity(mIntent);

	}

}
