/*
 * Opens the brand screens from a caller's Context through one lazily created shared instance; each
 * open method builds an explicit Intent for a single activity and starts it at once.
 */
package com.teldabex.cn.android.module.brand.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.module.brand.ui.activity.BrandActivity;
import com.teldabex.cn.android.module.brand.ui.activity.BrandAllActivity;
import com.teldabex.cn.android.module.brand.ui.activity.BrandHouseActivity;

public class BrandNavigator {

    private static BrandNavigator instance;

    private BrandNavigator() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BrandNavigator getInstance() {
        if (instance == null) {
            instance = new BrandNavigator();
        }
        return instance;
    }

    public void openBrandHouse(Context context) {
        Intent intent = new Intent(context, BrandHouseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Nothing starts when id is null or empty; the id travels under the key brand_id_key, while
     * openBrandAll uses brand_id, so each target activity must read its own key.
     */
    public void openBrand(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, BrandActivity.class);
            intent.putExtra("brand_id_key", id);
            context.startActivity(intent);
        }
    }

    public void openBrandAll(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, BrandAllActivity.class);
            intent.putExtra("brand_id", id);
            context.startActivity(intent);
        }
    }

}
