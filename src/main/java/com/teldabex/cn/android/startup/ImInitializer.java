/*
 * Initializes RongIMClient with an app key, then registers five live-room message classes so the
 * client can handle those custom types. All registrations share one try block. If one class is
 * rejected with AnnotationNotFoundException, the classes after it are not registered, and the
 * error is only printed.
 */
package com.teldabex.cn.android.startup;

import android.app.Application;

import com.teldabex.cn.android.module.live.model.bean.JoinExitChatRoomMessage;
import com.teldabex.cn.android.module.live.model.bean.LikeMessage;
import com.teldabex.cn.android.module.live.model.bean.LiveRoomCloseStatusMessage;
import com.teldabex.cn.android.module.live.model.bean.SyncMessage;
import com.teldabex.cn.android.module.live.model.bean.TotalJoinExitChatRoomMessage;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

public class ImInitializer implements Initializer<Application> {

    @Override
    public void initialize(Application application) {
        if ("QA_TEST".equals("teldabex_upgrade")){
            RongIMClient.init(application, "YOUR_RONGCLOUD_TEST_APP_KEY");
        }else{
            RongIMClient.init(application, "YOUR_RONGCLOUD_APP_KEY");
        }


        try {
            RongIMClient.registerMessageType(JoinExitChatRoomMessage.class);
            RongIMClient.registerMessageType(LikeMessage.class);
            RongIMClient.registerMessageType(SyncMessage.class);
            RongIMClient.registerMessageType(TotalJoinExitChatRoomMessage.class);
            RongIMClient.registerMessageType(LiveRoomCloseStatusMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

    }
}
