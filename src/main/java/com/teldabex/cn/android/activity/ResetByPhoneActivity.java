/*
 * Collects a phone number for password reset and keeps Next enabled only while the field holds
 * exactly 11 digits. Next asks Appserver for a code with requestId 1. On success it opens
 * ResetPwdActivity for a result, passing the number. If that screen returns result code 1, this
 * screen returns 1 to its own caller and closes, so a completed reset unwinds both screens.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:短信重置密码
 */
public class ResetByPhoneActivity extends Activity implements TextWatcher,View.OnClickListener,HttpListener{

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.next)
    private Button mNext;
    @ViewInject(R.id.forgetPhone)
    private ClearableEditText mPhone;
    private TeldaBexApplication app;

    //手机号码是否填写正确
    private boolean isCLick=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_by_phone);
        ViewUtils.inject(this);
        mPhone.addTextChangedListener(this);
        mNext.setOnClickListener(this);
        back.setOnClickListener(this);

        app= (TeldaBexApplication) getApplication();
        app.addActivity(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rechecked on every edit: a 10-digit entry keeps the button gray and blocks taps, and the
        // 11th digit turns it pink.
        if(StringUtils.isDigitsOfLength(s.toString(),11)){
            mNext.setBackgroundResource(R.color.pink);
            isCLick=true;
        }else{
            mNext.setBackgroundResource(R.color.lightGray);
            isCLick=false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.next:
                if(isCLick){
                    // isCLick blocks the request until the number passes the length check;
                    // requestId 1 sends the reply to onSuccess.
                    Appserver.getInstance().getCodeByPost(true,this,mPhone.getText().toString(),"1",this,1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the reset screen's result 1 up to this screen's caller so both close together;
        // any other result keeps this screen open.
        if(requestCode==1&&resultCode==1){
            setResult(1);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flg;
        // Back is consumed here and reports RESULT_CANCELED, the same as the back icon; other keys
        // go to super.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            setResult(Activity.RESULT_CANCELED);
            finish();
            flg=true;
        }else{
            flg=super.onKeyDown(keyCode, event);
        }
        return flg;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("重置密码");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("重置密码");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onSuccess(Object data,int requestId, String msg, int respondCode) {
        switch (requestId) {
            case 1:
                if(respondCode==1){

                    Intent intent=new Intent(this,ResetPwdActivity.class);
                    // The number is read again when the reply arrives, so whatever the field holds
                    // then is passed on.
                    intent.putExtra("phone",mPhone.getText().toString());
                    startActivityForResult(intent,1);

                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onFailed(HttpException e, String s,int requestId) {
        Toast.makeText(this,"请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading,int requestId) {
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }
}
