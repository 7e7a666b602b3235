/*
 * Reads the named object node of a response into a ProductDeal with Gson, then copies the
 * top-level status and msg strings onto it.
 */
package com.teldabex.cn.android.handler;

import com.google.gson.Gson;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.model.ProductDeal;

import org.json.JSONObject;

public class ProductDealParser extends ApiBaseParser {
    public ProductDealParser(String nodeName) {
        super(nodeName);
    }

    @Override
    public Object parse(JSONObject json) {

        JSONObject obj = json.optJSONObject(getNodeName());
        ProductDeal data = null;
        if (obj != null) {

            Log.i("obj",obj.toString());
            Gson gson = new Gson();
            data = gson.fromJson(obj.toString(), ProductDeal.class);
        }

        // status and msg come from the top level of the response, not from the node; they are
        // dropped when the node is missing or is not an object.
        String status = json.optString("status");
        String msg = json.optString("msg");

        if (data != null) {
            data.setStatus(status);
            data.setMsg(msg);
        }

        return data;
    }
}
