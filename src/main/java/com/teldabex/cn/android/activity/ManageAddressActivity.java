/*
 * Shows the user's shipping addresses and lets them add, edit, delete or pick one. Appserver
 * fetches the address list under request id 1 and deletes under request id 2, and both replies
 * come back through onSuccess, which switches on that id. The adapter reports row actions through
 * operate with a position and an operation code. Adds and edits go through AddAddressActivity, and
 * a result code of 1 from it triggers a reload. mDatas is filled in place, so every adapter built
 * over it sees the same list object.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.AddressAdapter;
import com.teldabex.cn.android.bean.AddressInfo;
import com.teldabex.cn.android.interfaces.AdressOperate;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ManageAddressActivity extends Activity implements CustomClickCallBack, HttpListener, AdressOperate {

    @ViewInject(R.id.signTitle)
    private TitleLayout mTitle;
    /**
     * Request id given to the title bar; ViewClickResponse acts only on clicks that carry this id.
     */
    private final int TITLE_LISTENER = 0;
    @ViewInject(R.id.addrList)
    private ListView mList;
    @ViewInject(R.id.layoutNull)
    private RelativeLayout layoutNull;
    private EmptyLayout emptyLayout;


    private TeldaBexApplication app;
    private List<AddressInfo> mDatas;
    private AddressAdapter adapter;
    /**
     * Read from the "isClick" intent extra; only when true does selecting an address (operate code
     * 3) hand it back to the caller.
     */
    private boolean isClick = false;
    /**
     * Row of the address whose delete request is in flight, read back in onSuccess case 2; -1
     * until the first delete.
     */
    private int optPosition = -1;

    /**
     * Message what 1 refreshes the list; this Handler binds to the Looper of the thread that
     * builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);

        // Must follow setContentView so the @ViewInject fields resolve to views in this layout;
        // LoadData uses mList right after.
        ViewUtils.inject(this);

        isClick = getIntent().getBooleanExtra("isClick", false);

        LoadData();
        initTtile();

        emptyLayout = new EmptyLayout(this,layoutNull);
        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
    }

    /**
     * Keeps an existing mDatas, binds a fresh adapter to it and requests the list with request id
     * 1; also rerun when an add or edit returns result 1.
     */
    private void LoadData() {
        if (mDatas == null)
            mDatas = new ArrayList<>();

        adapter = new AddressAdapter(mDatas, this);
        mList.setAdapter(adapter);
        adapter.setListenr(this);

        Appserver.getInstance().getAddressList(true, this, this, 1);
    }

    private void initTtile() {
        mTitle.setLeftText("管理收货地址");
        mTitle.setRightLabel("添加");
        mTitle.setTextSize(1, 18);
        mTitle.setTextSize(3, 16);
        mTitle.setTextColor(1, "#FB3DA6");
        mTitle.setTextColor(3, "#FB3DA6");
        mTitle.setViewClickListener(this, TITLE_LISTENER);
    }

    @Override
    public void ViewClickResponse(int viewId, int requestId) {
        if (viewId == 0 && requestId == TITLE_LISTENER) {
            finish();
        } else if (viewId == 1 && requestId == TITLE_LISTENER) {
            Intent intent = new Intent(ManageAddressActivity.this, AddAddressActivity.class);
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onSuccess(Object data, int requestId, String msg, int respondCode) {
        switch (requestId) {
            case 1:
                if (respondCode == 1) {
                    List<AddressInfo> temp = (List<AddressInfo>) data;
                    // A null or empty reply hides the list, shows the empty layout and returns
                    // without touching mDatas.
                    if (temp==null || temp.size() == 0){
                        mList.setVisibility(View.INVISIBLE);
                        layoutNull.setVisibility(View.VISIBLE);
                        emptyLayout.setEmptyMessage("没有收货地址，去添加一个吧");
                        emptyLayout.showEmpty();
                        return;
                    }

                    mList.setVisibility(View.VISIBLE);
                    layoutNull.setVisibility(View.GONE);
                    // Clearing and refilling the same list object keeps the adapter pointing at
                    // current data.
                    mDatas.clear();
                    mDatas.addAll(temp);
                    mHandler.sendEmptyMessage(1);
                } else if (respondCode == 2) {
                    Toast.makeText(ManageAddressActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ManageAddressActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (respondCode == 1) {
                    // Uses the index saved in operate when the delete was sent, e.g. deleting row
                    // 2 removes mDatas index 2.
                    mDatas.remove(optPosition);
                    adapter.notifyDataSetChanged();
                } else if (respondCode == 2) {
                    Toast.makeText(ManageAddressActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ManageAddressActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFailed(HttpException e, String s, int requestId) {
        // Network failures for either request only show a toast; the list stays as it was.
        Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }

    // 地址操作接口
    @Override
    public void operate(int potion, int optCode) {
        // The adapter's optCode 2 deletes, 1 edits and 3 selects; other codes do nothing.
        switch (optCode) {
            case 2:
                optPosition = potion;
                // Request id 2 routes the reply to onSuccess case 2, which removes the row at
                // optPosition.
                Appserver.getInstance().deleteAddress(true,this,mDatas.get(potion).getaddressId(),this,2);
                return;
            case 1:
                Intent intent = new Intent(this,AddAddressActivity.class);
                // Uses the same request code 1 as adding, so an edit that returns result 1 also
                // reloads the list.
                intent.putExtra("addr", mDatas.get(potion));
                startActivityForResult(intent,1);
                return;
            case 3:
                if (isClick) {
                    Intent in = new Intent(this, OrderSubmitActivity.class);
                    in.putExtra("addr", mDatas.get(potion));
                    // Result code 1 carries the chosen address under "addr" to the activity that
                    // started this one; the intent's class is not started.
                    setResult(1, in);
                    finish();
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 reloads.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    LoadData();
                }
                return;
            default:
                return;
        }
    }
    //友盟统计代码
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and to onPageEnd in onPause, so the two
        // calls pair up.
        MobclickAgent.onPageStart("管理收货地址");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("管理收货地址");
        MobclickAgent.onPause(this);
    }

    //关闭activity
    @Override
    protected void onDestroy() {
        // Drops this activity from the application's list it joined in onCreate, before the
        // framework teardown.
        app.removeActivity(this);
        super.onDestroy();
    }
}
