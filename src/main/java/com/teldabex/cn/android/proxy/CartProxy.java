/*
 * Keeps the shopping cart in step with the server and adds items to it. A shared ApiHandler
 * fetches the cart and, with this proxy as its listener, routes results through
 * BaseProxy.onReceive. The two add methods build a JSON body from a product's selected options
 * plus the session, post it, and report the outcome to a Callback. After a successful update, the
 * cart is reloaded so the count reflects the change.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.MattApiPath;
import com.teldabex.cn.android.handler.ApiDataParser;
import com.teldabex.cn.android.handler.ApiHandler;
import com.teldabex.cn.android.model.Cart;
import com.teldabex.cn.android.model.CartItem;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.model.ProductSelectedOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartProxy extends BaseProxy {

    /**
     * Parses the response's cart entry into a Cart and names the notification posted when it
     * arrives. getCartCount reads its last data.
     */
    private ApiHandler<Cart> cart = new ApiHandler<Cart>(
            MattApiPath.MP_CART, new ApiDataParser<Cart>("cart",
            new TypeToken<Cart>() {
            }.getType()), "noti/cart/loaded");

    /**
     * Receives a success flag and a user-facing message. The message is null on a successful
     * instant add.
     */
    public interface Callback {
        public void onResult(boolean success, String msg);
    }

    public static CartProxy get() {
        return Nexus.getInstance().fetch(CartProxy.class);
    }

    public CartProxy(Context ctx) {
        super(ctx);
        // Registers this proxy so the handler's request and result events reach the BaseProxy
        // listener methods.
        cart.setOnReceiveListener(this);
    }

    /**
     * Counts cart lines, not quantities. Returns 0 when there is no cart data or no item list.
     */
    public int getCartCount() {
        Cart cartInfo = cart.getData();
        return (cartInfo == null || cartInfo.getItems() == null) ? 0 : cartInfo.getItems().size();
    }

    public void loadCart() {
        loadCart(false);
    }

    /**
     * The forced path is reachable only from inside this class; the public loadCart() always takes
     * the plain request.
     */
    private void loadCart(boolean isForce) {
        if (isForce) {
            cart.requestForce(getParamWithSession());
        } else {
            cart.request(getParamWithSession());
        }
    }

    /**
     * An empty selection fails at once without sending a request, and each selected option becomes
     * one CartItem. Null reply data gives the refresh message, and status "success" in any letter
     * case gives true. Otherwise the server's msg is passed through if present, else the refresh
     * message is used.
     */
    public void addProductForPuchase(final ProductDeal product, final Callback cb) {
        if (product.getSelections().size() == 0) {
            cb.onResult(false, getContext().getString(R.string.notice_select_option));
        } else {
            List<CartItem> newItem = new ArrayList<>();
            for (ProductSelectedOption option : product.getSelections()) {
                newItem.add(new CartItem(option.getOption().getItemId(), option.getQuantity(), option.getOptionType()));
            }
            String paramString = null;
            try {
                paramString = getStringParamWithItems(newItem, product.getPageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Null here means building the JSON threw. The error is printed and the user gets the
            // incorrect product message.
            if (paramString == null) {
                cb.onResult(false, getContext().getString(R.string.incorrect_product_info));
            } else {
                MattRequest.executeJsonPostRequest(MattSession.getSession(), MattApiPath.MP_CART_INSTANTADD, paramString, new MattRequest.Callback() {
                    @Override
                    public void onComplete(MattResponse response) {
                        if (response.getData() == null) {
                            cb.onResult(false, getContext().getString(R.string.response_error_msg_refresh));
                        } else if ("success".equalsIgnoreCase(response.getData().optString("status"))) {
                            cb.onResult(true, null);
                        } else if (response.getData().has("msg")) {
                            cb.onResult(false, response.getData().optString("msg"));
                        } else {
                            cb.onResult(false, getContext().getString(R.string.response_error_msg_refresh));
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the request and maps the reply the same way as addProductForPuchase, but posts to the
     * update endpoint. On success it reloads the cart before reporting the cart-ok message.
     */
    public void insertProduct(final ProductDeal product, final Callback cb) {
        if (product.getSelections().size() == 0) {
            cb.onResult(false, getContext().getString(R.string.notice_select_option));
        } else {
            List<CartItem> updateItem = new ArrayList<>();
            for (ProductSelectedOption option : product.getSelections()) {
                updateItem.add(new CartItem(option.getOption().getItemId(), option.getQuantity(), option.getOptionType()));
            }

            String paramString = null;
            try {
                paramString = getStringParamWithItems(updateItem, product.getPageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (paramString == null) {
                cb.onResult(false, getContext().getString(R.string.incorrect_product_info));
            } else {
                MattRequest.executeJsonPostRequest(MattSession.getSession(), MattApiPath.MP_CART_UPDATE, paramString, new MattRequest.Callback() {
                    @Override
                    public void onComplete(MattResponse response) {
                        if (response.getData() == null) {
                            cb.onResult(false, getContext().getString(R.string.response_error_msg_refresh));
                        } else if ("success".equalsIgnoreCase(response.getData().optString("status"))) {
                            // Refreshes the cached cart so getCartCount reflects the update once
                            // the load completes.
                            loadCart();
                            cb.onResult(true, getContext().getString(R.string.page_cart_ok));
                        } else if (response.getData().has("msg")) {
                            cb.onResult(false, response.getData().optString("msg"));
                        } else {
                            cb.onResult(false, getContext().getString(R.string.response_error_msg_refresh));
                        }
                    }
                });
            }
        }
    }

    private Map<String, String> getParamWithSession() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionType", getSession().getSessionType());
        params.put("sessionKey", getSession().getSessionKey());
        return params;
    }

    /**
     * Copies the session fields, then adds the item array and the page id. Example: session type
     * T, key K and one item (itemId 12, qty 2) on page 5 yield
     * {"sessionType":"T","sessionKey":"K","items":[{"itemId":12,"qty":2,"optionType":...}],"pageId":5},
     * though the key order may differ.
     */
    private String getStringParamWithItems(List<CartItem> items, int pageId) throws JSONException {
        Map<String, String> sesssion = getParamWithSession();
        JSONObject josnObj = new JSONObject();
        Iterator i = sesssion.keySet().iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            josnObj.put(key, sesssion.get(key));
        }
        JSONArray jsonItems = new JSONArray();
        for (CartItem item : items) {
            JSONObject josnItem = new JSONObject();
            josnItem.put("itemId", item.getItemId());
            josnItem.put("qty", item.getQuantity());
            josnItem.put("optionType", item.getOptionType());
            jsonItems.put(josnItem);
        }
        josnObj.put("items", jsonItems);
        josnObj.put("pageId", pageId);
        return josnObj.toString();
    }

    /**
     * Linear scan that returns the first item with a matching id. Returns null when none matches
     * or the list is empty.
     */
    private CartItem findCartItem(List<CartItem> items, int itemId) {
        for (CartItem item : items) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }
}
