/*
 * Presents an alert dialog listing the user's unexpired coupons, with a close icon and a button
 * that opens a coupon web page. Building the content drives the whole flow. The layout is inflated
 * and bound, and the recycler and adapter are set up. Then MineCouponPresenter, which is given
 * this dialog as its view, is asked for the coupon list and a coupon URL, and its results arrive
 * through the MineCouponView callbacks. The loading, empty and network-error states are ViewStubs
 * inflated on first use and afterwards only toggled between visible and gone. getInstance caches
 * one static instance and replaces it when the context or close listener changes.
 */
package com.teldabex.cn.android.module.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.base.ui.view.decoration.ItemDecorations;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.module.coupon.presenter.MineCouponPresenter;
import com.teldabex.cn.android.module.coupon.presenter.MineCouponView;
import com.teldabex.cn.android.module.coupon.model.response.MineCouponBean;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.ui.adapter.SignUpDialogCupponAdapter;
import com.teldabex.cn.android.module.user.ui.view.SignSuccessRecycleView;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SignUpDialog extends BaseAlertDialog implements MineCouponView {
    /**
     * Status filter passed to loadCouponList, so only coupons in this state are requested.
     */
    private static final String UNEXPIRED = "unexpired";
    /**
     * Cached by getInstance. It keeps a reference to the context it was built with until it is
     * replaced.
     */
    private static SignUpDialog signUpDialog;
    private final MineCouponPresenter couponPresenter;

    private final DialogCloseListener closeListener;
    private boolean mIsRequesting = false;
    private boolean mHasNextData = true;

    private View loadingView;
    private View emptyView;
    private View netErrorView;
    private int mLastVisibleItemPosition;
    /**
     * Set only by loadCouponUrl. While it is null or empty, the more-benefits button uses a
     * default page.
     */
    private String couponUrl;

    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;
    @BindView(R.id.content_coupon_loading)
    ViewStub contentCouponLoading;
    @BindView(R.id.content_coupon_empty)
    ViewStub contentCouponEmpty;
    @BindView(R.id.content_coupon_neterror)
    ViewStub contentCouponNeterror;
    @BindView(R.id.content_coupon_recycle)
    SignSuccessRecycleView contentCouponRecycle;

    private SignUpDialogCupponAdapter cupponAdapter;
    private final Context mcontext;

    public SignUpDialog(Context context, DialogCloseListener dialogCloseListener) {
        super(context);
        this.mcontext = context;
        couponPresenter = new MineCouponPresenter(this);
        this.closeListener = dialogCloseListener;
    }

    /**
     * Both checks compare references. For example, the same activity with a new anonymous listener
     * on each call yields a new dialog every time, while passing the same two objects reuses the
     * cached one.
     */
    public static SignUpDialog getInstance(Context context, DialogCloseListener closeListener) {
        if (signUpDialog == null || signUpDialog.mcontext != context || signUpDialog.closeListener != closeListener) {
            signUpDialog = new SignUpDialog(context, closeListener);
        }
        return signUpDialog;
    }

    /**
     * BaseAlertDialog hook that supplies the content view, and the order of steps matters.
     * ButterKnife.bind must come before initView and initAdapter, which use the bound recycler.
     * The adapter must exist before requestCouponList's results reach loadCouponList.
     */
    @Override
    protected View inflateMainView(ViewGroup contentLayout, LayoutInflater layoutInflater) {
        initContentView(contentLayout);
        View rootView = layoutInflater.inflate(R.layout.user_dialog_sign_success_alert_dialog, contentLayout);
        ButterKnife.bind(this, rootView);
        initView();
        initAdapter();
        requestCouponList();
        return rootView;
    }

    /**
     * Applied to the container before inflation. The transparent background lets the layout's own
     * background show, and the width is fixed at 300 dp converted to pixels.
     */
    private void initContentView(ViewGroup contentLayout) {
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = DisplayUtils.dp2px(300f);
        contentLayout.setLayoutParams(params);
    }

    /**
     * Sends two independent requests. Their results arrive separately in loadCouponList and
     * loadCouponUrl.
     */
    private void requestCouponList() {
        couponPresenter.loadCouponList(UNEXPIRED);
        couponPresenter.fetchCouponUrl();
    }

    @Override
    public void loadCouponCount(int availableCouponNum, int boundCouponNum, int usedCouponNum, int gardenCouponNum, String adv_img, String url) {

    }

    /**
     * A non-empty list replaces the adapter's contents rather than appending to them. On a null or
     * empty list the recycler is still made visible, and the empty stub is shown as well.
     */
    @Override
    public void loadCouponList(List<MineCouponBean> couponBeen) {
        hideLoading();
        if (couponBeen != null && couponBeen.size() > 0) {
            contentCouponRecycle.setVisibility(View.VISIBLE);
            cupponAdapter.clearCoupons();
            cupponAdapter.addCoupons(couponBeen);
        } else {
            contentCouponRecycle.setVisibility(View.VISIBLE);
            emptyData();
        }
    }

    /**
     * A null or empty message shows no toast.
     */
    @Override
    public void loadCouponListFailure(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void loadCouponUrl(String url) {
        couponUrl = url;
    }

    private void initAdapter() {
        cupponAdapter = new SignUpDialogCupponAdapter(new ArrayList<MineCouponBean>(), mcontext);
        contentCouponRecycle.setAdapter(cupponAdapter);
    }

    private void initView() {
        contentCouponRecycle.setLinearLayoutManager(RecyclerView.VERTICAL, false);
        contentCouponRecycle.addItemDecoration(new ItemDecorations.Builder(mcontext).sizeResId(R.dimen.item_space_7dp)
                .color(Color.parseColor("")).build());
        contentCouponRecycle.setPadding(DisplayUtils.dp2px(18), 0, DisplayUtils.dp2px(18), 0);
        contentCouponRecycle.setClipToPadding(false);

    }

    @Override
    public void error(String code, String msg) {

    }

    /**
     * The ViewBinding class binds this method through debounced listeners. Each branch calls its
     * listener method before dismiss, so the listener runs while the dialog is still showing. Each
     * click is wrapped in NBSEventTraceEngine enter and exit calls.
     */
    @OnClick({R.id.iv_dialog_close, R.id.bt_morebenefit})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                if (closeListener != null) {
                    closeListener.beforeCloseDialog();
                }
                this.dismiss();
                break;
            case R.id.bt_morebenefit:
                // TextUtils.isEmpty covers both null and an empty URL, so the fallback is used in
                // either case.
                String url = TextUtils.isEmpty(couponUrl) ? "http://m.store.example/" : couponUrl;
                WebManager.getInstance().toWebActivity(mcontext, url, "", "", false);
                PageTracker.reportEnter("coupon_popup_click", null);
                if (closeListener != null) {
                    closeListener.beforeToBootsPage();
                }
                this.dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A ViewStub can inflate only once. The first call sets the layout and inflates it, and later
     * calls reuse loadingView.
     */
    @Override
    public void showLoading() {
        if (loadingView == null) {
            contentCouponLoading.setLayoutResource(R.layout.common_loading_layout);
            loadingView = contentCouponLoading.inflate();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The retry listener is attached only on first inflation. That is enough, because the same
     * view is reused afterwards.
     */
    @Override
    public void networkError() {
        hideLoading();
        if (netErrorView == null) {
            contentCouponNeterror.setLayoutResource(R.layout.common_stateview_net_work_error_layout);
            netErrorView = contentCouponNeterror.inflate();
            netErrorView.setPadding(0, DisplayUtils.dp2px(15), 0, 0);
            netErrorView.findViewById(R.id.bottom_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    onNetWorkRetry();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows loading and hides the error view before re-sending both requests. The callbacks then
     * switch the state again when results arrive.
     */
    private void onNetWorkRetry() {
        showLoading();
        mIsRequesting = true;
        netErrorView.setVisibility(View.GONE);
        requestCouponList();
    }

    @Override
    public void emptyData() {
        hideLoading();
        if (emptyView == null) {
            contentCouponEmpty.setLayoutResource(R.layout.coupon_empty_layout);
            emptyView = contentCouponEmpty.inflate();
            emptyView.setPadding(0, DisplayUtils.dp2px(15), 0, 0);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * beforeCloseDialog fires for the close icon, and beforeToBootsPage fires for the web-page
     * button. Both are called before dismiss.
     */
    public interface DialogCloseListener {
        void beforeCloseDialog();

        void beforeToBootsPage();
    }
}
