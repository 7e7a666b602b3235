/*
 * For each incoming notification message, lets Umeng's base handler display it, then saves a
 * PushInfo record locally, raises an unread-message flag and reports a "push_success" tracking
 * event. Saving and flagging happen only when the message has extras; the tracking report always
 * runs.
 */
package com.teldabex.cn.android.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.pushstorage.PushMessageDao;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UmengMessageSettingHandler extends UmengMessageHandler {

    private Context mContext;

    public UmengMessageSettingHandler(Context context) {
        super();
        // Kept for the MessageManager flags; the context passed to the callbacks is not used for
        // that.
        mContext = context;
    }
    /**
     * 自定义消息的回调方法
     */
    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        // Custom messages keep the base handler's behaviour unchanged.
        super.handleMessage(context, uMessage);
    }

    /**
     * 收到通知消息时的回调方法
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // The base call runs first so the notification is shown before the local bookkeeping.
        super.dealWithNotificationMessage(context, msg);
        final PushInfo mInfo = new PushInfo();
        Calendar calendar = Calendar.getInstance();
        // Month and day are concatenated with no separator, and the integer addition happens
        // before the string join. Calendar.MONTH is zero-based, so MONTH 2 and DATE 5 give "35",
        // while MONTH 11 and DATE 15 give "1215".
        String time = calendar.get(Calendar.MONTH) + 1 + "" + calendar.get(Calendar.DATE) + "";

        mInfo.setTimeStr(time + "");
        mInfo.setMessage(msg.text);
        mInfo.setTitle(msg.title);
        Log.i("", "dealWithNotificationMessage");
        Map<String, String> extra_map = msg.extra;
        Map<String, String> umeng_map = new HashMap<>();
        if (extra_map != null && extra_map.size() != 0) {
            final String push_action = extra_map.get("push_action");//跳转类型
            String push_data = extra_map.get("push_data");//跳转数据
            umeng_map.put("push_action", push_action);
            umeng_map.put("push_data", push_data);
            // An empty action leaves the record's action unset, while push_data is stored even
            // when null.
            if (!TextUtils.isEmpty(push_action)) {
                mInfo.setPushAction(push_action);
            }
            mInfo.setPushData(push_data);
            // New records start as unread.
            mInfo.setIsScan(false);
            // The insert runs on a worker thread and may finish after this method returns; mInfo
            // is final so the thread can capture it.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    PushMessageDao.getInstance().insert(mInfo);
                }
            }.start();
            // product_id is added for actions 4 and 6; unlike the click handler, no referrer is
            // set here.
            switch (push_action == null ? "" : push_action) {
                case "4":
                    umeng_map.put("product_id", extra_map.get("push_data"));
                    break;
                case "6":
                    umeng_map.put("product_id", extra_map.get("push_data"));
                    break;
            }

            // Actions 5 and 6 set the notice flag; every other action, including a missing one,
            // sets the push flag.
            if ("5".equals(push_action) || "6".equals(push_action)) {
                /**
                 * 本地标记有新的消息推送
                 */
                MessageManager.getInstance().setHasNoticeNewMsg(mContext, true);
            } else {
                /**
                 * 本地标记有新的消息推送
                 */
                MessageManager.getInstance().setHasPushNewMsg(mContext, true);
            }


        }
        // Reported for every notification, with an empty map when there are no extras.
        PageTracker.reportEnter("push_success", umeng_map);
    }
}
