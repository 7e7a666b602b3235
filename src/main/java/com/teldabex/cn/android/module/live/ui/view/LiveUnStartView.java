/*
 * Fills a placeholder screen for a live broadcast that has not started, showing the anchor's
 * avatar and name, the title, the description, the start time and a share button. onFinishInflate
 * binds the child views and tries to fill them. setRoomInfo stores the room data and host activity
 * and fills them again. bindData returns early when room info or its live info is missing. Tapping
 * the share icon builds the share dialog on first use, loads it with the room's share info and
 * shows it. The dialog's listeners record the chosen platform and report share events with the
 * live id.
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
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.toast.ToastUtil;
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

public class LiveUnStartView extends RelativeLayout {

    private FrescoImageView avatarImage;

    private TextView titleText;

    private TextView anchorNameText;

    private TextView descText;

    private TextView startTimeText;

    private ShapeTextView backHomeButton;

    private ShareDialog shareDialog;

    private String liveId;

    /**
     * bindData writes to these fields, so this lookup has to happen first.
     */
    public void bindViews() {
        closeImage = (ImageView) findViewById(R.id.close_iv);
        shareImage = (ImageView) findViewById(R.id.share_iv);
        avatarImage = (FrescoImageView) findViewById(R.id.avatar_fiv);
        titleText = (TextView) findViewById(R.id.live_title_tv);
        anchorNameText = (TextView) findViewById(R.id.anchorman_name_tv);
        descText = (TextView) findViewById(R.id.live_des_tv);
        startTimeText = (TextView) findViewById(R.id.live_start_time_tv);
        backHomeButton = (ShapeTextView) findViewById(R.id.back_home_stv);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Before setRoomInfo has stored any data, bindData returns at once, so this call fills
        // nothing.
        bindViews();
        bindData();
    }


    private ImageView closeImage;

    private ImageView shareImage;

    private Activity hostActivity;

    private Context context;
    private LiveRoomInfo roomInfo;
    private String shareType;

    public LiveUnStartView(Context context) {
        super(context);
        this.context = context;
    }

    public LiveUnStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LiveUnStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The share listener is attached before the live-info check, so sharing works even when
     * liveInfo is null, though liveId then stays unset for share events.
     */
    private void bindData() {
        if (roomInfo == null) return;
        final ShareInfo shareInfo = roomInfo.shareInfo;
        if(null!=shareInfo)
        {
            shareImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    shareContent(shareInfo);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        LiveInfo liveInfo = roomInfo.liveInfo;
        if (liveInfo == null) {
            return;
        }
        // Kept in a field because the share and copy listeners read it when an event fires.
        liveId = liveInfo.liveRoomId;
        String startTime = liveInfo.liveStartTime;
        // The start time string is shown after a fixed label exactly as received, with no parsing
        // or formatting.
        startTimeText.setText("直播时间 " + startTime);
        String title = liveInfo.liveTitle;
        titleText.setText(title);
        String desc = liveInfo.liveDesc;
        descText.setText(desc);
        ImageLoader.loadImage(liveInfo.anchorAvatar,avatarImage);
        String anchorName = liveInfo.anchorName;
        anchorNameText.setText(anchorName);
    }

    /**
     * The activity is stored first so a share dialog built later can receive it. A null roomInfo
     * is stored but skips bindData, so the views keep whatever they showed before.
     */
    public void setRoomInfo(LiveRoomInfo roomInfo,Activity activity) {
        this.hostActivity = activity;
        this.roomInfo = roomInfo;
        if (roomInfo != null) {
            bindData();
        }
    }

    private void shareContent(ShareInfo shareInfo) {
        // The dialog is created or reset before the new content is set, so each share carries the
        // current share info.
        initShareDialog();
        shareDialog.setTitle(shareInfo.shareTitle);
        shareDialog.setText(shareInfo.shareContent);
        shareDialog.setUrl(shareInfo.shareUrl);
        shareDialog.setImageUrl(shareInfo.shareImage);
        shareDialog.show();
    }

    private void initShareDialog() {
        // The dialog and its listeners are built once and reused, and later calls only reset it.
        // The listeners read liveId and shareType from fields, so they see the values current when
        // an event fires, not when the dialog was built.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setActivity(hostActivity);
            shareDialog.setShareListener(new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // The share_type reported here is the platform most recently picked in
                    // onPlatformSelected.
                    ToastUtil.show("分享成功");
                    Map<String, String> eventProperties = new HashMap<>();
                    eventProperties.put("live_id", liveId);
                    eventProperties.put("share_type", shareType);
                    PageTracker.reportEnter("live_page_share", eventProperties);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    ToastUtil.show("分享失败");
                }

                // A cancelled share shows the same failure toast as an error.
                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtil.show("分享失败");
                }
            });
            shareDialog.setCopyListener(new ShareDialog.OnCopyListener() {
                @Override
                public void onCopy() {
                    Map<String, String> eventProperties = new HashMap<>();
                    eventProperties.put("live_id", liveId);
                    // Copying always reports share_type as "other", whatever platform was picked.
                    eventProperties.put("share_type", "other");
                    PageTracker.reportEnter("live_page_share", eventProperties);
                }
            });
            shareDialog.setPlatformListener(new ShareDialog.OnPlatformSelectedListener() {
                @Override
                public void onPlatformSelected(int position) {
                    // Maps dialog positions 0 to 4 to platform names. Any other position leaves
                    // shareType at its previous value.
                    switch (position) {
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
