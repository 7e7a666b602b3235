/*
 * Shows the user's points list and their coupons on one screen, with two title tabs to switch
 * between them. The coupon side has three sub-tabs (unexpired, expired, used), and each keeps its
 * own page number. onCreate injects the views and reads the launch extras, then initView picks the
 * side to show and sends its first Appserver request. Every reply comes back to onSuccess or
 * onFailed, which fill the adapters, labels and empty views. The coupon side loads the tab counts
 * first; after that, tab taps and scrolling to the last item fetch pages through LoadCupponData,
 * using the shared flag, pageIndexs and isLoadMore fields.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.CupponAdapter;
import com.teldabex.cn.android.adapter.PointsAdapter;
import com.teldabex.cn.android.bean.CupponBean;
import com.teldabex.cn.android.bean.PointsInfo;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的现金券
 */
public class MyPointsActivity extends Activity implements CustomClickCallBack,HttpListener{
	/**
	 * Fields marked ViewInject are filled by ViewUtils.inject in onCreate, so they are null until
	 * that call has run.
	 */
	@ViewInject(R.id.titleLayout)
	private TitleLayout mTitle;
	@ViewInject(R.id.layoutNull)
	private RelativeLayout layoutNull;
	@ViewInject(R.id.showLayout)
	private RelativeLayout showLayout;
	@ViewInject(R.id.pointList)
	private ListView mList;
	@ViewInject(R.id.pointTitle)
	private TextView pointTitle;
	@ViewInject(R.id.cupponTitle)
	private TextView cupponTitle;
	@ViewInject(R.id.pointCount)
	private TextView pointCount;
	@ViewInject(R.id.cupponLayout)
	private LinearLayout cupponLayout;
	@ViewInject(R.id.unUse)
	private TextView unUse;
	@ViewInject(R.id.passed)
	private TextView passed;
	@ViewInject(R.id.used)
	private TextView used;
	@ViewInject(R.id.cupponList)
    private PullToRefreshListView mCupponList;
	/**
	 * Wraps layoutNull and is used only by onFailed, to show the network error message and the
	 * retry button.
	 */
	private EmptyLayout emptyLayout;
	private TeldaBexApplication app;
	private PointsAdapter<PointsInfo> mAdapter;
	private CupponAdapter<CupponBean> mCupponAdapter;
	/**
	 * Backing list held by mCupponAdapter. initCupponView and initAdapter each build a new list
	 * and a new adapter together, so the two always refer to each other.
	 */
	private List<CupponBean> mCupponData;
	private List<PointsInfo> infos;
	/**
	 * The launch extra "type". The value "1" opens the coupon side first; any other value, null
	 * included, opens the points side.
	 */
	private String showType;
	/**
	 * When true, the next coupon reply is added to the end of mCupponData. When false, the list is
	 * cleared first, as on a tab switch.
	 */
	private boolean isLoadMore = false;
	/**
	 * When true, leaving by the title bar or the back key starts MainTabActivity before this
	 * screen finishes.
	 */
	private boolean isPush = false;
	/**
	 * Selected coupon sub-tab: 0 unexpired, 1 expired, 2 used. It indexes pageIndexs and
	 * tabsCount.
	 */
	private int flag = 0;
	/**
	 * Set once the tab counts have arrived. Until then, opening the coupon side asks for the
	 * counts instead of a page.
	 */
	private boolean haveCount = false;
	/**
	 * Starts as all zeros, so the load-more test size < count cannot pass before counts arrive (0
	 * < 0 is false). It is then replaced by the array from the server.
	 */
	private int[] tabsCount = {0,0,0};
	/**
	 * One-based page number for each sub-tab. It goes back to 1 on a tab switch and goes up by one
	 * for each load-more request.
	 */
	private int[] pageIndexs = {1,1,1};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		ViewUtils.inject(this);
		// The extras are read before initView because initView branches on showType.
		isPush = getIntent().getBooleanExtra("isPush", false);
		showType = getIntent().getStringExtra("type");
		initView();
		emptyLayout = new EmptyLayout(this,layoutNull); 
		app = (TeldaBexApplication) getApplication();
		app.addActivity(this);
	}
	
	/**
	 * Requests the points list; the reply arrives in onSuccess under case 1.
	 */
	private void LoadData(){
		Appserver.getInstance().getPointsList(true, this, this, 1);
	}
	
	private void initView(){
		mTitle.setLeftText("我的优惠");
		mTitle.setTextSize(1,20.0F);
		mTitle.setTextColor(1,"#FB3DA6");
		mTitle.setViewClickListener(this, 0);
		// Sets up the first visible side: the coupon branch builds the list and adapter, while the
		// points branch only sends a request.
		if("1".equals(showType)){
			showLayout.setVisibility(View.INVISIBLE);
			cupponLayout.setVisibility(View.VISIBLE);
			pointTitle.setBackgroundResource(R.color.white);
			pointTitle.setTextColor(getResources().getColor(R.color.lightGray));
			cupponTitle.setBackgroundResource(R.color.pink);
			cupponTitle.setTextColor(getResources().getColor(R.color.white));
			initCupponView();
			initAdapter();
		}else{
			cupponLayout.setVisibility(View.INVISIBLE);
			showLayout.setVisibility(View.VISIBLE);
			cupponTitle.setBackgroundResource(R.color.white);
			cupponTitle.setTextColor(getResources().getColor(R.color.lightText));
			pointTitle.setBackgroundResource(R.color.pink);
			pointTitle.setTextColor(getResources().getColor(R.color.white));
			LoadData();
		}
	}
	/**
	 * Installs a fresh list and adapter, plus the paging listener. Example: on flag 1 with 20
	 * items shown and tabsCount[1] at 35, reaching the last item raises pageIndexs[1] from 1 to 2,
	 * sets isLoadMore and fetches page 2.
	 */
	private void initAdapter(){
		mCupponData = new ArrayList<CupponBean>();
		mCupponAdapter = new CupponAdapter<CupponBean>(this, mCupponData, R.layout.cuppon_signal_item);
		mCupponList.setAdapter(mCupponAdapter);
		mCupponList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            	switch (flag) {
					case 0:
						if(mCupponData.size() < tabsCount[flag]){
							pageIndexs[flag]++;
							isLoadMore = true;
							LoadCupponData();
						}
						break;
					case 1:
						if(mCupponData.size() < tabsCount[flag]){
							pageIndexs[flag]++;
							isLoadMore = true;
							LoadCupponData();
						}
						break;
					case 2:
						if(mCupponData.size() < tabsCount[flag]){
							pageIndexs[flag]++;
							isLoadMore = true;
							LoadCupponData();
						}
						break;
				}
            }
        });
	}
	
	/**
	 * Asks for a page if the counts are already known, and otherwise asks for the counts, whose
	 * reply then loads the first page.
	 */
	private void initCupponView(){
		mCupponData = new ArrayList<CupponBean>();
		mCupponAdapter = new CupponAdapter<CupponBean>(this, mCupponData, R.layout.cuppon_signal_item);
		mCupponList.setAdapter(mCupponAdapter);
		if(haveCount){
			LoadCupponData();
		}else{
			LoadTabCount();
		}
	}
	
	private void LoadTabCount(){
		// The reply arrives in onSuccess under case 2 as an int array.
		Appserver.getInstance().getCupponTabCount(true, this, this, 2);
	}
	/**
	 * Maps flag to the server's filter string and to a distinct trailing number (3, 4 or 5), which
	 * selects the matching case in onSuccess.
	 */
	private void LoadCupponData(){
		switch (flag) {
			case 0:
				Appserver.getInstance().getCupponList(true, this, pageIndexs[flag], "unexpired", this, 3);
				break;
			case 1:
				Appserver.getInstance().getCupponList(true, this, pageIndexs[flag], "expired", this, 4);
				break;
			case 2:
				Appserver.getInstance().getCupponList(true, this, pageIndexs[flag], "used", this, 5);
				break;
		}
		
	}
	
	/**
	 * Title taps switch between the points side and the coupon side; the three sub-tab taps
	 * recolour the labels and switch flag.
	 */
	@OnClick({R.id.cupponTitle,R.id.pointTitle,R.id.unUse,R.id.passed,R.id.used})
	private void onClick(View view){
		switch (view.getId()) {
			case R.id.cupponTitle:
				showLayout.setVisibility(View.INVISIBLE);
				cupponLayout.setVisibility(View.VISIBLE);
				pointTitle.setBackgroundResource(R.color.white);
				pointTitle.setTextColor(getResources().getColor(R.color.lightGray));
				cupponTitle.setBackgroundResource(R.color.pink);
				cupponTitle.setTextColor(getResources().getColor(R.color.white));
				// Coming back to the coupon side reloads the current sub-tab from page 1,
				// replacing whatever the list showed before.
				if(haveCount){
					switch (flag) {
						case 0:
							pageIndexs[0] = 1;
							isLoadMore = false;
							LoadCupponData();
							break;
						case 1:
							pageIndexs[1] = 1;
							isLoadMore = false;
							LoadCupponData();
							break;
						case 2:
							pageIndexs[2] = 1;
							isLoadMore = false;
							LoadCupponData();
							break;
					}
				}else{
					initCupponView();
					initAdapter();
				}
				break;
			case R.id.pointTitle:
				cupponLayout.setVisibility(View.INVISIBLE);
				showLayout.setVisibility(View.VISIBLE);
				cupponTitle.setBackgroundResource(R.color.white);
				cupponTitle.setTextColor(getResources().getColor(R.color.lightText));
				pointTitle.setBackgroundResource(R.color.pink);
				pointTitle.setTextColor(getResources().getColor(R.color.white));
				// The points list is requested only while nothing has loaded, so switching back
				// and forth does not refetch it.
				if(infos == null || infos.size() == 0){
					LoadData();
				}
				break;
			case R.id.unUse:
				unUse.setTextColor(getResources().getColor(R.color.pink));
				passed.setTextColor(getResources().getColor(R.color.lightText));
				used.setTextColor(getResources().getColor(R.color.lightText));
				// Tapping the sub-tab that is already selected only recolours the labels and sends
				// no request.
				if(flag != 0){
					flag = 0;
					isLoadMore = false;
					pageIndexs[0] = 1;
					LoadCupponData();
				}
				break;
			case R.id.passed:
				passed.setTextColor(getResources().getColor(R.color.pink));
				unUse.setTextColor(getResources().getColor(R.color.lightText));
				used.setTextColor(getResources().getColor(R.color.lightText));
				if(flag != 1){
					flag = 1;
					isLoadMore = false;
					pageIndexs[1] = 1;
					LoadCupponData();
				}
				break;
			case R.id.used:
				used.setTextColor(getResources().getColor(R.color.pink));
				passed.setTextColor(getResources().getColor(R.color.lightText));
				unUse.setTextColor(getResources().getColor(R.color.lightText));
				if(flag != 2){
					flag = 2;
					isLoadMore = false;
					pageIndexs[2] = 1;
					LoadCupponData();
				}
				break;
		}
		
	}
	@Override
	public void ViewClickResponse(int action_id, int requestCode) {
		if (action_id == 0){
			if(isPush){
				Intent intent = new Intent(this,MainTabActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object t, int msgCode, String resultMsg,int requestCode) {
		// Cases 1 to 5 use the same numbers the loaders pass last to Appserver: 1 points, 2 tab
		// counts, 3 to 5 the three coupon tabs. Within a case, requestCode 1 carries the data.
		switch (msgCode) {
			case 1:
				// requestCode 2 sends the user to LoginActivity and closes this screen; any other
				// code only shows resultMsg.
				if (requestCode == 1) {
					layoutNull.setVisibility(View.INVISIBLE);
					showLayout.setVisibility(View.VISIBLE);
					infos = (List<PointsInfo>) t;
					// An empty or null points list leaves the old adapter and count text as they
					// were.
					if(infos != null && infos.size() != 0){
						mAdapter = new PointsAdapter<PointsInfo>(this, infos, R.layout.point_item);
						mList.setAdapter(mAdapter);
						pointCount.setText(resultMsg);
					}
				} else if (requestCode == 2) {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent1 = new Intent(this, LoginActivity.class);
					startActivity(intent1);
					finish();
				}else {
					Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (requestCode == 1) {
					// The three labels read the server array at indexes 3, 1 and 2, so the array
					// must hold at least four entries.
					tabsCount = (int[]) t;
					if(tabsCount != null){
						unUse.setText("未使用("+tabsCount[3]+")");
						passed.setText("已过期("+tabsCount[1]+")");
						used.setText("已使用("+tabsCount[2]+")");
						haveCount = true;
						initCupponView();
						LoadCupponData();
					}
				}
				break;
			case 3:
				if(requestCode == 1){
					List<CupponBean> temp = (List<CupponBean>) t;
					// A reply to a tab switch replaces the list; a reply to a load more is
					// appended after the items already shown.
					if(!isLoadMore){
						mCupponData.clear();
					}
					mCupponData.addAll(temp);
					// Only the unexpired tab marks its coupons as usable; cases 4 and 5 pass
					// false.
					mCupponAdapter.setCanUse(true);
					mCupponAdapter.notifyDataSetChanged();
					// With no coupons, a centred text view is added next to the list and set as
					// its empty view.
					if (mCupponData.size() == 0) {
						TextView tv = new TextView(this);
						tv.setText("没有优惠券记录");
						tv.setTextColor(Color.parseColor("#FA4EAA"));
						tv.setGravity(Gravity.CENTER);
						((ViewGroup) mCupponList.getRefreshableView().getParent())
								.addView(tv);
						mCupponList.getRefreshableView().setEmptyView(tv);
					}
				}
				break;
			case 4:
				if(requestCode == 1){
					List<CupponBean> temp = (List<CupponBean>) t;
					if(!isLoadMore){
						mCupponData.clear();
					}
					mCupponAdapter.setCanUse(false);
					mCupponData.addAll(temp);
					mCupponAdapter.notifyDataSetChanged();
					if (mCupponData.size() == 0) {
						TextView tv = new TextView(this);
						tv.setText("没有优惠券记录");
						tv.setTextColor(Color.parseColor("#FA4EAA"));
						tv.setGravity(Gravity.CENTER);
						((ViewGroup) mCupponList.getRefreshableView().getParent())
								.addView(tv);
						mCupponList.getRefreshableView().setEmptyView(tv);
					}
				}
				break;
			case 5:
				if(requestCode == 1){
					List<CupponBean> temp = (List<CupponBean>) t;
					if(!isLoadMore){
						mCupponData.clear();
					}
					mCupponAdapter.setCanUse(false);
					mCupponData.addAll(temp);
					mCupponAdapter.notifyDataSetChanged();
					if (mCupponData.size() == 0) {
						TextView tv = new TextView(this);
						tv.setText("没有优惠券记录");
						tv.setTextColor(Color.parseColor("#FA4EAA"));
						tv.setGravity(Gravity.CENTER);
						((ViewGroup) mCupponList.getRefreshableView().getParent())
								.addView(tv);
						mCupponList.getRefreshableView().setEmptyView(tv);
					}
				}
				break;
		}		
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading,
			int requestCode) {
		
	}
	@Override
	public void onFailed(HttpException error, String msg, int requestCode) {
		// Codes 3 to 5 are coupon pages; a failed load-more page is asked for again.
		if(requestCode >= 3 && isLoadMore && pageIndexs[flag] > 1){
			pageIndexs[flag]--;
		}
		// Any failed request, points or coupon, swaps showLayout for the error view. Its retry
		// button calls LoadData, which reloads the points list.
		Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		layoutNull.setVisibility(View.VISIBLE);
		showLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setEmptyMessage("网络异常，请检查网络后重试");
		emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadData();
			}
		});
		emptyLayout.setEmptyButtonMessage("重试");
		emptyLayout.showEmpty();
	}
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here is paired with onPageEnd in onPause under the same page name, for the
		// analytics page timing.
		MobclickAgent.onPageStart("现金券记录");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("现金券记录");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the app.addActivity registration made in onCreate.
		app.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, and it follows the same isPush path as the
		// title bar.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isPush){
				Intent intent = new Intent(this,MainTabActivity.class);
				startActivity(intent);
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
