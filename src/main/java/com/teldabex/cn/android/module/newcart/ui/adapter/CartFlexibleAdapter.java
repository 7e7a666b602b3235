/*
 * A FlexibleAdapter for the cart list, with a fixed setup applied once in the constructor.
 */
package com.teldabex.cn.android.module.newcart.ui.adapter;

import android.support.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class CartFlexibleAdapter extends FlexibleAdapter<AbstractFlexibleItem> {


    public CartFlexibleAdapter(@Nullable List<AbstractFlexibleItem> items, Object listeners) {
        // The true argument turns on stable ids. The chain then expands items at start-up and
        // keeps other groups open when one expands. It also allows collapsing from level 0,
        // scrolls to expanded items, skips move notices for filtered items and animates only on
        // reverse scrolling.
        super(items, listeners, true);
        expandItemsAtStartUp().setAutoCollapseOnExpand(false).setMinCollapsibleLevel(0).setAutoScrollOnExpand(true).setNotifyMoveOfFilteredItems(false).setAnimationOnScrolling(false).setAnimationOnReverseScrolling(true);
    }

    @Override
    public void updateDataSet(List<AbstractFlexibleItem> items, boolean animate) {
        super.updateDataSet(items, animate);
    }
}
