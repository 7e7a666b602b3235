/*
 * Shows a service notice dialog when the system code is 9001, a notice is configured and a
 * BaseActivity is present. A notice with a non-empty id is shown once: showing it stores a
 * timestamp under "noticeId_" plus the id, and the next check finds that value and skips it. A
 * notice with an empty id is shown every time. Showing cancels the notification.
 */
package com.teldabex.cn.android.command;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.PreferencesUtility;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.model.ServiceNotice;
import com.teldabex.cn.android.proxy.ConfigProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceNotificaionCommand extends BaseCommand {

	public static final String ACTION = "service/notice";

	@Override
	public void execute(final INotification notification) {
		super.execute(notification);
		if (checkAndShowNotification(notification)) {
			Log.d(ACTION, "checkAndShowNotification");
			setCancel(true);
		}
	}

	private boolean checkAndShowNotification(final INotification notification) {
		final BaseActivity act = getActivity(notification);
		boolean show = false;
		final ServiceNotice info = ConfigProxy.get().getNotice();
		if (ConfigProxy.get().getSystem().getCode() == 9001 && info != null && act != null) {
			if ("".equals(info.getNoticeId())) {
				show = true;
			} else {
				// The stored value is only non-empty after showNotification has written its
				// timestamp for this id.
				if (PreferencesUtility.getString(act.getApplicationContext(), "noticeId_" + info.getNoticeId()).equals("")) {
					show = true;
				}
			}
			if (show) {
				showNotification(act, info);
				return true;
			}
		}
		return false;
	}
	
	private void showNotification(final BaseActivity act, final ServiceNotice info) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //24h
		String now = dateformat.format(new Date());

		// Recorded before the dialog opens, so the notice counts as seen even if the app stops
		// while it is open.
		PreferencesUtility.putString(act.getApplicationContext(), "noticeId_" + info.getNoticeId(), now);

		final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(act);
		// Not cancelable, so the dialog closes only through one of its buttons.
		alertBuilder.setCancelable(false);

		final String text = info.getMessage();
		if(info.isHeml()) {
			alertBuilder.setMessage(Html.fromHtml(text));
		}else {
			alertBuilder.setMessage(text);
		}
			
		alertBuilder.setTitle(info.getTitle()).setIcon(android.R.drawable.ic_dialog_alert);
		// With a valid url, a detail button posts "uri/parse" with the url string and a confirm
		// button just dismisses; otherwise only confirm is offered.
		if (Utility.isValid(info.getUrl())) {
			alertBuilder.setPositiveButton(act.getString(R.string.view_detail), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					sendNotification("uri/parse", info.getUrl());
				}
			});
			alertBuilder.setNegativeButton(act.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
				}
			});
		} else {
			alertBuilder.setPositiveButton(act.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
				}
			});
		}

		alertBuilder.create().show();

	}
}
