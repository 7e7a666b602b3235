/*
 * Handles the "recommand" domain. The to_recommand action opens the guess-like product grid
 * screen, other actions do nothing, and the listener is never called.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;

import com.teldabex.cn.android.module.product.ui.activity.ProductGuessLikeGridListActivity;
import com.teldabex.cn.android.module.web.model.Command;

public class RecommendPlugin implements BasePlugin{

    public static final String DOMAIN = "recommand";

    public static final String ACTION_TO_RECOMMEND = "to_recommand";


    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        // A null command or a null action throws here; command.data is not read.
        switch (command.action){
            case ACTION_TO_RECOMMEND:
                toRecommendProductList(context);
                break;
            default:
                break;
        }
    }

    public void toRecommendProductList(Context context){

        ProductGuessLikeGridListActivity.start(context);
    }
}
