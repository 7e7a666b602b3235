package com.teldabex.cn.android.module.refund.ui.activity;

import com.teldabex.cn.android.common.EventSubscriber;
import com.teldabex.cn.android.module.refund.event.ReturnDetailEvent;

/**
 * Holds the activity so an incoming event can finish it.
 */
class ReturnProductDetailActivity$1 extends EventSubscriber {
	final ReturnProductDetailActivity this$0;

	ReturnProductDetailActivity$1(ReturnProductDetailActivity activity) {
		this.this$0 = activity;
	}

	// closes the detail page once the event reports status 2
	protected void onReturnDetailEvent(ReturnDetailEvent event) {
		if (event.status == 2) {
			this.this$0.finish();
		}

	}

	@Override
	protected void onSuccess(Object object) {
		// The cast is unchecked; any object other than a ReturnDetailEvent throws
		// ClassCastException here.
		this.onReturnDetailEvent((ReturnDetailEvent) object);
	}
}
