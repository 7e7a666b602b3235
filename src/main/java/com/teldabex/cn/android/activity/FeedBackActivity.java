/*
 * Lets the user type free-text feedback and submit it through Appserver as request 1. The result
 * comes back to this same activity through its HttpListener callbacks. A status of 1 thanks the
 * user and closes the screen, any other status shows the returned json text, and a failed request
 * shows a network toast. The activity registers with the application object in onCreate and
 * unregisters in onDestroy, and reports page start and end to Umeng in onResume and onPause.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends Activity implements CustomClickCallBack,HttpListener{
	/**
	 * These view fields are filled by ViewUtils.inject in onCreate, so they are null until that
	 * call runs.
	 */
	@ViewInject(R.id.feedBack)
	private EditText feedBack;
	@ViewInject(R.id.send)
	private Button mSend;
	@ViewInject(R.id.titleLayout)
	private TitleLayout mTitleLayout;
	private Dialog dialog;
	private TeldaBexApplication app;

	@OnClick({R.id.send})
	private void onClick(View view) {
		switch(view.getId()) {
		case R.id.send:
			String comment = feedBack.getText().toString();
			// Blank input sends no request and shows nothing, so the button appears to do nothing.
			if (!TextUtils.isEmpty(comment)) {
				// Request ID 1 is the value onSuccess switches on; this activity is passed both as
				// the context and as the listener.
				Appserver.getInstance().sendFeedBack(true, this, comment, this, 1);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		// Injection must follow setContentView so the views exist and the @OnClick handler on send
		// can bind.
		ViewUtils.inject(this);
		initTitle();
		app = (TeldaBexApplication) getApplication();
	    app.addActivity(this);
	}
	private void initTitle() {
		mTitleLayout.setLeftText("用户反馈");
		mTitleLayout.setTextSize(1, 22.0f);
		mTitleLayout.setTextColor(1, "#FB3DA6");
        // Clicks on the title bar are delivered back to ViewClickResponse with request ID 0.
        mTitleLayout.setViewClickListener(this, 0);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes explicitly and then still passes the event to the default
            // handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void ViewClickResponse(int viewID, int requestID) {
		// view id 0 is the title bar's back button
		if (viewID == 0) {
			finish();
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("反馈"); 
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("反馈"); 
	    MobclickAgent.onPause(this); 
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestID) {
	}
	@Override
	public void onSuccess(Object obj, int requestID, String json, int status) {
		switch(requestID) {
		case 1:
			// Status 1 is the success code; any other status shows the raw json body as the
			// message.
			if (status == 1) {
				Toast.makeText(this, "多谢您的支持", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, json, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onFailed(HttpException error, String json, int requestID) {
		// This toast covers every failure, whatever the request ID.
		Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		
	}
	@Override
	protected void onDestroy() {
		// The activity is removed from the application's list before the superclass teardown.
		app.removeActivity(this);
		super.onDestroy();
	}

}
