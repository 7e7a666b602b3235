/*
 * Copies views from the product detail layout into fields of ProductDetailNewActivity, and unbind
 * later clears those fields again. The one-argument constructor searches under the activity
 * window's decor view, while the two-argument constructor searches under any root it is given.
 * Each lookup throws if its id is absent, and the typed lookups also throw if the view is of
 * another class, so the layout must contain every listed id. unbind nulls every bound field and
 * may run only once; a second call throws.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.ui.view.GuessLikeMultiScrollLay;
import com.teldabex.cn.android.module.product.ui.view.PreSaleCountDownView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailBasicInfoView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailCommentView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailFreshRuleView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailMecoinView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailPriceView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailSecondPriceView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailServiceView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailShortDescView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailSpecsView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailTagView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailTitleView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailTopPictureView;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.teldabex.cn.android.widget.SlidingTabLayout;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollContainer;
import com.teldabex.cn.android.widget.multiscroll.MultiScrollViewImpl;
import com.teldabex.cn.android.widget.multiscroll.MultiViewPagerImpl;

public class ProductDetailNewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null here means the bindings were already cleared.
     */
    private ProductDetailNewActivity target;

    @UiThread
    public ProductDetailNewActivity_ViewBinding(ProductDetailNewActivity target) {
        // The decor view has the activity's content only after its layout has been set, so this
        // constructor must run after setContentView or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailNewActivity_ViewBinding(ProductDetailNewActivity target, View source) {
        // Store the target first so that unbind can later find the activity whose fields were
        // filled.
        this.target = target;

        // Each required lookup finds the view by id and casts it to the given class; the quoted
        // field text only goes into the exception message when the view is missing or of the wrong
        // class.
        target.topPictureView = Utils.findRequiredViewAsType(source, R.id.top_picture_view, "field 'topPictureView'", ProductDetailTopPictureView.class);
        target.basicInfoView = Utils.findRequiredViewAsType(source, R.id.basic_info_view, "field 'basicInfoView'", ProductDetailBasicInfoView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", ProductDetailCommentView.class);
        target.mecoinView = Utils.findRequiredViewAsType(source, R.id.mecoin_view, "field 'mecoinView'", ProductDetailMecoinView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", ProductDetailPriceView.class);
        target.secondPriceView = Utils.findRequiredViewAsType(source, R.id.second_price_view, "field 'secondPriceView'", ProductDetailSecondPriceView.class);
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", ProductDetailTagView.class);
        target.freshRuleView = Utils.findRequiredViewAsType(source, R.id.fresh_rule_view, "field 'freshRuleView'", ProductDetailFreshRuleView.class);
        target.serviceView = Utils.findRequiredViewAsType(source, R.id.service_view, "field 'serviceView'", ProductDetailServiceView.class);
        target.specsView = Utils.findRequiredViewAsType(source, R.id.specs_view, "field 'specsView'", ProductDetailSpecsView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ProductDetailTitleView.class);
        target.shortDescView = Utils.findRequiredViewAsType(source, R.id.short_desc_view, "field 'shortDescView'", ProductDetailShortDescView.class);
        target.tabLay = Utils.findRequiredViewAsType(source, R.id.tab_lay, "field 'tabLay'", SlidingTabLayout.class);
        target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentPager'", MultiViewPagerImpl.class);
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", MultiScrollContainer.class);
        target.topScrollView = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'topScrollView'", MultiScrollViewImpl.class);
        // This field is bound as a plain View, so any view class under this id is accepted and no
        // cast is checked.
        target.topInfoDivider = Utils.findRequiredView(source, R.id.top_info_divider, "field 'topInfoDivider'");
        target.scrollTopIv = Utils.findRequiredViewAsType(source, R.id.scroll_top_iv, "field 'scrollTopIv'", ImageView.class);
        target.guessLikeFl = Utils.findRequiredViewAsType(source, R.id.guess_like_fl, "field 'guessLikeFl'", GuessLikeMultiScrollLay.class);
        target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
        // Stubs are bound as ViewStub, so this must happen before any of them is inflated, because
        // ViewStub.inflate removes the stub from the hierarchy and its id would then not be found.
        target.grouponStub = Utils.findRequiredViewAsType(source, R.id.groupon_stub, "field 'grouponStub'", ViewStub.class);
        // This view is looked up directly in source, so it must already be in the hierarchy and
        // cannot sit only inside an uninflated stub's layout.
        target.grouponCountStv = Utils.findRequiredViewAsType(source, R.id.groupon_count_stv, "field 'grouponCountStv'", ShapeTextView.class);
        target.presaleViewStub = Utils.findRequiredViewAsType(source, R.id.presale_view_stub, "field 'presaleViewStub'", ViewStub.class);
        // The presale stub's own lookup comes just before, but this countdown view is still
        // required to exist in the hierarchy at bind time.
        target.productCountDown = Utils.findRequiredViewAsType(source, R.id.presale_count_down, "field 'productCountDown'", PreSaleCountDownView.class);
        target.activityPreTimerStub = Utils.findRequiredViewAsType(source, R.id.activity_pre_timer_stub, "field 'activityPreTimerStub'", ViewStub.class);
        target.activityTimerStub = Utils.findRequiredViewAsType(source, R.id.activity_timer_stub, "field 'activityTimerStub'", ViewStub.class);
        target.activityPriceStub = Utils.findRequiredViewAsType(source, R.id.activity_price_stub, "field 'activityPriceStub'", ViewStub.class);
        target.preferentialStub = Utils.findRequiredViewAsType(source, R.id.preferential_stub, "field 'preferentialStub'", ViewStub.class);
        target.grouponTailgroupLayout = Utils.findRequiredViewAsType(source, R.id.groupon_tailgroup_layout, "field 'grouponTailgroupLayout'", ViewStub.class);
        // Like topInfoDivider, this is taken as an untyped View, while its neighbouring groupon
        // entry is a ViewStub.
        target.grouponTailgroupspaceLayout = Utils.findRequiredView(source, R.id.groupon_tailgroupspace_layout, "field 'grouponTailgroupspaceLayout'");
        target.freshRuleRl = Utils.findRequiredViewAsType(source, R.id.fresh_rule_rl, "field 'freshRuleRl'", RelativeLayout.class);
        target.activityFreshpriceStub = Utils.findRequiredViewAsType(source, R.id.activity_freshprice_stub, "field 'activityFreshpriceStub'", ViewStub.class);
        target.activityFlashStub = Utils.findRequiredViewAsType(source, R.id.activity_flash_stub, "field 'activityFlashStub'", ViewStub.class);
        // The last required lookup; if any earlier one throws, the constructor aborts and leaves
        // the fields before it already set on the activity.
        target.actionRootLl = Utils.findRequiredViewAsType(source, R.id.action_root_ll, "field 'actionRootLl'", LinearLayout.class);
    }

    /**
     * CallSuper means a subclass overriding unbind must still call this version, or the fields and
     * the stored target stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be cleared before the views are released, so a
        // repeated call hits the check below.
        ProductDetailNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes unbind single-use: the next call finds null and
        // throws IllegalStateException.
        this.target = null;

        // After these assignments, any activity code that reads a bound view gets null, so it must
        // not run past unbind.
        target.topPictureView = null;
        target.basicInfoView = null;
        target.commentView = null;
        target.mecoinView = null;
        target.priceView = null;
        target.secondPriceView = null;
        target.tagView = null;
        target.freshRuleView = null;
        target.serviceView = null;
        target.specsView = null;
        target.header = null;
        target.shortDescView = null;
        target.tabLay = null;
        target.contentPager = null;
        target.scrollContainer = null;
        target.topScrollView = null;
        target.topInfoDivider = null;
        target.scrollTopIv = null;
        target.guessLikeFl = null;
        target.contentFl = null;
        target.grouponStub = null;
        target.grouponCountStv = null;
        target.presaleViewStub = null;
        target.productCountDown = null;
        target.activityPreTimerStub = null;
        target.activityTimerStub = null;
        target.activityPriceStub = null;
        target.preferentialStub = null;
        target.grouponTailgroupLayout = null;
        target.grouponTailgroupspaceLayout = null;
        target.freshRuleRl = null;
        target.activityFreshpriceStub = null;
        target.activityFlashStub = null;
        target.actionRootLl = null;
    }
}
