/*
 * Runs one live room screen. onCreate asks RoomInfoPresenter for the room, and onGetLiveRoomInfo
 * then picks the view by live status, requests product info for any product ids and joins the
 * room's chat through ChatRoomManager. Chat lines, join notices and likes from others arrive
 * through onReceived, which filters by chat room id and by the user's own id, while the user's own
 * text and likes are shown locally as they are sent. markLeaving arms onStop to pass a live stream
 * to LiveVideoManager.playVideo. onDestroy announces the exit, quits the chat, cancels both
 * requests and releases the video manager.
 */
package com.teldabex.cn.android.module.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.live.manager.ChatRoomManager;
import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.live.model.IGetLiveProductInfo;
import com.teldabex.cn.android.module.live.model.IGetLiveRoomInfo;
import com.teldabex.cn.android.module.live.model.IJoinOrQuitRoomListener;
import com.teldabex.cn.android.module.live.model.bean.JoinExitChatRoomMessage;
import com.teldabex.cn.android.module.live.model.bean.LikeMessage;
import com.teldabex.cn.android.module.live.model.bean.LiveChatMessage;
import com.teldabex.cn.android.module.live.model.bean.LiveInfo;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.model.bean.LiveRoomInfo;
import com.teldabex.cn.android.module.live.presenter.ProductInfoPresenter;
import com.teldabex.cn.android.module.live.presenter.RoomInfoPresenter;
import com.teldabex.cn.android.module.live.ui.view.LiveFinishView;
import com.teldabex.cn.android.module.live.ui.view.LiveProductLayout;
import com.teldabex.cn.android.module.live.ui.view.LiveUnStartView;
import com.teldabex.cn.android.module.live.ui.view.LiveVideoView;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 直播间：直播画面(未开始、直播中、已结束)、聊天、点赞、商品和分享。Opened with the "liveRoomId"
 * extra. Leaving for a product or the cart (markLeaving) keeps the stream in the float window.
 */
