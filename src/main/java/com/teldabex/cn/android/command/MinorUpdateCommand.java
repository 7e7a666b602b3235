/*
 * Offers an optional update when the installed version is older than the configured update
 * version, limited by counters kept in preferences. The prompt logs a screen view, and its confirm
 * button starts the update and logs an event. The notification is canceled only when the prompt is
 * shown.
 */
package com.teldabex.cn.android.command;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.PreferencesUtility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.proxy.ConfigProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 마이너업데이트 알림
 * [동시에 메이저업데이트가 없어야 함(메이저업데이트가 우선)]
 *
 */
public class MinorUpdateCommand extends BaseCommand {
	public static final String ACTION = "service/update/minor";

	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		if (showMinorUpdate(notification)) {
			Log.d(ACTION, "showMinorUpdate");
			setCancel(true);
		}
	}

	private boolean showMinorUpdate(final INotification notification) {

		final BaseActivity act = getActivity(notification);
		// AppUtility.isNeedUpdate compares the installed version with the config's update version;
		// a missing update entry or activity skips the prompt.
		if (act != null && ConfigProxy.get().getUpdate() != null && AppUtility.isNeedUpdate(AppUtility.getApplicationVersion(act.getApplicationContext()), ConfigProxy.get().getUpdate().getVersion())) {
			if (checkUpdateTry(act)) {

				TrackerUtil.sendView("appupdate:앱업데이트");
				String message = ConfigProxy.get().getUpdate().getMessage();
				if (message == null || message.length() == 0) {
					message = getActivity(notification).getResources().getString(R.string.notice_update_new);
				}

				act.showConfirmBox(message, new CommonDialogFragment.OnClickButtonListener() {

					@Override
					public void onButtonClick(CommonDialogFragment dialog) {
						AppUtility.setUpApplication(act);
						TrackerUtil.sendEvent("app_update", "업데이트하기");
					}
				});

				return true;
			}
		}

		return false;
	}

	/**
	 * Shows the prompt at most once a day and at most 30 times per version.
	 */
	private boolean checkUpdateTry(BaseActivity act) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd");
		String today = dateformat.format(new Date());

		String updateTryDate = PreferencesUtility.getString(act.getApplicationContext(), "updateTryDate");
		// A prompt already recorded today returns false; the yyyy_MM_dd key holds one value per
		// calendar day.
		if (updateTryDate != null && updateTryDate.equals(today)) {
			return false;
		}

		// Today is stored before the version check, so a day refused by the 30 limit still blocks
		// further checks until tomorrow.
		PreferencesUtility.putString(act.getApplicationContext(), "updateTryDate", today);
		try {
			String newVersion = ConfigProxy.get().getUpdate().getVersion();
			String updateTryVersion = PreferencesUtility.getString(act.getApplicationContext(), "updateTryVersion");
			String updateTryCount = PreferencesUtility.getString(act.getApplicationContext(), "updateTryCount");
			// A new version resets the count to 1; for the same version, a stored count of 29
			// becomes 30 and shows, while 30 returns false.
			if (!newVersion.equals(updateTryVersion)) {
				PreferencesUtility.putString(act.getApplicationContext(), "updateTryVersion", newVersion);
				PreferencesUtility.putString(act.getApplicationContext(), "updateTryCount", "1");
				return true;
			} else {
				final int updateCount = Integer.parseInt(updateTryCount);
				if (updateCount < 30) {
					PreferencesUtility.putString(act.getApplicationContext(), "updateTryCount", Integer.toString(updateCount + 1));
					return true;
				}
			}
		} catch (final Exception ex) {
			// Any failure, such as a missing or non-numeric count making parseInt throw, shows the
			// prompt rather than hiding it.
			return true;
		}
		return false;
	}
}
