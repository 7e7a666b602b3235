/*
 * Draws the product page's top bar and fades it in step with the page's scroll offset. Over the
 * first half of a threshold, the light back and share icons fade out while the background and
 * status bar fade in. Over the second half, dark icons and the title fade in. Past the threshold,
 * the bar is fully opaque and shows a divider. The threshold is 60% of the screen width, fixed at
 * construction. setData wires the share icon; a click fills share data from the stored product and
 * shows a share dialog, which is built once when the context is an Activity and reset on later
 * clicks.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.web.action.parse.ShareData;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StatusBarUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ProductDetailTitleView extends FrameLayout {
    /**
     * Scroll offset in pixels at which the bar becomes fully opaque. On a 1080-pixel-wide screen
     * it is 648, and halfCriticalValue is 324.
     */
    private float criticalValue;
    private float halfCriticalValue;
    private ImageView shareIv;
    private View bgView;
    private ImageView backIv;
    private View dividerView;
    private View centerTv;
    /**
     * 0 while the light icons are set, 1 for the dark ones. onScrollChanged uses it to swap image
     * resources only when the stage changes, not on every scroll event.
     */
    private int currentStyle;
    /**
     * Status bar view obtained from the host Activity. It is null until the view is attached, or
     * when none is found, and every alpha update checks for that.
     */
    private View statusBarView;
    private Context context;

    private ShareDialog shareDialog;
    private ShareData shareData;

    private ProductDetail productDetail;

    public ProductDetailTitleView(@NonNull Context context) {
        super(context);
        criticalValue = DisplayUtils.getScreenWidth() * 0.6f;
        halfCriticalValue = criticalValue * 0.5f;
        initViews(context);
    }

    public ProductDetailTitleView(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
        criticalValue = DisplayUtils.getScreenWidth() * 0.6f;
        halfCriticalValue = criticalValue * 0.5f;
        initViews(context);
    }

    public ProductDetailTitleView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        criticalValue = DisplayUtils.getScreenWidth() * 0.6f;
        halfCriticalValue = criticalValue * 0.5f;
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.product_detail_title_view, this);
        backIv = (ImageView) findViewById(R.id.back_iv);

        bgView = findViewById(R.id.bg);
        shareIv = (ImageView) findViewById(R.id.share_iv);
        dividerView = findViewById(R.id.divider_view);
        centerTv = findViewById(R.id.center_tv);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The status bar lookup waits for attachment, and the status bar starts transparent to
        // match the unscrolled background.
        attachStatusBar();
    }


    public void onScrollChanged(int scrollYFlow) {
        if (scrollYFlow <= halfCriticalValue) {
            dividerView.setVisibility(GONE);
            // With halfCriticalValue 324, an offset of 162 gives a ratio of 0.5: the light icons
            // are at half alpha and the background is half opaque. At offset 0 the icons are solid
            // and the background is clear.
            float currentRatio = scrollYFlow / halfCriticalValue;
            if (currentStyle != 0) {
                backIv.setImageResource(R.mipmap.icon_back);
                shareIv.setImageResource(R.mipmap.icon_share);
                currentStyle = 0;
            }

            backIv.setAlpha(1 - currentRatio);
            shareIv.setAlpha(1 - currentRatio);
            float ratio = scrollYFlow / halfCriticalValue;
            bgView.setAlpha(ratio);

            if (statusBarView != null) {
                statusBarView.setAlpha(ratio);
            }

            // The title stays hidden throughout the first stage.
            centerTv.setAlpha(0);
        } else if (scrollYFlow > halfCriticalValue
                && scrollYFlow <= criticalValue) {
            dividerView.setVisibility(GONE);
            // The ratio restarts from 0 at the midpoint. For example, an offset of 486 gives (486
            // - 324) / 324 = 0.5 for the dark icons and the title, while the background and status
            // bar stay opaque.
            float currentRatio = (scrollYFlow - halfCriticalValue) / halfCriticalValue;
            if (currentStyle != 1) {
                backIv.setImageResource(R.mipmap.icon_back_dark);
                shareIv.setImageResource(R.mipmap.icon_share_dark);
                currentStyle = 1;
            }
            backIv.setAlpha(currentRatio);
            shareIv.setAlpha(currentRatio);
            centerTv.setAlpha(currentRatio);
            bgView.setAlpha(1.0f);
            if (statusBarView != null) {
                statusBarView.setAlpha(1.0f);
            }
        } else {
            // Any offset beyond the threshold, including a jump straight past it, applies the
            // fully dark final state.
            applyDarkStyle();
        }
    }

    public void applyDarkStyle() {
        // Can also be called directly to show the final state regardless of scroll. It sets every
        // alpha to 1, shows the divider, and marks the dark style so that scrolling back into
        // stage one swaps the icons to light again.
        currentStyle = 1;
        backIv.setImageResource(R.mipmap.icon_back_dark);
        shareIv.setImageResource(R.mipmap.icon_share_dark);
        shareIv.setAlpha(1.0f);
        backIv.setAlpha(1.0f);
        bgView.setAlpha(1.0f);
        centerTv.setAlpha(1.0f);
        if (statusBarView != null) {
            statusBarView.setAlpha(1.0f);
        }
        dividerView.setVisibility(VISIBLE);
    }


    public float getCriticalValue() {
        return criticalValue;
    }


    public void attachStatusBar() {
        // Only an Activity context can supply the status bar view; otherwise statusBarView keeps
        // its previous value.
        if (context instanceof Activity) {
            statusBarView = StatusBarUtils.getStatusBarView((Activity)context);
            if (statusBarView != null) {
                statusBarView.setAlpha(0.0f);
            }
        }
    }

    public void setTitle(String title) {
        // An empty or null title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) centerTv).setText(title);
        }
    }

    public void setData(ProductDetail productDetail) {
        this.productDetail = productDetail;

        // Each call replaces the click listener. The share path reads productDetail, so the
        // product passed here is what a later click shares.
        shareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showShareDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void fillShareData() {
        // One ShareData object is reused across clicks, so an empty shareUrl keeps whatever URL an
        // earlier fill set.
        if (shareData == null) {
            shareData = new ShareData();
        }

        // The first product image becomes the share image, with a fixed default when the product
        // has no images.
        if (productDetail.img != null && productDetail.img.length > 0) {
            shareData.setImage(productDetail.img[0]);
        } else {
            shareData.setImage("http://img.shop.example/media/app/default/icon-old-180_1.png");
        }

        // The title is a fixed prefix followed by brand, name and price. For example, brand X,
        // name Y and price 9.9 give the prefix plus "X Y: 9.9".
        shareData.setTitle("【BEAUTYMALL】" + productDetail.brandName + " " + productDetail.name + ": " + productDetail.price);
        shareData.setText("我在BEAUTYMALL发现了一件不错的商品，快来看看吧！");
        if (!TextUtils.isEmpty(productDetail.shareUrl)) {
            shareData.setUrl(productDetail.shareUrl);
        }
    }

    private void showShareDialog() {
        ensureShareDialog();
        fillShareData();
        // The dialog is null when the context is not an Activity, and the click then does nothing.
        if (shareDialog != null) {
            // Each field falls back to a fixed default when empty, so the dialog never gets an
            // empty title, image or URL; the text falls back to an empty string.
            shareDialog.setTitle(TextUtils.isEmpty(shareData.getTitle()) ? "100%韩国正品好物铺" : shareData.getTitle());
            shareDialog.setText(TextUtils.isEmpty(shareData.getText()) ? "" : shareData.getText());
            shareDialog.setImageUrl(TextUtils.isEmpty(shareData.getImage()) ? "http://img.shop.example/media/app/default/icon-old-180_1.png" : shareData.getImage());
            shareDialog.setUrl(TextUtils.isEmpty(shareData.getUrl()) ? "http://m.shop.example/" : shareData.getUrl());
            shareDialog.show();
        }
    }


    /**
     * 确保分享窗口正常的初始化
     */
    private void ensureShareDialog() {
        if (this.context instanceof Activity) {
            Activity activity = (Activity) this.context;
            // The dialog is built on first use with a listener that toasts on success and shows
            // the same failure toast for both errors and cancels. Later calls only reset it before
            // it is refilled.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(activity);
                shareDialog.setActivity(activity);
                shareDialog.setShareListener(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        ToastUtil.show("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        ToastUtil.show("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        ToastUtil.show("分享失败");
                    }
                });
            } else {
                shareDialog.reset();
            }
        }
    }
}
