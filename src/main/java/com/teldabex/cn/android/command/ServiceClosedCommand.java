/*
 * Blocks use of the app when the system code is 9999: a message box shows the closure text, its
 * button posts "exit", and the notification is canceled.
 */
package com.teldabex.cn.android.command;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class ServiceClosedCommand extends BaseCommand {

	public static final String ACTION = "service/close";

	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		if (showServiceClose(notification)) {
			Log.d(ACTION, "showServiceClose");
			setCancel(true);
		}
	}

	private boolean showServiceClose(final INotification notification) {
		final BaseActivity act = getActivity(notification);
		if (act != null && ConfigProxy.get().getSystem().getCode() == 9999) {
			String message = ConfigProxy.get().getSystem().getTitle();
			// Joins title and message with a blank line, e.g. title "A" and message "B" give
			// "A\n\nB"; without a title only the message is shown.
			if (message != null && message.length() > 0) {
				message += "\n\n";
				message += ConfigProxy.get().getSystem().getMessage();
			} else {
				message = ConfigProxy.get().getSystem().getMessage();
			}

			// Runs only when a BaseActivity is present, since the box is shown by it.
			act.showMessageBox(message, new CommonDialogFragment.OnClickButtonListener() {

				@Override
				public void onButtonClick(CommonDialogFragment dialog) {
					ServiceClosedCommand.this.sendNotification("exit");
				}
			});
			return true;
		}
		return false;
	}
}
