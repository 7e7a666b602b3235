/*
 * Turns a server error JSON into a throwable MattError carrying an error code, description and
 * state. parseError returns null for input that is not JSON or has no "error" key.
 */
package com.teldabex.android.net;

import org.json.JSONException;
import org.json.JSONObject;

public class MattError extends Error {

    private static final long serialVersionUID = -6863996215364626071L;

    private String state;
    private String error;
    private String description;

    /**
     * Reads the fields from a nested "error" object if there is one, else from the top level. So
     * {"error":{"error":"x"}} and {"error":"x"} both give message "x".
     */
    private MattError(JSONObject errRes) {
        JSONObject errObj = errRes.optJSONObject("error");
        if(errObj != null) {
            doAssignError(errObj);
        } else {
            doAssignError(errRes);
        }
    }

    /**
     * optString gives empty strings for absent keys, so no field is left null.
     */
    private void doAssignError(JSONObject jsonObject) {
        error 			= jsonObject.optString("error");
        this.description = jsonObject.optString("error_description");
        this.state		= jsonObject.optString("state");
    }

    public String getDescription() {
        return description;
    }

    public String getState() {
        return state;
    }

	@Override
	public String getMessage() {
		return error != null ? error : super.getMessage();
	}

	/**
	 * Malformed JSON is logged and yields null instead of throwing.
	 */
	public static MattError parseError(String rawError) {
        JSONObject errObj   =   null;

        try {
            errObj = new JSONObject(rawError);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return parseError(errObj);
    }

    public static MattError parseError(JSONObject errObj) {
        MattError error = null;

        if(errObj != null && errObj.has("error")) {
            error = new MattError(errObj);
        }

        return error;
    }

}
