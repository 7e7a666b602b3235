/*
 * Loading view that also receives the list of channel items for the main menu.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.common.list.LoadingView;

import java.util.List;

public interface IGetMainMenu extends LoadingView {
    
    public void onGetMainMenu(List<ChannelItem> menus);
}
