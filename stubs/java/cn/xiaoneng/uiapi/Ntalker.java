package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

/**
 * Stand-in for the Xiaoneng customer-service SDK. There is no chat service or chat window here:
 * init, login and logout keep their state and answer 0 (done) or a non-zero error, and the count
 * of unread agent messages is kept and reported to the listener. Opening the chat reads them (the
 * count drops to 0). A test's own call, receiveForTest, stands for an agent's message.
 */
public class Ntalker {

    public static final int OK = 0;
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_PARAMS = 2;

    private static Ntalker instance;

    private boolean initialized;
    private String userId;
    private XNSDKListener listener;
    private int unread;

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public int initSDK(Context context, String siteId, String appKey) {
        initialized = true;
        return OK;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public int login(String userId, String userName, int userLevel) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (userId == null || userId.length() == 0) {
            return ERROR_PARAMS;
        }
        this.userId = userId;
        return OK;
    }

    public int logout() {
        userId = null;
        unread = 0;
        return OK;
    }

    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
                         ChatParamsBody params) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (settingId == null || settingId.length() == 0) {
            return ERROR_PARAMS;
        }
        if (unread != 0) {
            unread = 0;
            if (listener != null) {
                listener.onUnReadMsg(settingId, groupName, null, null, 0);
            }
        }
        return OK;
    }

    public int getUnreadCount() {
        return unread;
    }

    /** A test's own look: the user the chat is logged in as (null when logged out). */
    public static String userForTest() {
        return getInstance().userId;
    }

    /** A test's own call: an agent's message arrives unread. */
    public static void receiveForTest(String settingId, String settingName, String userName, String content) {
        Ntalker ntalker = getInstance();
        ntalker.unread++;
        if (ntalker.listener != null) {
            ntalker.listener.onUnReadMsg(settingId, settingName, userName, content, ntalker.unread);
        }
    }
}
