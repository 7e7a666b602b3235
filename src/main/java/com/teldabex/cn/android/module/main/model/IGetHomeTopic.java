/*
 * Callback receiving the list of home topics in one call.
 */
package com.teldabex.cn.android.module.main.model;

import java.util.List;

public interface IGetHomeTopic  {

    public void onGetTopic(List<HomeTopic> topics);
}
