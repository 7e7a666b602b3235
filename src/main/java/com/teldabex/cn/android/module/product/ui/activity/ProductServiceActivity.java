/*
 * Shows a page with optional distribution and service texts supplied by the caller. goToPage,
 * which open and start both forward to, places both strings in the Intent. onCreate sets the
 * layout, binds the views, reads the extras and then fills the page. Any section whose text is
 * empty is hidden.
 */
package com.teldabex.cn.android.module.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;

/**
 * @Desciption：商品详情说明页
 */
public class ProductServiceActivity extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.distribution_content_tv)
    TextView distributionContentTv;
    @BindView(R.id.distribution_ll)
    LinearLayout distributionLl;
    @BindView(R.id.service_content_tv)
    TextView serviceContentTv;
    @BindView(R.id.service_ll)
    LinearLayout serviceLl;

    String distribution;
    String service;

    private final static String EXTRA_INTENT_DISTRIBUTION = "distribution";
    private final static String EXTRA_INTENT_SERVICE = "service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_service);
        // Binding must follow setContentView, because the views are found in the inflated layout.
        // It must also come before init, which writes to these fields.
        ButterKnife.bind(this);
        getDataFromIntent();
        init();
    }

    /**
     * 获取界面传来的参数
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        // A missing extra yields null, which init treats the same as an empty string.
        distribution = intent.getStringExtra(EXTRA_INTENT_DISTRIBUTION);
        service = intent.getStringExtra(EXTRA_INTENT_SERVICE);
    }

    private void init() {
        centerTv.setText(R.string.service_title);
        // A section is shown only when its text is non-empty. Both null and an empty string hide
        // it with GONE, so it takes up no space.
        if (!TextUtils.isEmpty(distribution)) {
            distributionLl.setVisibility(View.VISIBLE);
            distributionContentTv.setText(distribution);
        } else {
            distributionLl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(service)) {
            serviceLl.setVisibility(View.VISIBLE);
            serviceContentTv.setText(service);
        } else {
            serviceLl.setVisibility(View.GONE);
        }
    }

    public static void goToPage(Context context, String distribution, String service) {
        Intent intent = new Intent(context, ProductServiceActivity.class);
        intent.putExtra(EXTRA_INTENT_DISTRIBUTION, distribution);
        intent.putExtra(EXTRA_INTENT_SERVICE, service);
        context.startActivity(intent);
    }

    /**
     * open and start only forward to goToPage, so all three launch the same page with the same
     * extras.
     */
    public static void open(Context context, String distribution, String service) {
        goToPage(context, distribution, service);
    }

    public static void start(Context context, String distribution, String service) {
        goToPage(context, distribution, service);
    }
}
