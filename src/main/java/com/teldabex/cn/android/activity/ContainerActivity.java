/*
 * Hosts one fragment chosen by the intent's "fragment" extra, with "fragment_data" as its bundle,
 * under a custom action bar. onCreate binds the views, and setHeader configures the bar from the
 * fragment's class name or, for web content, from which config URL the bundle's "url" starts with.
 * The content itself is shown by passing the intent to showContent once onReady fires. The bar's
 * buttons close the screen or open the cart or search through notifications. The cart badge
 * follows CartProxy on resume and on "noti/cart/loaded", and a ProgressView is shown and hidden on
 * progress notifications.
 */
package com.teldabex.cn.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.fragment.CommonDialogFragment;
import com.teldabex.cn.android.fragment.LoginFragment;
import com.teldabex.cn.android.fragment.MaintenanceFragment;
import com.teldabex.cn.android.fragment.ProductDetailFragment;
import com.teldabex.cn.android.fragment.ReviewListFragment;
import com.teldabex.cn.android.fragment.ReviewWriteFragment;
import com.teldabex.cn.android.fragment.SearchFragment;
import com.teldabex.cn.android.fragment.SettingFragment;
import com.teldabex.cn.android.fragment.WebFragment;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.utility.UmengUtil;
import com.teldabex.cn.android.view.ProgressView;

public class ContainerActivity extends ContentActivity implements View.OnClickListener {

	private ProgressView progressView;
	private RelativeLayout mActionBar;
	private ImageButton mLeftButton;
	private TextView mTitleText;
	private ImageButton mRightButton;
	private TextView mCartCount;
	private ImageButton mSearchButton;
	private String mFragmentName;
	private Bundle mBundle;
	private FrameLayout container;
	
