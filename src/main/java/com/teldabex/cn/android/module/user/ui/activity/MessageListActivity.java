/*
 * Loads stored push messages once, binds the three view fields with
 * MessageListActivity_ViewBinder, and lets MessageAdapter call back through operate. Op code 1
 * deletes the message from storage and from the list; any other code marks it scanned and saves
 * it. After each change the list redraws and the empty view is rechecked.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.common.interfaces.CommonCallBackOperate;
import com.teldabex.cn.android.module.pushstorage.PushMessageDao;
import com.teldabex.cn.android.module.user.ui.adapter.MessageAdapter;
import com.teldabex.cn.android.module.user.ui.view.SwipeListView;
import com.teldabex.cn.android.umeng.PushInfo;

import java.util.List;

import butterknife.internal.Finder;

/**
 * 消息: the push messages kept by PushMessageDao, newest first; the right button deletes one, a
 * tap on the row marks it read.
 */
public class MessageListActivity extends BaseActivity implements CommonCallBackOperate {

    /**
     * These fields carry no annotations; the view binder in onCreate assigns them.
     */
    SwipeListView mListView;
    RelativeLayout rlNoMessage;
    CommonTitleBar mTitleBar;

    private List<PushInfo> messages;
    private MessageAdapter<PushInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_list);
        // Must run before mTitleBar, mListView or rlNoMessage is used below.
        new MessageListActivity_ViewBinder().bind(Finder.ACTIVITY, this, this);
        mTitleBar.setTitleText("消息");
        messages = PushMessageDao.getInstance().queryAll();
        adapter = new MessageAdapter<PushInfo>(this, messages, R.layout.user_item_message_swipe, mListView.getRightViewWidth());
        adapter.setmCallBack(this);
        mListView.setAdapter(adapter);
        showEmpty();
    }

    @Override
    public void operate(int position, int optCode) {
        PushInfo info = messages.get(position);
        if (optCode == 1) {
            PushMessageDao.getInstance().delete(info);
            messages.remove(position);
            // Swiped rows are reset after a delete, because the positions below shift up.
            mListView.resetItems();
        } else {
            info.setIsScan(true);
            PushMessageDao.getInstance().update(info);
        }
        adapter.notifyDataSetChanged();
        // Rechecked after every operation, so deleting the last message shows the no-message
        // layout.
        showEmpty();
    }

    private void showEmpty() {
        rlNoMessage.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
