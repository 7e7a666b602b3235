/*
 * Shows one return and offers the action its status allows. onCreate reads the return id and order
 * id, fills the product header from the intent, creates the detail and cancel presenters, and
 * subscribes to ReturnDetailEvent on the event bus. Every onResume reloads the detail, and
 * showReturnDetail spreads it over the status, address, application, amount and progress views. A
 * cancel click goes to the cancel presenter, whose answer arrives in showRefundError and triggers
 * another detail load. onDestroy ends the event subscription and then cancels the requests of both
 * presenters.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.EventSubscriber;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.refund.event.ReturnDetailEvent;
import com.teldabex.cn.android.module.refund.model.bean.CertificateBean;
import com.teldabex.cn.android.module.refund.model.bean.ReturnDetailBean;
import com.teldabex.cn.android.module.refund.model.bean.RmaProgressBean;
import com.teldabex.cn.android.module.refund.navigation.ReturnProductRouter;
import com.teldabex.cn.android.module.refund.presenter.RefundErrorView;
import com.teldabex.cn.android.module.refund.presenter.ReturnCancelPresenter;
import com.teldabex.cn.android.module.refund.presenter.ReturnDetailPresenter;
import com.teldabex.cn.android.module.refund.presenter.ReturnDetailView;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;

import rx.Subscription;

/**
 * One return (extras as ReturnProductRouter.startReturnProductDetail puts them): its status, the
 * product, the application, the refund amounts and the progress, with "send back" (status 2) and
 * "cancel" (status 1). A ReturnDetailEvent with status 2 closes it (ReturnDetailFinishSubscriber).
 * Holds no anonymous class, since ReturnDetailFinishSubscriber is a named nested class.
 */
