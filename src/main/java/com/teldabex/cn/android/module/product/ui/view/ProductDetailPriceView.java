/*
 * The price block on the product detail page shows the current price, the struck-through original
 * price, the tax fee link and the seven-days refund icon. setOriginPrice and setCurrentAndTaxPrice
 * store the product in a field, while setSecondPrice, setPrice and setGrouponPrice read prices
 * from that stored field rather than from their argument. One of the storing setters must
 * therefore run first. The tax link and the refund icon open dialogs on click.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.ui.dialog.ProductDetailSevenDaysDialog;
import com.teldabex.cn.android.module.product.ui.dialog.ProductDetailTaxDialog;
import com.teldabex.cn.android.utils.StrikeThroughUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 价格
 */
public class ProductDetailPriceView extends LinearLayout {
    //产品价格
    @BindView(R.id.price_tv)
    TextView priceTv;
    //原价
    @BindView(R.id.origin_price_tv)
    TextView originPriceTv;

    @BindView(com.teldabex.cn.android.R.id.groupon_count_stv)
    ShapeTextView grouponCountStv;

    //7天无理由退货
    @BindView(com.teldabex.cn.android.R.id.seven_days_icon_tv)
    TextView sevenDaysIconTv;

    //商品价格和运费
    @BindView(com.teldabex.cn.android.R.id.product_price_ll)
    LinearLayout productPriceLl;

    //tax
    @BindView(com.teldabex.cn.android.R.id.tax_price_tv)
    TextView taxPriceTv;

    private Context context;
    private Resources resources;

    private String productId;
    private ProductDetail productDetail;


    public ProductDetailPriceView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductDetailPriceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.product_detail_price_view, this);
        ButterKnife.bind(this);
        this.context = context;
        resources = getResources();
    }

    //划线价格
    public void setOriginPrice(ProductDetail productDetail) {
        if (productDetail != null) {
            this.productDetail = productDetail;
            // An empty original price is shown as "0" inside the price_tips format rather than
            // left blank.
            String originPrice = this.productDetail.originPrice;
            //原价处理
            if (TextUtils.isEmpty(originPrice)) {
                originPrice = "0";
            }
            originPriceTv.setText(resources.getString(R.string.price_tips, originPrice));
            StrikeThroughUtils.applyStrikeThrough(originPriceTv);

        }
    }

    //7days refund tips
    public void setSevenDaysIcon(ProductDetail productDetail) {
        if (productDetail != null) {
            //7days refund tips icon

            if ("0".equals("" + productDetail.activityType)) {

                sevenDaysIconTv.setVisibility(View.VISIBLE);
            } else {
                sevenDaysIconTv.setVisibility(View.GONE);
            }
            sevenDaysIconTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示7天无理由退货的提示文案
                    String tip = resources.getString(R.string.seven_days_tip);
                    ProductDetailSevenDaysDialog dialog = ProductDetailSevenDaysDialog.createDialog(context, "", tip);
                    dialog.show();
                }
            });

        }
    }
    //秒杀

    public void setSecondPrice(ProductDetail productDetail) {
        if(productDetail != null){
            // The argument only gates the call; the prices come from the stored productDetail and
            // its seckillInfo. This also replaces the struck-through text with the bare original
            // price, without the price_tips format.
            priceTv.setText(""+ this.productDetail.seckillInfo.secKillPrice);
            originPriceTv.setText(""+ this.productDetail.originPrice);
        }

    }

    //普通
    public void setPrice(ProductDetail detail) {
        // The detail argument is not read; the price comes from the product stored by an earlier
        // setter, with no price_tips formatting.
        priceTv.setText(""+ this.productDetail.price);
    }
    /**
     * 当前价格和税费
     *
     * @param productDetail
     */
    public void setCurrentAndTaxPrice(ProductDetail productDetail) {
        if (productDetail != null) {
            this.productDetail = productDetail;
            priceTv.setText(resources.getString(R.string.price_tips, this.productDetail.price));
            // The tax link appears only when taxFee is non-empty. Its click reads taxFee and
            // taxRate from the field at tap time, so a later setter changes what the dialog shows.
            if (!TextUtils.isEmpty(this.productDetail.taxFee)) {
                taxPriceTv.setVisibility(VISIBLE);
                taxPriceTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "product_detail_tax_information");
                        ProductDetailTaxDialog taxDialog = ProductDetailTaxDialog.createTaxDialog(
                                context, ProductDetailPriceView.this.productDetail.taxFee, ProductDetailPriceView.this.productDetail.taxRate);
                        taxDialog.show();
                    }
                });
            } else {
                taxPriceTv.setVisibility(GONE);
            }
        }
    }

    /**
     * 团购价格
     * @param productDetail
     */
    public void setGrouponPrice(ProductDetail productDetail) {
        if (productDetail != null) {
            taxPriceTv.setVisibility(GONE);
            // The argument only gates the call. The group-buy price comes from the stored
            // product's grouponInfo, and the tax link is hidden for this price.
            ProductDetail.GrouponInfo grouponInfo = this.productDetail.grouponInfo;
            priceTv.setText(resources.getString(R.string.price_tips,grouponInfo.grouponPrice));
        }
    }

}
