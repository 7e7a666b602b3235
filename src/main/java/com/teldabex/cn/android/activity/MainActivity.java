/*
 * Main screen with an action bar (search and a cart button with a count badge) above the content
 * area inherited through MenuActivity from ContentActivity. onCreate sets up Cashslide and Naver
 * OAuth and wires the action bar. onReady shows the Intent's fragment or falls back to
 * MainFragment. Back goes through the inherited back state first and otherwise needs a second
 * press within two seconds to quit. Notification listeners refresh the cart badge and show or hide
 * the action bar's bottom line to match the current fragment.
 */
package com.teldabex.cn.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.fragment.ContentFragment;
import com.teldabex.cn.android.fragment.MainFragment;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.utility.UmengUtil;
import com.nhn.android.naverlogin.OAuthLogin;

import kr.co.cashslide.Cashslide;

public class MainActivity extends MenuActivity implements View.OnClickListener {
	private TextView mCartCount;
	private View mBottomLine;
	public static boolean isWifiConnected = false;
	public static boolean isMobileConnected = false;
	public static boolean networkErrorShown = false;
	public static boolean isConfigLoaded = false;
	/**
	 * True during the two-second window after the first quitting back press; a delayed message
	 * resets it.
	 */
	boolean closeFlag = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		initActionBarView();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void init(){
		Cashslide cashslide = new Cashslide(this, getResources().getString(R.string.cash_slide_app_id));
		cashslide.appFirstLaunched();
		
		OAuthLogin mOAuthLoginInstance = OAuthLogin.getInstance();
		// Registers the client id, secret and app name with the callback action string used for
		// the OAuth login.
		mOAuthLoginInstance.init(getBaseContext(),
				getString(R.string.naver_client_id),
				getString(R.string.naver_client_secret), 
				getString(R.string.teldabex),
				"com.teldabex.cn.android.action.OAUTH_LOGIN");
	}

	private void initActionBarView() {
		ImageButton mSearchBtn = (ImageButton) findViewById(R.id.actionbar_search_btn);
		ImageButton mShoppingBasketBtn = (ImageButton) findViewById(R.id.actionbar_cart_btn);
		mSearchBtn.setOnClickListener(this);
		mShoppingBasketBtn.setOnClickListener(this);
		mCartCount = (TextView) findViewById(R.id.cart_count_tv);
		mBottomLine = findViewById(R.id.actionbar_bottom_line);

		updateCart(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCart(false);
	}

	@Override
	public void onBackPressed() {
		Log.d(getActivityName(),"onBackPressed");
		// The inherited back state covers an in-fragment step back or a non-empty back stack; only
		// when neither applies can a back press quit the app.
		if(super.canBackState()){
			super.onBackPressed();	
		}else if(AppUtility.runningActivity(this,this.getClass().getName())){
			finishApp();
		}else super.onBackPressed();
	}

	@Override
	public void onReady() {
		super.onReady();

		Intent intent =getIntent();
		// showContent returns false when there is no "fragment" extra, so both no extras and
		// extras without a fragment fall back to MainFragment. The MainFragment is tagged with its
		// class name, which mainContentsChangeListener checks.
		if(intent.getExtras()==null || !showContent(intent)){
			switchContent( new MainFragment(), MainFragment.class.getName() );
		}
	}

	private void finishApp() {
		// A new handler is made on each call; the message sent on the first press clears closeFlag
		// after 2000 ms.
		Handler closeHandler = new Handler() {
			public void handleMessage(Message msg) {
				closeFlag = false;
			}
		};

		// The first press only shows a toast and arms the flag. A second press inside the window
		// logs out a logged-in session that is not set to auto-login, then sends the task back,
		// finishes and kills the process.
		if (closeFlag == false) {
			Toast.makeText(this, getResources().getString(R.string.quit_app), Toast.LENGTH_SHORT).show();
			closeFlag = true;
			closeHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			if (!getSession().isAutoLogin() && getSession().isLogined()) {
				getSession().logout();
			}
			moveTaskToBack(true);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/*
	 * 장바구니 count 업데이트
	 */
	private void updateCart(boolean isAnimation) {
		// A count of zero hides the badge entirely rather than showing "0".
		if (CartProxy.get().getCartCount() == 0){
			mCartCount.setVisibility(View.GONE);
		}else{
			mCartCount.setText(String.valueOf( CartProxy.get().getCartCount()));
			mCartCount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		android.util.Log.d("[sendEventMsg]","GNB");
		switch(v.getId()){
		case R.id.actionbar_cart_btn :
			sendNotification("teldabex://cart");
			UmengUtil.sendEventMsg(this, "click_cart_btn");
			TrackerUtil.sendEvent("cart_gnb","\uc7a5\ubc14\uad6c\ub2c8(gnb)");
			break;
		case R.id.actionbar_search_btn :
			TrackerUtil.sendEvent("search_gnb","\uac80\uc0c9\ud558\uae30(\uc0c1\ub2e8 \uc544\uc774\ucf58)");
			UmengUtil.sendEventMsg(this, "click_search_btn");
			sendNotification("teldabex://search");
			break;
		}
	}


	/**
	 * INVISIBLE hides the action bar but keeps its space in the layout.
	 */
	public void invisibleTab(){
		((RelativeLayout)findViewById(R.id.actionBar)).setVisibility(View.INVISIBLE);
	}

	@Listener("noti/cart/loaded")
	public void cartLoadedListener(INotification noti){
		updateCart(true);
	}

	@Listener("noti/content/changed")
	public void mainContentsChangeListener(INotification noti){
		ContentFragment frg =(ContentFragment)getSupportFragmentManager().findFragmentById(R.id.layout_content);
		if(frg!=null){
			String str =frg.getTag();
			// The bottom line is hidden only when the current fragment's tag is MainFragment's
			// class name. showContent tags by class name too, so a MainFragment opened from an
			// Intent also matches.
			if(Utility.isValid(str) && str.equals(MainFragment.class.getName())){
				mBottomLine.setVisibility(View.INVISIBLE);
			}else{
				mBottomLine.setVisibility(View.VISIBLE);
			}
		}
	}
}
