/*
 * When the config reports maintenance, routes the user away from normal use and cancels the
 * notification. From a ContentActivity it restarts MainActivity showing MaintenanceFragment; from
 * any other BaseActivity it shows the system title and message in a box whose button posts "exit".
 */
package com.teldabex.cn.android.command;

import android.content.Intent;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.activity.ContentActivity;
import com.teldabex.cn.android.activity.MainActivity;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.fragment.MaintenanceFragment;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class MaintenanceCommand extends BaseCommand {
	public static final String ACTION = "service/maintenance";

	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		if (ConfigProxy.get().inMaintenance()) {
			if (getActivity(notification) instanceof ContentActivity) {
				final Intent intent = new Intent(notification.getContext(), MainActivity.class);
				intent.putExtra("fragment", MaintenanceFragment.class.getName());
				// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops the
				// activities above it instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				notification.getContext().startActivity(intent);
			} else {
				final BaseActivity act = getActivity(notification);
				if (act != null) {
					String message = ConfigProxy.get().getSystem().getTitle();
					if (message == null || message.length() <= 0) {
						// With no title no box is shown, and this return also skips setCancel
						// below.
						return;
					}
					message += "\n\n";
					message += ConfigProxy.get().getSystem().getMessage();

					act.showMessageBox(message, new CommonDialogFragment.OnClickButtonListener() {

						@Override
						public void onButtonClick(CommonDialogFragment dialog) {
							MaintenanceCommand.this.sendNotification("exit");
						}
					});
				}
			}
			setCancel(true);
		}
	}
}
