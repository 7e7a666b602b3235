/*
 * Drives a password reset for the phone number passed in the "phone" extra. It shows where the
 * code was sent, starts a 60-second resend countdown and enables the reset button only while all
 * three fields hold text. The countdown and the button state both run through mHandler, which
 * shares count and isClick with the click handler, so a new code can be requested only when count
 * is back at 60. Appserver replies arrive in onSuccess keyed by request id, 1 for a code and 2 for
 * the reset; a successful reset returns result 1 and the back button returns 0.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.umeng.analytics.MobclickAgent;

public class ResetPwdActivity extends Activity implements HttpListener, TextWatcher{

	//倒计时
	private int count = 60;
	
	private String phoneNum;
	@ViewInject(R.id.codeEt)
	private ClearableEditText codeEt;
	@ViewInject(R.id.newPwd)
	private ClearableEditText newPwd;
	@ViewInject(R.id.againPwd)
	private ClearableEditText againPwd;
	@ViewInject(R.id.getCode)
	private TextView getCode;
	@ViewInject(R.id.sendTip)
	private TextView sendTip;
	@ViewInject(R.id.reset)
	private Button mReset;
	
	private String GET_AGAIN = "重新获取";
	
	/**
	 * Written only by handler messages 2 and 3; it is true only after a text change left all three
	 * fields non-empty.
	 */
	private boolean isClick = false;
	
	private TeldaBexApplication app;
	
	@OnClick({R.id.reset,R.id.getCode,R.id.back})
	private void onCLick(View v){
		switch (v.getId()) {
		//验证码
		case R.id.getCode: 
			// Taps during the countdown are ignored; at count 42, for example, nothing is sent.
			if(count == 60){
				Appserver.getInstance().getCodeByPost(true, this, phoneNum,"1",this, 1);
			}
			break;
		case R.id.reset:
			// isClick only says the fields are non-empty, so checkInput still has to check what
			// they contain.
			if(isClick && checkInput()){
				Appserver.getInstance().resetPwdByPost(true, this, phoneNum, codeEt.getText().toString(), newPwd.getText().toString(), this, 2);
			}
			break;
		//返回
		case R.id.back:
			setResult(0);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a toast and returns false at the first rule that fails: the code must be exactly five
	 * digits, and only then must the two password entries match exactly.
	 */
	private boolean checkInput(){
		if(!StringUtils.isDigitsOfLength(codeEt.getText().toString(),5)){
			Toast.makeText(this, "请输入五位验证码",Toast.LENGTH_SHORT).show();
			return false;
		}else if(!newPwd.getText().toString().equals(againPwd.getText().toString())){
			Toast.makeText(this, "两次密码不一致",Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		ViewUtils.inject(this);
		app = (TeldaBexApplication) this.getApplication();
		app.addActivity(this);
		codeEt.addTextChangedListener(this);
		newPwd.addTextChangedListener(this);
		againPwd.addTextChangedListener(this);
		// The countdown starts at once because the code was already sent to this number before the
		// screen opened, as the tip text states.
		sendCode();
		mHandler.sendEmptyMessage(1);
		codeEt.addTextChangedListener(this);
		newPwd.addTextChangedListener(this);
		againPwd.addTextChangedListener(this);
	}
	
	private void sendCode(){
		phoneNum = getIntent().getStringExtra("phone");
		if(!TextUtils.isEmpty(phoneNum)){
			sendTip.setText("验证码已发送至:  " + phoneNum);
		}
	}

	@Override
	public void onSuccess(Object data, int requestId, String msg,
			int respondCode) {
		// Response code 1 means the server accepted the request; any other code shows the server's
		// message instead.
		if(requestId == 1){
			if( respondCode == 1){
				// A fresh code restarts the countdown; count is 60 here because requests are only
				// sent when it is.
				mHandler.sendEmptyMessage(1);
			}else{
				Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
			}
		}else if(requestId == 2){
			if(respondCode == 1){
				setResult(1);
				finish();
			}else{
				Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Skips the tick if another message 1 is already queued, so two starts (for
				// example from onCreate and from a success) never run two countdowns at double
				// speed.
				if(!hasMessages(1)){
					count--;
					// Trace: from 60 the first tick shows "59 秒" and reschedules every 1000 ms;
					// the sixtieth tick reaches 0, resets count to 60 and shows GET_AGAIN, which
					// unlocks getCode.
					if(count == 0){
						removeMessages(1);
						count = 60;
						getCode.setText(GET_AGAIN);
					}else{
						getCode.setText(count + " 秒");
						sendEmptyMessageDelayed(1, 1000);
					}
				}
				break;
			case 2:
				// Rechecks all three fields because the watcher reports only the one that changed.
				if(TextUtils.isEmpty(codeEt.getText()) || TextUtils.isEmpty(newPwd.getText()) || TextUtils.isEmpty(againPwd.getText())){
					mReset.setClickable(false);
					mReset.setBackgroundResource(R.color.lightGray);
					isClick = false;
				}else{
					isClick = true;
					mReset.setClickable(true);
					mReset.setBackgroundResource(R.color.pink);
				}
				break;
			// Sent when the edited field becomes empty, and one empty field is enough to disable
			// reset.
			case 3:
				isClick = false;
				mReset.setClickable(false);
				mReset.setBackgroundResource(R.color.lightGray);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onFailed(HttpException e, String s, int requestId) {
		Toast.makeText(this, "请检查网络",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestId) {
		// Runs for any request id, so the code button's label also changes while a reset request
		// is loading.
		getCode.setText("正在发送");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// One watcher serves all three fields; s is the text of whichever field changed.
		if(!TextUtils.isEmpty(s)){
			mHandler.sendEmptyMessage(2);
		}else{
			mHandler.sendEmptyMessage(3);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改密码");
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改密码");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
