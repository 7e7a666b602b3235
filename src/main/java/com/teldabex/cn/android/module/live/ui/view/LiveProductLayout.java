/*
 * Hosts the live-room product panel: a ViewPager of product cards over a tappable dim background,
 * a cart badge, and a floating image used for an add-to-cart flight effect. setData installs the
 * pager adapter and subscribes to LiveCartDotEvent; each event shows the badge and, when its page
 * index equals the current pager page, flies the selected page's image toward the cart. show and
 * hide slide the pager in and out through animatePanel, and showing holds the last requested
 * state. The event subscription is replaced on each setData and dropped in onDetachedFromWindow.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.module.live.event.LiveCartDotEvent;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.ui.adapter.LiveProductPagerAdapter;
import com.teldabex.cn.android.module.live.ui.activity.LiveRoomActivity;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import rx.Subscription;

/**
 * des:直播商品列表
 */

public class LiveProductLayout extends FrameLayout {

    private ViewPager viewPager;
    private LiveProductCartDotView cartDotView;
    private FrescoImageView layerImage;

    private LiveProductPagerAdapter adapter;
    private List<LiveProductInfo> products;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator fadeAnimator;
    private View backgroundView;

    private boolean showing;
    private Context context;
    /**
     * A translationY that places the pager below the visible area; used as the start of the
     * slide-in and the end of the slide-out.
     */
    private int hiddenOffsetY;

    /**
     * Flight end point and last-page start shift, all relative to layerImage's untranslated
     * position.
     */
    private int flyTargetX, flyTargetY, flyDistanceX;
    /**
     * Set only in onPageSelected, so it stays false until the user changes page.
     */
    private boolean atLastPage;
    private Subscription cartSubscription;

    public LiveProductLayout(Context context) {
        super(context);
        this.context = context;
    }

