/*
 * Declares two cart operations: deleting items, and setting an item's quantity as an int.
 */
package com.teldabex.cn.android.module.cart.presenter;

public interface ICartOperation {
    void deleteCartItem(String arrayListCache, boolean isBatchDelete);
    void updateCountItem(String itemRelationId,int qty);
}