public class LiveRoomActivity extends StateActivity implements IGetLiveRoomInfo, IGetLiveProductInfo,
        RongIMClient.OnReceiveMessageListener {

    /**
     * liveStatus values: "1" is not started and "2" is live; any other value, null included,
     * counts as finished.
     */
    private static final String STATUS_NOT_STARTED = "1";
    private static final String STATUS_LIVE = "2";
    /**
     * Direction values for the type field of JoinExitChatRoomMessage; exit notices are sent, but
     * only join notices are shown on receipt.
     */
    private static final String DIRECTION_JOIN = "1";
    private static final String DIRECTION_EXIT = "0";

    private String roomId;
    /**
     * Set only by a room-info response that has a liveInfo; while it is null, share does nothing
     * and onStop hands over no stream.
     */
    private LiveRoomInfo roomInfo;
    /**
     * Set in joinChat before the join call, so onReceived can match messages before the join has
     * succeeded; while it is null, onReceived rejects every message.
     */
    private String chatRoomId;
    /**
     * True only after joinSuccess; sending text, the like message, and the exit notice and quit in
     * onDestroy all depend on it.
     */
    private boolean joined;
    /**
     * 1 after markLeaving(1); onStop sets it back to 0 once it has handed over the stream, so each
     * mark covers one stop.
     */
    private int leavingState;
    /**
     * Starts from the room's liveLikeCount, then rises by one per local tap and by likeNumber for
     * each like message from someone else.
     */
    private int likeCount;

    private FrameLayout videoContainer;
    private LiveUnStartView unStartView;
    private LiveFinishView finishView;
    private LiveProductLayout productLayout;
    private FrescoImageView anchorAvatar;
    private TextView anchorName;
    private TextView peopleCount;
    private TextView likeCountTv;
    private EditText messageEt;
    private ChatAdapter chatAdapter;
    private RecyclerView chatRv;

    private RoomInfoPresenter roomInfoPresenter;
    private ProductInfoPresenter productInfoPresenter;

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("liveRoomId", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_room);
        roomId = getIntent().getStringExtra("liveRoomId");

        videoContainer = (FrameLayout) findViewById(R.id.live_video_fl);
        unStartView = (LiveUnStartView) findViewById(R.id.live_un_start_view);
        finishView = (LiveFinishView) findViewById(R.id.live_finish_view);
        productLayout = (LiveProductLayout) findViewById(R.id.live_product_layout);
        anchorAvatar = (FrescoImageView) findViewById(R.id.anchor_avatar_fiv);
        anchorName = (TextView) findViewById(R.id.anchor_name_tv);
        peopleCount = (TextView) findViewById(R.id.people_count_tv);
        likeCountTv = (TextView) findViewById(R.id.like_count_tv);
        messageEt = (EditText) findViewById(R.id.message_et);
        chatRv = (RecyclerView) findViewById(R.id.live_message_rv);
        chatRv.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter();
        chatRv.setAdapter(chatAdapter);

        findViewById(R.id.close_room_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.like_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLike();
            }
        });
        findViewById(R.id.products_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productLayout.show();
            }
        });
        findViewById(R.id.room_share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // The receive listener is registered before the room info is requested; onDestroy removes
        // it.
        ChatRoomManager.getInstance().addReceiveListener(this);
        roomInfoPresenter = new RoomInfoPresenter(this);
        productInfoPresenter = new ProductInfoPresenter(this);
        // The loading layout stays until onGetLiveRoomInfo or onGetError dismisses it.
        showLoadingLayout();
        roomInfoPresenter.requestRoomInfo(roomId);
    }

    @Override
    public void onGetLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        // Dismissed before the null check so an empty response does not leave the loading layout
        // showing.
        dismissLoadingLayout();
        if (liveRoomInfo == null || liveRoomInfo.liveInfo == null) {
            return;
        }
        // Stored before the status branch because showFinished, also reached later from the video
        // callback, reads the roomInfo field rather than the argument.
        roomInfo = liveRoomInfo;
        LiveInfo info = liveRoomInfo.liveInfo;
        ImageLoader.load(info.anchorAvatar, anchorAvatar);
        anchorName.setText(info.anchorName);
        peopleCount.setText(info.livePeopleNumber);
        likeCount = StringUtils.toInt(info.liveLikeCount);
        likeCountTv.setText(String.valueOf(likeCount));

        if (STATUS_NOT_STARTED.equals(info.liveStatus)) {
            unStartView.setVisibility(View.VISIBLE);
            unStartView.setRoomInfo(liveRoomInfo, this);
        } else if (STATUS_LIVE.equals(info.liveStatus)) {
            playStream(info.liveAddress);
        } else {
            showFinished();
        }

        // Product ids go out as one comma-joined string, e.g. {"12", "34"} becomes "12,34"; a null
        // or empty array makes no request.
        if (liveRoomInfo.productIds != null && liveRoomInfo.productIds.length > 0) {
            productInfoPresenter.requestProductInfo(TextUtils.join(",", liveRoomInfo.productIds));
        }
        // The chat is joined whatever the live status, so rooms that have not started or have
        // ended still get chat.
        joinChat(info.chatRoomId);
    }

    @Override
    public void onGetError(String code, String msg) {
        dismissLoadingLayout();
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    private void playStream(String url) {
        // The video view comes from LiveVideoManager and is added to fill the whole container.
        LiveVideoView videoView = LiveVideoManager.getInstance().obtainVideoView(0);
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Any event the video view reports switches the screen to the finished view.
        videoView.play(url, new LiveVideoView.OnVideoEventListener() {
            @Override
            public void onVideoEvent() {
                showFinished();
            }
        });
    }

    private void showFinished() {
        finishView.setVisibility(View.VISIBLE);
        finishView.setData(roomInfo, this);
    }

    @Override
    public void onGetProductInfo(List<LiveProductInfo> liveProductInfo) {
        productLayout.setData(liveProductInfo);
    }

    private void joinChat(String chatRoomId) {
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        this.chatRoomId = chatRoomId;
        // joined becomes true only in joinSuccess, which then announces the user with a join
        // notice carrying 1 for a logged-in user or 0 for a guest; a failure leaves it false.
        ChatRoomManager.getInstance().joinRoom(chatRoomId, new IJoinOrQuitRoomListener() {
            @Override
            public void joinSuccess() {
                joined = true;
                ChatRoomManager.getInstance().sendJoinExitMessage(LiveRoomActivity.this.chatRoomId, DIRECTION_JOIN,
                        UserManager.getInstance().isLogin() ? 1 : 0, null);
            }

            @Override
            public void joinFail(RongIMClient.ErrorCode errorCode) {
                joined = false;
            }
        });
    }

    private void sendText() {
        // Trimmed, so a message of only spaces is dropped; until the user has joined nothing is
        // sent and the box keeps its text.
        final String text = messageEt.getText().toString().trim();
        if (TextUtils.isEmpty(text) || !joined) {
            return;
        }
        ChatRoomManager.getInstance().sendTextMessage(chatRoomId, text, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The box is cleared only on success; after an error the text stays so the user
                // can try again.
                messageEt.setText("");
                // The room does not echo one's own messages back.
                com.teldabex.cn.android.module.user.model.response.UserInfo user =
                        com.teldabex.cn.android.module.user.navigation.UserManager.getInstance().getUserInfo();
                // Shown under the user's name, or without a name prefix when no user info is
                // available.
                addChat(LiveChatMessage.obtainNormalMessage(user != null ? user.getUserName() : "", text));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                showShortToast("发送失败");
            }
        });
    }

    private void sendLike() {
        // The count rises on screen even before the chat is joined; only a joined user sends a
        // like message, with a like number of "1".
        likeCount++;
        likeCountTv.setText(String.valueOf(likeCount));
        if (joined) {
            ChatRoomManager.getInstance().sendLikeMessage(chatRoomId, "1", null);
        }
    }

    private void share() {
        // Sharing needs room info that has share info, so before the room loads the button does
        // nothing.
        if (roomInfo == null || roomInfo.shareInfo == null) {
            return;
        }
        new ShareDialog(this)
                .setActivity(this)
                .setTitle(roomInfo.shareInfo.shareTitle)
                .setText(roomInfo.shareInfo.shareContent)
                .setUrl(roomInfo.shareInfo.shareUrl)
                .setImageUrl(roomInfo.shareInfo.shareImage)
                .show();
    }

    /**
     * Chat and join notices of this room go to the message list; the receive callback may come from
     * another thread.
     */
    @Override
    public boolean onReceived(final Message message, int left) {
        // Null messages, messages for other chat rooms and every message before joinChat has set
        // chatRoomId return false; matching ones return true and are handled on the UI thread.
        if (message == null || chatRoomId == null || !chatRoomId.equals(message.getTargetId())) {
            return false;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    TextMessage text = (TextMessage) content;
                    // The user's own text is skipped because sendText already added it on success,
                    // so it never shows twice.
                    if (text.getUserInfo() != null && selfId().equals(text.getUserInfo().getUserId())) {
                        return;
                    }
                    String name = text.getUserInfo() != null ? text.getUserInfo().getName() : "";
                    addChat(LiveChatMessage.obtainNormalMessage(name, text.getContent()));
                } else if (content instanceof JoinExitChatRoomMessage) {
                    JoinExitChatRoomMessage joinExit = (JoinExitChatRoomMessage) content;
                    // Only join notices from others become a chat line; exit notices and the
                    // user's own join are ignored.
                    if (DIRECTION_JOIN.equals(joinExit.type) && !selfId().equals(joinExit.userId)) {
                        addChat(LiveChatMessage.obtainJoinMessage(joinExit.name));
                    }
                } else if (content instanceof LikeMessage && !selfId().equals(((LikeMessage) content).userId)) {
                    likeCount += StringUtils.toInt(((LikeMessage) content).likeNumber);
                    likeCountTv.setText(String.valueOf(likeCount));
                }
            }
        });
        return true;
    }

    /**
     * The id the chat room manager sends under: the user's id, or the device id for a guest.
     */
    private String selfId() {
        // Reads the navigation UserManager, not the imported manager UserManager used for the
        // login flag on join and exit notices.
        com.teldabex.cn.android.module.user.navigation.UserManager users =
                com.teldabex.cn.android.module.user.navigation.UserManager.getInstance();
        String id = users.getUserInfo() != null ? users.getUserInfo().getUserId() : users.getDeviceId();
        // Returning "" instead of null lets onReceived call equals safely; a message whose user id
        // is null never matches.
        return id == null ? "" : id;
    }

    private void addChat(LiveChatMessage chatMessage) {
        // After the add the new message is at size - 1, e.g. index 3 in a list of 4, which is both
        // the inserted position and the scroll target.
        chatAdapter.messages.add(chatMessage);
        chatAdapter.notifyItemInserted(chatAdapter.messages.size() - 1);
        chatRv.scrollToPosition(chatAdapter.messages.size() - 1);
    }

    /**
     * 1: leaving the room for a product or the cart, so the stream moves into the float window.
     */
    public void markLeaving(int state) {
        leavingState = state;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a live room that stops without finishing hands its stream over; a finishing
        // activity goes on to onDestroy.
        if (leavingState == 1 && !isFinishing() && roomInfo != null && roomInfo.liveInfo != null
                && STATUS_LIVE.equals(roomInfo.liveInfo.liveStatus)) {
            LiveVideoManager.getInstance().playVideo(roomInfo.liveInfo.liveAddress);
            leavingState = 0;
        }
    }

    @Override
    protected void onDestroy() {
        ChatRoomManager.getInstance().removeReceiveListener(this);
        // The exit notice goes out before quitting the room, and only if the join had succeeded.
        if (joined) {
            ChatRoomManager.getInstance().sendJoinExitMessage(chatRoomId, DIRECTION_EXIT,
                    UserManager.getInstance().isLogin() ? 1 : 0, null);
            ChatRoomManager.getInstance().quitRoom(chatRoomId, null);
        }
        roomInfoPresenter.cancelRequest();
        productInfoPresenter.cancelRequest();
        LiveVideoManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * Minimal chat list whose messages list addChat reads and appends to directly; each row is a
     * TextView built in code.
     */
    private static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<LiveChatMessage> messages = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // White text with 4 pixels of padding above and below, since setPadding takes pixels.
            textView.setTextColor(0xffffffff);
            textView.setPadding(0, 4, 0, 4);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveChatMessage message = messages.get(position);
            String text;
            // Join rows show the name followed by 来了; other rows show "name：message", e.g.
            // "u1：hi", or only the message when the name is empty.
            if (message.type == LiveChatMessage.MSG_TYPE_JOIN) {
                text = message.userName + " 来了";
            } else {
                text = (TextUtils.isEmpty(message.userName) ? "" : message.userName + "：") + message.message;
            }
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
