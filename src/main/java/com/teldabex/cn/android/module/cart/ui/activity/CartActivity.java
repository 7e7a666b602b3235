/*
 * Shows the cart on a screen of its own by hosting CartFragmentNew with the flag that shows its
 * back button. start launches it from any Context.
 */
package com.teldabex.cn.android.module.cart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.module.newcart.ui.fragment.CartFragmentNew;

/**
 * The cart as a screen of its own (from the live room and the cart badge): CartFragmentNew with
 * its back button shown.
 */
public class CartActivity extends BaseActivity {

    /**
     * Callers with only an application or service context can use this too; those need the
     * new-task flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        // Android refuses startActivity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK. An Activity starts it in its own task instead.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity_cart);
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on a fresh start, to avoid stacking two carts.
        if (savedInstanceState == null) {
            CartFragmentNew fragment = new CartFragmentNew();
            Bundle args = new Bundle();
            args.putBoolean(CartFragmentNew.SHOW_BACK_KEY, true);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.cart_content_fl, fragment).commit();
        }
    }
}
