/*
 * Shows a dialog anchored to the bottom of the screen for sharing a link, with a title, text and
 * image, to one of three social platforms through the socialize library's ShareAction, or for
 * copying the link to the clipboard. Callers configure it with the chained setters and must supply
 * an activity, a url and an image url, or show() returns without displaying anything. onCreate
 * sets the layout and wires the option views to onClick, which either shares through share() or
 * copies the link. Every branch of onClick dismisses the dialog.
 */
package com.teldabex.cn.android.module.share.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.sdk.log2.LogWriter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    /**
     * The chained setters fill these fields. show() requires url and imageurl, and it gives text a
     * fixed fallback when text is empty.
     */
    private String imageurl, url, text;
    private LinearLayout wx, pyq, wb, copy;
    private UMImage image;
    private TextView cancel;
    private Context mContext;
    View layout;
    private String title;
    /**
     * The default listener only logs successful results. setUMShareListener replaces it, and
     * share() passes whichever listener is current to ShareAction.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    public ShareDialog(Context context) {
        // Applies the library's popup dialog style. mContext is kept for the clipboard lookup and
        // for building the share image.
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
    }

    private void init() {
        layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);

        Window window = getWindow();
        // Sets the window attributes for full width and content height, and gives the window
        // bottom gravity.
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);

        // The four option containers and the cancel text all send their clicks to this dialog's
        // onClick.
        wx = (LinearLayout) findViewById(R.id.WX);
        pyq = (LinearLayout) findViewById(R.id.PYQ);
        wb = (LinearLayout) findViewById(R.id.WB);
        copy = (LinearLayout) findViewById(R.id.COPY);
        cancel = (TextView) findViewById(R.id.share_cancel);

        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        wb.setOnClickListener(this);
        copy.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // init() has to run after setContentView, because its findViewById calls search the
        // content that was just set.
        init();
    }

    /**
     * Required: show() refuses to display the dialog without an activity, and share() hands the
     * activity to ShareAction.
     */
    public ShareDialog setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    /**
     * Sets the image url that share() wraps in a UMImage. show() also requires this value.
     */
    public ShareDialog setInageUrl(String url) {
        this.imageurl = url;
        return this;
    }

    public ShareDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareDialog setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Optional. When the title is empty, share() uses the share text as the title.
     */
    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Replaces the default logging listener for every later share().
     */
    public ShareDialog setUMShareListener(UMShareListener click) {
        this.umShareListener = click;
        return this;
    }

    @Override
    public void show() {
        // Returns without showing the dialog when no activity has been set.
        if (mActivity == null) {
            return;
        }
        // An empty text is replaced by a fixed default. The replacement stays in the field, so
        // later shares keep using it.
        if (TextUtils.isEmpty(text)) {
            text = "100%韩国正品美美箱";
        }
        // Both links are required. If either is null or empty, the dialog is not shown and the
        // caller gets no signal.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imageurl)) {
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the whole switch, so the click is
        // recorded around the share or copy work.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Each platform option maps to one SHARE_MEDIA constant and dismisses the dialog after
            // starting the share.
            case R.id.WX:
                share(SHARE_MEDIA.WEIXIN);
                this.dismiss();
                break;

            case R.id.PYQ:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                this.dismiss();
                break;

            case R.id.WB:
                share(SHARE_MEDIA.SINA);
                this.dismiss();
                break;

            case R.id.COPY:
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a non-empty url is copied and confirmed with a toast. Either way, the
                // dialog then closes.
                if (url != null && !url.equals("")) {
                    cmb.setText(url);
                    ToastUtil.show("复制成功");
                }
                this.dismiss();
                break;

            // This case has no break, so it continues into default, and dismiss() runs in both
            // places.
            case R.id.share_cancel:
                this.dismiss();

            default:
                this.dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void share(SHARE_MEDIA type) {
        // A new UMImage is built from imageurl on every share, so a changed image url takes effect
        // on the next tap.
        image = new UMImage(mContext, imageurl);
        LogWriter.info(getClass().getSimpleName(), " type :" + type);
        LogWriter.info(getClass().getSimpleName(), "text:" + text);
        LogWriter.info(getClass().getSimpleName(), "url:" + url);
        LogWriter.info(getClass().getSimpleName(), "image:" + image);
        // An empty title takes the text, which show() has already made non-empty. The fallback is
        // stored in the field, so a later setText does not change the title of later shares.
        if (TextUtils.isEmpty(title)) {
            title = text;
        }
        // Sends the title, text, target url and image to the chosen platform. The current listener
        // receives the result, error or cancel.
        new ShareAction(mActivity).setPlatform(type).setCallback(umShareListener)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(url)
                .withMedia(image).share();
    }

}
