/*
 * Opens share screens in other apps: a plain-text send intent aimed at KakaoTalk, and the Facebook
 * SDK's share dialog. Each returns quietly, logging an error, when its target cannot be shown, so
 * callers get no failure signal.
 */
package com.teldabex.cn.android.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.teldabex.android.util.Log;

/**
 * 공유 화면으로 이동 (카카오톡, 페이스북)
 */
public class NavigationUtil {

	private static final String TAG = "NavigationUtil";
	private static final String KAKAO_TALK_PACKAGE = "com.kakao.talk";

	/**
	 * 카카오톡으로 문구와 링크 전송. 카카오톡이 없으면 아무것도 하지 않음
	 */
	public static void gotoKakaoShare(Context context, String url, String imgUrl, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(KAKAO_TALK_PACKAGE);
		// With no text the message is just the link; otherwise it is the text, a line break, and
		// the link.
		intent.putExtra(Intent.EXTRA_TEXT, text == null ? url : text + "\n" + url);
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "KakaoTalk is not installed");
		}
	}

	/**
	 * 페이스북 공유 다이얼로그. 결과는 uiHelper 를 가진 BaseFragment.onActivityResult 로 옴
	 */
	public static void gotoFacebookPageShare(Context context, UiLifecycleHelper uiHelper, String url,
			String imgUrl, String title, String description) {
		// The dialog needs an Activity context, a lifecycle helper, and the SDK's confirmation
		// that the share dialog can be presented.
		if (!(context instanceof Activity) || uiHelper == null
				|| !FacebookDialog.canPresentShareDialog(context, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			Log.e(TAG, "Facebook share dialog is not available");
			return;
		}
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder((Activity) context)
				.setLink(url)
				.setPicture(imgUrl)
				.setName(title)
				.setDescription(description)
				.build();
		// The pending call is tracked so the helper can match the result when it comes back.
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}
}
