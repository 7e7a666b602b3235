/*
 * Turns the named node of a JSON response into an object of the given type with Gson, whether the
 * node is an array or an object; ApiHandler also uses it to read the system node.
 */
package com.teldabex.cn.android.handler;

import com.google.gson.Gson;
import com.teldabex.android.util.Log;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiDataParser<T> extends  ApiBaseParser {

    private Type type;

    public ApiDataParser(String path, Type type) {

        super(path);
        this.type = type;
    }

    @Override
    public Object parse(JSONObject json) {

        // Arrays are tried first, and the object lookup runs only when there is no array; a
        // missing node leaves data null.
        Object obj = json.optJSONArray(getNodeName());
        if(obj == null){

            obj = json.optJSONObject(getNodeName());
        }
        Object data = null;
        if (obj != null) {

             Log.i("obj", obj.toString());
             Gson gson = new Gson();
             data = gson.fromJson(obj.toString(), type);
        }
        return data;
    }
}
