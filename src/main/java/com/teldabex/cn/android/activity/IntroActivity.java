/*
 * Splash screen that fades in an image pair, then forwards the app with a "show_up" notification
 * and closes itself. If the config is already loaded at creation, it forwards at once with no
 * splash. Otherwise a background thread starts the fade, waits DELAY_TIME and sets timeout, and
 * data arriving earlier can forward sooner. showUp is reached from that thread, onResume,
 * onResumeFragments and two notification listeners, and its guards let processShowup run at most
 * once per activity. Baidu push is started on the splash path.
 */
package com.teldabex.cn.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.PushManager;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.IntroImage;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.utility.BaiduUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class IntroActivity extends BaseActivity{
	private final static String TAG = "IntroActivity";
	
	/**
	 * Longest wait in milliseconds before forwarding without main contents and tabs.
	 */
	protected final static long DELAY_TIME = 2500;
	/**
	 * Set by the delay thread; once true, showUp no longer waits for main contents or tabs.
	 */
	private boolean timeout = false;
	/**
	 * Set just before processShowup so that later triggers cannot forward a second time.
	 */
	private boolean isShowUp = false;
	/**
	 * True after a back press; showUp refuses to forward until a resume clears it.
	 */
	private boolean isFinish = false;
	private Animation animation;
	private RelativeLayout mAnimationLayout;
	private ImageView mFristImage;
	private ImageView mSecondImage;
	private ImageView mBIImage;
	private int introImagePosition;
	private List<IntroImage> mIntroImageList;
	private Thread delayThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getConfig().isLoaded()){
			processShowup();
		}else{
			setContentView(R.layout.activity_intro);
			init();
			initView();
			setAnimation();
			
			delayThread =  new Thread() {
				public void run() {
					try {
						// wait(DELAY_TIME) is on the thread's own monitor and no shown code
						// notifies it, so it lasts the full 2500 ms unless interrupted. An
						// interrupt also falls through to timeout, and showUp then runs on this
						// background thread.
						synchronized (this) {
							mAnimationLayout.startAnimation(animation);
							wait(DELAY_TIME);
						}
					} catch (InterruptedException e) {
					}
					timeout = true;
					showUp();
				}
			};
			delayThread.start();
			
			try {
				// The key comes from the "api_key" meta-data; any failure is printed and the
				// splash carries on.
				PushManager.startWork(getApplicationContext(), 0, BaiduUtils.getMetaValue(this, "api_key"));
			} catch (Exception e) {
				e.printStackTrace();
			}			
			
		}
	}

	private void init() {
		mIntroImageList = new ArrayList<IntroImage>();
		// Three background/logo pairs; index 2 is reached only through the calendar check below.
		mIntroImageList.add(0, new IntroImage(R.drawable.ad_bg1, R.drawable.ad_logo1));
		mIntroImageList.add(1, new IntroImage(R.drawable.ad_bg2, R.drawable.ad_logo2));
		mIntroImageList.add(2, new IntroImage(R.drawable.android_winter_bg, R.drawable.android_winter_logo));
	}

	private void initView() {
		mAnimationLayout = (RelativeLayout)findViewById(R.id.animation_layout);
		mFristImage = (ImageView)findViewById(R.id.first_image);
		mSecondImage = (ImageView)findViewById(R.id.second_image);
		mBIImage = (ImageView)findViewById(R.id.bi_image);

		// Math.random() is in [0, 1), so the cast gives 0 or 1. For example, 0.7 * 2 = 1.4 becomes
		// 1, so the random choice never reaches the third pair.
		introImagePosition = (int)(Math.random() * 2);
		
		GregorianCalendar christmasDay = new GregorianCalendar(2014,11,26);
		Calendar todayDay = Calendar.getInstance();
		int result = christmasDay.compareTo(todayDay);
		// While today is before the fixed calendar date built above, compareTo is positive and the
		// third pair replaces the random pick.
		if(result > 0){
			introImagePosition = 2;
		}
		try {
			mFristImage.setImageResource(mIntroImageList.get(introImagePosition).getFirstImage());
			mSecondImage.setImageResource(mIntroImageList.get(introImagePosition).getSecondeImage());
		} catch (Exception e) {
			e.printStackTrace();
		} catch(OutOfMemoryError oome){
			oome.printStackTrace();
		}
	}

	private void showUp(){
		Log.d(TAG,String.format("showUp : getConfig().isLoaded=%s timeout=%s",String.valueOf(getConfig().isLoaded()), String.valueOf(timeout)));
		// Forwards only when all of these hold: not leaving, service open, config loaded, either
		// timed out or both main contents and tabs loaded, and not already forwarded. For example,
		// with config and contents loaded, tabs null and timeout false, it waits. showServiceFail
		// sends its close or maintenance notification each time this check reaches it.
		if(!isFinish && !showServiceFail() && getConfig().isLoaded() && (timeout || ProductProxy.get().getMainContents()!=null) && (timeout || ProductProxy.get().getMainTabs()!=null) && !isShowUp) {
			isShowUp = true;
			processShowup();
		}
	}
	
	private void processShowup(){
		Intent intent = getIntent();
		// A VIEW Intent's data URI is kept in the config so it can be acted on after the splash.
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			getConfig().saveKeepingActionUri(intent.getData());
		}
		
		 Log.d(TAG,"getExtras:"+intent.getExtras());
		 if(intent.hasExtra("income_type")){
			 String type = intent.getStringExtra("income_type");
			 if("noti_bar".equals(type)){

			 }else if("noti_popup".equals(type)){
				 
			 }
		 }
		 
		// Passing 0 for both transitions removes the window animation when the splash closes.
		sendNotification("show_up");
		finish();
		overridePendingTransition(0, 0);
	}
	
	private boolean showServiceFail(){
		boolean fail=true;
		// System code 9999 sends "service/close", and otherwise maintenance sends
		// "service/maintenance". Either case returns true and blocks forwarding.
		if(getConfig().getSystem().getCode() == 9999){
			sendNotification("service/close");
		}else{
			if(getConfig().inMaintenance()){
				sendNotification("service/maintenance");
			}else{
				fail=false;
			}
		}
		return fail;
	}

	private void setAnimation(){
		// Fades from transparent to opaque over 1000 ms after a 200 ms start delay; the listener
		// shows the layout when the fade starts.
		animation = new AlphaAnimation(0.0f, 1.0f); 
		animation.setDuration(1000);
		animation.setStartOffset(200);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mAnimationLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen clears the back-press flag and re-checks whether forwarding can
		// happen now.
		isFinish = false;
		showUp();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		isFinish = false;
		showUp();
	}
	
	@Override
	public void onBackPressed() {
		// Set before super so that triggers arriving while the activity closes do not forward.
		isFinish = true;
		super.onBackPressed();
	}
	
	@Listener("noti/ready")
	public void ready(INotification noti){
		if(!isFinish) showUp();
	}
	
	@Listener("noti/main/tabs/item/loaded/")
	public void mainTabItemLoaded(INotification noti){
		// 백그라운드 스레드가 실행중일때는 패스.
		Log.i( delayThread.getState());
		// Skips the call while the delay thread is still in its timed wait; once that wait ends,
		// the thread calls showUp itself.
		if( !delayThread.getState().equals(Thread.State.TIMED_WAITING )) {
			showUp();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}
	
	@Override
	public void onDestroy() {
		// Writes the cached Baidu log text before the activity is destroyed.
		BaiduUtils.setLogText(getApplicationContext(), BaiduUtils.logStringCache);
		
		super.onDestroy();
	}
	
}
