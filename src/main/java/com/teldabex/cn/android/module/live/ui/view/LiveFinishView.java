/*
 * Shows the end-of-broadcast screen for a live room: title, anchor avatar and name, audience
 * count, like count and a share icon. Inflation triggers initViews, which looks up the child views
 * in onFinishInflate. Data arrives later through setData, which stores the room and host Activity
 * and calls bindData to fill the views and wire the share click. Tapping share lazily builds one
 * ShareDialog, fills it from the room's ShareInfo and shows it. The dialog's listeners toast the
 * outcome and report a live_page_share event with the room id and the platform picked in the
 * dialog.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.common.model.ShareInfo;
import com.teldabex.cn.android.module.live.model.bean.LiveInfo;
import com.teldabex.cn.android.module.live.model.bean.LiveRoomInfo;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LiveFinishView extends RelativeLayout {

    private Context context;

    private ShareDialog shareDialog;
    private Activity activity;
    private ImageView shareIcon;
    private FrescoImageView avatarView;
    private TextView anchormanNameView;
    private TextView liveTitleView;
    private TextView audienceNumberView;
    private TextView praiseView;

    private LiveRoomInfo liveRoomInfo;
    private ShapeTextView backHomeView;
    private String liveRoomId;
    /**
     * Written by the dialog's platform listener and read by the share result callback, so a
     * success event carries the platform picked last; copy events report "other" instead.
     */
    private String shareType; //wechat,wechat_circle,QQ,QZone,sina,other

    /**
     * Must run before bindData, since bindData writes into the child views looked up here.
     */
    public void initViews() {
        shareIcon = (ImageView) findViewById(R.id.share_iv);
        avatarView = (FrescoImageView) findViewById(R.id.avatar_fiv);
        liveTitleView = (TextView) findViewById(R.id.live_title_tv);
        anchormanNameView = (TextView) findViewById(R.id.anchorman_name_tv);
        praiseView = (TextView) findViewById(R.id.praise_tv);
        audienceNumberView = (TextView) findViewById(R.id.audience_number_tv);
        backHomeView = (ShapeTextView) findViewById(R.id.back_home_stv);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // At inflation no room has been passed in yet, so this call normally returns at the null
        // check; setData binds again once data arrives.
        bindData();

    }

    public LiveFinishView(Context context) {
        super(context);
        this.context = context;
    }

    public LiveFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LiveFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * A null shareInfo leaves the share icon without a click listener, and a null liveInfo leaves
     * the texts, the avatar and liveRoomId untouched.
     */
    private void bindData() {
        if (liveRoomInfo == null) {
            return;
        }

        final ShareInfo shareInfo = liveRoomInfo.shareInfo;
        if (shareInfo != null) {
            shareIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    share(shareInfo);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        LiveInfo liveInfo = liveRoomInfo.liveInfo;
        if (liveInfo != null) {
            // Kept in a field because the share and copy callbacks read it when they report their
            // events.
            liveRoomId = liveInfo.liveRoomId;
            String title = liveInfo.liveTitle;
            liveTitleView.setText(title);

            ImageLoader.displayImage(liveInfo.anchorAvatar, avatarView);
            String anchorName = liveInfo.anchorName;
            anchormanNameView.setText(anchorName);

            String livePeopleCount = liveInfo.livePeopleNumber;
            audienceNumberView.setText(livePeopleCount);

            String count = liveInfo.liveLikeCount;
            praiseView.setText(count);
        }
    }

    /**
     * The Activity is stored before binding because initShareDialog hands it to the dialog when
     * the first share tap creates it.
     */
    public void setData(LiveRoomInfo liveRoomInfo,Activity activity) {
        this.activity = activity;
        this.liveRoomInfo = liveRoomInfo;
        if (this.liveRoomInfo != null) {
            bindData();
        }
    }

    /**
     * Refreshes title, text, url and image on each tap, so the dialog reflects the ShareInfo
     * captured when bindData last ran.
     */
    private void share(ShareInfo shareInfo) {
        initShareDialog();
        shareDialog.setTitle(shareInfo.shareTitle);
        shareDialog.setText(shareInfo.shareContent);
        shareDialog.setUrl(shareInfo.shareUrl);
        shareDialog.setImageUrl(shareInfo.shareImage);
        shareDialog.show();
    }

    /**
     * The dialog and its three listeners are created once, using the context and activity held at
     * the first tap; later taps only call reset on the existing dialog.
     */
    private void initShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setActivity(activity);
            shareDialog.setShareListener(new UMShareListener() {

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Toasts a share-succeeded message, then reports live_page_share with live_id
                    // and share_type.
                    ToastUtil.show("分享成功");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("live_id", liveRoomId);
                    map.put("share_type", shareType);
                    PageTracker.reportEnter("live_page_share", map);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtil.show("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    // A cancel shows the same share-failed message as an error and reports
                    // nothing.
                    ToastUtil.show("分享失败");
                }
            });
            shareDialog.setCopyListener(new ShareDialog.OnCopyListener() {
                @Override
                public void onCopy() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("live_id", liveRoomId);
                    map.put("share_type", "other");
                    PageTracker.reportEnter("live_page_share", map);
                }
            });

            shareDialog.setPlatformListener(new ShareDialog.OnPlatformSelectedListener() {
                @Override
                public void onPlatformSelected(int index) {
                    // Indexes 0 to 4 map to the platform codes; any other index leaves shareType
                    // as it was.
                    switch (index) {
                        case 0:
                            shareType = "wechat";
                            break;
                        case 1:
                            shareType = "wechat_circle";
                            break;
                        case 2:
                            shareType = "QQ";
                            break;
                        case 3:
                            shareType = "QZone";
                            break;
                        case 4:
                            shareType = "sina";
                            break;
                    }
                }
            });
        } else {
            shareDialog.reset();
        }
    }
}
