/*
 * Lists push messages stored in the local xUtils database "xutil" and lets the user open or delete
 * them. initData loads every PushInfo row once in onCreate. A tap marks the row as seen in the
 * database and then opens a screen chosen by the message's push action. A delete arrives from the
 * adapter through operate and removes the row from both the database and the list. Login state
 * comes from the "isLogin" flag in the "cookie" SharedPreferences.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.MessageAdapter;
import com.teldabex.cn.android.umeng.PushInfo;
import com.teldabex.cn.android.bean.TitleInfo;
import com.teldabex.cn.android.interfaces.AdressOperate;
import com.teldabex.cn.android.module.push.ui.PushH5Activity;

import java.util.List;

public class MessageListActivity extends Activity implements AdressOperate {
    @ViewInject(R.id.messageListView)
    private PullToRefreshSwipeListView mListView;
    /**
     * Rows read from the database; stays null if the query throws, and then no adapter is created.
     */
    private List<PushInfo> mDatas;
    private MessageAdapter<PushInfo> mAdapter;
    /**
     * Reassigned on every tap by updatePushInfo; operate deletes through whichever instance was
     * created last.
     */
    private DbUtils dbUtils;
    @ViewInject(R.id.emptyText)
    private TextView mEmptyText;
    /**
     * Only "isLogin" is read from it, to choose between the target screen and LoginActivity.
     */
    private SharedPreferences sp;

    /**
     * xUtils binds this to the back view during ViewUtils.inject.
     */
    @OnClick(R.id.back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ViewUtils.inject(this);
        sp = getSharedPreferences("cookie", MODE_PRIVATE);
        initData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so subtracting the header count gives the
                // mDatas index, e.g. one header makes position 3 index 2.
                PushInfo info = mDatas.get(position - mListView.getRefreshableView().getHeaderViewsCount());
                // Marks the message seen before navigating, so it shows as read when the user
                // returns.
                updatePushInfo(info);
                Intent intent = new Intent();
                // Action "1" opens MyPointsActivity with type "2" and action "2" with type "1";
                // "3" and "4" pass the push data as a URL or a product id; "0" and unknown actions
                // do nothing.
                switch (info.getPushAction()) {
                    case "0":
                        break;
                    //跳到我的账户
                    case "1":
                        if (sp.getBoolean("isLogin", false)) {
                            intent.setClass(MessageListActivity.this, MyPointsActivity.class);
                            intent.putExtra("type","2");
                            startActivity(intent);
                        } else {
                            intent.setClass(MessageListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    //跳到我的账户
                    case "2":
                        if (sp.getBoolean("isLogin", false)) {
                            intent.setClass(MessageListActivity.this, MyPointsActivity.class);
                            intent.putExtra("type","1");
                            startActivity(intent);
                        } else {
                            intent.setClass(MessageListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                    //跳到h5页面
                    case "3":
                        intent.setClass(MessageListActivity.this,PushH5Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url",info.getPushData());
                        startActivity(intent);
                        break;
                    //跳到商品详情
                    case "4":
                        if (sp.getBoolean("isLogin",false)) {
                            intent.setClass(MessageListActivity.this, ProductDetialActivity.class);
                            intent.putExtra("productId", info.getPushData());
                            startActivity(intent);
                        } else {
                            intent.setClass(MessageListActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    //更新数据库中的IsScan
    private void updatePushInfo(PushInfo info) {
        // Opens the same database as initData (name "xutil", version 1) before updating the row.
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
        daoConfig.setDbName("xutil");
        daoConfig.setDbVersion(1);
        dbUtils = DbUtils.create(daoConfig);

        try {
            dbUtils.createTableIfNotExist(TitleInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The in-memory flag changes even if the database update fails, but the adapter is
        // refreshed only after a successful update.
        info.setIsScan(true);
        try {
            dbUtils.update(info);
            mAdapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Pull-to-refresh is off because the list is loaded only once from the database.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);

        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
        daoConfig.setDbName("xutil");
        daoConfig.setDbVersion(1);
        dbUtils = DbUtils.create(daoConfig);

        try {
            dbUtils.createTableIfNotExist(TitleInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        try {
            mDatas = dbUtils.findAll(PushInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        // A null or empty result shows the empty text and returns before mAdapter is created;
        // onResume checks for that null.
        if(mDatas == null || mDatas.size() == 0){
            mEmptyText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            return;
        }

        mAdapter = new MessageAdapter<PushInfo>(this,mDatas, R.layout.message_signal_item,mListView.getRefreshableView().getRightViewWidth());
        mListView.setAdapter(mAdapter);
        // Registers this activity so that swipe actions from the adapter reach operate.
        mAdapter.setmCallBack(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and reports the key as handled; other keys go to the default
        // handling.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws on return so that any isScan changes show.
        if (mAdapter != null && mDatas != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void operate(int potion, int optCode) {
        // Only optCode 1 is handled. The database delete runs first, so if it throws, the list
        // keeps the row.
        switch (optCode) {
            case 1:
                try {
                    dbUtils.delete(mDatas.get(potion));
                    mDatas.remove(potion);
                    // Resets the swipe list's item state before the adapter redraws the shortened
                    // list.
                    mListView.getRefreshableView().resetItems();
                    mAdapter.notifyDataSetChanged();
                    // After the last message is deleted, the list is swapped for the empty text.
                    if(mDatas == null || mDatas.size() == 0){
                        mEmptyText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
