/*
 * Forces a major update when the system code is 9009 and a BaseActivity is showing: a dialog
 * offers install or later, and either choice posts "exit". The notification is canceled only when
 * the dialog is shown.
 */
package com.teldabex.cn.android.command;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class MajorUpdateCommnad extends BaseCommand {
	public static final String ACTION = "service/update/major";

	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		if (showMajorUpdate(notification)) {
			Log.d(ACTION, "showMajorUpdate");
			setCancel(true);
		}
	}

	private boolean showMajorUpdate(final INotification notification) {
		final BaseActivity act = getActivity(notification);
		if (act != null && ConfigProxy.get().getSystem().getCode() == 9009) {
			String message = ConfigProxy.get().getSystem().getMessage();
			// An empty or null server message falls back to the notice_update string resource.
			if (message == null || message.length() < 1) {
				message = getActivity(notification).getResources().getString(R.string.notice_update);
			}
			CommonDialogFragment.build(message)
					.setPositiveButtonListener(getActivity(notification).getString(R.string.install_now), new CommonDialogFragment.OnClickButtonListener() {

						@Override
						public void onButtonClick(CommonDialogFragment dialog) {
							// Starts the update through AppUtility before exiting, so installing
							// and declining both end with the "exit" notification.
							AppUtility.setUpApplication(act);
							MajorUpdateCommnad.this.sendNotification("exit");
						}
					}).setNegativieButtonListener(getActivity(notification).getString(R.string.next_time), new CommonDialogFragment.OnClickButtonListener() {

						@Override
						public void onButtonClick(CommonDialogFragment dialog) {
							MajorUpdateCommnad.this.sendNotification("exit");
						}
					}).show(act.getSupportFragmentManager());
			return true;
		}
		return false;
	}
}
