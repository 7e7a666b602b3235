/*
 * Runs the web page's title bar: back and share icons, title, load progress, a guide label and a
 * background that fades in with scrolling. Share content comes from the URL and image given to
 * setData, or from a ShareData object delivered on the event bus, which overrides them once
 * present. Tapping share fills a lazily built dialog, and its outcome is sent back to the page as
 * a JavaScript callback through the hosting web activity. The scroll handler picks the icon set
 * and opacities by offset, remembering the shown set in a field so images are only swapped when
 * the set changes.
 */
package com.teldabex.cn.android.module.web.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.web.action.parse.ShareData;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Subscription;

@NBSInstrumented
public class ComWebTitleView extends FrameLayout {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.bg_view)
    View bgView;
    @BindView(R.id.divider_view)
    View dividerView;
    @BindView(R.id.guide_tv)
    TextView guideTV;
    private Context mContext;
    private ShareDialog mShareDialog;
    private String mUrl, mShareText = "";
    private String mShareImageUrl;
    /**
     * Set from bus events or setShareParam; when non-null it replaces URL, text and image in
     * share().
     */
    private ShareData shareParam;
    /**
     * Shown icon set: 0 for the non-dark icons with white title, 1 for the dark icons with main
     * title colour.
     */
    private int type;

    //临界值
    private float criticalValue = DisplayUtils.getScreenWidth() * 0.6f;
    /**
     * On a 1080-pixel-wide screen the critical value is 648 and its half 324, splitting offsets
     * into fade-out, fade-in and fully opaque ranges.
     */
    private float halfCriticalValue = criticalValue * 0.5f;
    private Subscription shareSubscription;
    /**
     * When true, ShareData events from the bus are ignored and the previous share data is kept.
     */
    private boolean isShowGuide;

    public ComWebTitleView(@NonNull Context context) {
        this(context, null);
    }

    public ComWebTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComWebTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view before binding, so every bound field exists before
        // the listeners below are attached.
        inflate(getContext(), R.layout.web_title_view, this);
        ButterKnife.bind(this);

        mContext = context;

        // The subscription lives from construction until detach; events arriving before setData
        // are applied because isShowGuide starts false.
        shareSubscription=RxEventBus.getInstance().observe(ShareData.class).subscribe(new DefaultSubscriber<ShareData>() {
            @Override
            protected void onSuccess(ShareData data) {
                if(!isShowGuide){
                    setShareParam(data);
                }
            }
        });
        shareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                share();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        guideTV.setVisibility(View.GONE);
    }

    public void setData(String url, String imageUrl, boolean isShare,boolean isShowGuide) {
        this.mUrl = url;
        this.mShareImageUrl = imageUrl;
        // Only hides the share icon; passing true leaves its visibility as is, and a later
        // ShareData event can still change it.
        if (!isShare) {
            setShareVisibility(View.GONE);
        }
        this.isShowGuide=isShowGuide;
    }

    public void share() {
        initShareDialog();
        // Without page-supplied data, the URL and image from setData are used, and an empty image
        // or text falls back to a built-in image and title.
        if (shareParam == null) {
            mShareDialog.setText(mShareText);
            mShareDialog.setUrl(mUrl);
            mShareDialog.setImageUrl(TextUtils.isEmpty(mShareImageUrl) ? "http://img.example/media/app/default/icon-old-180_1.png" : mShareImageUrl);
            mShareDialog.setTitle(TextUtils.isEmpty(mShareText) ? "100%韩国正品示例商城" : mShareText);
        } else {
            mShareDialog.setTitle(shareParam.getTitle());
            mShareDialog.setText(shareParam.getText());
            mShareDialog.setUrl(shareParam.getUrl());
            mShareDialog.setImageUrl(shareParam.getImage());
        }
        mShareDialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setTitle(String title) {
        if (titleTv != null) titleTv.setText(title);
    }

    public String getTitle() {
        return titleTv == null ? "" : titleTv.getText().toString();
    }

    public void setProgressVisibility(int visibility) {
        if (progressBar != null) progressBar.setVisibility(visibility);
    }

    public void setProgress(int progress) {
        if (progressBar != null) progressBar.setProgress(progress);
    }

    public void setShareVisibility(int visibility) {
        if (shareIv != null) shareIv.setVisibility(visibility);
    }
    public void setRightTv(String text) {
        if (guideTV != null) guideTV.setText("新手指引");
    }
    public void showRightTv() {
        if (guideTV != null) guideTV.setVisibility(View.VISIBLE);
        // The listener is set on each call, replacing the previous one; each tap opens a new guide
        // dialog.
        if (guideTV != null) guideTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                new FreshGuideDialog(mContext).show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    public void hideRightTv() {
        if (guideTV != null) guideTV.setVisibility(View.GONE);
    }

    public void setShareParam(ShareData shareParam) {
        this.shareParam = shareParam;
        // Only a close value of exactly "1" hides the share icon; any other value, null included,
        // shows it.
        if("1".equals(shareParam.getClose())){
            setShareVisibility(View.GONE);
        }else{
            setShareVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the subscription stops a detached title bar from receiving further share data.
        SubscriptionUtils.unsubscribeQuietly(shareSubscription);
    }

    /**
     * 分享弹窗初始化
     */
    private void initShareDialog() {
        // The dialog is created, and later reused, only when the context is an Activity.
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog(mActivity);
                mShareDialog.setActivity(mActivity);
                mShareDialog.setShareListener(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        setShareCallBack(1, "分享成功");

                    }

                    // Error and cancel both report code 0 with the same failure message; only
                    // onResult reports code 1.
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        setShareCallBack(0, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        setShareCallBack(0, "分享失败");
                    }
                });
            } else {
                mShareDialog.reset();
            }
        }
    }

    /**
     * Reports a share outcome to the page: the result data is serialized with Gson and embedded
     * unquoted, giving javascript:appCallback('share','nativeShare',{...}), which is loaded only
     * when the context is a ComWebActivity.
     */
    private void setShareCallBack(int code, String msg) {
        ResultData resultData = new ResultData();
        Gson instance = GsonProvider.getGson();
        resultData.code = code;
        resultData.msg = msg;
        ExecuteResult result = new ExecuteResult("share", "nativeShare", NBSGsonInstrumentation.toJson(instance, resultData));
        String js = "javascript:appCallback('" + result.domain + "','" + result.action + "'," + result.data + ")";
        if (mContext instanceof ComWebActivity) {
            ((ComWebActivity) mContext).loadJsUrl(js);
        }
    }

    /**
     * Switches to the non-dark icons with white title for a transparent bar, hides the divider and
     * pins the progress bar to the top; the cast needs the progress bar's layout params to be
     * FrameLayout params.
     */
    public void settransparent() {
        backIv.setImageResource(R.mipmap.icon_back);
        shareIv.setImageResource(R.mipmap.icon_share);

        titleTv.setTextColor(mContext.getResources().getColor(R.color.teldabex_common_white));

        dividerView.setVisibility(GONE);
        LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        progressBar.setLayoutParams(layoutParams);
    }

    /**
     * Maps scroll offset to bar appearance. With half = 324, offset 162 gives alpha 0.5, so icons
     * and title sit at 1 - 0.5 = 0.5 and the background at 0.5; offset 486 gives (486 - 324) / 324
     * = 0.5 for the dark icons; beyond 648 the bar is fully opaque.
     */
    public void changeTitleStatus(int offsetY) {
        if (offsetY <= halfCriticalValue) {

            dividerView.setVisibility(GONE);
            float alpha = offsetY / halfCriticalValue;
            if (type != 0) {
                backIv.setImageResource(R.mipmap.icon_back);
                shareIv.setImageResource(R.mipmap.icon_share);

                titleTv.setTextColor(mContext.getResources().getColor(R.color.teldabex_common_white));
                type = 0;
            }
            backIv.setAlpha(1 - alpha);
            shareIv.setAlpha(1 - alpha);
            // Below 80 pixels the background stays fully transparent even though alpha is above
            // zero.
            if (offsetY < 80) bgView.setAlpha(0);
            else bgView.setAlpha(alpha);
            titleTv.setAlpha(1 - alpha);
        } else if (offsetY > halfCriticalValue && offsetY <= criticalValue) {
            dividerView.setVisibility(GONE);
            // Alpha restarts from 0 at the halfway point, so the icons fade out in the first range
            // and fade back in, dark, in the second.
            float alpha = (offsetY - halfCriticalValue) / halfCriticalValue;

            if (type != 1) {
                backIv.setImageResource(R.mipmap.icon_back_dark);
                shareIv.setImageResource(R.mipmap.icon_share_dark);


                titleTv.setTextColor(mContext.getResources().getColor(R.color.teldabex_title_textcolor_main));
                type = 1;
            }

            backIv.setAlpha(alpha);
            shareIv.setAlpha(alpha);
            titleTv.setAlpha(alpha);
        } else {
            changeTitleRedStatus();
        }
    }

    /**
     * Setting type to 1 keeps a later scroll into the middle range from reloading the dark icons;
     * everything is then made fully opaque and the divider is shown.
     */
    public void changeTitleRedStatus() {
        type = 1;
        backIv.setImageResource(R.mipmap.icon_back_dark);
        shareIv.setImageResource(R.mipmap.icon_share_dark);

        titleTv.setTextColor(mContext.getResources().getColor(R.color.teldabex_title_textcolor_main));

        shareIv.setAlpha(1f);
        backIv.setAlpha(1f);
        bgView.setAlpha(1f);
        titleTv.setAlpha(1f);

        dividerView.setVisibility(VISIBLE);
    }
}
