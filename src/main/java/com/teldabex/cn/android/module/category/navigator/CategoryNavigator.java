/*
 * Opens the category result screen for a chosen attribute value, passing its id, name and type as
 * intent extras. Before starting the activity it reports a category_choose page event carrying a
 * category label, the id and the name.
 */
package com.teldabex.cn.android.module.category.navigator;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.category.ui.activity.CategoryResultActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;

import java.util.HashMap;
import java.util.Map;

public class CategoryNavigator {

    private static CategoryNavigator instance;

    private CategoryNavigator() {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static CategoryNavigator getInstance() {
        if (instance == null) {
            instance = new CategoryNavigator();
        }
        return instance;
    }

    /**
     * 打开分类搜索结果页面
     *
     * @param context
     * @param keyId     搜索属性值ID
     * @param keyName   搜索属性值属性名称
     * @param keyType   搜索属性值类型
     */
    public void openResult(Context context, String keyId, final String keyName, final String keyType) {
        Intent intent = new Intent(context, CategoryResultActivity.class);
        intent.putExtra("keyId", keyId);
        intent.putExtra("keyName", keyName);
        intent.putExtra("type", keyType);

        Map<String, String> params = new HashMap<>();
        // keyType must be non-null, because a switch on a null String throws NullPointerException.
        // A type outside the three cases leaves the category label out of the report.
        switch (keyType){
            case "product_category":
                params.put("category","类目");
                break;
            case "function":
                params.put("category","功效");
                break;
            case "brand_eng":
                params.put("category","品牌");
                break;

        }
        params.put("category_id",keyId);
        params.put("category_name",keyName);

        // The event is reported before the activity starts, and category_id and category_name are
        // present whatever the type.
        PageTracker.reportEnter("category_choose",params);
        context.startActivity(intent);
    }


}
