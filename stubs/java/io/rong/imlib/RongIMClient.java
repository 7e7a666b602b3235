package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the RongIM SDK's client, as a loopback with no IM server: connect succeeds for any
 * non-empty token (the token stands for the user), chat rooms are joined and quit here, and each
 * message sent to a joined room goes back to the registered receive listener. Callbacks come on
 * the main thread, as from the SDK.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, NOT_CONNECTED, NOT_IN_CHATROOM, NOT_REGISTERED;

        public String getMessage() {
            return name();
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static OnReceiveMessageListener receiveListener;

    private String userId;
    private final Set<String> rooms = new HashSet<>();

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * The app key is ignored, unlike the SDK's init, which sets up the client for that app; no
     * server is reached.
     */
    public static void init(Context context, String appKey) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        synchronized (types) {
            types.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                // The token itself becomes the user id, where the SDK sends the token to its
                // server, which answers with the user id.
                instance.userId = token;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    /**
     * Only forgets the user and rooms; the SDK's logout also disconnects from the server.
     */
    public void logout() {
        userId = null;
        rooms.clear();
    }

    public void joinExistChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    if (callback != null) {
                        callback.onError(ErrorCode.NOT_CONNECTED);
                    }
                    return;
                }
                rooms.add(chatRoomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                rooms.remove(chatRoomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            callback.onAttached(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                if (userId == null) {
                    error = ErrorCode.NOT_CONNECTED;
                } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && !rooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                } else if (!isRegistered(message)) {
                    error = ErrorCode.NOT_REGISTERED;
                }
                if (error != null) {
                    if (callback != null) {
                        callback.onError(message, error);
                    }
                    return;
                }
                MessageContent content = message.getContent();
                message.setSenderUserId(content.getUserInfo() != null ? content.getUserInfo().getUserId() : userId);
                message.setSentTime(System.currentTimeMillis());
                if (callback != null) {
                    callback.onSuccess(message);
                }
                // The sender's own message goes back to this process's receive listener, which the
                // SDK does not do for messages the user sends.
                if (receiveListener != null) {
                    receiveListener.onReceived(message, 0);
                }
            }
        });
    }

    /** Built-in types (io.rong.message) need no registration; the app's own types do. */
    private static boolean isRegistered(Message message) {
        MessageContent content = message.getContent();
        if (content == null) {
            return false;
        }
        if (content.getClass().getName().startsWith("io.rong.")) {
            return true;
        }
        synchronized (types) {
            return types.get(message.getObjectName()) == content.getClass();
        }
    }
}
