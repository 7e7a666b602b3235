/*
 * Shows a bottom-docked share panel that sends a title, text, image and link to one of five social
 * platforms through the share library's ShareAction, or copies the link to the clipboard. Callers
 * chain setActivity, setUrl, setImageUrl, setText and setTitle before show, which displays the
 * panel only when an activity, a link and an image URL are present. setUrl rewrites the link with
 * the user id and a random suuid. Each platform tap logs an app_share event through PageTracker,
 * starts the share, reports an index to OnPlatformSelectedListener and dismisses. Button entry and
 * exit slides are staggered through posts on one Handler.
 */
package com.teldabex.cn.android.module.share.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.toast.ToastUtil;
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
import java.util.UUID;

/**
 * 注意，分享链接和图片必填
 */
@NBSInstrumented
public class ShareDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Created with no Looper argument, so it posts the staggered slides and the delayed dismiss to
     * the thread that constructed the dialog.
     */
    private Handler handler = new Handler();
    /**
     * Merged last into every share log event by logShare, so its entries override same-named keys
     * such as type or url.
     */
    private Map<String, String> extraParams = new HashMap<>();

    private LinearLayout weixinButton;
    private LinearLayout weixinCircleButton;
    private LinearLayout weiboButton;
    private LinearLayout qqButton;
    private LinearLayout qqZoneButton;
    private LinearLayout linkButton;
    private ImageView cancelButton;
    private RelativeLayout rootLayout;
    private Activity activity;
    private String title;
    private String text;
    private String imageUrl;
    /**
     * originalUrl keeps the link exactly as given to setUrl and is what logShare reports;
     * targetUrl holds the rewritten link that is shared and copied.
     */
    private String originalUrl;
    private String targetUrl;
    private UMImage media;
    private OnCopyListener copyListener;
    private Context context;
    /**
     * The default callback shows one toast per outcome; setShareListener replaces it for later
     * shares.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("分享成功!");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("分享失败!");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享取消!");
        }
    };
    private OnPlatformSelectedListener platformListener;

    /**
     * Views are looked up only in onCreate, so the button fields stay null until the dialog is
     * first created.
     */
    public ShareDialog(Context context) {
        // call super construct
        super(context, R.style.base_dialog);
        this.context = context;

    }

    /**
     * Must run after setContentView because it looks up the layout's views. It docks the window to
     * the bottom at full width and routes every platform button, the cancel icon and the root
     * layout to onClick.
     */
    private void initViews() {
        // set windows attrs
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog);
        // set sub views
        weixinButton = (LinearLayout) findViewById(R.id.share_weixin);
        weixinCircleButton = (LinearLayout) findViewById(R.id.share_weixin_circle);
        weiboButton = (LinearLayout) findViewById(R.id.share_weibo);
        linkButton = (LinearLayout) findViewById(R.id.share_link);
        qqButton = (LinearLayout) findViewById(R.id.share_qq);
        qqZoneButton = (LinearLayout) findViewById(R.id.share_qq_zone);
        cancelButton = (ImageView) findViewById(R.id.share_cancel);
        rootLayout = (RelativeLayout) findViewById(R.id.root_rel);
        // set sub views listeners
        weixinButton.setOnClickListener(this);
        weixinCircleButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        initViews();

    }

    /**
     * Copies only the first non-null map; later calls are ignored once any extra params are held.
     */
    public void addExtraParams(Map<String, String> extraParams) {
        if (extraParams != null && this.extraParams.isEmpty()) {
            this.extraParams.putAll(extraParams);
        }
    }

    public ShareDialog setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }


    /**
     * Puts the current user id into the link as suid and appends a fresh random suuid on every
     * call. An existing suid value is swapped for AppConfig.userId, or its "suid=value" text is
     * removed when no user id is set. Without a suid, one is appended only if a user id exists.
     * With userId 7, "/item" becomes "/item?suid=7&suuid=<uuid>", and "/item?suid=3" becomes
     * "/item?suid=7&suuid=<uuid>". Null or empty links are stored unchanged.
     */
    public ShareDialog setUrl(String url) {
        originalUrl = url;
        if (!TextUtils.isEmpty(url)) {
            String str = "suid";
            Uri uri = Uri.parse(url);
            String suid = uri.getQueryParameter(str);
            if (!TextUtils.isEmpty(suid)) {
                if (!TextUtils.isEmpty(AppConfig.userId)) {
                    url=url.replace(str+"="+suid,str+"="+AppConfig.userId);
                }else {
                    url=url.replace(str+"="+suid,"");
                }
            }else{
                if (url.contains("?")) {
                    if (!TextUtils.isEmpty(AppConfig.userId)) {
                        url += "&suid=" + AppConfig.userId;
                    }
                } else {
                    if (!TextUtils.isEmpty(AppConfig.userId)) {
                        url += "?suid=" + AppConfig.userId;
                    }
                }
            }
            // The separator is chosen after the suid step, so a link that just gained "?suid="
            // takes "&" here.
            String uuid = (url.contains("?") ? "&" : "?") + "suuid=" + UUID.randomUUID().toString();
            url += uuid;
        }
        targetUrl = url;
        return this;
    }

    /**
     * Returns an empty string rather than null when no user id is set, so the log map always gets
     * a suid value.
     */
    private String getSuid() {
        return (!TextUtils.isEmpty(AppConfig.userId) ? AppConfig.userId : "");
    }

    public ShareDialog setText(String text) {
        this.text = text;
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Clears only the content fields and keeps originalUrl, the activity, listeners and extra
     * params. show then refuses to display until setUrl and setImageUrl are called again.
     */
    public void reset() {
        this.title = "";
        this.text = "";
        this.imageUrl = "";
        this.targetUrl = "";
    }

    public ShareDialog setShareListener(UMShareListener listener) {
        shareListener = listener;
        return this;
    }

    @Override
    public void show() {
        // With no activity, or with an empty link or image URL, show does nothing; empty text
        // falls back to a fixed default line.
        if (activity != null) {
            if (TextUtils.isEmpty(text)) {
                text = "100%韩国正品示例商城";
            }
            if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(imageUrl)) {
                // super.show runs onCreate on first display, which fills the button fields that
                // the animations below need.
                super.show();
                startShowAnimations();
            }
        }
    }

    /**
     * Buttons enter 50 ms apart from 100 ms to 350 ms: weixin, weixin circle, weibo, qq, qq zone,
     * then link.
     */
    private void startShowAnimations() {
        animateIn(weixinButton, 100);
        animateIn(weixinCircleButton, 150);
        animateIn(weiboButton, 200);
        animateIn(qqButton, 250);
        animateIn(qqZoneButton, 300);
        animateIn(linkButton, 350);
    }

    /**
     * Hides the button at once so it is not seen in place before its delay. It then makes the
     * button visible and slides its Y from 1000 px to 0 over 200 ms.
     */
    private void animateIn(final LinearLayout button, final int delay) {
        button.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setVisibility(View.VISIBLE);
                ObjectAnimator transAnimation = ObjectAnimator.ofFloat(button, "Y", new float[]{1000f, 0});
                transAnimation.setDuration(200);
                transAnimation.start();

                transAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        button.clearAnimation();
                    }
                });
            }
        }, delay);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole switch, so new cases belong between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The cancel icon and a tap on the root layout close with the exit animation; platform
            // buttons dismiss at once after starting a share.
            case R.id.share_cancel:
                startDismissAnimations();
                break;
            case R.id.root_rel:
                startDismissAnimations();
                break;
            case R.id.share_weixin:
                // The second argument is the index given to OnPlatformSelectedListener: 0 weixin,
                // 1 weixin circle, 2 qq, 3 qq zone, 4 weibo.
                shareTo(SHARE_MEDIA.WEIXIN, 0);
                dismiss();
                break;
            case R.id.share_weixin_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                dismiss();
                break;
            case R.id.share_qq:
                shareTo(SHARE_MEDIA.QQ, 2);
                dismiss();
                break;
            case R.id.share_qq_zone:
                shareTo(SHARE_MEDIA.QZONE, 3);
                dismiss();
                break;
            case R.id.share_weibo:
                shareTo(SHARE_MEDIA.SINA, 4);
                dismiss();
                break;
            // Copy-link is logged under LINKEDIN, which logShare records as type "other". The
            // rewritten targetUrl, not originalUrl, goes to the clipboard, and the toast and copy
            // listener fire only when it is non-empty.
            case R.id.share_link:
                logShare(SHARE_MEDIA.LINKEDIN);
                ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (targetUrl != null && !targetUrl.equals("")) {
                    copy.setText(targetUrl);
                    ToastUtil.show("复制成功");
                    if (copyListener != null) {
                        copyListener.onCopy();
                    }
                }
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setCopyListener(OnCopyListener listener) {
        this.copyListener = listener;
    }

    /**
     * Buttons leave in reverse entry order, link first at 100 ms and weixin last at 350 ms. Only
     * weixin's call schedules the dismiss, at 350 + 130 = 480 ms.
     */
    private void startDismissAnimations() {
        animateOut(linkButton, 100, 100 + 130);
        animateOut(qqZoneButton, 150, 150 + 130);
        animateOut(qqButton, 200, 200 + 130);
        animateOut(weiboButton, 250, 250 + 130);
        animateOut(weixinCircleButton, 300, 300 + 130);
        animateOut(weixinButton, 350, 350 + 130);
    }

    /**
     * After delay, slides the button's Y from 0 to 1000 px over 200 ms and hides it when the slide
     * ends. dismissDelay is used only for share_weixin, so the dialog is dismissed once, timed
     * from the last button to leave.
     */
    private void animateOut(final LinearLayout button, int delay, int dismissDelay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator transAnimation = ObjectAnimator.ofFloat(button, "Y", new float[]{0, 1000f});
                transAnimation.setDuration(200);
                transAnimation.start();
                transAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        button.setVisibility(View.INVISIBLE);
                        button.clearAnimation();
                    }
                });
            }
        }, delay);
        if (button.getId() == R.id.share_weixin) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, dismissDelay);
        }
    }

    /**
     * Builds the share from the current fields: a UMImage from imageUrl, the title (falling back
     * to text) and targetUrl with "&set=" plus the platform name. It sends the share through the
     * activity from setActivity with shareListener as callback.
     */
    private void shareTo(SHARE_MEDIA type, int index) {
        logShare(type);
        media = new UMImage(context, imageUrl);

        LogWriter.info(getClass().getSimpleName(), " type :" + type);
        LogWriter.info(getClass().getSimpleName(), "text:" + text);
        LogWriter.info(getClass().getSimpleName(), "url:" + targetUrl);
        LogWriter.info(getClass().getSimpleName(), "image:" + media);

        // Text is never empty here once show has run, since show defaults it.
        if (TextUtils.isEmpty(title)) {
            title = text;
        }

        // setUrl always leaves a query string in a non-empty link, so "&" is the right joiner.
        targetUrl += "&set=" + type.name();
        new ShareAction(activity)
                .setPlatform(type)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(targetUrl)
                .withMedia(media)
                .share();

        // The listener gets the index as soon as the share is started; it is not told whether the
        // share succeeded.
        if (platformListener != null) {
            platformListener.onPlatformSelected(index);
        }
    }

    /**
     * Reports an app_share event with a new suuid separate from the one in the link. The event
     * carries the platform name (or "other" for LINKEDIN), the current time in milliseconds,
     * originalUrl and the user id, with extraParams added last.
     */
    private void logShare(SHARE_MEDIA type) {
        Map<String, String> params = new HashMap<>();
        params.put("suuid", UUID.randomUUID().toString());
        if (type == SHARE_MEDIA.LINKEDIN) {
            params.put("type", "other");
        } else {
            params.put("type", type.name());
        }
        params.put("now", String.valueOf(System.currentTimeMillis()));
        params.put("url", originalUrl);
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains("?")) {
            int index = originalUrl.indexOf("?");
            params.put("spathname", originalUrl.substring(0, index));
        }
        params.put("suid", getSuid());
        params.put("spathname", originalUrl);
        params.putAll(extraParams);

        PageTracker.reportEnter("app_share", params);
    }

    public void setPlatformListener(OnPlatformSelectedListener listener) {
        this.platformListener = listener;
    }

    /**
     * index is 0 to 4 as assigned in onClick; copy-link never calls it.
     */
    public interface OnPlatformSelectedListener {
        void onPlatformSelected(int index);
    }

    /**
     * Called only after a non-empty link has been copied.
     */
    public interface OnCopyListener {
        void onCopy();
    }
}
