/*
 * Posts "noti/ready" when config, session key and main tabs are all loaded, then notifies a
 * session change and loads the cart. Each call rechecks all three, so nothing happens until the
 * last of them is ready.
 */
package com.teldabex.cn.android.command;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.interfaces.ICommand;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.proxy.SessionProxy;

public class ReadyCommand implements ICommand {

	@Override
	public void execute(INotification notification) {
		if (ConfigProxy.get().isLoaded() && SessionProxy.get().getSessionKey() != null && ProductProxy.get().isMainTabsLoaded()) {
			Nexus.getInstance().post(notification.getContext(), "noti/ready");
			SessionProxy.get().notifySessionChange();
			CartProxy.get().loadCart();
		}
	}

}
