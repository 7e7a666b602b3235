/*
 * FlexibleAdapter for brand lists, configured once in the constructor: items start expanded,
 * expanding one does not collapse others, level 0 items are collapsible, an expansion scrolls into
 * view, moves of filtered items are not notified, and scroll animation runs only when scrolling in
 * reverse.
 */
package com.teldabex.cn.android.module.brand.ui.adapter;

import android.support.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

public class BrandFlexibleAdapter extends FlexibleAdapter<AbstractFlexibleItem> {
    public BrandFlexibleAdapter(@Nullable List<AbstractFlexibleItem> items, Object listeners) {
        super(items, listeners, true);
        expandItemsAtStartUp().setAutoCollapseOnExpand(false).setMinCollapsibleLevel(0).setAutoScrollOnExpand(true).setNotifyMoveOfFilteredItems(false).setAnimationOnScrolling(false).setAnimationOnReverseScrolling(true);
    }

    @Override
    public void updateDataSet(List<AbstractFlexibleItem> newItems, boolean animate) {
        super.updateDataSet(newItems, animate);
    }
}
