// Stand-in for Tingyun APM's NBSJSONObjectInstrumentation (not served): hands on to new JSONObject(json).
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
