/*
 * Shows a push message as a popup built from the "gcm_data" bundle: an optional title, the
 * message, and an optional image loaded through Volley's ImageLoader. The payload can arrive in
 * three ways: the launching intent, onNewIntent, or the GCM_ACTION broadcast while the activity is
 * resumed. Each one replaces data and rebinds the views. When the lock_popup extra is present, the
 * window shows over the lock screen, turns the screen on and closes itself after ten seconds;
 * otherwise a translucent theme is used. "View" reopens IntroActivity with the payload, and
 * "Close" just finishes; both log a tracker event.
 */
package com.teldabex.cn.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.view.ResizeImageView;

/**
 * Push Notification 대응을 위한 팝업 Activity
 */
public class PushNotificationPopupActivity extends Activity {

	private static final String TAG = "PushNotificationPopupActivity";
	/**
	 * Only the presence of this extra is checked with hasExtra; its value is never read.
	 */
	public static final String LOCK_POPUP_KEY = "lock_popup";

	private ResizeImageView imgTitle;
	private TextView txtTitle;
	private TextView txtMessage;
	private Button btnView;
	private Button btnClose;
	private View layerBack;
	private Handler handler;
	private Bundle data;

	private ImageLoader mImageLoader;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so that it is in place before any view is
		// created.
		if(getIntent().hasExtra(LOCK_POPUP_KEY)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		} else {
//		Translucent 적용후 혹은 Full Screen 지정전에 호출
			setTheme(android.R.style.Theme_Translucent_NoTitleBar );
		}

		super.onCreate(savedInstanceState);
		// This has to come before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.d(TAG, "onCreate:");
		setContentView(R.layout.activity_push_notification_popup);

		imgTitle = (ResizeImageView) findViewById(R.id.image_iv);
		txtTitle = (TextView) findViewById(R.id.title_tv);
		txtMessage = (TextView) findViewById(R.id.contents_tv);
		btnView = (Button) findViewById(R.id.positive_btn);
		btnClose = (Button) findViewById(R.id.negative_btn);
		layerBack = findViewById(R.id.layer_push_popup);

		if(getIntent().hasExtra(LOCK_POPUP_KEY)) {
			layerBack.setBackgroundColor(getResources().getColor(R.color.push_lock_popup_background));
			// Any message finishes the activity; the single delayed message sent below makes a
			// lock popup close after 10000 ms unless it was closed earlier.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					finish();
				}
			};
			handler.sendEmptyMessageDelayed(0, 10000); //10sec
		} else {
			layerBack.setBackgroundColor(getResources().getColor(R.color.push_popup_background));
		}

		btnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackerUtil.sendEvent("push_popup_click", "push_popup", "푸시팝업 보기", 0L);
				// Intro Activity 후 Push Notification 이동.
				Intent i = new Intent(PushNotificationPopupActivity.this, IntroActivity.class);
				// This passes whatever payload was bound last, which may have come from a later
				// broadcast and not the launching intent.
				i.putExtra("gcm_data", data);
				i.putExtra("income_type", "noti_popup");
				// With CLEAR_TOP and SINGLE_TOP together, an IntroActivity already in the task has
				// the activities above it cleared and receives this intent through onNewIntent
				// instead of being recreated.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackerUtil.sendEvent("push_popup_close", "push_popup", "푸시팝업 닫기", 0L);
				finish();
			}
		});

		setDataByIntent(getIntent());
		bindData();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// The receiver is registered in onResume and unregistered here, so it only updates the
		// popup while it is in the foreground and each register is paired with an unregister.
		unregisterReceiver(mHandleGCMReceiver);
	}


	@Override
	protected void onResume() {
		super.onResume();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 an export flag is required; RECEIVER_NOT_EXPORTED limits delivery to
			// broadcasts sent from this app.
			registerReceiver(mHandleGCMReceiver, new IntentFilter("com.teldabex.cn.android.GCM_ACTION"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mHandleGCMReceiver, new IntentFilter("com.teldabex.cn.android.GCM_ACTION"));
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setDataByIntent(intent);
		bindData();
	}

	private final BroadcastReceiver mHandleGCMReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setDataByIntent(intent);
			bindData();
		}
	};

	private void setDataByIntent(Intent intent) {
		Log.d(TAG, "setDataByIntent:" + intent);
		// This replaces the previous payload completely; bindData reads only this field.
		data = intent.getBundleExtra("gcm_data");
	}

	public void bindData() {

		String imgUrl = data.getString("bigImageUrl");
		String title = data.getString("title");
		String message = data.getString("msg");
		Log.d(TAG, "bindData:" + message);

		// A title that passes Utility.isValid is shown; otherwise the title view is removed from
		// the layout instead of being left blank.
		if (Utility.isValid(title)) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		} else {
			txtTitle.setVisibility(View.GONE);
		}

		// The message is set every time, even when the bundle has no "msg" entry.
		txtMessage.setText(message);

		if (Utility.isValid(imgUrl)) {

			mImageLoader = MattClient.getImageLoader();
			String imageUrl = imgUrl;

			try {
				mImageLoader.get(imageUrl, new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						imgTitle.setVisibility(View.GONE);
						Log.e(error);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						 Bitmap bm = response.getBitmap();
						// Volley can call onResponse first with a null bitmap when the image is
						// not cached and again once it loads, so only a non-null bitmap is
						// applied.
						if (bm != null) {
							imgTitle.setImageBitmap(bm);
						}
					}
				});
			} catch (Exception e) {
				imgTitle.setVisibility(View.GONE);
				Log.e(e);
			}
		} else {
			imgTitle.setVisibility(View.GONE);
		}
	}
}
