/*
 * Callback that receives the index of the tab the user selected.
 */
package com.teldabex.cn.android.module.search.callback;

public interface TabSelectListener {
    void onTabSelected(int position);
}
