/*
 * Base for the cart list's items: it gives each item a string id that decides equality, hashing
 * and its text form, and makes items Serializable, while subclasses supply the layout, view holder
 * and binding.
 */
package com.teldabex.cn.android.module.newcart.model;

import android.text.TextUtils;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;

/**
 * 数据实体
 */

public abstract class AbstractModelItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH>
        implements Serializable {

    private static final long serialVersionUID = -6882745111884490060L;
    private String id;

    public AbstractModelItem(String id) {
        super();
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when both are of this type and their ids match, whatever their
        // concrete subclass.
        return o instanceof AbstractModelItem &&
                id.equals(((AbstractModelItem) o).id);
    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(id)
                ? ("" + System.currentTimeMillis()).hashCode()
                : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "id=" + id;
    }
}