    public LiveProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LiveProductLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    public void findViews() {
        cartDotView = (LiveProductCartDotView) findViewById(R.id.live_product_cart_icon);
        viewPager = (ViewPager) findViewById(R.id.live_product_vp);
        layerImage = (FrescoImageView) findViewById(R.id.layer_product_img_fiv);
        backgroundView = findViewById(R.id.live_product_bg);
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                hide();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewPager.setPageMargin(DisplayUtils.dp2px(10));
        hiddenOffsetY = DisplayUtils.getAvailableHeight(context);

        // The target lies right of centre, e.g. at 1080px width and 3x density about 864 - 87 + 52
        // = 829px.
        flyTargetX = (int) (DisplayUtils.getScreenWidth() * 0.8f - DisplayUtils.dp2px(29));
        flyTargetX += DisplayUtils.dp2px(17.5f);
        // Negative, so the image rises 108dp as it flies.
        flyTargetY = -DisplayUtils.dp2px(108);
        // One fifth of the width, e.g. 216px on a 1080px screen, used as the start shift on the
        // last page.
        flyDistanceX = DisplayUtils.getScreenWidth() / 5; //横轴滑动距离

        cartDotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The badge is cleared before the cart opens; markLeaving(1) runs only inside a
                // LiveRoomActivity.
                cartDotView.hide();
                CartActivity.start(context);
                if (context instanceof LiveRoomActivity) {
                    ((LiveRoomActivity)context).markLeaving(1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(List<LiveProductInfo> productList) {
        if (productList == null) return;
        this.products = productList;
        // The first call builds the adapter, preloads the first image into layerImage and
        // registers the page listener; later calls only swap the adapter, so the listener is added
        // once and reads the products field to see the latest list.
        if (this.adapter == null) {
            adapter = new LiveProductPagerAdapter(productList);
            if (!products.isEmpty()) {
                ImageLoader.display(products.get(0).imgUrl, layerImage);
            }
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    if (products == null) {
                        NBSEventTraceEngine.onPageSelectedExit();
                        return;
                    }

                    int count = products.size();
                    // Positions outside the current list are ignored, which keeps the get below in
                    // range after a shorter list is set.
                    if (position >= 0 && position < count) {
                        atLastPage = position == count - 1;

                        LiveProductInfo product = products.get(position);
                        ImageLoader.display(product.imgUrl, layerImage);
                    }
                    NBSEventTraceEngine.onPageSelectedExit();
                }
            });
        } else {
            adapter = new LiveProductPagerAdapter(productList);
        }
        viewPager.setAdapter(adapter);

        // Dropping the old subscription first leaves one subscriber per layout, so a single event
        // shows the badge and plays the animation once.
        SubscriptionUtils.unsubscribeQuietly(cartSubscription);
        cartSubscription = RxEventBus.getInstance()
                .observe(LiveCartDotEvent.class)
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onSuccess(Object result) {
                        onCartDotEvent((LiveCartDotEvent) result);
                    }

                    protected void onCartDotEvent(LiveCartDotEvent event) {
                        // The animation runs only for the card on screen, e.g. an event with
                        // pageIndex 2 while page 0 is showing only turns on the badge.
                        if (viewPager.getCurrentItem() == event.pageIndex) {
                            playCartAnimation();
                        }
                        cartDotView.show();
                    }
                });
    }

    public void show() {
        // With no products the panel stays hidden and only a toast appears.
        if (products != null && !products.isEmpty()) {
            setVisibility(VISIBLE);
            animatePanel(true);
        } else {
            ToastUtil.show("暂无可购买商品！");
        }
    }

    public void hide() {
        animatePanel(false);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Every transform is reset first so repeated adds restart from the same place; on the last
     * page the image starts flyDistanceX to the right.
     */
    public void playCartAnimation() {
        layerImage.setVisibility(VISIBLE);
        if (atLastPage) {
            layerImage.setTranslationX(flyDistanceX);
        } else {
            layerImage.setTranslationX(0);
        }
        layerImage.setTranslationY(0);
        layerImage.setScaleX(1f);
        layerImage.setScaleY(1f);
        layerImage.setAlpha(1f);
        // Over 800ms the image moves to the cart target, shrinks to 10% and fades out.
        layerImage.animate()
                .translationX(flyTargetX)
                .translationY(flyTargetY)
                .scaleX(0.1f)
                .scaleY(0.1f)
                .alpha(0)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(800)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // INVISIBLE keeps the image's layout space, so the next flight starts from
                        // the same spot.
                        layerImage.setVisibility(INVISIBLE);
                    }
                });
    }

    private void animatePanel(boolean show) {
        // showing changes when the animation starts, not when it ends.
        showing = show;
        if (show) {
            backgroundView.setVisibility(VISIBLE);
            cartDotView.setVisibility(VISIBLE);
            viewPager.setVisibility(VISIBLE);

            // A new slide animator is made on each call, moving the pager from hiddenOffsetY up to
            // 0 over 300ms.
            slideInAnimator = ObjectAnimator.ofFloat(viewPager, "translationY", hiddenOffsetY, 0);
            // The badge fade animator is created once and reused.
            if (fadeAnimator == null) {
                fadeAnimator = ObjectAnimator.ofFloat(cartDotView, "alpha", 0, 1);
            }
        } else {
            // Hiding slides the pager back down while the badge and background vanish at once; the
            // pager stays VISIBLE but off-screen.
            slideInAnimator = ObjectAnimator.ofFloat(viewPager, "translationY", 0, hiddenOffsetY);
            cartDotView.setVisibility(GONE);
            backgroundView.setVisibility(GONE);
        }
        if (slideInAnimator != null) {
            slideInAnimator.setDuration(300);
            slideInAnimator.start();
        }
        if (fadeAnimator != null) {
            fadeAnimator.setDuration(300);
            fadeAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing here stops cart events from reaching a detached view.
        SubscriptionUtils.unsubscribeQuietly(cartSubscription);
    }
}
