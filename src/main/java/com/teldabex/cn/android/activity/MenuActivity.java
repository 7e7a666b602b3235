/*
 * Adds a left-side navigation drawer to a content screen. Once a layout is set, the menu button
 * and the logo both toggle the drawer, and back presses go to the drawer before the screen itself.
 * setContentView must run before any menu method is called, because mDrawerLayout and
 * mLeftFragment are only assigned in initMenuView. Each time the drawer finishes opening, an event
 * is reported to TrackerUtil and UmengUtil.
 */
package com.teldabex.cn.android.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.fragment.LeftMenuFragment;
import com.teldabex.cn.android.utility.UmengUtil;

public class MenuActivity extends ContentActivity {
	private static final String TAG = "MenuActivity";

	private ImageView logoView;
	private ImageButton menuButtton;
	private DrawerLayout mDrawerLayout;
	private LeftMenuFragment mLeftFragment;

	@Override
	public void setContentView(int layoutResID) {
		// The layout must be inflated first so that findViewById in initMenuView can find the
		// drawer, the button and the logo.
		super.setContentView(layoutResID);
		initMenuView();
	}

	public void toggleMenu() {
		if (!isOpenMenu()) {
			openMenu();
		} else {
			closeMenu();
		}
	}

	public boolean isOpenMenu() {
		return mDrawerLayout.isDrawerOpen(GravityCompat.START);
	}

	public void openMenu() {
		Log.d(TAG, "openMenu");
		if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)){
			mDrawerLayout.openDrawer(GravityCompat.START);
		}
	}

	public void closeMenu() {
		Log.d(TAG, "closeMenu");
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)){
			mDrawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");

		if (isOpenMenu()) {

			// While the drawer is open, the menu fragment gets the first chance at back; only a
			// false result from checkDepthFragemnt closes the drawer, and a true result leaves it
			// open with nothing else done here.
			if (!mLeftFragment.checkDepthFragemnt()) {
				closeMenu();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected boolean canBackState() {
		// An open drawer always counts as a back target, since back then closes it instead of
		// leaving the screen.
		return isOpenMenu() ? true : super.canBackState();
	}


	private void initMenuView() {
		menuButtton = (ImageButton) findViewById(R.id.menu_btn);
		menuButtton.setOnClickListener(menuClickLisntener);
		logoView = (ImageView) findViewById(R.id.logo);
		logoView.setOnClickListener(menuClickLisntener);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setFocusableInTouchMode(false);
		mLeftFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View view, float v) {

			}

			@Override
			public void onDrawerOpened(View view) {
				Log.i("onDrawerOpened");
				// This runs for every completed opening, whether it came from the button, the logo
				// or a swipe.
				TrackerUtil.sendEvent("menuopen" , "메뉴버튼");
				UmengUtil.sendEventMsg(getApplicationContext(), "click_menu");
			}

			@Override
			public void onDrawerClosed(View view) {
				Log.i("onDrawerClosed");
			}

			@Override
			public void onDrawerStateChanged(int i) {
				Log.i("onDrawerStateChanged");
			}
		});
	}

	/**
	 * A single listener is shared by the menu button and the logo, so both toggle the same drawer.
	 */
	private View.OnClickListener menuClickLisntener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			toggleMenu();
		}
	};

}
