/*
 * Thin host that adds one OrderCommentFragment to its layout for the order id carried in the
 * intent. The start method builds that intent.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.order.ui.fragment.OrderCommentFragment;

/**
 * The products of one order that wait for a review (extra "orderId"), in OrderCommentFragment.
 */
public class OrderCommentListActivity extends BaseActivity {

    /**
     * The id is passed on as given, so a null id reaches the fragment as null.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderCommentListActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_comment_list);
        ((CommonTitleBar) findViewById(R.id.title_bar)).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs only on a fresh start. After recreation the FragmentManager restores the
        // earlier fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comment_list_content_fl, OrderCommentFragment.newInstance(getIntent().getStringExtra("orderId"), true))
                    .commit();
        }
    }
}
