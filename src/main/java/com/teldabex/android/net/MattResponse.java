/*
 * The outcome of a request or batch: status, error, and either a raw body string or parsed JSON
 * data, plus a flag for batch-level results. Only the string-body constructors derive an error
 * from the content.
 */
package com.teldabex.android.net;

import org.json.JSONObject;

public class MattResponse {

    private int statusCode                  =   -1;
    private Throwable error                 =   null;
    private String body                     =   null;
    private JSONObject data                 =   null;
    private boolean batchFlag                =   false;
    private IMattRequest request;

    /**
     * With no error given, parseBody reads a MattError from the body, so a success whose JSON has
     * an "error" key still carries an error.
     */
    MattResponse(IMattRequest request, int statusCode, Throwable error, String body) {
        this.request    =   request;
        this.statusCode =   statusCode;
        this.error      =   error;
        this.body       =   body;

        parseBody();

    }

    /**
     * Keeps the error exactly as given and does not inspect data.
     */
    MattResponse(IMattRequest request, int statusCode, Throwable error, JSONObject data) {
        this.request    =   request;
        this.statusCode =   statusCode;
        this.error      =   error;
        this.data       =   data;

    }

    MattResponse(IMattRequest request, int statusCode, Throwable error, String body, boolean batchFlag) {
        this(request,statusCode, error, body);
        this.batchFlag   =   batchFlag;
    }

    MattResponse(IMattRequest request, int statusCode, Throwable error, JSONObject data, boolean batchFlag) {
        this(request,statusCode, error, data);
        this.batchFlag   =   batchFlag;

    }

    public IMattRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Throwable getError() {
        return error;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean getBatchFlag() {
        return batchFlag;
    }

    protected void parseBody() {
        if(error == null) {
            error = MattError.parseError(getBody());
        }
    }


	@Override
	public String toString() {
		// Body and data are appended with no separator, e.g. "MattResponse statusCode: 200
		// Error:null Body:" followed by the data JSON.
		String ret = "MattResponse statusCode: " + statusCode + " Error:";
		if (error != null) {
			ret += error.toString() + " Body:";
		} else {
			ret += "null Body:";
		}
		if (body != null) {
			ret += body;
		}

		if (data != null) {
			ret += data;
		}
		return ret;
	}
}
