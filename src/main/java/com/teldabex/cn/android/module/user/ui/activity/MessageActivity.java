/*
 * Loads every stored push message once into messages, the list handed to PushMessageAdapter. The
 * adapter reports row actions through notifyRange with a position and an action code. Action 1
 * deletes the message from storage and the list; any other code marks it scanned and saves it.
 * Either way the adapter redraws.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.common.listener.IntPairListener;
import com.teldabex.cn.android.module.pushstorage.PushMessageDao;
import com.teldabex.cn.android.module.user.ui.adapter.PushMessageAdapter;
import com.teldabex.cn.android.umeng.PushInfo;

import java.util.List;

/**
 * 消息: the push messages kept by PushMessageDao in swipe rows; swiping shows delete, a tap on the
 * row marks it read.
 */
public class MessageActivity extends BaseActivity implements IntPairListener {

    @BindView(R.id.messageListView)
    ListView mListView;
    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;

    private List<PushInfo> messages;
    private PushMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_list);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("消息");
        messages = PushMessageDao.getInstance().queryAll();
        adapter = new PushMessageAdapter(this, messages);
        adapter.setOnSwipeActionListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void notifyRange(int position, int action) {
        // position indexes messages, the list given to the adapter.
        PushInfo info = messages.get(position);
        if (action == 1) {
            PushMessageDao.getInstance().delete(info);
            messages.remove(position);
            // Open swipe rows are closed after a delete, since the rows below shift up by one.
            adapter.closeAllItems();
        } else {
            info.setIsScan(true);
            PushMessageDao.getInstance().update(info);
        }
        adapter.notifyDataSetChanged();
    }
}
