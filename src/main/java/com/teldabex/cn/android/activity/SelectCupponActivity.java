/*
 * Lists coupons the user can apply and returns the chosen one to the caller. The expected coupon
 * count comes from the "total" extra and the first page is fetched in onCreate. More pages are
 * fetched when the last row shows and fewer than total are loaded. Tapping a row sets result 1
 * with the coupon's code and title and closes the screen; when nothing loads, a centred text view
 * placed beside the list serves as its empty view.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.CupponAdapter;
import com.teldabex.cn.android.bean.CupponBean;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCupponActivity extends Activity implements HttpListener{

	@ViewInject(R.id.cupponList)
	private PullToRefreshListView mCupponList;
	
	private List<CupponBean> mCupponData;
	private CupponAdapter<CupponBean> mCupponAdapter;
	private int pageIndex = 1;
	/**
	 * Becomes -1 when the extra is absent, which keeps the size comparison false so no further
	 * page is ever requested.
	 */
	private int total = 0;
	/**
	 * Set once a later page is requested and never reset, so from then on every success appends
	 * instead of replacing.
	 */
	private boolean isLoadMore = false;
	
	@OnClick(R.id.back)
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cuppon);
		ViewUtils.inject(this);
		this.total = getIntent().getIntExtra("total", -1);
		init();
		loadData();
	}
	
	private void init(){
		mCupponData = new ArrayList<CupponBean>();

		mCupponAdapter = new CupponAdapter<CupponBean>(SelectCupponActivity.this, mCupponData, R.layout.cuppon_signal_item);
		mCupponAdapter.setCanUse(true);
		mCupponList.setAdapter(mCupponAdapter);
		
		mCupponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelectCupponActivity.this,OrderSubmitActivity.class);
				// The list position counts header views, so they are subtracted to index
				// mCupponData; with one header, for example, position 1 is the first coupon.
				intent.putExtra("code", mCupponData.get(position - mCupponList.getRefreshableView().getHeaderViewsCount()).getCode());
				String title = mCupponData.get(position -  mCupponList.getRefreshableView().getHeaderViewsCount()).getTitle();
				intent.putExtra("title", title);
				// The intent only carries the extras back to the activity that started this one
				// for a result.
				SelectCupponActivity.this.setResult(1,intent);
				finish();
			}
		});
		mCupponList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Example: with total 25 and 10 coupons loaded, page 2 is requested; once 25 are
				// loaded, no more requests are made.
				if(total > mCupponData.size()){
					isLoadMore = true;
					pageIndex++;
					Appserver.getInstance().getCupponList(true, SelectCupponActivity.this, pageIndex, "",SelectCupponActivity.this, 1);
				}
			}
		});
	}
	
	private void loadData(){
		Appserver.getInstance().getCupponList(true, SelectCupponActivity.this, pageIndex, "",SelectCupponActivity.this, 1);
	}

	@Override
	public void onSuccess(Object data, int requestId, String msg,int respondCode) {
		switch (requestId) {
		case 1:
			if(respondCode == 1){
				@SuppressWarnings("unchecked")
				List<CupponBean> temp = (List<CupponBean>) data;
				if(!isLoadMore){
					// On the first load the list contents are replaced rather than extended.
					mCupponData.clear();
				}
				mCupponData.addAll(temp);
				if(mCupponData.size() == 0){
					// Built only when the merged list is empty; setEmptyView makes the list show
					// this text in place of rows.
					TextView textView = new TextView(this);
					textView.setText("无可用优惠券");
					textView.setTextColor(Color.parseColor("#FA4EAA"));
					textView.setGravity(Gravity.CENTER);
					((ViewGroup) mCupponList.getRefreshableView().getParent()).addView(textView);
					mCupponList.getRefreshableView().setEmptyView(textView);
				}
				mCupponAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailed(HttpException e, String s, int requestId) {
		// Undoes the page step taken before the failed request so that the next scroll retries the
		// same page.
		if(pageIndex > 1){
			pageIndex--;
		}
		if(mCupponData.size() == 0){
			TextView textView = new TextView(SelectCupponActivity.this);
			textView.setText("无可用优惠券");
			textView.setTextColor(Color.parseColor("#FA4EAA"));
			textView.setGravity(Gravity.CENTER);
			((ViewGroup) mCupponList.getRefreshableView().getParent()).addView(textView);
			mCupponList.getRefreshableView().setEmptyView(textView);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading,	int requestId) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back closes the screen with no result set and returns true, so the key is not passed on.
		case KeyEvent.KEYCODE_BACK:
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
}
