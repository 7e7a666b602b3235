/*
 * Shows the rules text for the new-customer price. open starts the screen with the text as an
 * extra, and onCreate puts that text under a fixed title, hiding the text block when there is
 * none.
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
 * 新人价规则说明页
 */
public class FreshRuleDetailActivity extends BaseActivity {

    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.distribution_content_tv)
    TextView distributionContentTv;
    @BindView(R.id.distribution_ll)
    LinearLayout distributionLl;

    /**
     * Key shared by open and onCreate; both must use it for the text to arrive.
     */
    private final static String EXTRA_INTENT_RULE = "ruleDesc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_activity_fresh_rule);
        ButterKnife.bind(this);
        String ruleDesc = getIntent().getStringExtra(EXTRA_INTENT_RULE);
        centerTv.setText(R.string.product_fresh_rule_title);
        // A null or empty text hides the whole block, leaving only the title.
        if (!TextUtils.isEmpty(ruleDesc)) {
            distributionLl.setVisibility(View.VISIBLE);
            distributionContentTv.setText(ruleDesc);
        } else {
            distributionLl.setVisibility(View.GONE);
        }
    }

    public static void open(Context context, String ruleDesc) {
        Intent intent = new Intent(context, FreshRuleDetailActivity.class);
        intent.putExtra(EXTRA_INTENT_RULE, ruleDesc);
        context.startActivity(intent);
    }
}
