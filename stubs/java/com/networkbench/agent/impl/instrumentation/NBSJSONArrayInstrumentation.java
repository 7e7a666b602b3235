// Stand-in for Tingyun APM's NBSJSONArrayInstrumentation (not served): hands on to new JSONArray(json).
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
