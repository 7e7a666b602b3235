/*
 * Base class for the app's proxies that turns request lifecycle events from ApiHandler into
 * notifications posted through Nexus. onRequest shows progress, and onServiceInfo stores system
 * info in ConfigProxy. onReceive forwards the result, hides progress and then reports either
 * success or a classified error. The sendNotification overloads all funnel into the four-argument
 * form, passing null for omitted values.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;
import android.os.Bundle;

import com.teldabex.android.net.MattError;
import com.teldabex.android.net.MattException;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.model.Proxy;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.handler.ApiHandler;
import com.teldabex.cn.android.model.SystemInfo;

public class BaseProxy extends Proxy implements ApiHandler.OnStatusListener {

	public BaseProxy(Context context) {
		super(context);
	}
	
	protected void sendNotification(String notificationName, Object body, Object sender, Bundle info) {
        Nexus.getInstance().post(new Notification(getContext(), notificationName, body, sender, info));
    }
	
	protected void sendNotification(String notificationName, Object body, Object sender) {
        sendNotification(notificationName, body, sender, null);
    }
    
    protected void sendNotification(String notificationName, Object body) {
        sendNotification(notificationName, body, null, null);
    }
	
    protected void sendNotification(String notificationName) {
        sendNotification(notificationName, null, null, null);
    }

	public ConfigProxy getConfig() {
		return Nexus.getInstance().fetch(ConfigProxy.class);
	}

	public SessionProxy getSession() {
		return Nexus.getInstance().fetch(SessionProxy.class);
	}
	
	private String getProxyName() {
		return getClass().getSimpleName();
	}
	
	protected void sendNotificationByError(Throwable error) {
		sendNotificationByError(error, false);
	}
	
	/**
	 * Network-type MattExceptions and any MattError go to the network failure notification,
	 * carrying an error level of fatal or warnning. Other MattExceptions go to the data failure
	 * notification without that bundle. A null error, or any other Throwable, posts nothing.
	 */
	protected void sendNotificationByError(Throwable error, boolean fatal) {
		if (error != null) {
			Bundle info = new Bundle();
			if (fatal) {
				info.putString("noti_error_level_key", "fatal");
			} else {
				info.putString("noti_error_level_key", "warnning");
			}
			if (error instanceof MattException) {
				MattException ex = (MattException) error;
				if (ex.isNetworkError()) {
					sendNotification("noti/network/fail", error, null, info);
					Log.e(getProxyName(), "[Exception]" + ex.toString());
				} else {
					sendNotification("noti/data/fail", error);
					Log.e(getProxyName(), "[Exception]" + ex.toString());
				}
			} else if (error instanceof MattError) {
				sendNotification("noti/network/fail", error, null, info);
				Log.e(getProxyName(), "[Error]" + error.getMessage());
			}
		}
	}

	@Override
	public void onRequest(ApiHandler<?> handler) {
        sendNotification("noti/progress/show");
	}
	
	@Override
	public void onServiceInfo(SystemInfo system) {
		getConfig().setSystem(system);
	}

	@Override
	public void onReceive(String notificationName, Object data, Throwable error) {
		// The named notification is posted even when data is null, so its listeners must handle a
		// null body. Success or error reporting follows after progress is hidden.
		sendNotification(notificationName, data);
		sendNotification("noti/progress/hide");
		if (data == null) {
			// When error is also null, no failure notification is posted.
			sendNotificationByError(error);
		} else {
		    // -- MEMO : 성공한 케이스에 대해 무조건 메인터넌스 설정을 리셋함.
		    getConfig().restoreServiceInfoFromMaintenance();
		    // --
            sendNotification("noti/data/success", notificationName);
		}
	}
}
