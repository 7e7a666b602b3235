/*
 * Base for the app's activities that ties their lifecycle to the Nexus notification bus and to a
 * one-time ready step. onCreate calls ApplicationEx.startUp, onStart registers the activity with
 * Nexus and onStop unregisters it, so @Listener methods here and in subclasses receive
 * notifications only between those two calls. ready() fires onReady at most once per instance,
 * either from onStart when the config is already loaded or from the "noti/config/loaded"
 * notification. It never fires while saveSate is set by onSaveInstanceState. The class also offers
 * sendNotification overloads, CommonDialogFragment helpers and accessors for proxies fetched from
 * Nexus.
 */
package com.teldabex.cn.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.ApplicationEx;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.fragment.CommonDialogFragment.OnClickButtonListener;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.proxy.SessionProxy;

/**
 * BaseActivity
 */
public class BaseActivity extends FragmentActivity {

	private static final String TAG = "BaseActivity";
	
	/** 상태 */
	private boolean fireReady = false;

	/**
	 * fireReady is set once ready() passes and nothing in this class clears it; saveSate is true
	 * from onSaveInstanceState until the next onStart and blocks ready() in between.
	 */
	private boolean saveSate = false;



	/**
	 * True only between onResume and onPause.
	 */
	protected boolean isResumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(getActivityName(), "====== onCreate ======");
		
