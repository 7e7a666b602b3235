/*
 * Reopens a stored launch target. It posts a "uri/parse" notification with a saved action Uri, or
 * failing that with the "url" entry of saved keeping data, and cancels the current notification
 * when either is sent.
 */
package com.teldabex.cn.android.command;

import android.net.Uri;
import android.os.Bundle;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class LaunchWithUriCommand extends BaseCommand {
	public static final String ACTION = "service/launch/uri/action";

	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		// The action Uri wins; keeping data is only read when no action Uri is stored.
		if (sendKeepingActionUri()) {
			Log.d(ACTION, "sendKeepingActionUri");
			setCancel(true);
		} else if (sendKeepingData()) {
			Log.d(ACTION, "sendKeepingData");
			setCancel(true);
		}
	}

	private boolean sendKeepingActionUri() {
		final Uri uri = ConfigProxy.get().fatchKeepingActionUri();
		if (uri == null) {
			return false;
		}
		sendNotification("uri/parse", uri);
		return true;
	}

	private boolean sendKeepingData() {
		final Bundle data = ConfigProxy.get().fetchKeepingData();
		if (data == null || !data.containsKey("url")) {
			return false;
		}
		final Uri uri = Uri.parse(data.getString("url"));
		sendNotification("uri/parse", uri);
		return true;
	}
}
