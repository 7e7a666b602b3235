/*
 * Supplies the page count and an icon resource for each page position.
 */
package com.teldabex.cn.android.base.ui.view.viewpagerindicator;

public interface PageProvider {
    int getCount();
    int getIconResId(int position);
}
