/*
 * Base for commands run on a notification: execute keeps the notification so later calls can
 * cancel it or post new notifications with the same context. Subclasses call super.execute first,
 * because setCancel and sendNotification read currentNotification and fail if it was never set.
 */
package com.teldabex.cn.android.command;

import android.os.Bundle;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.interfaces.ICommand;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.activity.BaseActivity;

public class BaseCommand implements ICommand {
	private INotification currentNotification;
	
	@Override
	public void execute(INotification notification) {
		Log.i(this.getClass().getSimpleName(), notification.getName());
		
		currentNotification = notification;
	}
	
	/**
	 * Only ever sets canceled to true; passing false leaves the notification as it is.
	 */
	public void setCancel(boolean cancel) {
		if(cancel) currentNotification.setCanceled(cancel);
	}
	
	protected void sendNotification(String notificationName, Object body, Object sender, Bundle info) {
		Nexus.getInstance().post(new Notification(currentNotification.getContext(), notificationName, body, sender, info));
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
	
	/**
	 * Returns null when the notification's context is not a BaseActivity, so callers check for
	 * null.
	 */
	public BaseActivity getActivity(INotification notification){
		return (notification.getContext() instanceof BaseActivity) ? (BaseActivity) notification.getContext() : null;
	}
}
