/*
 * Manages the chat-room session with the RongIM client. joinRoom first gets a chat token, either
 * the one cached in shared preferences or a new one from the server, and then connects with it.
 * Once connected, it installs one shared receive listener and joins the room. That listener passes
 * each incoming message on to every registered listener. The send methods build text, like and
 * join/exit messages, tagged with the current user or, where the code allows, a guest name and the
 * device id. An incorrect token clears the cache and sets a refresh flag, so the next fetch goes
 * to the server.
 */
package com.teldabex.cn.android.module.live.manager;

import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.live.event.LiveChatTokenFreshEvent;
import com.teldabex.cn.android.module.live.model.IGetChatToken;
import com.teldabex.cn.android.module.live.model.IJoinOrQuitRoomListener;
import com.teldabex.cn.android.module.live.model.LiveService;
import com.teldabex.cn.android.module.live.model.bean.JoinExitChatRoomMessage;
import com.teldabex.cn.android.module.live.model.bean.LikeMessage;
import com.teldabex.cn.android.module.live.model.bean.LiveChatToken;
import com.teldabex.cn.android.module.live.model.request.ChatTokenRequest;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.sdk.network.RetrofitManager;

import io.rong.imlib.IRongCallback.ISendMessageCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;

/**
 * Des:融云聊天室社交管理
 */

public class ChatRoomManager {

    /**
     * Created on the first getInstance call. Later calls return the same object, so the listener
     * list and the refresh flag are shared by every caller.
     */
    private static ChatRoomManager instance;
    /**
     * Shared-preferences key for the cached chat token. fetchChatToken reads it, a successful
     * server fetch writes it, and onTokenIncorrect removes it.
     */
    private static String TOKEN_KEY = "rong_yun_token";

    /**
     * Static wrapper built once by ensureReceiveListener. It is passed to
     * RongIMClient.setOnReceiveMessageListener after every successful connect.
     */
    private static OnReceiveMessageListener receiveListener;
    /**
     * Targets for incoming messages. addReceiveListener keeps nulls and duplicates out of this
     * list.
     */
    private ArrayList<OnReceiveMessageListener> listeners = new ArrayList<>();

    /**
     * Set by setNeedFreshToken or by an incorrect-token callback. It is cleared at the start of
     * each server fetch, so it affects only one fetch.
     */
    private boolean needFreshToken;