public class ReturnProductDetailActivity extends StateActivity implements ReturnDetailView, RefundErrorView, View.OnClickListener {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.return_order_number)
    TextView mReturnOrderNumber;
    @BindView(R.id.return_status)
    TextView mReturnStatus;
    @BindView(R.id.return_submit_detail)
    TextView mReturnSubmitDetail;
    @BindView(R.id.product_image)
    FrescoImageView mProductImage;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.product_price_tv)
    TextView mProductPriceTv;
    @BindView(R.id.product_count_tv)
    TextView mProductCountTv;
    @BindView(R.id.return_number)
    TextView mReturnNumber;
    @BindView(R.id.return_reason)
    TextView mReturnReason;
    @BindView(R.id.return_explanation_iv)
    ImageView mReturnExplanationIv;
    @BindView(R.id.return_explanation_tv)
    TextView mReturnExplanationTv;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.other_price)
    TextView mOtherPrice;
    @BindView(R.id.add_return_express)
    ShapeTextView mAddReturnExpress;
    @BindView(R.id.cancel_application)
    ShapeTextView mCancelApplication;
    @BindView(R.id.show_more)
    TextView mShowMore;
    @BindView(R.id.more_ll)
    LinearLayout mMoreLl;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.apply_time)
    TextView mApplyTime;
    @BindView(R.id.return_explanation)
    TextView mReturnExplanation;
    @BindView(R.id.return_image_ll)
    LinearLayout mReturnImageLl;
    @BindView(R.id.return_pay_me_bean)
    TextView mReturnPayMeBean;
    @BindView(R.id.get_me_bean)
    TextView mGetMeBean;
    @BindView(R.id.return_price)
    TextView mReturnPrice;
    @BindView(R.id.return_process_ll)
    LinearLayout mReturnProcessLl;
    @BindView(R.id.return_address)
    TextView mReturnAddress;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.express_name)
    TextView mExpressName;
    @BindView(R.id.express_number)
    TextView mExpressNumber;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.return_or_deduct_me_bean)
    TextView returnOrDeductMeBean;
    @BindView(R.id.deduct_me_bean)
    TextView deductMeBean;
    @BindView(R.id.btn_ll)
    RelativeLayout mBtnLl;
    @BindView(R.id.price_rl)
    RelativeLayout mPriceRl;
    @BindView(R.id.other_price_rl)
    RelativeLayout mOtherPriceRl;
    @BindView(R.id.return_pay_me_bean_rl)
    RelativeLayout mReturnPayMeBeanRl;
    @BindView(R.id.get_me_bean_rl)
    RelativeLayout mGetMeBeanRl;

    private ReturnDetailPresenter detailPresenter;
    private ReturnCancelPresenter cancelPresenter;
    /**
     * Kept so onDestroy can end the bus subscription; until then the subscriber holds this
     * activity.
     */
    private Subscription finishSubscription;
    /**
     * 0 when the extra is missing. It is used for the detail load, the cancel request and the
     * express screen.
     */
    private int rmaId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity_return_product_detail);
        ButterKnife.bind(this);
        mTitleBar.setLeftClickListener(this);
        mAddReturnExpress.setOnClickListener(this);
        mCancelApplication.setOnClickListener(this);
        rmaId = getIntent().getIntExtra("rmaId", 0);
        orderId = getIntent().getStringExtra("orderId");
        FrescoImageLoader.displayImage(getIntent().getStringExtra("imgUrl"), mProductImage);
        mProductName.setText(getIntent().getStringExtra("name"));
        mProductPriceTv.setText("¥" + getIntent().getStringExtra("productPrice"));
        mProductCountTv.setText("x" + getIntent().getStringExtra("productCount"));
        detailPresenter = new ReturnDetailPresenter(this);
        cancelPresenter = new ReturnCancelPresenter(this);
        // Subscribed once per creation, not per resume, so one subscription lives until onDestroy.
        finishSubscription = RxEventBus.getInstance().observe(ReturnDetailEvent.class).subscribe(new ReturnDetailFinishSubscriber(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from the express screen shows the updated status and
        // buttons.
        detailPresenter.loadReturnDetail(rmaId, orderId);
    }

    /** The binder's targets, the two actions and the title's back button. */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_explanation_iv:
            case R.id.return_explanation_tv:
            case R.id.show_more:
                // Any of the three views flips the extra section: VISIBLE becomes GONE, and
                // anything else becomes VISIBLE.
                mMoreLl.setVisibility(mMoreLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.add_return_express:
                // The item id, origin and real order id are forwarded unchanged from this page's
                // own intent.
                ReturnProductRouter.getInstance().startReturnProductExpress(this, rmaId, getIntent().getStringExtra("orderItemId"),
                        getIntent().getStringExtra("from"), orderId, getIntent().getStringExtra("realOrderId"));
                break;
            case R.id.cancel_application:
                cancelPresenter.cancelReturn(rmaId);
                break;
            default:
                // Reached by the title bar's left view and by any other id this listener receives,
                // and closes the page.
                finish();
                break;
        }
    }

    @Override
    public void showReturnDetail(String code, String msg, ReturnDetailBean data) {
        if (data == null) {
            return;
        }
        mReturnOrderNumber.setText("退货单号：" + data.rmaIncrementId);
        // For example, status 1 shows only cancel and status 2 shows only send-back. Any other
        // status hides both buttons and the whole button row.
        mAddReturnExpress.setVisibility(data.status == 2 ? View.VISIBLE : View.GONE);
        mCancelApplication.setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        mBtnLl.setVisibility(data.status == 1 || data.status == 2 ? View.VISIBLE : View.GONE);
        if (data.statusInfo != null) {
            mReturnStatus.setText(data.statusInfo.statusText);
            mDescription.setText(data.statusInfo.description);
            mName.setText(data.statusInfo.name);
            mTel.setText(data.statusInfo.tel);
            mReturnAddress.setText(data.statusInfo.address);
            mExpressName.setText(data.statusInfo.expressName);
            mExpressNumber.setText(data.statusInfo.expressNo);
        }
        if (data.applyInfo != null) {
            mApplyTime.setText(data.applyInfo.applyTime);
            mReturnNumber.setText(String.valueOf(data.applyInfo.applyCount));
            mReturnReason.setText(data.applyInfo.reason);
            mReturnExplanation.setText(data.applyInfo.comment);
            // The application comment fills both the summary line and the explanation text.
            mReturnSubmitDetail.setText(data.applyInfo.comment);
            // Cleared first, because each resume reloads the detail and would otherwise stack the
            // photos again.
            mReturnImageLl.removeAllViews();
            if (data.applyInfo.certificate != null) {
                for (CertificateBean certificate : data.applyInfo.certificate) {
                    FrescoImageView image = new FrescoImageView(this);
                    // 160 by 160 in pixels, since LinearLayout.LayoutParams takes raw pixel sizes.
                    image.setLayoutParams(new LinearLayout.LayoutParams(160, 160));
                    FrescoImageLoader.displayImage(certificate.sImg, image);
                    mReturnImageLl.addView(image);
                }
            }
        }
        if (data.refundDetail != null) {
            mPrice.setText("¥" + data.refundDetail.payTotal);
            // The other-price row is hidden when the value is null or empty, but its text is set
            // either way.
            mOtherPriceRl.setVisibility(TextUtils.isEmpty(data.refundDetail.otherPrice) ? View.GONE : View.VISIBLE);
            mOtherPrice.setText("¥" + data.refundDetail.otherPrice);
            mReturnPrice.setText("¥" + data.refundDetail.needRefundPrice);
            mReturnPayMeBean.setText(data.refundDetail.needRefundRewardPoints);
            mGetMeBean.setText(data.refundDetail.backEarnRewards);
            deductMeBean.setText(data.refundDetail.refundPayRewards);
        }
        // Cleared before refilling for the same reason as the photos: every reload rebuilds the
        // rows.
        mReturnProcessLl.removeAllViews();
        if (data.rmaProgress != null) {
            for (RmaProgressBean progress : data.rmaProgress) {
                TextView row = new TextView(this);
                // One TextView per progress entry, in list order, with time, operator and comment
                // separated by two spaces.
                row.setText(progress.time + "  " + progress.operator + "  " + progress.comment);
                mReturnProcessLl.addView(row);
            }
        }
    }

    /** The answer of cancelReturn: code "1" when the return was cancelled. */
    @Override
    public void showRefundError(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
        // Reloads whatever the answer was, so the buttons follow the status the server now
        // reports.
        detailPresenter.loadReturnDetail(rmaId, orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription, so the subscriber stops holding this activity.
        SubscriptionUtils.unsubscribeQuietly(finishSubscription);
        detailPresenter.cancelRequest();
        cancelPresenter.cancelRequest();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    /**
     * Holds the activity so an incoming event can finish it.
     */
    static class ReturnDetailFinishSubscriber extends EventSubscriber {
        /**
         * A strong reference, kept until the subscription is ended in onDestroy.
         */
        final ReturnProductDetailActivity activity;

        ReturnDetailFinishSubscriber(ReturnProductDetailActivity activity) {
            this.activity = activity;
        }

        // closes the detail page once the event reports status 2
        protected void onReturnDetailEvent(ReturnDetailEvent event) {
            // Any other status leaves the page open.
            if (event.status == 2) {
                this.activity.finish();
            }

        }

        @Override
        protected void onSuccess(Object object) {
            // The cast is unchecked; any object other than a ReturnDetailEvent throws
            // ClassCastException here.
            this.onReturnDetailEvent((ReturnDetailEvent) object);
        }
    }
}
