/*
 * Hosts five bottom tabs (home, PB, category, cart, account) as fragments in one container,
 * showing the selected one and hiding the others. Tab changes come from taps, EventBus events,
 * fragment callbacks, activity results, the back key and new intents. Each path sets
 * curFragmentIndex, then updataSelect redraws the icons and showFragment swaps the fragments; some
 * paths also recolor the labels. The account tab is gated on the "isLogin" flag in the "cookie"
 * preferences. At startup it requests the cart count and, through two message callbacks, downloads
 * advertisement images into the cache directory on background threads.
 */
package com.teldabex.cn.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.AddBuyCar;
import com.teldabex.cn.android.bean.ChangeNav;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.fragment.AccountFragment;
import com.teldabex.cn.android.fragment.CartFragment;
import com.teldabex.cn.android.fragment.CategoryFragment;
import com.teldabex.cn.android.module.main.ui.fragment.HomeFragment;
import com.teldabex.cn.android.fragment.PBFragment;
import com.teldabex.cn.android.interfaces.CommunicationInterFace;
import com.teldabex.cn.android.interfaces.MyMessage;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.service.QiangGouService;
import com.teldabex.cn.android.widget.BottomItemView;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * (主activity)
 */
public class MainTabActivity extends FragmentActivity implements
		CommunicationInterFace,HttpListener {

	@ViewInject(R.id.bottomHome)
	private BottomItemView bottomHome;

	@ViewInject(R.id.bottomPB)
	private BottomItemView bottomPB;

	@ViewInject(R.id.bottomCategory)
	private BottomItemView bottomCategory;

	@ViewInject(R.id.bottomCart)
	private BottomItemView bottomCart;

	@ViewInject(R.id.bottomAccount)
	private BottomItemView bottomAccount;

	/**
	 * Index 0–4 into views, ids, selectIds and mFragmentList; every tab switch writes it before
	 * updataSelect and showFragment read it.
	 */
	private int curFragmentIndex = 0;

	/**
	 * Unselected icon resources, in the same order as views; selectIds holds the selected
	 * variants.
	 */
	private int[] ids;
	private int[] selectIds;
	private FragmentManager manager;
	private List<Fragment> mFragmentList;

	private SparseArray<TextView> mTextViewArray = new SparseArray<TextView>();
	/**
	 * Label colors passed to setTabTextColor: the checked color goes to the selected tab and the
	 * unchecked color to the rest.
	 */
	private String tabCheckedColor = "#FA4EAA";
	private String tabUnCheckedColor = "#D7D7D7";

	private LayoutInflater mflater;
	private LinearLayout mViewHead;

	private BroadcastReceiver receiver;

	// 退出时间
	private long mExitTime;
	/**
	 * Opened in initSp as the "cookie" file; every login check reads its "isLogin" flag, and
	 * MyHeadf writes the ad cache keys into it.
	 */
	private SharedPreferences sharedPreferences;
	private TeldaBexApplication memeApp;

	/**
	 * Tab widgets in index order 0–4, so views[curFragmentIndex] is the selected tab.
	 */
	private BottomItemView[] views;

	/**
	 * While logged out, the account tap opens LoginActivity with request code 9 and returns before
	 * touching the selection, so the current tab stays visible. onActivityResult case 9 completes
	 * the switch when login returns result 1.
	 */
	@OnClick({ R.id.bottomHome, R.id.bottomPB, R.id.bottomCategory,
			R.id.bottomAccount, R.id.bottomCart })
	private void viewClick(View v) {
		switch (v.getId()) {
		case R.id.bottomHome:
			curFragmentIndex = 0;
			setTabTextColor(tabCheckedColor, tabUnCheckedColor,
					tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
			break;
		case R.id.bottomPB:
			curFragmentIndex = 1;
			setTabTextColor(tabUnCheckedColor, tabCheckedColor,
					tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
			break;
		case R.id.bottomCategory:
			curFragmentIndex = 2;
			setTabTextColor(tabUnCheckedColor, tabUnCheckedColor,
					tabCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
			break;
		case R.id.bottomCart:
			curFragmentIndex = 3;
			setTabTextColor(tabUnCheckedColor, tabUnCheckedColor,
					tabUnCheckedColor, tabCheckedColor, tabUnCheckedColor);
			break;
		case R.id.bottomAccount:
			// 进入我的
			if (!sharedPreferences.getBoolean("isLogin", false)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 9);
				return;
			}
			curFragmentIndex = 4;
			setTabTextColor(tabUnCheckedColor, tabUnCheckedColor,
					tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor);
			break;
		}
		updataSelect();
		showFragment(curFragmentIndex);
	}

	/**
	 * Arguments follow tab order; Color.parseColor throws IllegalArgumentException for a string it
	 * cannot parse.
	 */
	private void setTabTextColor(String homeColor, String PBColor,
			String categoryColor, String cartColor, String accountColor) {
		bottomHome.setBottomTextColor(Color.parseColor(homeColor));
		bottomPB.setBottomTextColor(Color.parseColor(PBColor));
		bottomCategory.setBottomTextColor(Color.parseColor(categoryColor));
		bottomCart.setBottomTextColor(Color.parseColor(cartColor));
		bottomAccount.setBottomTextColor(Color.parseColor(accountColor));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dropping the saved fragment state stops the FragmentManager from re-creating old
		// fragments, so only the fresh instances from initFragmentList are ever added to
		// mainContent.
		if (savedInstanceState != null) {
			// 不恢复系统保存的Fragment
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}

		setContentView(R.layout.activity_main_tab);

		memeApp = (TeldaBexApplication) getApplication();
		memeApp.addActivity(this);
		manager = getSupportFragmentManager();

		// Fills the @ViewInject fields and binds viewClick; it must run before initViews, which
		// copies those fields into views.
		ViewUtils.inject(this);
		initSp();
		initViews();
		initFragmentList();
		// The order matters: updataSelect needs the arrays from initViews, and showFragment(0)
		// needs mFragmentList. LoadData's reply arrives later in onSuccess.
		LoadData();
		updataSelect();
		showFragment(0);
		// Lets the onEventMainThread methods receive posted events; onDestroy unregisters it.
		EventBus.getDefault().register(this);

//		获取首页弹框广告图并缓存
		Appserver.getInstance().getIndexAD(getApplication(),new MyHeadf());


		// 未登录时获取弹框图片地址
		if (!sharedPreferences.getBoolean("isLogin", false)) {
			// Only sent for logged-out users; the reply comes back to RegCallBack with code 90.
			Appserver.getInstance().getHttpUrlString(getApplicationContext(),
							new RegCallBack(),
							"http://shop.example/mobilev30/view/layerimgurl",
							null, HttpRequest.HttpMethod.POST, 90, 91);
		}
	}

	/**
	 * 订阅购物车修改
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventBusBean event) {
		// Runs for every posted EventBusBean, including the one this activity posts in onSuccess,
		// keeping the app-wide count and the cart badge equal.
		memeApp.setCartNum(event.getCartNum());
		bottomCart.setCartNum(event.getCartNum());
	}

	/**
	 * 加入购物车的事件
	 * 
	 * @param addBuyCar
	 */

	public void onEventMainThread(AddBuyCar addBuyCar) {
		// Jumps to the cart tab (index 3) without changing the label colors.
		curFragmentIndex = 3;
		updataSelect();
		showFragment(curFragmentIndex);
	}

	public void onEventMainThread(ChangeNav changeNav) {
		// navId is used directly as the tab index. For 4 while logged out, curFragmentIndex is
		// already 4 while login is open, but the shown fragment changes only after
		// onActivityResult.
		curFragmentIndex = changeNav.navId;
		if (changeNav.navId == 4
				&& !sharedPreferences.getBoolean("isLogin", false)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 9);
		} else {
			updataSelect();
			showFragment(curFragmentIndex);
		}
	}

	private void LoadData() {
		// Request id 1 routes the reply to onSuccess case 1; this activity is both the context and
		// the listener.
		Appserver.getInstance().getCartCount(false, this, this, 1);
	}

	private void initViews() {
		views = new BottomItemView[] { bottomHome, bottomPB, bottomCategory,
				bottomCart, bottomAccount };

		// ids and selectIds follow the order of views; updataSelect reads all three arrays with
		// the same index.
		ids = new int[] { R.mipmap.home_icon, R.mipmap.pb_icon,
				R.mipmap.category_icon, R.mipmap.cart_icon,
				R.mipmap.account_icon };

		selectIds = new int[] { R.mipmap.home_select_icon,
				R.mipmap.pb_select_icon, R.mipmap.catagory_select_icon,
				R.mipmap.cart_select_icon, R.mipmap.acount_select_icon };

	}

	private void initSp() {
		sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
	}

	@Override
	protected void onRestart() {
		Log.e("onRestart", "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onCreate", "onCreate");
		MobclickAgent.onPause(this);
	}

	/**
	 * List positions are the tab indices used everywhere else; AccountFragment takes this activity
	 * as a constructor argument.
	 */
	private void initFragmentList() {
		mFragmentList = new ArrayList<Fragment>();
		HomeFragment homeFragment = new HomeFragment();
		mFragmentList.add(0, homeFragment);
		PBFragment pbFragment = new PBFragment();
		mFragmentList.add(1, pbFragment);

		CategoryFragment categoryFragment = new CategoryFragment();
		mFragmentList.add(2, categoryFragment);

		CartFragment cartFragment = new CartFragment();
		mFragmentList.add(3, cartFragment);

		AccountFragment accountFragment = new AccountFragment(this);
		mFragmentList.add(4, accountFragment);

	}

	/**
	 * Uses one transaction per fragment. The target is shown if already added, or otherwise added
	 * to mainContent the first time. The others are hidden only if already added. For example,
	 * showFragment(3) after startup hides home, adds cart, and leaves the never-added fragments
	 * alone. Each fragment's exceptions are caught, so one failure does not stop the loop.
	 */
	private void showFragment(int index) {
		for (int i = 0; i < mFragmentList.size(); i++) {
			try {
				if (i == index) {

					if (mFragmentList.get(i).isAdded()) {
						manager.beginTransaction()
								.show(mFragmentList.get(i))
								.commitAllowingStateLoss();
					} else {
						manager.beginTransaction()
								.add(R.id.mainContent, mFragmentList.get(i))
								.commitAllowingStateLoss();
					}
				} else {
					if (mFragmentList.get(i).isAdded()) {
						manager.beginTransaction().hide(mFragmentList.get(i))
								.commitAllowingStateLoss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Codes 3 and 9 move to the account tab and code 4 (settings) moves back home, in each case
	 * only when resultCode is 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据上面发送过去的请求码来区别
		switch (requestCode) {
		case 3:
			if (resultCode == 1) {
				updataSelect();
				curFragmentIndex = 4;
				setTabTextColor(tabUnCheckedColor, tabUnCheckedColor,
						tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor);
				showFragment(curFragmentIndex);
			}
			break;
		case 4:
			if (resultCode == 1) {
				updataSelect();
				curFragmentIndex = 0;
				updataSelect();
				setTabTextColor(tabCheckedColor, tabUnCheckedColor,
						tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
				showFragment(curFragmentIndex);
			}
			break;
		case 9:
			if (resultCode == 1) {
				curFragmentIndex = 4;
				updataSelect();
				setTabTextColor(tabUnCheckedColor, tabUnCheckedColor,
						tabUnCheckedColor, tabUnCheckedColor, tabCheckedColor);
				showFragment(curFragmentIndex);
			}
			break;
		}
	}

	@Override
	public void FragmentOptListener(int optType, Object data) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (optType) {
		case 1:
			// 登录
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, 1);

			break;
		case 2:
			// 注册
			intent.setClass(this, SignUpActivity.class);
			startActivityForResult(intent, 2);
			break;
		case 3:
			// 全部订单(待付款，待发货，已完成，已取消)
			intent.setClass(this, MyOrderListActivity.class);
			// An empty status lists all orders; codes 13–16 pass specific statuses to the same
			// screen.
			intent.putExtra("orderStatus", "");
			startActivity(intent);
			break;
		case 4:
			// 设置
			intent.setClass(this, SettingActivity.class);
			startActivityForResult(intent, 4);
			break;
		case 5:
			// 签到页
			intent.setClass(this, SignInActivity.class);
			startActivity(intent);
			break;
		case 6:
			// 我的心愿单
			intent.setClass(this, MyWishListActivty.class);
			startActivity(intent);
			break;
		case 7:
			// 反馈（帮助）
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case 8:
			// 购物车－登录
			if (sharedPreferences.getBoolean("isLogin", false)) {
				intent.setClass(this, OrderSubmitActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivity(intent1);
			}

			break;
		case 9:
			// 全部品牌
			intent.setClass(this, AllBrandActivity.class);
			startActivity(intent);

			break;
		case 10:
			// 回到首页
			curFragmentIndex = 0;
			updataSelect();
			setTabTextColor(tabCheckedColor, tabUnCheckedColor,
					tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
			showFragment(curFragmentIndex);
			break;
		case 11:
			intent.setClass(this, MyPointsActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case 12:
			intent.setClass(this, AboutTeldaBexActivity.class);
			startActivity(intent);
			break;
		case 13:
			// 待付款
			intent.setClass(this, MyOrderListActivity.class);
			intent.putExtra("orderStatus", "pending");
			startActivity(intent);
			break;
		case 14:
			// 待发货
			intent.setClass(this, MyOrderListActivity.class);
			intent.putExtra("orderStatus", "ready_shipement");
			startActivity(intent);
			break;
		case 15:
			// 已完成
			intent.setClass(this, MyOrderListActivity.class);
			intent.putExtra("orderStatus", "complete");
			startActivity(intent);
			break;
		case 16:
			// 已取消
			intent.setClass(this, MyOrderListActivity.class);
			intent.putExtra("orderStatus", "canceled");
			startActivity(intent);
			break;
		case 17:
			// 消息
			intent.setClass(this, MessageListActivity.class);
			startActivity(intent);
			break;
		case 18:
			// 可用
			intent.setClass(this, MyPointsActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case 19:
			// 不可用
			intent.setClass(this, MyPointsActivity.class);
			intent.putExtra("type", "0");
			startActivity(intent);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the home tab, the first press records the time and toasts; a second press within 2000
		// ms finishes every activity through the application. For example, presses at t=0 and
		// t=1500 exit, while a press at t=2500 only toasts again. On other tabs, back returns
		// home. Returning true consumes the key, so the activity is not finished by default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (curFragmentIndex == 0) {
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					mExitTime = System.currentTimeMillis();
					Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				} else {
					memeApp.finishAll();
				}
			} else {
				curFragmentIndex = 0;
				setTabTextColor(tabCheckedColor, tabUnCheckedColor,
						tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
				updataSelect();
				showFragment(curFragmentIndex);
			}
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Empty override, so the superclass method is not invoked.
	 */
	@Override
	public void onAttachedToWindow() {
	}

	/**
	 * Gives the selected icon only to views[curFragmentIndex]; an index outside 0–4 leaves every
	 * tab unselected.
	 */
	private void updataSelect() {
		try {
			for (int i = 0; i < views.length; i++) {
				if (i == curFragmentIndex) {
					views[i].setBackground(selectIds[i]);
				} else {
					views[i].setBackground(ids[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An "isStart" extra of true opens the cart tab; any other new intent resets to home.
		if (intent.getBooleanExtra("isStart", false)) {
			curFragmentIndex = 3;
			setTabTextColor(tabUnCheckedColor, tabUnCheckedColor,
					tabUnCheckedColor, tabCheckedColor, tabUnCheckedColor);
		} else {
			curFragmentIndex = 0;
			setTabTextColor(tabCheckedColor, tabUnCheckedColor,
					tabUnCheckedColor, tabUnCheckedColor, tabUnCheckedColor);
		}
		updataSelect();
		showFragment(curFragmentIndex);
	}

	@Override
	public void onSuccess(Object data, int requestId, String msg, int respondCode) {
		// Only request 1 is handled. With respondCode 1, data is the cart count as a string,
		// mirrored to the application, the badge and EventBus; any other code toasts the server
		// message.
		switch (requestId) {
		case 1:
			if (respondCode == 1) {
				memeApp.setCartNum(Integer.parseInt((String) data));
				bottomCart.setCartNum(memeApp.getCartNum());
				EventBus.getDefault().post(
						new EventBusBean(Integer.parseInt((String) data)));
			} else {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void onFailed(HttpException e, String s, int requestId) {
		// Every failed request shows the same network toast, whatever its requestId.
		Toast.makeText(MainTabActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestId) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate's registration with the application and EventBus, and stops
		// QiangGouService.
		memeApp.removeActivity(this);
		EventBus.getDefault().unregister(this);
		stopService(new Intent(this.getApplicationContext(), QiangGouService.class));
		super.onDestroy();
	}

	/**
	 * Saving nothing, together with the bundle cleanup in onCreate, means the tabs are rebuilt
	 * from scratch after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存实例状态
	}
	/**
	 * Bridges MyMessage to Handler: sendMessage queues a message, so handleMessage runs on the
	 * thread the handler was created on, here the one running onCreate.
	 */
	class MyHeadf extends Handler implements MyMessage {
		public void sendMessage(Object o, int i) {
			sendMessage(obtainMessage(i, o));
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

			// Only what 3 is handled; its Bundle carries "url" and "link". An empty url clears
			// index_path and index_curl so no old ad is kept.
			if (msg.what == 3){
				final Bundle data = msg.getData();
				final String murl = data.getString("url");


				 Log.e("bins","网址" +murl);

				if (murl.equals("")){
					//如果没有获取到则缓存设为为空
					SharedPreferences.Editor editor = MainTabActivity.this.sharedPreferences.edit();
					editor.putString("index_path", "");
					editor.putString("index_curl", "");
					editor.commit();

				}
				else {
					// Android forbids network access on the main thread, so the download runs on a
					// new thread.
					final String savefilepath = getApplicationContext().
							getCacheDir().getAbsolutePath()+ File.separator+"index_ad";
					//必须有新线程才能完成此下载过程
					new Thread(new Runnable() {
						@Override
						public void run() {
							InputStream inputStream = null;
							try {

								// The path is built from the same directory and URL file name that
								// SaveFile receives, so index_path points to the saved file; the
								// preferences are written only after SaveFile returns.
								final File file = new File(savefilepath, MyTool.GetUrlFileName(murl));
								inputStream = MyTool.GetHttpInstream(murl, "GET");
								if (inputStream != null) {
									MyTool.SaveFile(new File(savefilepath), inputStream, MyTool.GetUrlFileName(murl));
									// 保存地址到本地
									SharedPreferences.Editor editor = MainTabActivity.this.sharedPreferences.edit();
									editor.putString("index_path", file.getAbsolutePath());
									editor.putString("index_curl", data.getString("link"));
									editor.commit();
								}
								else {
									throw new Exception("网络数据为空");
								}
							}
							catch (Exception ex) {
								Log.i("mytool", "图片下载异常" + ex.getMessage());
								// The stream is closed only on this failure path.
								if (inputStream!=null){
									try {inputStream.close();}
									catch ( Exception ss){

										ss.printStackTrace();
									}
								}
							}
						}
					}).start(); // 线程启动
				}
			}
		}
	}
	/**
	 * Called directly rather than through a Handler; only code 90 is handled, reading
	 * data.imageUrl from the JSON reply.
	 */
	class RegCallBack implements MyMessage {
		@Override
		public void sendMessage(Object msgobj, int msgwhat) {
			switch (msgwhat) {
			case 90:
				try {
					String mjson = msgobj.toString();
					JSONObject jobj = new JSONObject(mjson);
					final String imgurl = jobj.getJSONObject("data")
							.getString("imageUrl");
					// An empty imageUrl means there is no popup to show.
					if (imgurl.equals(""))
						return;
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Waits 11 seconds, downloads the image into the cache directory,
								// then opens DiaLogTestingLogActivity with the file's absolute
								// path in "imgurl". Any exception is printed and the popup is
								// skipped.
								Thread.sleep(11*1000);
								String pathdir = getApplicationContext()
										.getCacheDir().getAbsolutePath();
								String filename = MyTool.GetUrlFileName(imgurl);
								InputStream inputStream = MyTool
										.GetHttpInstream(imgurl, "GET");
								if (inputStream == null) {
									throw new Exception("没有图片数据");
								}
								MyTool.SaveFile(new File(pathdir), inputStream,
										filename);

								Intent intent = new Intent(
										getApplicationContext(),
										DiaLogTestingLogActivity.class);
								intent.putExtra("imgurl", new File(pathdir,
										filename).getAbsolutePath());
								startActivity(intent);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}).start();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;

			}
		}
	}
}