		ApplicationEx app = (ApplicationEx)getApplicationContext();
		if (app != null) {
			app.startUp();
		}
	}
	
	/**
	 * Runs the same guarded ready() as onStart, so a config that finishes loading after onStart
	 * still triggers onReady, at most once.
	 */
	@Listener("noti/config/loaded")
	public void configLoadedListener(INotification noti) {
		ready();
	}

	/**
	 * 프로젝트 설정 에러 노티피케이션 리스너
	 * @param noti
	 */
	@Listener("noti/config/failed")
	public void configLoadFailedListener(INotification noti) {
		// Marks the main tabs as not loaded and the app as not started before calling startUp
		// again after a config failure.
		ApplicationEx app = (ApplicationEx) getApplicationContext();
		if (app != null) {
			ProductProxy.get().setMainTabsloaded(false);
			app.setStarted(false);
			app.startUp();
		}
	}

	/**
	 * 노티피케이션 전송.
	 * @param note
	 * @param body
	 * @param type
	 * @param bundle
	 */
	protected void sendNotification(String note, Object body, Object type, Bundle bundle) {
		// Every overload ends here with its missing arguments passed as null, and this activity is
		// passed as the notification's first argument.
		Nexus.getInstance().post(new Notification(this, note, body, type, bundle));
	}

	protected void sendNotification(String note, Object body, Object type) {
		sendNotification(note, body, type, null);
	}

	protected void sendNotification(String note, Object body) {
		sendNotification(note, body, null, null);
	}

	protected void sendNotification(String note) {
		sendNotification(note, null, null, null);
	}


	@Override
	protected void onStart() {
		super.onStart();
		Log.d(getActivityName(), "====== onStart ======");
		Nexus.getInstance().register(this);

		// Clears the flag set by onSaveInstanceState so ready() can fire again once the activity
		// is started.
		saveSate = false;
		if (getConfig().isLoaded()) {
			ready();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(getActivityName(), "====== onResume ======");
		
		this.isResumed = true;

		// 메인 화면에 10분 이상 지나서 돌아오면 탭 목록을 새로 불러온다
		String currentAvtivity = getActivityName();
		// Only MainActivity, matched by simple class name, refreshes, and only when ProductProxy
		// holds a non-zero timestamp. Example: a timestamp 601,000 ms older than now gives a gap
		// over 600,000 ms, so loadMainTabsRefresh(null) runs; at 599,000 ms nothing happens.
		if (currentAvtivity.equals(MainActivity.class.getSimpleName()) && ProductProxy.get().getTimestamp() != 0) {
			long presenTime = System.currentTimeMillis();
			long gapTime = presenTime - ProductProxy.get().getTimestamp();
			if(gapTime > 600000L) {
				ProductProxy.get().loadMainTabsRefresh(null);
			}
		}
		

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.isResumed = false;
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		Log.d(getActivityName(), "====== onResumeFragments ======");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(getActivityName(), "====== onDestroy ======");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(getActivityName(), String.format("====== onNewIntent:[%s] ======", intent.toString()));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(getActivityName(), "====== onStop ======");
		// From here until the next onStart, this activity's listeners receive no notifications.
		Nexus.getInstance().unregister(this);
	}
	
	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
		super.onBackPressed();
	}

	private void ready() {
		// Both flags must be false: an already saved state or an already fired readiness makes
		// this a no-op.
		if (saveSate == false && fireReady == false) {
			fireReady = true;
			onReady();
		}
	}

	/**
	 * 준비 처리.
	 */
	public void onReady() {
		Log.d(getActivityName(), "====== onReady ======");
		// Sets fireReady as well, so a direct call to onReady also blocks later calls through
		// ready().
		fireReady = true;
	}
	
	protected boolean canBackState() {
		return false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(getActivityName(), "====== onSaveInstanceState ======");
		saveSate = true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(getActivityName(), "====== onRestoreInstanceState ======");
	}

	/**
	 * 타이틀, 내용과 OK 버튼이 있는 메시지 박스를 보여줍니다.
	 * @param msg 메시지 문구
	 */
	public void showMessageBox(CharSequence msg){

		CommonDialogFragment confirmPopup = CommonDialogFragment.build(msg);
		confirmPopup
		.show(this.getSupportFragmentManager());
	}
	
	/**
	 * 설정 화면으로 이동하거나 앱을 종료하는 메시지 박스를 보여줍니다.
	 * @param msg 메시지 문구
	 */
	public void showNetworkBox(CharSequence msg){

		// Not cancelable, so the user must choose. The positive button opens the system Settings
		// screen. The negative one moves the task back, finishes this activity and kills the app
		// process.
		CommonDialogFragment confirmPopup = CommonDialogFragment.build(msg)
				.setPositiveButtonListener(new CommonDialogFragment.OnClickButtonListener() {
					
					@Override
					public void onButtonClick(CommonDialogFragment msg) {
						Intent networkSettingIntent =  new Intent(android.provider.Settings.ACTION_SETTINGS);
						startActivity(networkSettingIntent);
					}
				})
				.setNegativieButtonListener(new CommonDialogFragment.OnClickButtonListener() {

					@Override
					public void onButtonClick(CommonDialogFragment msg) {
						BaseActivity.this.moveTaskToBack(true);
						BaseActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
		confirmPopup.setCancelable(false);
		confirmPopup.show(this.getSupportFragmentManager());
		
	}
	
	/**
	 * 메세지 보여주고 엑티비티 종료
	 * @param msg
	 */
	public void showMessageBoxAndFinish(CharSequence msg){

		CommonDialogFragment confirmPopup = CommonDialogFragment.build(msg)
				.setPositiveButtonListener(new CommonDialogFragment.OnClickButtonListener() {

						@Override
						public void onButtonClick(CommonDialogFragment msg) {
							BaseActivity.this.finish();
						}
				});
		// Not cancelable, so a back press does not dismiss it, and the positive button finishes
		// this activity.
		confirmPopup.setCancelable(false);
		confirmPopup.show(this.getSupportFragmentManager());
	}
	/**
	 * 메시지 문구와 OK 버튼이 있는 메세지 박스를 보여줍니다.
	 * @param positiveListener OK 버튼을 눌렀을 경우의 액션리스너
	 */
	public void showMessageBox(CharSequence msg, 
			final OnClickButtonListener positiveListener){

		CommonDialogFragment confirmPopup = CommonDialogFragment.build(msg)
				.setPositiveButtonListener(positiveListener);
		confirmPopup.show(this.getSupportFragmentManager());

	}

	/**
	 * 메시지 문구와 버튼 두개가 있는 메세지 박스를 보여줍니다.
	 * @param positiveListener OK 버튼을 눌렀을 경우의 액션리스너
	 */
	public void showConfirmBox(CharSequence msg, 
			final OnClickButtonListener positiveListener) {

		// The negative listener is empty, so that button runs no action of its own beyond what
		// CommonDialogFragment does for any button.
		CommonDialogFragment confirmPopup = CommonDialogFragment.build(msg)
				.setPositiveButtonListener(positiveListener)
				.setNegativieButtonListener(new OnClickButtonListener(){
					@Override
					public void onButtonClick(CommonDialogFragment msg) {
					}
				});
		confirmPopup.show(this.getSupportFragmentManager());
	}

	/**
	 * 두 개의 버튼을 가지고 있는 메세지 박스를 보여줍니다.
	 * @param postiveMessage 첫번째 버튼 이름
	 * @param negativeMessage 두번째 버튼 이름
	 * @param positiveListener 첫번째 버튼을 눌렀을 경우의 리스너 콜백
	 * @param negativeListener 두번째 버튼을 눌렀을 경우의 리스너 콜백
	 */
	public void showSelectBox(CharSequence msg, 
			CharSequence postiveMessage
			, CharSequence negativeMessage
			, OnClickButtonListener positiveListener
			, OnClickButtonListener negativeListener
			, int showTime){

		CommonDialogFragment confirmPopup = CommonDialogFragment.build(msg)
				.setPositiveButtonListener(postiveMessage,positiveListener)
				.setNegativieButtonListener(negativeMessage,negativeListener)
				.setKillTime(showTime);
		confirmPopup.show(this.getSupportFragmentManager());
	}

	/**
	 * 설정.
	 *
	 * @return
	 */
	public ConfigProxy getConfig() {
		// Looked up from Nexus on every call rather than kept in a field.
		return Nexus.getInstance().fetch(ConfigProxy.class);
	}

	/**
	 * 로그인 정보.
	 *
	 * @return
	 */
	public SessionProxy getSession() {
		return Nexus.getInstance().fetch(SessionProxy.class);
	}

	/**
	 * 엑티비티 이름
	 *
	 * @return
	 */
	protected String getActivityName() {
		// The simple class name is the tag for the lifecycle log lines and is what onResume
		// compares with MainActivity.
		return this.getClass().getSimpleName();
	}

}
