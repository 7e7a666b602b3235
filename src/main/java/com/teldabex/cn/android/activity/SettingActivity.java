/*
 * Settings screen where a signed-in user can manage addresses, clear cached images, rate the app
 * in a store or in a browser, and log out. Clicks wired through xUtils annotations all arrive in
 * onClick. Logout goes to Appserver and returns through the HttpListener callbacks; on success
 * they clear the login keys from the "cookie" preferences, drop the push alias and close the
 * screen. The sp field is assigned only in the logout branch, so onSuccess relies on that click
 * having run first. The activity registers with the application in onCreate and unregisters in
 * onDestroy.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.common.Constant;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.CustomDialog;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import java.io.File;

public class SettingActivity extends Activity implements CustomClickCallBack, HttpListener {

    @ViewInject(R.id.titleLayout)
    private TitleLayout mTitleLayout;

    @ViewInject(R.id.setAddress)
    private RelativeLayout setAddress;

    @ViewInject(R.id.ratingMe)
    private RelativeLayout ratingMe;

    private SharedPreferences sp;

    private TeldaBexApplication app;
    /**
     * Loading dialog, created anew on each cache-clear click; mHandler dismisses it, so it must be
     * set before message 1 is delivered.
     */
    private Dialog dialog;

    /**
     * Main-thread handler whose message 1 closes the loading dialog. A cache clear posts that
     * message with a two-second delay, so the spinner shows for two seconds.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    break;
            }
        }
    };

    @OnClick({R.id.setAddress, R.id.clearCache, R.id.ratingMe, R.id.logout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.setAddress:
                Intent intent = new Intent(this, ManageAddressActivity.class);
                intent.putExtra("type", 0);
                // onActivityResult checks request code 1 to move on to the add-address screen; the
                // type extra 0 is passed to ManageAddressActivity.
                startActivityForResult(intent, 1);
                break;
            case R.id.clearCache:
                dialog = CustomDialog.createLoadingDialog(SettingActivity.this, "");
                dialog.show();
                Appserver.getInstance().clearCache(SettingActivity.this);
                // The dismissal is timed and is not tied to the end of the deletions below.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                // Image files are deleted here on the UI thread, right after the dismissal is
                // scheduled.
                deleteAllFile(new File(Constant.LOADIMAGE_PATH));
                break;
            case R.id.ratingMe:
                try {
                    // The market: scheme goes to whichever store app handles it. With none
                    // installed, startActivity throws ActivityNotFoundException and the web page
                    // below is opened instead.
                    Uri uri = Uri.parse("market://details?id=com.teldabex.cn.android");
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                } catch (ActivityNotFoundException anf) {
                    // No market app installed: open the app's page in a browser
                    try {
                        Intent intent1 = new Intent();
                        intent1.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.teldabex.cn.android");
                        intent1.setData(content_url);
                        startActivity(intent1);
                    } catch (Exception e) {
                        // Reached only when no activity can show the web page either; the error is
                        // only logged.
                        Log.e("unbelievable", "你连个浏览器都没有啊!!!!");
                    }
                }
                break;
            case R.id.logout:
                // sp is first assigned here; onSuccess reads and edits it, so the logout response
                // must follow this click.
                sp = getSharedPreferences("cookie", MODE_PRIVATE);
                // Uses request code 1, with this activity as both context and listener; the answer
                // arrives in onSuccess or onFailed. A missing token is sent as an empty string.
                Appserver.getInstance().Logout(sp.getString("token", ""), true, this, this, 1);
                break;
        }
    }

    /**
     * Recursively deletes every regular file under path except files named journal, and leaves the
     * directories themselves in place. listFiles returns null when path is not a directory or
     * cannot be read, and that branch then ends quietly. Example: cache/a.jpg, cache/journal and
     * cache/sub/b.jpg leave cache/journal and an empty cache/sub behind.
     */
    public void deleteAllFile(File path) {
        File[] files = path.listFiles();
        if(files == null) {
            return;
        }

        for (File file:files) {
            if(file.isDirectory()) {
                deleteAllFile(file);
            } else {
                if(file.getName().equals("journal")) {
                    continue;
                }
                file.delete();
            }
        }
    }

    private void initTitle() {
        mTitleLayout.setLeftText("设置");
        mTitleLayout.setTextSize(1, 16f);
        mTitleLayout.setTextColor(1, "#FB3DA6");
        // Click id 0 from the title bar comes back to ViewClickResponse, which closes the screen.
        mTitleLayout.setViewClickListener(this, 0);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView( R.layout.activity_setting );
        // Injection must follow setContentView so that the annotated views exist, and must come
        // before initTitle, which uses mTitleLayout.
        ViewUtils.inject(this);

        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
        initTitle();
    }


    @Override
    public void ViewClickResponse(int viewID, int requestCode) {
        switch(viewID) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int requestCode, String message, int responseCode) {
        // Only responseCode 1 logs the user out locally; any other code shows the server's message
        // and keeps the stored login.
        if (responseCode == 1) {
            SharedPreferences.Editor editor = sp.edit();
            final PushAgent mPushAgent = PushAgent.getInstance(this);
            // userId is captured before the editor removes it below, so the background thread
            // still has the alias to remove.
            final String userId = sp.getString("userId", "");
            // removeAlias runs off the UI thread. A failure there is only printed and does not
            // stop the local logout.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try{
                        mPushAgent.removeAlias(userId, "teldabex");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
            editor.remove("token");
            editor.remove("isLogin");
            editor.remove("userId");
            editor.commit();
            // Result 1 and EventBusBean(0) tell the caller and any EventBus subscribers about the
            // logout.
            setResult(1);

            EventBus.getDefault().post(new EventBusBean(0));
            finish();
        } else {
            Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailed(HttpException exception, String message, int requestCode) {
        // Any failed request shows the same fixed "check the network" toast.
        Toast.makeText(this,"请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestCode) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the address manager, started with request code 1, opens
        // AddAddressActivity; its own result (request 2) is not handled here.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            startActivityForResult(intent, 2);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-tracking start here pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the application's list, undoing addActivity in onCreate.
        app.removeActivity(this);
        super.onDestroy();
    }

}
