/*
 * Handles two cart commands: reloading the cart through the CartProxy singleton, and closing the
 * cart screen with tracking events.
 */
package com.teldabex.cn.android.controller;

import android.app.Activity;

import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.utility.UmengUtil;

public class CartController extends BaseController {

    private static final String TAG = "CartController";
    public static final String CART_UPDATE = "cart/update";
    public static final String CART_CLOSE = "cart/close";
    
    /**
     * Reloads the cart whatever the notification body holds.
     */
    @Executer(CART_UPDATE)
    public void updateCart(INotification notification) {
    	CartProxy.get().loadCart();
    }
    
	@Executer(CART_CLOSE)
	public void closeCartView(INotification notification) {
		// Only an Activity context is finished and tracked. Any other context makes this handler
		// do nothing.
		if (notification.getContext() instanceof Activity) {
			Activity activity = (Activity) notification.getContext();
			activity.finish();
			
			// The events are sent after finish(), both to TrackerUtil and to UmengUtil under the
			// same "go_shopping" name.
			TrackerUtil.sendEvent("go_shopping", "쇼핑 계속하기");
		    UmengUtil.sendEventMsg(notification.getContext(), "go_shopping");
		}		
	}
}
