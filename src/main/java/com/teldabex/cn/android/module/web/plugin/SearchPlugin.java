/*
 * Turns search domain commands into navigation to search screens. search_keyword opens a search by
 * keyword, and search_type also maps a numeric type to a result type. The listener is never
 * called, and a null command, unparsable data or an empty keyword opens nothing.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.module.search.navigation.SearchNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.utils.JsonUtils;

import org.json.JSONObject;

public class SearchPlugin implements BasePlugin {
    public static final String DOMAIN = "search";

    public static final String ACTION_SEARCH_KEYWORD = "search_keyword" ;

    public static final String ACTION_SEARCH_TYPE = "search_type" ;

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {
        //跳转搜索页
        if (command != null) {
            JSONObject params = JsonUtils.parseObject(command.data);
            // A null action throws here even though the command itself was checked for null.
            switch (command.action) {
                case ACTION_SEARCH_KEYWORD:
                    if (params != null) {
                        goToSearchResult(context, params.optString("keyword"));
                    }
                    break;
                case ACTION_SEARCH_TYPE:
                    if (params != null){
                        // A missing type defaults to -1, which the three-argument overload treats
                        // as "do nothing".
                        goToSearchResult(context,params.optString("keyword"), params.optInt("type", -1));
                    }
                break;
                default:
                    break;

            }

        }
    }

    private void goToSearchResult(Context context, String keyword) {
        // An empty keyword opens nothing.
        if (!TextUtils.isEmpty(keyword)) {
            SearchNavigator.getInstance().openSearchByKeyword(context, keyword);
        }
    }


    /**
     * Remaps the incoming type before opening results: 0 becomes 1, 1 becomes 2 and 2 becomes 0,
     * while any other value except -1 passes -1 on. Example: keyword "lip" with type 1 opens
     * results with type 2 and an empty first argument.
     */
    private void goToSearchResult(Context context, String keyword, int type){
        if (type != -1 && !TextUtils.isEmpty(keyword)){
            int resultType = -1;
            switch (type){
                case 0:
                    resultType = 1;
                    break;
                case 1:
                    resultType = 2;
                    break;
                case 2:
                    resultType = 0;
                    break;
                default:
                    break;
            }
            SearchNavigator.getInstance().openSearchResult(context,"",resultType,keyword);
        }
    }
}
