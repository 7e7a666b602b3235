/*
 * Handles the product domain, whose only action here is detail. It parses the JSON payload, may
 * report tracking events, opens the product page for productId and then answers the listener with
 * a no-data success or failure result. Success is sent once navigation has been requested, not
 * when the page actually opens. Each call to gotoProductDetail ends in exactly one listener call,
 * while other actions never reach the listener.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ProductPlugin implements BasePlugin {
    public static final String DOMAIN = "product";

    /**
     * Value of activityType that selects openWithFollowState instead of the plain open; it is
     * compared as a string.
     */
    public static final String PRODUCT_FLUSH_TYPE = "4";

    public static final String PRODUCT_DETAIL_ACTION = "detail";

    @Override
    public void execute(Context context, Command command, ExecuteListener listener) {


        // Other actions are ignored without a reply; a null command throws here.
        if(PRODUCT_DETAIL_ACTION.equals(command.action)){
            gotoProductDetail(context, command.data, listener);
        }
    }

    private void gotoProductDetail(Context context, String data, ExecuteListener listener) {
        JSONObject params = JsonUtils.parseObject(data);
        if (params != null){

            String productId = params.optString("productId");
            // optString returns an empty string for an absent key, so a payload without productId
            // also fails here before any tracking or navigation happens.
            if(TextUtils.isEmpty(productId)){
                Gson gson = GsonProvider.getGson();
                String json = NBSGsonInstrumentation.toJson(gson,ResultData.buildNoDataFail());
                ExecuteResult result = new ExecuteResult(DOMAIN, PRODUCT_DETAIL_ACTION, json);

                listener.onFinish(result);
                return;
            }


            String url  = params.optString("url");
            // The click event is reported only when a url is present: the url becomes the key and
            // productId the value, with a fixed page name and a slot index of 1.
            if(!TextUtils.isEmpty(url)){
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "activity_page");
                map.put("key",url);
                map.put("slot_index","1");
                map.put("value",productId);
                PageTracker.reportEnter("product_list_clickitem", map);
            }

            //from 为 1 时上报到货通知事件
            if(params.has("from")){
                try {
                    String from = params.getString("from");
                    // Only the exact string "1" reports the arrival notice event and sets the
                    // referrer to the same event name; other values skip both calls.
                    if ("1".equals(from)){
                        HashMap<String,String> params1 = new HashMap<>();
                        params1.put("product_id", productId);
                        PageTracker.reportEnter("msg_app_arrival_notice", params1);

                        PageTracker.setReferrer("msg_app_arrival_notice");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // If getString throws in this block, the catch skips navigation entirely, but the
            // success result below is still sent.
            if(params.has("activityType")){
                try {
                    String activityType = params.getString("activityType");
                    // With activityType "4", durationId and groupId are required. Example:
                    // productId "12", durationId "7" and groupId "3" call
                    // openWithFollowState(context, "12", "7", "3", "4", false).
                    if(activityType.equals(PRODUCT_FLUSH_TYPE)){
                        String durationId = params.getString("durationId");
                        String groupId = params.getString("groupId");
                        ProductNavigator.getInstance().openWithFollowState(context,productId,durationId,groupId,activityType,false);
                    }else {
                        ProductNavigator.getInstance().open(context,productId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Without activityType, the plain product page opens.
                ProductNavigator.getInstance().open(context,productId);
            }

            // Reached after every navigation path, including the caught exceptions above.
            Gson gson = GsonProvider.getGson();
            String json = NBSGsonInstrumentation.toJson(gson,ResultData.buildNoDataSuccess());
            ExecuteResult result = new ExecuteResult(DOMAIN, PRODUCT_DETAIL_ACTION, json);

            listener.onFinish(result);
        }else {
            Gson gson = GsonProvider.getGson();
            String json = NBSGsonInstrumentation.toJson(gson,ResultData.buildNoDataFail());
            ExecuteResult result = new ExecuteResult(DOMAIN, PRODUCT_DETAIL_ACTION, json);

            listener.onFinish(result);
        }
    }
}
