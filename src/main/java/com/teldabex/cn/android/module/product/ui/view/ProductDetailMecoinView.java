/*
 * A promotion row shows the M coin reward for a product. setData stores the product id and calls
 * refreshMeCoin. Logged-in users get a placeholder reward of "0" while ProductMeCoinPresenter
 * loads the real one. Logged-out users get a highlighted login prompt, and a successful login from
 * that prompt loads the reward. The presenter is created when the view is attached and cancelled
 * when it is detached, and results come back through onGetMeCoin, which also tells the hosting
 * ProductDetailView whether the user is new.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.IGetProductMeCoin;
import com.teldabex.cn.android.module.product.model.ProductMeCoin;
import com.teldabex.cn.android.module.product.presenter.ProductMeCoinPresenter;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.teldabex.cn.android.module.product.ui.dialog.ProductDetailMeCoinDialog;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;

/**
 * M币
 */
public class ProductDetailMecoinView extends LinearLayout implements IGetProductMeCoin {
    @BindView(R.id.promotion_iv)
    ImageView promotionIv;

    @BindView(R.id.m_coin_tv)
    TextView mCoinTv;

    @BindView(R.id.m_coin_fl)
    RelativeLayout mCoinFl;

    private Context context;
    private Resources resources;
    private ProductMeCoinPresenter presenter;


    private String productId;

    /**
     * This stays null unless the view was inflated with a ProductDetailView context, and
     * onGetMeCoin skips the new-customer update in that case.
     */
    private ProductDetailView activity;
    public ProductDetailMecoinView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailMecoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailMecoinView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_mecoin_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
        if (this.context instanceof  ProductDetailView){
            activity =  (ProductDetailView) this.context;
        }
    }

    /**
     * An empty id is ignored, so no load and no login prompt happen.
     */
    public void setData(String productId) {
        if (!TextUtils.isEmpty(productId)) {

            this.productId = productId;


            refreshMeCoin();
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter exists only after attach, so a setData call made before attach stores the
        // id but refreshMeCoin does nothing. A later toGetMeCoin call can then trigger the load.
        presenter = new ProductMeCoinPresenter(this);
        presenter.onStart();
    }


    private void refreshMeCoin() {
        if (presenter != null) {
            if (UserManager.getInstance().isLoggedIn()) {
                presenter.loadMeCoin(productId);
                // A reward of "0" with an empty description is shown at once, which makes the
                // row's click a no-op until onGetMeCoin replaces it.
                showRewardCoin("0", "");
            } else {
                //未登录时显示登录提示
                String loginTip = resources.getString(R.string.login_promotion_tip);
                SpannableStringBuilder builder = new SpannableStringBuilder(loginTip);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor(""));
                // The color and underline start at the fixed index 6 and run to the end of the
                // tip, so the localized string must be at least six characters long or setSpan
                // throws.
                builder.setSpan(blueSpan, 6, loginTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                UnderlineSpan undSpan = new UnderlineSpan();
                builder.setSpan(undSpan, 6, loginTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCoinTv.setText(builder);
                // The explain icon is removed here because the login prompt has no description
                // dialog to open.
                mCoinTv.setCompoundDrawables(null,null,null,null);
                mCoinFl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.getInstance().loginForResult(context, new UserManager.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                // A login failure does nothing, and the login prompt stays on
                                // screen.
                                presenter.loadMeCoin(productId);
                            }

                            @Override
                            public void onFailed(String code, String message) {

                            }
                        }, true);
                    }
                });
            }
        }
    }


    @Override
    public void onGetMeCoin(ProductMeCoin productMeCoin) {
        if (productMeCoin != null) {
            if (!TextUtils.isEmpty(productMeCoin.isNew)) {
                // An isNew of "1" marks a first order, and any other non-empty value marks the
                // user as returning.
                boolean isFirstOrder = productMeCoin.isNew.equals("1");
                if (activity != null) {
                    activity.setNewCumer(isFirstOrder);
                }
            }
            // This runs even when isNew is empty, so the reward text updates regardless of the
            // new-customer flag.
            showRewardCoin(productMeCoin.rewardAmount, productMeCoin.rewardDesc);
        }
    }

    @Override
    public void toGetMeCoin() {
        refreshMeCoin();
    }

    /**
     * 信息提示
     *
     * @param rewardAmount
     * @param taxDesc
     */
    private void showRewardCoin(String rewardAmount, final String taxDesc) {


        mCoinFl.setVisibility(View.VISIBLE);
        // Each call resets the explain icon and the click listener, which overrides the login
        // prompt's listener once a reward is shown.
        mCoinTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.explain), null);
        mCoinTv.setText(resources.getString(R.string.promotion_m_coin_tip, rewardAmount));
        mCoinFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty description, a tap does nothing; otherwise a dialog shows the
                // description.
                if (TextUtils.isEmpty(taxDesc)) {
                    return;
                } else {
                    Dialog dialog = ProductDetailMeCoinDialog.createTaxDialog(context, taxDesc);
                    dialog.show();
                }
            }
        });
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending loads are cancelled so that onGetMeCoin does not run on a detached view.
        if (presenter != null) {
            presenter.cancelRequest();
        }
    }}
