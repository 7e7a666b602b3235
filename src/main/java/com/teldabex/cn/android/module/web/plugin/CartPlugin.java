/*
 * Handles the "cart" domain. "to_cart" switches to the cart tab. "addcart" parses product fields
 * from the JSON data, records the page source and asks CartManager to add the item. When the
 * context is a StateActivity, a loading layout covers the request and a toast reports the outcome.
 * The listener is never called.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CartPlugin implements BasePlugin {

    public static final String DOMAIN = "cart";

    public static final String CART_TOCART_ACTION = "to_cart";
    public static final String CART_ADDCART_ACTION = "addcart";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        // command is dereferenced without a null check, and its action must be non-null for the
        // String switch.
        switch (command.action) {
            case CART_TOCART_ACTION:
                toCart(context);
                break;
            case CART_ADDCART_ACTION:
                addCart(context, command.data);
                break;
        }
    }

    public void addCart(final Context context, String jsonData) {
        String productId = "";
        String qty = "";
        String url = "";
        String options = "";
        String value = "";
        // getString throws on the first missing key, so every field after it keeps "". For
        // example, data lacking "qty" keeps productId but leaves qty, url, options and value
        // empty. The add request is still sent.
        try {
            JSONObject data = new JSONObject(jsonData);
            productId = data.getString("productId");
            qty = data.getString("qty");
            url = data.getString("url");
            options = data.getString("options");
            value = data.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a StateActivity has the loading layout. Other contexts get no progress UI and no
        // toast from either callback.
        if (context instanceof StateActivity) {
            StateActivity stateActivity = (StateActivity) context;
            stateActivity.showLoadingLayout();
        }
        // Runs before addToCart, so the source is already recorded when the cart request starts.
        PageTracker.setPageSource(url);
        CartManager.getInstance().addToCart(productId, qty, options, value, new ResultCallback<CartCountBean>() {

            // Success and failure both dismiss the loading layout shown above, then toast the
            // matching string resource.
            @Override
            public void onSuccess(CartCountBean data) {
                if (context instanceof StateActivity) {
                    StateActivity stateActivity = (StateActivity) context;
                    stateActivity.dismissLoadingLayout();
                    ToastUtil.show(R.string.add_cart_success);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (context instanceof StateActivity) {
                    StateActivity stateActivity = (StateActivity) context;
                    stateActivity.dismissLoadingLayout();
                    ToastUtil.show(R.string.add_cart_fail);
                }
            }
        });
    }

    public void toCart(Context context) {
        MainTabNavigator.getInstance().openCartTab(context);
    }

}
