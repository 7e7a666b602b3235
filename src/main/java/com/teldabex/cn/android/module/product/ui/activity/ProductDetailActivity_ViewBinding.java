/*
 * Butter Knife view binding for ProductDetailActivity: the two-argument constructor looks up each
 * bound view of the detail screen by resource id and writes it into the matching activity field,
 * and unbind nulls those same fields and drops the activity reference. The one-argument form
 * searches the window's decor view, so it only finds views once the activity's content view is in
 * place. A field added to or removed from the activity must be changed in both methods, and unbind
 * works only once per binding.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.CartCountView;
import com.teldabex.cn.android.module.product.ui.view.DetailBrandLay;
import com.teldabex.cn.android.module.product.ui.view.FlashPurchaseUnstartedCountDownView;
import com.teldabex.cn.android.module.product.ui.view.GuessLikeMultiScrollLay;
import com.teldabex.cn.android.module.product.ui.view.PreSaleCountDownView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailTopIndicator;
import com.teldabex.cn.android.module.product.ui.view.ProductParallaxTitleView;
import com.teldabex.cn.android.widget.QuestionIconView;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.teldabex.cn.android.widget.SlidingTabLayout;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollContainer;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollViewImpl;
import com.teldabex.cn.android.widget.multiscroll.MultiViewPagerImpl;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Any id attached anywhere under the window can be found from this root, but views still
    // inside an uninflated ViewStub cannot.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    // The reference is stored before any lookup; if a lookup throws, the activity keeps only the
    // fields assigned before it.
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException when the id is absent from source
    // or the view is not of the given class; the quoted field name goes into that message, so it
    // should stay in step with the activity field.
    target.picsVp = Utils.findRequiredViewAsType(source, R.id.pics_vp, "field 'picsVp'", ViewPager.class);
    target.storehouseIv = Utils.findRequiredViewAsType(source, R.id.storehouse_iv, "field 'storehouseIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // priceTv, originPriceTv and taxPriceTv are three independent TextViews; nothing here ties
    // them to productPriceLl, which is bound later from its own id.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.origin_price_tv, "field 'originPriceTv'", TextView.class);
    target.taxPriceTv = Utils.findRequiredViewAsType(source, R.id.tax_price_tv, "field 'taxPriceTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    // serviceFl is bound as a RelativeLayout despite its Fl suffix, so the layout must declare
    // that id as a RelativeLayout or subclass; the same holds for mCoinFl.
    target.serviceFl = Utils.findRequiredViewAsType(source, R.id.service_fl, "field 'serviceFl'", RelativeLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.tabLay = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLay'", SlidingTabLayout.class);
    // Id and field names differ here (content_vp fills contentPager), so search by field name when
    // tracing this view; the same happens for pagerTv, detailBrandLay, productCountDown,
    // leftLayout, flushLayout and flashCountDownView.
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentPager'", MultiViewPagerImpl.class);
    target.followIv = Utils.findRequiredViewAsType(source, R.id.follow_iv, "field 'followIv'", ImageView.class);
    target.cartCountView = Utils.findRequiredViewAsType(source, R.id.cart_count_view, "field 'cartCountView'", CartCountView.class);
    target.addCartTv = Utils.findRequiredViewAsType(source, R.id.add_cart_tv, "field 'addCartTv'", TextView.class);
    // pager_tv is bound as a ProductDetailTopIndicator, not a TextView, so the element at that id
    // must be that custom view.
    target.pagerTv = Utils.findRequiredViewAsType(source, R.id.pager_tv, "field 'pagerTv'", ProductDetailTopIndicator.class);
    target.scrollTopIv = Utils.findRequiredViewAsType(source, R.id.scroll_top_iv, "field 'scrollTopIv'", ImageView.class);
    // scrollContainer, topScrollView, contentPager and guessLikeFl are bound as separate fields;
    // this class sets up no connection between them.
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", MultiScrollContainer.class);
    target.specsFl = Utils.findRequiredViewAsType(source, R.id.specs_fl, "field 'specsFl'", FrameLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.mCoinTv = Utils.findRequiredViewAsType(source, R.id.m_coin_tv, "field 'mCoinTv'", TextView.class);
    target.mCoinFl = Utils.findRequiredViewAsType(source, R.id.m_coin_fl, "field 'mCoinFl'", RelativeLayout.class);
    target.noCommentTips = Utils.findRequiredViewAsType(source, R.id.no_comment_tips, "field 'noCommentTips'", TextView.class);
    target.productTagLl = Utils.findRequiredViewAsType(source, R.id.product_tag_ll, "field 'productTagLl'", LinearLayout.class);
    target.productPriceLl = Utils.findRequiredViewAsType(source, R.id.product_price_ll, "field 'productPriceLl'", LinearLayout.class);
    // findRequiredView without a type returns a plain View, so topInfoDivider, followDivider and
    // grouponTailgroupspaceLayout may be any view class in the layout.
    target.topInfoDivider = Utils.findRequiredView(source, R.id.top_info_divider, "field 'topInfoDivider'");
    target.saleTv = Utils.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.followDivider = Utils.findRequiredView(source, R.id.follow_divider, "field 'followDivider'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ProductParallaxTitleView.class);
    target.topScrollView = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'topScrollView'", MultiScrollViewImpl.class);
    target.specTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
    // The four tag views are bound to separate fields rather than an array, so their count is
    // fixed at four here.
    target.tagTv1 = Utils.findRequiredViewAsType(source, R.id.tag_tv1, "field 'tagTv1'", ShapeTextView.class);
    target.tagTv2 = Utils.findRequiredViewAsType(source, R.id.tag_tv2, "field 'tagTv2'", ShapeTextView.class);
    target.tagTv3 = Utils.findRequiredViewAsType(source, R.id.tag_tv3, "field 'tagTv3'", ShapeTextView.class);
    target.tagTv4 = Utils.findRequiredViewAsType(source, R.id.tag_tv4, "field 'tagTv4'", ShapeTextView.class);
    target.guessLikeFl = Utils.findRequiredViewAsType(source, R.id.guess_like_fl, "field 'guessLikeFl'", GuessLikeMultiScrollLay.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.shortDescTv = Utils.findRequiredViewAsType(source, R.id.short_desc_tv, "field 'shortDescTv'", TextView.class);
    target.shortDescFl = Utils.findRequiredViewAsType(source, R.id.short_desc_fl, "field 'shortDescFl'", FrameLayout.class);
    target.detailBrandLay = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'detailBrandLay'", DetailBrandLay.class);
    // ViewStub fields hold the stub itself; once a stub is inflated Android removes it from the
    // hierarchy and the field still points at the detached stub, so callers need the view that
    // inflate returns.
    target.playerVs = Utils.findRequiredViewAsType(source, R.id.player_vs, "field 'playerVs'", ViewStub.class);
    target.grouponStub = Utils.findRequiredViewAsType(source, R.id.groupon_stub, "field 'grouponStub'", ViewStub.class);
    // The groupon count, cart and buy views are looked up directly, so they must already be in the
    // tree when binding runs and cannot come only from an uninflated stub such as grouponStub.
    target.grouponCountStv = Utils.findRequiredViewAsType(source, R.id.groupon_count_stv, "field 'grouponCountStv'", ShapeTextView.class);
    target.grouponCart = Utils.findRequiredViewAsType(source, R.id.groupon_cart, "field 'grouponCart'", TextView.class);
    target.grouponBuy = Utils.findRequiredViewAsType(source, R.id.groupon_buy, "field 'grouponBuy'", TextView.class);
    target.grouponPercentPrl = Utils.findRequiredViewAsType(source, R.id.groupon_percent_prl, "field 'grouponPercentPrl'", PercentRelativeLayout.class);
    target.presaleViewStub = Utils.findRequiredViewAsType(source, R.id.presale_view_stub, "field 'presaleViewStub'", ViewStub.class);
    target.productCountDown = Utils.findRequiredViewAsType(source, R.id.presale_count_down, "field 'productCountDown'", PreSaleCountDownView.class);
    target.presaleLeftTips = Utils.findRequiredViewAsType(source, R.id.presale_left_tips, "field 'presaleLeftTips'", TextView.class);
    target.presaleRightBuy = Utils.findRequiredViewAsType(source, R.id.presale_right_buy, "field 'presaleRightBuy'", TextView.class);
    target.presalePercentPrl = Utils.findRequiredViewAsType(source, R.id.presale_percent_prl, "field 'presalePercentPrl'", PercentRelativeLayout.class);
    target.popularReviewSv = Utils.findRequiredViewAsType(source, R.id.popular_review_sv, "field 'popularReviewSv'", HorizontalScrollView.class);
    // The three review slots and the more entry are separate stubs, so each of the four review
    // views is inflated independently; the horizontal scroll view above is bound directly.
    target.reviewItem1VS = Utils.findRequiredViewAsType(source, R.id.review_item1, "field 'reviewItem1VS'", ViewStub.class);
    target.reviewItem2VS = Utils.findRequiredViewAsType(source, R.id.review_item2, "field 'reviewItem2VS'", ViewStub.class);
    target.reviewItem3VS = Utils.findRequiredViewAsType(source, R.id.review_item3, "field 'reviewItem3VS'", ViewStub.class);
    target.reviewMoreVS = Utils.findRequiredViewAsType(source, R.id.review_more, "field 'reviewMoreVS'", ViewStub.class);
    // The pre-timer, timer, price and preferential views, like the tailgroup, fresh-price and
    // flash views further down, are bound only as ViewStubs.
    target.activityPreTimerStub = Utils.findRequiredViewAsType(source, R.id.activity_pre_timer_stub, "field 'activityPreTimerStub'", ViewStub.class);
    target.activityTimerStub = Utils.findRequiredViewAsType(source, R.id.activity_timer_stub, "field 'activityTimerStub'", ViewStub.class);
    target.activityPriceStub = Utils.findRequiredViewAsType(source, R.id.activity_price_stub, "field 'activityPriceStub'", ViewStub.class);
    target.preferentialStub = Utils.findRequiredViewAsType(source, R.id.preferential_stub, "field 'preferentialStub'", ViewStub.class);
    // grouponTailgroupLayout is typed ViewStub despite its Layout name, while the following
    // grouponTailgroupspaceLayout is a plain View.
    target.grouponTailgroupLayout = Utils.findRequiredViewAsType(source, R.id.groupon_tailgroup_layout, "field 'grouponTailgroupLayout'", ViewStub.class);
    target.grouponTailgroupspaceLayout = Utils.findRequiredView(source, R.id.groupon_tailgroupspace_layout, "field 'grouponTailgroupspaceLayout'");
    target.freshRuleRl = Utils.findRequiredViewAsType(source, R.id.fresh_rule_rl, "field 'freshRuleRl'", RelativeLayout.class);
    // purchaseInstantlyPrl, like grouponPercentPrl and presalePercentPrl, must be a support
    // PercentRelativeLayout at its id.
    target.purchaseInstantlyPrl = Utils.findRequiredViewAsType(source, R.id.purchase_instantly_prl, "field 'purchaseInstantlyPrl'", PercentRelativeLayout.class);
    target.purchaseInstantlyTv = Utils.findRequiredViewAsType(source, R.id.purchase_instantly_tv, "field 'purchaseInstantlyTv'", TextView.class);
    target.activityFreshpriceStub = Utils.findRequiredViewAsType(source, R.id.activity_freshprice_stub, "field 'activityFreshpriceStub'", ViewStub.class);
    // The unstarted, follow-flush, add-cart-flush and flush-sales views form a second set beside
    // followIv and addCartTv; both sets are bound here whichever one is shown.
    target.unstartedRelyout = Utils.findRequiredViewAsType(source, R.id.unstarted_relyout, "field 'unstartedRelyout'", RelativeLayout.class);
    target.followFlushIv = Utils.findRequiredViewAsType(source, R.id.follow_flush_iv, "field 'followFlushIv'", ImageView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_percent_ll, "field 'leftLayout'", LinearLayout.class);
    target.addCartFlushTv = Utils.findRequiredViewAsType(source, R.id.add_cart_flush_tv, "field 'addCartFlushTv'", TextView.class);
    target.flushLayout = Utils.findRequiredViewAsType(source, R.id.flush_sales_layout, "field 'flushLayout'", LinearLayout.class);
    target.activityFlashStub = Utils.findRequiredViewAsType(source, R.id.activity_flash_stub, "field 'activityFlashStub'", ViewStub.class);
    target.flashCountDownView = Utils.findRequiredViewAsType(source, R.id.flash_unstarted_countdown_view, "field 'flashCountDownView'", FlashPurchaseUnstartedCountDownView.class);
    target.mQuestionIconView = Utils.findRequiredViewAsType(source, R.id.question_icon_view, "field 'mQuestionIconView'", QuestionIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be nulled at once; a second unbind then finds null
    // and throws instead of clearing a stale activity.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, in the same order, so the activity holds no views
    // after unbind; a field bound above but left out here would keep its view reachable.
    target.picsVp = null;
    target.storehouseIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.originPriceTv = null;
    target.taxPriceTv = null;
    target.serviceTv = null;
    target.serviceFl = null;
    target.commentTv = null;
    target.tabLay = null;
    target.contentPager = null;
    target.followIv = null;
    target.cartCountView = null;
    target.addCartTv = null;
    target.pagerTv = null;
    target.scrollTopIv = null;
    target.scrollContainer = null;
    target.specsFl = null;
    target.tvLabel = null;
    target.mCoinTv = null;
    target.mCoinFl = null;
    target.noCommentTips = null;
    target.productTagLl = null;
    target.productPriceLl = null;
    target.topInfoDivider = null;
    target.saleTv = null;
    target.followDivider = null;
    target.header = null;
    target.topScrollView = null;
    target.specTv = null;
    target.tagTv1 = null;
    target.tagTv2 = null;
    target.tagTv3 = null;
    target.tagTv4 = null;
    target.guessLikeFl = null;
    target.contentFl = null;
    target.shortDescTv = null;
    target.shortDescFl = null;
    target.detailBrandLay = null;
    target.playerVs = null;
    target.grouponStub = null;
    target.grouponCountStv = null;
    target.grouponCart = null;
    target.grouponBuy = null;
    target.grouponPercentPrl = null;
    target.presaleViewStub = null;
    target.productCountDown = null;
    target.presaleLeftTips = null;
    target.presaleRightBuy = null;
    target.presalePercentPrl = null;
    target.popularReviewSv = null;
    target.reviewItem1VS = null;
    target.reviewItem2VS = null;
    target.reviewItem3VS = null;
    target.reviewMoreVS = null;
    target.activityPreTimerStub = null;
    target.activityTimerStub = null;
    target.activityPriceStub = null;
    target.preferentialStub = null;
    target.grouponTailgroupLayout = null;
    target.grouponTailgroupspaceLayout = null;
    target.freshRuleRl = null;
    target.purchaseInstantlyPrl = null;
    target.purchaseInstantlyTv = null;
    target.activityFreshpriceStub = null;
    target.unstartedRelyout = null;
    target.followFlushIv = null;
    target.leftLayout = null;
    target.addCartFlushTv = null;
    target.flushLayout = null;
    target.activityFlashStub = null;
    target.flashCountDownView = null;
    target.mQuestionIconView = null;
  }
}
