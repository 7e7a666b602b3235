/*
 * Prompt dialog shown after an order is submitted, asking the user to share a review link or close
 * the prompt. The caller passes the share data to setShareData, which stores it in fields and
 * posts a message so the handler fills the popup title and content text views. Pressing share
 * closes this dialog and records a tracking event. It then builds a share URL from the stored
 * link, the review id and the current user's id, and opens a ShareDialog whose outcome is reported
 * as toasts.
 */
package com.teldabex.cn.android.module.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.comment.model.response.SharelinkBean;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SubmitOrderShareDialog extends Dialog {

    private Activity activity;
    private String shareSource;
    private TextView titleView;
    private String reviewId;
    private TextView contentView;

    public SubmitOrderShareDialog(Activity activity) {
        super(activity, R.style.comment_dialog);
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_layout_dialog_share);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.share_title);
        contentView = (TextView) findViewById(R.id.share_content_tv);

        TextView continueComment = (TextView) findViewById(R.id.continue_comment);
        TextView toShare = (TextView) findViewById(R.id.to_share);
        // The continue button only closes the dialog; nothing is recorded.
        continueComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The steps run in this order: close, record, then open the share dialog; the stored
        // fields stay readable after the dialog is closed.
        toShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                recordShareEvent();
                showShareDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Sizes the window from dimension resources and replaces its background with an empty
        // drawable, so only the layout's own background shows.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        lp.height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_height);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogWindow.setAttributes(lp);
    }

    private void showShareDialog() {

        UserInfo data = UserManager.getInstance().getUserInfo();
        // With no logged-in user, or no share link from setShareData, a failure toast is shown and
        // no share dialog opens.
        if (data == null || sharelink == null) {
            ToastUtil.show("获取分享数据失败!");
            return;
        }
        String inviteId = data.getUserId();
        // Example: with shareUrl S, reviewId 42 and user id 7, the URL becomes
        // S?reviewId=42&inviteId=7.
        String url = sharelink.shareUrl + "?reviewId=" + reviewId +"&inviteId="+inviteId;

        // shareSource is passed through as the share image URL.
        ShareDialog builder = new ShareDialog(activity);
        builder.setUrl(url)
            .setTitle(sharelink.shareTitle)
            .setText(sharelink.shareContent)
            .setImageUrl(shareSource)
            .setActivity(activity)
            .setShareListener(shareListener);
        builder.show();
    }

    /**
     * Reports each share outcome (success, error or cancel) as a toast and keeps no other state.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.show("分享取消");
        }
    };

    private void recordShareEvent() {
        // The same event name goes to both Umeng analytics and PageTracker.
        MobclickAgent.onEvent(activity, "submit_order_share");
        PageTracker.reportEnter("submit_order_share", null);
    }

    public void setShareData(String shareSource,SharelinkBean sharelink,String reviewId){
        this.shareSource = shareSource;
        this.sharelink = sharelink;
        this.reviewId = reviewId;

        // The text update is deferred through the handler. Because show() runs onCreate
        // synchronously, setShareData may be called just before show() in the same main-thread
        // step, and the text views will exist when message 1 is handled.
        handler.sendEmptyMessage(1);
    }

    /**
     * Set only by setShareData; while it is null, the popup texts are left untouched and sharing
     * shows the failure toast.
     */
    private SharelinkBean sharelink;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only what == 1 is acted on; any other code falls through without effect.
            switch (msg.what) {
                case 1:
                    if (sharelink != null) {
                        titleView.setText(sharelink.popupTitle);
                        contentView.setText(sharelink.popupContent);
                    }
                    break;
            }
        }
    };
}
