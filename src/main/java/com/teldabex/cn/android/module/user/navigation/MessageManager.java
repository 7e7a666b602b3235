/*
 * Tracks unread-message state in shared preferences, using three boolean flags plus the id of the
 * latest message seen. The overall flag drives the UI: every write of it posts a NewMsgEvent, "1"
 * to show and "2" to hide. The push and notice flags feed into the overall flag, and
 * saveLatestMsgId raises the notice flag when a new id arrives.
 */
package com.teldabex.cn.android.module.user.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.push.event.NewMsgEvent;
import com.teldabex.cn.android.module.user.model.bean.NoticeSummaryBean;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import java.util.List;

/**
 * @brief 消息信息管理
 */
public class MessageManager {

    private static final String KEY_HAS_NEW_MSG = "isHasNewMsg";
    private static final String KEY_HAS_PUSH_NEW_MSG = "isHasPushNewMsg";
    private static final String KEY_HAS_NOTICE_NEW_MSG = "isHasNoticeNewMsg";
    private static final String KEY_LATEST_MSG_ID = "LATEST_MSG_ID";

    private static MessageManager instance;
    /**
     * Held only in memory, so the list is gone when the process ends, unlike the flags.
     */
    private static List<NoticeSummaryBean> noticeSummaries;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * The event is posted on every call, even when the stored value did not change.
     */
    public void setHasNewMsg(Context context, boolean hasNewMsg) {
        SharedPrefsUtils.putValue(context, KEY_HAS_NEW_MSG, hasNewMsg);
        if (hasNewMsg) {
            RxEventBus.getInstance().post(new NewMsgEvent("1"));//显示新消息
        } else {
            RxEventBus.getInstance().post(new NewMsgEvent("2"));//隐藏新消息
        }
    }

    public boolean hasNewMsg(Context context) {
        return SharedPrefsUtils.getBoolean4(context, KEY_HAS_NEW_MSG, false);
    }

    public void setHasPushNewMsg(Context context, boolean hasNewMsg) {
        SharedPrefsUtils.putValue(context, KEY_HAS_PUSH_NEW_MSG, hasNewMsg);
        // Only true propagates: clearing the push flag leaves the overall flag set, so callers
        // must clear it themselves with setHasNewMsg(false). The same holds for
        // setHasNoticeNewMsg.
        if (hasNewMsg) {
            setHasNewMsg(context, hasNewMsg);
        }
    }

    public boolean hasPushNewMsg(Context context) {
        return SharedPrefsUtils.getBoolean4(context, KEY_HAS_PUSH_NEW_MSG, false);
    }

    public void setHasNoticeNewMsg(Context context, boolean hasNewMsg) {
        SharedPrefsUtils.putValue(context, KEY_HAS_NOTICE_NEW_MSG, hasNewMsg);
        if (hasNewMsg) {
            setHasNewMsg(context, hasNewMsg);
        }
    }

    public boolean hasNoticeNewMsg(Context context) {
        return SharedPrefsUtils.getBoolean4(context, KEY_HAS_NOTICE_NEW_MSG, false);
    }

    public void setNoticeSummaries(List<NoticeSummaryBean> notices) {
        noticeSummaries = notices;
    }

    public List<NoticeSummaryBean> getNoticeSummaries() {
        return noticeSummaries;
    }

    //保存最新消息的id
    public void saveLatestMsgId(Context context, String latestMsgId) {
        // Empty ids are ignored. With "105" stored, an incoming "106" sets the notice flag, which
        // posts "1", and then stores "106"; a repeat of "106" changes nothing.
        if (!TextUtils.isEmpty(latestMsgId) && !latestMsgId.equals(getLatestMsgId(context))) {
            setHasNoticeNewMsg(context, true);
            SharedPrefsUtils.putValue(context, KEY_LATEST_MSG_ID, latestMsgId);
        }
    }

    //获取最新消息的id，用于和网络数据比较，若不同则需要提示用户有新消息
    public String getLatestMsgId(Context context) {
        return SharedPrefsUtils.getString(context, KEY_LATEST_MSG_ID, "");
    }


}
