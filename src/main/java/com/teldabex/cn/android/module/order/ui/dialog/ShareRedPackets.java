/*
 * Shows a share popup for a red-packet link; tapping one of its two share options builds a share
 * through the Umeng ShareAction with the configured title, text, target URL and a bundled image
 * resource. Callers configure it through the chained setters, then call show(), which refuses to
 * display unless an Activity and a URL were set. A successful share result is forwarded to the
 * optional ShareListener, while errors and cancels are dropped.
 */
package com.teldabex.cn.android.module.order.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.sdk.log2.LogWriter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包分享弹窗
 */
@NBSInstrumented
public class ShareRedPackets extends Dialog implements View.OnClickListener {

    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;

    @BindView(R.id.friends_ll)
    LinearLayout friendsLl;

    @BindView(R.id.share_cancel)
    ImageView shareCancel;

    /**
     * Activity the ShareAction is built on; show() returns without displaying anything while this
     * is null.
     */
    private Activity mActivity;

    private String url;
    private String title;
    private String text;
    private String imageurl;
    /**
     * Drawable resource id that share() turns into the share image on every call; it is the only
     * image source share() uses.
     */
    private int imgResId;

    private UMImage image;
    ShareListener listener;

    /**
     * Context from the constructor, used to build the UMImage.
     */
    Context mContext;

    public ShareRedPackets(Context context) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dialog_share_red_packets);
        findViewById(R.id.wechat_ll).setOnClickListener(this);
        findViewById(R.id.friends_ll).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    public ShareRedPackets setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public ShareRedPackets setInageUrl(String imageurl) {
        this.imageurl = imageurl;
        return this;
    }

    public ShareRedPackets setImgResId(int  imgResId) {
        this.imgResId = imgResId;
        return this;
    }

    public ShareRedPackets setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareRedPackets setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareRedPackets setText(String text) {
        this.text = text;
        return this;
    }

    public ShareRedPackets setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both preconditions are checked before super.show(): with no Activity or an empty URL the
     * dialog never appears and the call has no visible effect. An empty text is replaced with a
     * default first, so text is filled even when the URL check then aborts.
     */
    @Override
    public void show() {
        if (mActivity == null) {
            return;
        } else {
            if (TextUtils.isEmpty(text)) {
                text = "100%韩国正品好物盒";
            }
            if (TextUtils.isEmpty(url)) {
                return;
            } else {
                super.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The trace engine enter and exit calls bracket the whole switch, so every click,
        // including cancel, is recorded.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Map<String,String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.wechat_ll:
                // The share starts before the dialog is dismissed. The analytics event and page
                // report are sent whatever the share's later outcome.
                share(SHARE_MEDIA.WEIXIN);
                com.umeng.analytics.MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "click_coupon_share_popup");

                map.put("share_type","微信好友");
                PageTracker.reportEnter("click_coupon_share_popup",map);

                dismiss();
                break;
            case R.id.friends_ll:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                com.umeng.analytics.MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "click_coupon_share_popup");

                map.put("share_type","微信朋友圈");
                PageTracker.reportEnter("click_coupon_share_popup",map);

                dismiss();
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The title falls back to text when empty. Because show() already filled text, a dialog that
     * was shown always reaches here with a non-empty title. The umShareListener field is passed as
     * the callback, so only a success result reaches the ShareListener.
     */
    private void share(SHARE_MEDIA type) {
        image = new UMImage(mContext, imgResId);//图片
        LogWriter.info(getClass().getSimpleName(), " type :" + type);
        LogWriter.info(getClass().getSimpleName(), "text:" + text);
        LogWriter.info(getClass().getSimpleName(), "url:" + url);
        LogWriter.info(getClass().getSimpleName(), "image:" + image);
        if (TextUtils.isEmpty(title)) {
            title = text;
        }
        new ShareAction(mActivity).setPlatform(type)
                .setCallback(umShareListener)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }

    /**
     * Only onResult reaches the caller's listener, and only if one was set. onError and onCancel
     * are empty, so failed or cancelled shares produce no callback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Callback for the owner of the dialog, fired once for each successful share result.
     */
    public interface ShareListener {
        void onSuccess();
    }
}
