/*
 * Callback set for pushing per-item state into a view. Items are keyed by a String id, and
 * checked, marked, enabled, quantity and option are each set separately.
 */
package com.teldabex.cn.android.module.cart.presenter;

public interface CartStateView {

    void setItemChecked(String itemId, boolean isChecked);

    void setItemMarked(String itemId, boolean isMarked);

    void setItemEnabled(String itemId, boolean isEnabled);

    void setItemQty(String itemId, int qty);

    void setItemOption(String itemId, String option);

    /**
     * Takes no arguments; it only tells the implementer that loading has ended.
     */
    void onLoadFinished();

}