	/**
	 * Y offset for the content frame in the web case: one-thirteenth of the screen height minus 3
	 * pixels. For a 1920-pixel screen, 1920 / 13 is 147 with integer division, and minus 3 gives
	 * 144.
	 */
	private int displayHeight = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the fragment in layout_content receives the result; when none is there, only the
		// base handling runs.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_content);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		Display display = getWindowManager().getDefaultDisplay();
		displayHeight = display.getHeight() / 13 - 3;
		initView();
		// setHeader must run after initView because it sets properties on the views bound there.
		setHeader();
	}

	private void initView(){
		mActionBar = (RelativeLayout) findViewById(R.id.actionbar_container);
		mLeftButton = (ImageButton)findViewById(R.id.container_left);
		mTitleText = (TextView)findViewById(R.id.container_title_txt);
		mRightButton = (ImageButton)findViewById(R.id.container_right);
		mCartCount = (TextView)findViewById(R.id.cart_count_tv);
		mSearchButton = (ImageButton)findViewById(R.id.container_search_btn);
		container = (FrameLayout)findViewById(R.id.layout_content);
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		mSearchButton.setOnClickListener(this);
	}
	
	public void setHeader() {
		// The branches below and onBackPressed, onClick and updateCart call equals on this value
		// without a null check, so every intent starting this activity must carry a "fragment"
		// extra.
		mFragmentName = getIntent().getStringExtra("fragment");
		if(Utility.isValid(mFragmentName)) {
			Log.i("ContainerActivity", mFragmentName);
		}
		mBundle = getIntent().getBundleExtra("fragment_data");
		
		Log.i(mFragmentName);

		// Matching uses fully qualified class names from getName, and the first matching branch
		// wins; an unmatched name keeps the layout's default header.
		if(mFragmentName.equals(SettingFragment.class.getName())){
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
			mTitleText.setText(getString(R.string.title_setting));
			mRightButton.setVisibility(View.GONE);
		} else if(mFragmentName.equals(LoginFragment.class.getName())){
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
			mTitleText.setText(getString(R.string.title_login));
		} else if(mFragmentName.equals(SearchFragment.class.getName())){
			// The search and maintenance fragments hide the whole action bar.
			mActionBar.setVisibility(View.GONE);
		} else if(mFragmentName.equals(ProductDetailFragment.class.getName())){
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
			mTitleText.setText(getString(R.string.title_view));
			mRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_right_btn_selector));
			mSearchButton.setVisibility(View.VISIBLE);
			mCartCount.setVisibility(View.VISIBLE);
			// Called here so the badge shows the current count as soon as the product detail
			// header is built.
			updateCart();
		} else if(mFragmentName.equals(MaintenanceFragment.class.getName())){
			mActionBar.setVisibility(View.GONE);
		} else if(mFragmentName.equals(ReviewWriteFragment.class.getName())){
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
			mTitleText.setText(getString(R.string.title_review_write));
		} else if(mFragmentName.equals(ReviewListFragment.class.getName())){
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
			mTitleText.setText(getString(R.string.title_all_review));
		} else if(mBundle != null && (mFragmentName.equals(WebFragment.class.getName()) || !TextUtils.isEmpty(mBundle.getString("url")))) {	// 랜더링할 webView 가 있을 경우
			// Reached when a bundle exists and either the fragment is WebFragment or the bundle
			// has a non-empty "url"; the content frame is moved down by displayHeight.
			container.setY(displayHeight);
			// The title comes from a prefix match against config URLs, checked in this order:
			// cart, purchase result or free event apply, sign-up, then account or password find.
			// The free event URL is read with getStringByKey instead of getUrlByKey, and a URL
			// matching none of them keeps the default header.
			String url = mBundle.getString("url");
			Log.i("ContainerActivtiy", "url : " +url);
			// 판매페이지의 카트 들어왔을때
			if(url.startsWith(getConfig().getUrlByKey("cartUrl"))) {
				mLeftButton.setVisibility(View.VISIBLE);
				mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
				mTitleText.setText(getString(R.string.title_cart));
				// 판매페이지에서, 체크아웃 들어왔을때
			} else if(url.startsWith(getConfig().getUrlByKey("purchaseResultUrl")) ||
					url.startsWith(getConfig().getStringByKey("freeEventApplyUrl"))) {
				mLeftButton.setVisibility(View.VISIBLE);
				mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
				mTitleText.setText(getString(R.string.title_checkout));
				// 회원가입 들어왔을때
			} else if(url.startsWith(getConfig().getUrlByKey("signUpUrl"))) {
				mTitleText.setText(getString(R.string.title_join));
				mRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_close_btn_selector));
				// 아이디/비밀번호 찾기
			} else if(url.startsWith(getConfig().getUrlByKey("findAccountUrl")) ||
					url.startsWith(getConfig().getUrlByKey("findPasswordUrl"))) {
				mTitleText.setText(getString(R.string.title_find));
				mRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_title_close_btn_selector));

			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The review writing screen asks for confirmation first: confirm finishes with the slide
		// animation, and cancel only dismisses the dialog.
		if(mFragmentName.equals(ReviewWriteFragment.class.getName())) {
			CommonDialogFragment confirmPopup = CommonDialogFragment.build(getResources().getString(R.string.review_notice_about_cancel));
			confirmPopup.setPositiveButtonListener(getResources().getString(R.string.confirm), new CommonDialogFragment.OnClickButtonListener() {
				@Override
				public void onButtonClick(CommonDialogFragment dialog) {
					ContainerActivity.this.finish();
					overridePendingTransition(
							R.anim.slide_left_in_pop,
							R.anim.slide_left_out_pop);
				}
			}).setNegativieButtonListener(getResources().getString(R.string.cancel), new CommonDialogFragment.OnClickButtonListener(){
				@Override
				public void onButtonClick(CommonDialogFragment dialog) {
					dialog.dismiss();
				}
			});
			// The dialog is added with commitAllowingStateLoss, which does not throw if the
			// activity state was already saved.
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			tran.add(confirmPopup, "update");
			tran.commitAllowingStateLoss();
		} else {
			// Every other fragment uses the default back handling followed by the slide-out
			// animation.
			super.onBackPressed();
			overridePendingTransition(
					R.anim.slide_left_in_pop,
					R.anim.slide_left_out_pop);
		}
	}

	@Override
	public void onReady() {
		// super.onReady marks readiness, and this is reached through ready(), so showContent runs
		// at most once per instance and only when the intent has extras.
		super.onReady();
		Intent i = getIntent();
		if (i.getExtras() != null) {
			showContent(i);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge from CartProxy each time the screen resumes.
		updateCart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.container_left:
				finish();
				overridePendingTransition(
						R.anim.slide_left_in_pop,
						R.anim.slide_left_out_pop);
				break;
			case R.id.container_right:
				Log.i("right : " + ProductDetailFragment.class.getName());
				// On product detail the right button opens the cart through a notification; on
				// other screens it closes the activity like the left button.
				if(mFragmentName.equals(ProductDetailFragment.class.getName())) {
					sendNotification("teldabex://cart");
				} else {
					finish();
					overridePendingTransition(R.anim.slide_left_in_pop, R.anim.slide_left_out_pop);
				}
				break;
			case R.id.container_search_btn:
				TrackerUtil.sendEvent("search_gnb", "검색하기(상단 아이콘)");
				UmengUtil.sendEventMsg(this, "click_search_btn");
				sendNotification("teldabex://search");
				break;
			default:
				break;
		}
	}

	/**
	 * Received only while registered with Nexus, between onStart and onStop.
	 */
	@Listener("noti/cart/loaded")
	public void cartLoadedListener(INotification noti) {
		updateCart();
	}
	
	private void updateCart() {
		
		// Returns early before the views are bound and for any fragment other than product detail.
		// Example: a count of 0 hides the badge, and a count of 3 shows "3".
		if (mCartCount == null || !mFragmentName.equals(ProductDetailFragment.class.getName())) {
			return;
		}

		if (CartProxy.get().getCartCount() == 0) {
			mCartCount.setVisibility(View.GONE);
		} else {
			mCartCount.setText(String.valueOf(CartProxy.get().getCartCount()));
			mCartCount.setVisibility(View.VISIBLE);
		}
	}

	@Listener("noti/progress/show")
	public void showProgressBar(INotification noti) {
		// A new ProgressView is created only when none is showing, so repeated show notifications
		// do not stack views; a failure to show is printed and ignored.
		if (!isShowingProgress()) {
			Log.d(getActivityName(), "showProgressBar");
			progressView = new ProgressView(this);
			try {
				progressView.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Listener("noti/progress/hide")
	public void hideProgressBar(INotification noti) {
		if (isShowingProgress()) {
			Log.d(getActivityName(), "hideProgressBar");
			progressView.dismiss();
		}
		// Dropped even when it was not showing, so the next show notification creates a fresh
		// view.
		if (progressView != null) {
			progressView = null;
		}
	}

	public boolean isShowingProgress() {
		return progressView != null && progressView.isShowing();
	}
	
}
