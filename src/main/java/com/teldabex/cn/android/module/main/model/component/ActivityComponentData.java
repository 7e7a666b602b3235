/*
 * Product-list component whose type string is always "6", passed as a literal rather than a
 * ComponentTypes constant, built with or without a position.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.main.model.BaseProductListComponentData;

public class ActivityComponentData extends BaseProductListComponentData {

    public ActivityComponentData() {
        super(String.valueOf(6));
    }

    public ActivityComponentData(int position) {
        super(String.valueOf(6), position);
    }
}
