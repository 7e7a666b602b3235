/*
 * Lets the user rate and comment on the order passed as the "orderId" extra. Sending requires a
 * star rating above zero and non-empty text, and the comment is posted through Appserver with
 * request id 1. On success the screen opens the order's detail screen and closes. A response code
 * of 2 sends the user to login instead, and any other code shows the server's message.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.umeng.analytics.MobclickAgent;

public class SendReviewActivity extends Activity implements HttpListener{
	private String orderId;
	@ViewInject(R.id.rating)
	private RatingBar rating;
	@ViewInject(R.id.comment)
	private EditText comment;
	
	private TeldaBexApplication app;
	
	@OnClick({R.id.sendBtn,R.id.back})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.sendBtn:
			// A rating of zero means no star was chosen, so nothing is sent.
			if(rating.getRating() <= 0){
				Toast.makeText(this, "请选择星级",Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(comment.getText().toString())){
				Toast.makeText(this, "请输入评论内容",Toast.LENGTH_SHORT).show();
				return;
			}
			Appserver.getInstance().sendComment(true, this, orderId, comment.getText().toString(), this, 1);
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_review);
		ViewUtils.inject(this);
		app = (TeldaBexApplication) this.getApplication();
		app.addActivity(this);
		this.orderId = getIntent().getStringExtra("orderId");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评论商品");
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论商品");
	    MobclickAgent.onPause(this);
	}
	@Override
	public void onSuccess(Object data, int requestId, String msg,
			int respondCode) {
		Intent intent = null;
		switch (requestId) {
		case 1:
			intent = new Intent();
			// Both handled codes start a new screen and then finish this one, so Back does not
			// return here.
			if(respondCode == 1){
				Toast.makeText(this, "评价成功",Toast.LENGTH_SHORT).show();
				intent.setClass(SendReviewActivity.this, OrderDetailActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				finish();
			}else if(respondCode == 2){
				intent.setClass(SendReviewActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onFailed(HttpException e, String s, int requestId) {
		Toast.makeText(this, "请检查网络",Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading,int requestId) {
		
	}
	
	/**
	 * Back finishes the screen, and the event is still passed to the superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
