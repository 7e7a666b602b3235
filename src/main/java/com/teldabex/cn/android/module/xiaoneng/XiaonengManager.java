package com.teldabex.cn.android.module.xiaoneng;

import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description   : 小能客服
 */
public class XiaonengManager {
    public static final String TAG = XiaonengManager.class.getSimpleName();

    /**
     * 未读消息量的key
     */
    public static final String UNREAD_COUNT_KEY = "XN_UNREAD_COUNT";

    /**
     * Holds the login and logout subscriptions below; created once by init.
     */
    private static XiaonengManager instance;

    /**
     * 小能sdk初始化
     */
    public static void init(){
        Ntalker.getInstance().initSDK(TeldaBexApplication.getInstance(),
                XiaonengConfig.SETTING_ID,
                XiaonengConfig.APP_KEY);

        login2();
        instance = new XiaonengManager();

        //初始化消息监听事件
        Ntalker.getInstance().setSDKListener(new XNSDKListener() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onClickMatchedStr(String s, String s1) {

            }

            @Override
            public void onChatMsg(boolean b, String s, String s1, String s2, String s3, long l) {
            }

            @Override
            public void onUnReadMsg(String settingid, String settingname, String username, String content, int count) {
                XNMsgEvent event = new XNMsgEvent(settingid,settingname,username,content,count);
                Log.i("XNSDKListener", "onUnreadMsg:" + event.toString());
                SharedPrefsUtils.putValueInFile(TeldaBexApplication.getInstance(),TAG, UNREAD_COUNT_KEY,count);
                RxEventBus.getInstance().post(event);
            }

            @Override
            public void onClickUrlorEmailorNumber(int i, String s) {

            }

            @Override
            public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, final String goodsurl) {
            }
        });
    }

    /**
     * 根据用户id登录小能
     * return 登录状态码，0：登录成功
     */
    public static int login2(){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        int loginStatus = -1;
        if(userInfo != null) {
            loginStatus = Ntalker.getInstance().login(userInfo.getUserId(), userInfo.getEmail(), 0);
        }

        if (loginStatus == 0) {
            Log.i("XiaonengManager","登录成功");
        } else {
            Log.i("XiaonengManager","登录失败，错误码:" + loginStatus);
        }
        return loginStatus;
    }

    /**
     * 打开在线客服聊天界面
     */
    public static int openChat() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.startPageTitle = "在线客服";
        chatParamsBody.startPageUrl = "http://m.shop.example";

        int chatstatus= Ntalker.getInstance().startChat(TeldaBexApplication.getInstance(),
                XiaonengConfig.CHAT_ID, XiaonengConfig.CHAT_EXTRA, null, null, chatParamsBody);

        if (chatstatus == 0) {
            Log.i("XiaonengManager","打开聊窗成功");

        } else {
            Log.i("XiaonengManager","打开聊窗失败，错误码:" + chatstatus);
        }

        return chatstatus;
    }

    public Subscription loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
        @Override
        public void call(LoginEvent loginEvent) {
            login2();
        }
    });

    public Subscription logoutSubscription = RxEventBus.getInstance().observe(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
        @Override
        public void call(LogoutEvent loginEvent) {
            Ntalker.getInstance().logout();
        }
    });
}
