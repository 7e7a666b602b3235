/*
 * Header component carrying a title and typed as
 * ComponentTypes.TYPE_HOME_GUESSLIKE_COMPONENT_HEADER; its only constructor takes a position, so
 * it cannot be built without one.
 */
package com.teldabex.cn.android.module.main.model.component;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

public class CategoryGuessLkeComponentData extends BaseComponentData {

    public String title;

    public CategoryGuessLkeComponentData(int position) {
        super(String.valueOf(ComponentTypes.TYPE_HOME_GUESSLIKE_COMPONENT_HEADER), position);
    }
}
