/*
 * Shows a splash ad that is launched with the extras "ad_path" (a local image file) and "link". If
 * the path is non-empty and the file exists, the image is shown and MyThread moves on after five
 * seconds unless cancelled. A skip label is offered, and once Appserver resolves the link into a
 * BannersInfo delivered to mHead as what 4, an ad button appears. Otherwise what 3 is posted at
 * once and the app goes straight to MainTabActivity. The skip, timeout and ad-button paths delete
 * the ad file. ChangeUrl routes the ad button to a screen or event chosen by the banner type.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.AddBuyCar;
import com.teldabex.cn.android.bean.BannersInfo;
import com.teldabex.cn.android.bean.ChangeNav;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.bean.SaveBuyCar;
import com.teldabex.cn.android.controller.ViewControl;
import com.teldabex.cn.android.interfaces.MyMessage;
import com.teldabex.cn.android.server.Appserver;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoadPageActivity extends Activity{

	TextView tiaoguo;
	Context context;
	/**
	 * Reassigned in onCreate from the ad_path extra; every later exists and delete check uses that
	 * file.
	 */
	File mfle=new File("");
	ImageButton button;
	/**
	 * Stays null when no ad is shown, which is why onDestroy checks it.
	 */
	private MyThread myThread;
	private mHead mh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		Intent min = getIntent();
		String murl = min.getStringExtra("ad_path");
		String mlink = min.getStringExtra("link");
		mfle = new File(murl);
		// Created before the branch because both branches and onDestroy use it. Being built on the
		// main thread, it handles its messages on the UI thread.
		mh = new mHead();
		if (!murl.isEmpty() && mfle.exists()) {
			setContentView(R.layout.activity_load_page);
			ImageView imageView = (ImageView) findViewById(R.id.loadImage);
			tiaoguo = (TextView) findViewById(R.id.tiaoguo);
			button = (ImageButton) findViewById(R.id.button);
			imageView.setImageBitmap(BitmapFactory.decodeFile(murl));
			myThread = new MyThread();
			myThread.start();
			tiaoguo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clearing the flag stops the still-sleeping timer from posting what 3 after
					// the user has already left.
					myThread.setIsrun(false);
					ViewControl.getInstance().SkipView(LoadPageActivity.this, MainTabActivity.class, null);
					if (mfle.exists()) {
						mfle.delete();
					}
					finish();
				}
			});
			if (!mlink.equals("")) {
				// The link is resolved asynchronously, and the result reaches mh as what 4.
				Appserver.getInstance().ChangeUrl(mh, context, mlink);
			}
		} else {
			// A zero delay still queues the message, so navigation happens after onCreate returns.
			mh.sendEmptyMessageDelayed(3, 0);
		}
		
	}
	@Override
	protected void onDestroy() {
		if (myThread != null) {
			myThread.setIsrun(false);
		}
		// Dropping any queued what 3 keeps a destroyed activity from launching the main screen.
		mh.removeMessages(3);
		super.onDestroy();
	}

	// shows the ad for five seconds, then moves on to the main screen unless cancelled
	class MyThread extends Thread {
		/**
		 * Marked volatile because it is written on the UI thread and read by the timer thread.
		 */
		volatile boolean isrun = true;

		public boolean isrun() {
			return isrun;
		}

		public void setIsrun(boolean isrun) {
			this.isrun = isrun;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(5000);
				// The flag is checked only once, after the full sleep, so a cancel at any point
				// within the five seconds suppresses navigation.
				if (isrun) {
					mh.sendEmptyMessageDelayed(3, 0);
				}
			} catch (Exception e) {
				// An interrupted sleep is only printed, and no navigation follows.
				e.printStackTrace();
			}
		}
	}
	// what 4: ad link resolved into a BannersInfo; what 3: go to the main screen
	class mHead extends Handler implements MyMessage {
		/**
		 * This is the MyMessage callback: the object becomes msg.obj, i becomes what, and the
		 * message is queued to the main thread.
		 */
		public void sendMessage(Object o, int i) {
			sendMessage(obtainMessage(i, o));
		}

		public void handleMessage(Message msg) {
			if (msg.what == 4) {
				// The ad button becomes visible only after the link has resolved.
				button.setVisibility(View.VISIBLE);
				final BannersInfo mbaninfo = (BannersInfo) msg.obj;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						myThread.setIsrun(false);
						ViewControl.getInstance().SkipView(LoadPageActivity.this, MainTabActivity.class, null);
						if (mfle.exists()) {
							mfle.delete();
						}
						// The main screen is started first; the ChangeUrl branch for the banner
						// type then opens the target and, in most branches, finishes this
						// activity.
						ChangeUrl(mbaninfo);
					}
				});
			} if (msg.what == 3) {
				ViewControl.getInstance().SkipView(LoadPageActivity.this, MainTabActivity.class, null);
				if (mfle.exists()) {
					mfle.delete();
				}
				finish();
			}
		};
	}

	/**
	 * Dispatches on the banner type string. "0" opens search results by title and id with type 2.
	 * "1" opens product detail. "2" posts ChangeNav with navId 4. "3" opens a web page. "8"
	 * fetches the product and posts SaveBuyCar. "9" posts AddBuyCar. Any other type does nothing
	 * and leaves this activity open.
	 */
	void ChangeUrl(BannersInfo mbanners) {
		String id = mbanners.getId();
		String type = mbanners.getType();
		String title = mbanners.getTitle();

		if ("0".equals(type)) {
			Intent intent = new Intent(context,SearchResultActivity.class);
			intent.putExtra("key", title);
			intent.putExtra("id", id);
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
		} else if("1".equals(type)){
			Intent intent = new Intent(context,ProductDetialActivity.class);
			intent.putExtra("productId", id);
			startActivity(intent);
			finish();
		}else if("2".equals(type)){
			ChangeNav changeNav = new ChangeNav();
			changeNav.navId = 4;
			EventBus.getDefault().post(changeNav);
			finish();
		}else if("3".equals(type)){
			// For type 3, the banner id carries the page URL.
			String url = id;
			Intent into = new Intent(context, ComWebActivity.class);
			into.putExtra("com_url", url);
			into.putExtra("com_title", title);
			startActivity(into);
			finish();
		}else if("8".equals(type)){
			String surl = "http://shop.example/mobilev30/product/detail?";
			List<NameValuePair> plist = new ArrayList<NameValuePair>();
			plist.add(new BasicNameValuePair("productId", id+""));
			// The trailing 1 and 2 are the codes the callback tests for success and failure.
			Appserver.getInstance().getHttpUrlString(context, new MyMessage() {
				@Override
				public void sendMessage(Object msgObject, int msg) {
					if (msg == 1) {
						ProductDetail mproduct;

						try {
							// The reply must have a top-level "data" object. optString yields an
							// empty string for missing fields. A parse error is only printed, and
							// the activity stays open.
							JSONObject mjson = new JSONObject(msgObject.toString());
							JSONObject jsonObject = mjson.getJSONObject("data");
							mproduct = new ProductDetail(
									jsonObject.optString("brandName"),
									jsonObject.optString("productId"),
									jsonObject.optString("name"),
									jsonObject.optString("originPrice"),
									jsonObject.optString("price"),
									jsonObject.optString("hasOptions"),
									jsonObject.optString("detail"),
									new String[] { jsonObject
											.optString("imgUrl") }, null,
									jsonObject.optString("reviewCount"),
									jsonObject.optString("reviewRating"),
									jsonObject.optString("newsFromDate"),
									jsonObject.optString("newsToDate"),
									jsonObject.optString("stockStatus"));


							SaveBuyCar saveBuyCar = new SaveBuyCar();

							saveBuyCar.productDetail = mproduct;

							// The product is handed to EventBus subscribers rather than to a
							// started activity.
							EventBus.getDefault().post(saveBuyCar);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (msg == 2) {
						// On failure only a toast is shown, and this activity is not finished.
						Toast.makeText(context, "商品信息不正确", Toast.LENGTH_SHORT).show();
					}

				}
			}, surl, plist, HttpRequest.HttpMethod.POST, 1, 2);
		}else if("9".equals(type)){
			// Type 9 carries no product data; subscribers receive an empty AddBuyCar event.
			EventBus.getDefault().post(new AddBuyCar());
			finish();
		}
	}

}
