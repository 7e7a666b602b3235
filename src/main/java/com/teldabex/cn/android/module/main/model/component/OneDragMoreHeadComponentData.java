/*
 * Wraps a total and OneDragMoreComponentData list for getDragMoreInfos.
 */
package com.teldabex.cn.android.module.main.model.component;

import java.util.List;

public class OneDragMoreHeadComponentData {

    public int total;
    public List<OneDragMoreComponentData> components;

}