    public static ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }
        return instance;
    }

    private ChatRoomManager() {
    }

    public void setNeedFreshToken(boolean freshToken) {
        this.needFreshToken = freshToken;
    }


    /**
     * A non-empty cached token is handed back at once, with no network call. If the cache is
     * empty, or the listener is null, the method logs out of RongIMClient and asks the server
     * instead.
     */
    private void fetchChatToken(final IGetChatToken listener) {//获取token
        String chatToken = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), TOKEN_KEY, "");
        if (!TextUtils.isEmpty(chatToken) && listener != null) {
            listener.onGetChatToken(chatToken);
        } else {
            RongIMClient.getInstance().logout();
            ChatTokenRequest request = new ChatTokenRequest();
            if (needFreshToken == true) {
                request.fresh = "1";
            } else {
                request.fresh = "0";
            }
            needFreshToken = false;
            RequestParams params = new RequestParams(new BaseRequest());
            // On success the token goes to the listener first and is then cached. Missing data or
            // a failed request gives the listener null. With a null listener the fetched token is
            // never cached.
            ResponseErrorHandler.handleResponse(RetrofitManager.create2(LiveService.class).getLiveChatToken(ApiUrls.liveChatTokenUrl, params)).subscribe(new BaseSubscriber<BaseResponse<LiveChatToken>>(ApiUrls.liveChatTokenUrl, params) {
                @Override
                public void onSuccess(BaseResponse<LiveChatToken> response) {
                    if (listener != null) {
                        if (response.data != null) {
                            listener.onGetChatToken(response.data.chatToken);
                            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), TOKEN_KEY, response.data.chatToken);
                        } else {
                            listener.onGetChatToken(null);
                        }
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (listener != null) {
                        listener.onGetChatToken(null);
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Passes whatever fetchChatToken delivers straight to RongIMClient.connect, including null
     * after a failed fetch.
     */
    private void connectWithToken(final RongIMClient.ConnectCallback callback) {//登录
        fetchChatToken(new IGetChatToken() {
            @Override
            public void onGetChatToken(String token) {
                RongIMClient.connect(token, callback);
            }
        });
    }

    /**
     * Lazily builds the single dispatcher. It forwards each message, with its left count, to the
     * registered listeners in the order they were added. It skips null entries and always returns
     * true.
     */
    private void ensureReceiveListener() {
        if (receiveListener == null) {
            receiveListener = new OnReceiveMessageListener() {
                @Override
                public boolean onReceived(Message message, int left) {
                    for (OnReceiveMessageListener listener : listeners) {
                        if (listener != null) {
                            listener.onReceived(message, left);
                        }
                    }
                    return true;
                }
            };
        }
    }

    /**
     * Every call runs the full chain: token fetch, connect, then join. Join success and failure
     * reach the caller through joinCallback.
     */
    public void joinRoom(final String chatRoomId, final IJoinOrQuitRoomListener listener) {//加入聊天室
        final RongIMClient.OperationCallback joinCallback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.joinSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.joinFail(errorCode);
                }
            }
        };

        connectWithToken(new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The dispatcher is installed before the join request, so messages that arrive
                // once the join completes already reach the registered listeners.
                ensureReceiveListener();
                RongIMClient.setOnReceiveMessageListener(receiveListener);
                RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, joinCallback);
            }

            // A connect failure is reported through joinFail with the client's error code.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.joinFail(errorCode);
                }
            }

            // The caller's listener gets no callback here. Instead the cached token is dropped,
            // the refresh flag is set, and a LiveChatTokenFreshEvent is posted on RxEventBus for
            // subscribers.
            @Override
            public void onTokenIncorrect() {
                SharedPrefsUtils.removeValue(TeldaBexApplication.getInstance(), TOKEN_KEY);
                ChatRoomManager.this.needFreshToken = true;
                RxEventBus.getInstance().post(new LiveChatTokenFreshEvent());
            }
        });
    }

    /**
     * Leaves the room without disconnecting. Leave results are reported through the same
     * joinSuccess and joinFail methods that joinRoom uses.
     */
    public void quitRoom(final String chatRoomId, final IJoinOrQuitRoomListener listener) {//退出聊天室
        final RongIMClient.OperationCallback joinCallback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.joinSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.joinFail(errorCode);
                }
            }
        };

        RongIMClient.getInstance().quitChatRoom(chatRoomId, joinCallback);
    }

    /**
     * Logs out of RongIMClient only. The cached token stays, so the next fetch can reuse it.
     */
    public void logout2() {
        RongIMClient.getInstance().logout();
    }

    /**
     * Sends only when a user is logged in. With no user info, nothing is sent and the callback is
     * never called.
     */
    public void sendTextMessage(String chatRoomId, String text, ISendMessageCallback listener) {//发送文本
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            TextMessage textMessage = TextMessage.obtain(text);
            String name = userInfo.getUserName();
            // An empty user name is replaced by the fixed guest name. The phone is added as extra
            // only when it is non-empty.
            if (TextUtils.isEmpty(name)) {
                name = "游客";
            }
            String extra = userInfo.getUserPhone();
            if (!TextUtils.isEmpty(extra)) {
                textMessage.setExtra(extra);
            }
            io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(userInfo.getUserId(), name, null);
            textMessage.setUserInfo(rongUserInfo);
            RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, textMessage), "", "", listener);
        }
    }

    /**
     * Unlike a text message, a like is sent even with no user. In that case it uses the guest name
     * and the device id as userId. likeNum is sent unchanged.
     */
    public void sendLikeMessage(String chatRoomId, String likeNum, ISendMessageCallback listener) {
        LikeMessage message = new LikeMessage();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            message.name = userInfo.getUserName();
            message.userId = userInfo.getUserId();
            message.extra = userInfo.getUserPhone();
        } else {
            message.name = "游客";
            message.userId = UserManager.getInstance().getDeviceId();
        }
        message.likeNumber = likeNum;
        RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, message), "", "", listener);
    }

    /**
     * Follows the same user and guest fallback as sendLikeMessage. direction is stored as the
     * message type.
     */
    public void sendJoinExitMessage(String chatRoomId, String direction, int isLogin, ISendMessageCallback listener) {
        JoinExitChatRoomMessage message = new JoinExitChatRoomMessage();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            message.name = userInfo.getUserName();
            message.userId = userInfo.getUserId();
            message.extra = userInfo.getUserPhone();
        } else {
            message.name = "游客";
            message.userId = UserManager.getInstance().getDeviceId();
        }
        // The int is sent as a string; for example, 1 becomes "1".
        message.isLogin = String.valueOf(isLogin);
        message.type = direction;
        RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, message), "", "", listener);
    }

    /**
     * indexOf compares with equals, so a listener equal to one already registered is ignored.
     */
    public void addReceiveListener(OnReceiveMessageListener listener) {
        if (listener != null && listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the first equal entry. A listener that was never added leaves the list unchanged.
     */
    public void removeReceiveListener(OnReceiveMessageListener listener) {
        listeners.remove(listener);
    }

}
