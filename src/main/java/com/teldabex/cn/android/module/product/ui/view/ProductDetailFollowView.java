/*
 * A heart icon lets the user add the shown product to a wishlist or remove it from the wishlist.
 * It appears only when the wishlist switch in the app config is on. bindProductDetail stores the
 * product and its followed flag, paints the icon, and asks ProductFollowPresenter for the current
 * status if the product is not yet followed. A click either prompts a login or sends a follow or
 * unfollow request, and the isRequesting flag blocks a second request. The presenter reports back
 * through the IGetProductFollow callbacks, which update the flag, the product's isWished field and
 * the icon, and post RefreshMineEvent. A subscription on RxEventBus fills the heart when a
 * SubcriEvent names this product, and it is released on detach.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.IGetProductFollow;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.product.ui.event.SubcriEvent;
import com.teldabex.cn.android.module.user.event.RefreshMineEvent;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.AnimationHelper;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 产品详情
 */
public class ProductDetailFollowView extends FrameLayout implements IGetProductFollow {

    @BindView(R.id.follow_iv)
    ImageView followIv;

    @BindView(R.id.follow_divider)
    View followDivider;


    private Context context;
    /**
     * Set when a follow or unfollow request starts and cleared only in onFollowProduct or
     * onUnFollowProduct, so repeated clicks send a single request.
     */
    private boolean isRequesting;
    private ProductFollowPresenter presenter;
    private Subscription subscription;
    private ProductDetail productDetail;
    private boolean isFollowed;//是否已经关注了
    private String productId;

    public ProductDetailFollowView(@NonNull Context context ) {
        super(context);
        initView(context);
    }

    public ProductDetailFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailFollowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors route here, so the layout, the ButterKnife bindings and the presenter
     * exist before any bind call.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_follow_view, this);
        ButterKnife.bind(this);
        this.context = context;
        // The presenter holds this view as its IGetProductFollow target, so its results arrive in
        // the on* callbacks below.
        presenter = new ProductFollowPresenter(this);
    }



    public void setFollowState(ProductDetail productDetail, boolean isFollow) {
        bindProductDetail(productDetail, isFollow);
    }

    /**
     * productDetail must be non-null, because its productId is read without a check. Calling this
     * again replaces the click listener and the bus subscription rather than adding to them.
     */
    public void bindProductDetail(ProductDetail productDetail, boolean isFollow) {
        this.isFollowed = isFollow;
        this.productDetail = productDetail;
        this.productId = productDetail.productId;
        // The icon first reflects the caller's flag; a status load may then correct it through
        // onGetFollowStatus.
        followIv.setImageResource(isFollowed? R.mipmap.heart_h : R.mipmap.heart);
      if(AppConfig.wishlistSwitch == 1){
          if (!isFollowed) {//没有关注的时候加载关注状态
              // A status lookup runs only when the caller says the product is not followed, so a
              // true flag is trusted as given.
              presenter.loadFollowStatus(productId);
          }
          setVisibility(VISIBLE);
          followIv.setVisibility(VISIBLE);
          followDivider.setVisibility(VISIBLE);
      }else{
          // With the switch off, the whole view is GONE, but the click listener and subscription
          // below are still installed.
          setVisibility(GONE);
          followIv.setVisibility(GONE);
          followDivider.setVisibility(GONE);
      }
        //关注商品点击
        followIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.reportEnter("product_collection",null);
                // A logged-out user gets a two-button dialog instead of a request. Both buttons
                // dismiss it, and only the second one also starts login.
                if (!UserManager.getInstance().isLoggedIn()) {
                    CommonAlertDialog.show(context, "", "", "", "", new CommonAlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog) {
                            if (dialog != null) {
                                dialog.dismissWithAnimation();
                            }
                        }
                    }, new CommonAlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog dialog) {
                            if (dialog != null) {
                                dialog.dismissWithAnimation();
                            }
                            UserManager.getInstance().loginForResult(context, null, false);
                        }
                    }).show();
                } else {
                    // While a request is in flight, clicks are ignored. The icon flips immediately
                    // with the animation, before the server answers.
                    if (!isRequesting) {
                        isRequesting = true;
                        if (isFollowed) {
                            AnimationHelper.playFlashThenSetImage(followIv, R.mipmap.heart);
                            presenter.unfollowProduct(productId);//传商品ID
                        } else {
                            AnimationHelper.playFlashThenSetImage(followIv, R.mipmap.heart_h);
                            presenter.followProduct2(productId);
                        }
                    }
                }
            }
        });

        //收到当前商品的订阅事件时直接点亮爱心
        SubscriptionUtils.unsubscribeQuietly(subscription);
        // The previous subscription is released just above, so rebinding never leaves several
        // listeners active. This handler only fills the icon and does not change isFollowed.
        subscription = RxEventBus.getInstance().observe(SubcriEvent.class).subscribe(new Action1<SubcriEvent>() {
            @Override
            public void call(SubcriEvent event) {
                // An empty productId never matches, so events arriving before a bind have no
                // effect.
                if (!TextUtils.isEmpty(productId) && productId.equals(event.productId)) {
                    followIv.setImageResource(R.mipmap.heart_h);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }


    @Override
    public void onGetFollowStatus(String isWished) {
        // An empty value or "0" gives an empty heart and any other value a filled one, but
        // isFollowed becomes true only for exactly "1". For example, "2" shows a filled heart
        // while isFollowed stays false.
        if (TextUtils.isEmpty(isWished) || "0".equals(isWished)) {
            followIv.setImageResource(R.mipmap.heart);
        } else {
            followIv.setImageResource(R.mipmap.heart_h);
        }
        if (productDetail != null) {
            productDetail.isWished = isWished;
        }
        isFollowed = "1".equals(isWished);
    }

    @Override
    public void onFollowProduct(String status) {
        // The flag is cleared whatever the status, so a non-"1" reply re-enables clicks but leaves
        // the already-flipped icon as it is.
        isRequesting = false;
        if ("1".equals(status)) {
            if (productDetail != null) {
                productDetail.isWished = "1";
            }
            isFollowed = true;
            ToastUtil.show("");

            PageTracker.reportEnter("add_favorite",new HashMap<String, String>());
        }
        // This is posted on every reply, successful or not, so the mine page refreshes its count
        // either way.
        RxEventBus.getInstance().post(new RefreshMineEvent());
    }

    @Override
    public void onUnFollowProduct(String status) {
        isRequesting = false;
        if ("1".equals(status)) {
            if (productDetail != null) {
                productDetail.isWished = "0";
            }
            isFollowed = false;
            ToastUtil.show("取消收藏成功");
        }
        //刷新我的页面关注数
        RxEventBus.getInstance().post(new RefreshMineEvent());
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending presenter work is cancelled so that no callback touches this view after it
        // leaves the window.
        if (presenter != null) {
            presenter.cancelRequest();
        }
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
