/*
 * Shows the reviews of the product named by the "productId" extra, ten per page, in a list whose
 * pull gestures are disabled. The first page is requested while the list is being set up. Later
 * pages are requested when the last row becomes visible and the total sent back with the previous
 * page shows that more remain. Each successful page is appended to mDatas, which the adapter
 * displays.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.ReViewAdapter;
import com.teldabex.cn.android.bean.ReviewInfo;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReviewListActivity extends Activity implements HttpListener{

	@ViewInject(R.id.reviewList)
	private PullToRefreshListView mList;
	private List<ReviewInfo> mDatas;
	private ReViewAdapter<ReviewInfo> mAdapter;
	//当前页数
	private int pageIndex = 1;
	//评论总条数
	private String total;
	private String productId;
	
	private TeldaBexApplication app;
	
	@OnClick(R.id.back)
	private void OnClick(View v){
		//返回按钮
		finish();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_list);
		ViewUtils.inject(this);
		initList();
		app = (TeldaBexApplication) this.getApplication();
		app.addActivity(this);
	}
	
	//初始化列表
	private void initList(){
		mDatas = new ArrayList<ReviewInfo>();
		productId = getIntent().getStringExtra("productId");
		Appserver.getInstance().getReviewList(true, this, productId, pageIndex, this, 1);
		mAdapter = new ReViewAdapter<ReviewInfo>(this, mDatas, R.layout.review_item);
		mList.setAdapter(mAdapter);
		mList.setMode(PullToRefreshBase.Mode.DISABLED);
		mList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				//加载更多，每页10条
		    	if(total != null && Integer.parseInt(total) > pageIndex * 10){
		    		Appserver.getInstance().getReviewList(true, ReviewListActivity.this, productId, ++pageIndex, ReviewListActivity.this, 1);
		    	}
			}
		});
	}
	@Override
	public void onSuccess(Object data, int requestId, String msg,
			int respondCode) {
		if(requestId == 1){
			if(respondCode == 1){
				@SuppressWarnings("unchecked")
				List<ReviewInfo> temp = (List<ReviewInfo>) data;
				// Stored before the empty check so that an empty page still updates the count.
				this.total = msg;
				if(temp == null || temp.size() == 0){
					return;
				}
				mDatas.addAll(temp);
				mAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onFailed(HttpException e, String s, int requestId) {
		// Undoes the increment made before the failed request so that scrolling to the end retries
		// the same page; page 1 is never decremented.
		if(pageIndex > 1){
			pageIndex--;
		}
		Toast.makeText(this, "请检查网络",Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestId) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评论列表");
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论列表");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
