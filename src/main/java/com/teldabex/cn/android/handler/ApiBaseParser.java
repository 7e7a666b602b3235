/*
 * Base parser that holds a JSON node name; ApiHandler calls parse on responses, which returns null
 * unless a subclass overrides it.
 */
package com.teldabex.cn.android.handler;

import org.json.JSONObject;

public abstract class ApiBaseParser {

    private String nodeName;

    public ApiBaseParser(String nodeName){

        this.nodeName = nodeName;
    }

    public Object parse(JSONObject json){

        return null;
    }

    public String getNodeName(){

        return nodeName;
    }
}
