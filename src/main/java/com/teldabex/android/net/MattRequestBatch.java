/*
 * A batch is a list of MattRequests that is itself an IMattRequest. execute() packs each member's
 * path and params into one JSON POST to the "batch" endpoint, tagging each with its list index.
 * response() splits the reply by that index and hands each non-canceled member its own status,
 * error and data, then calls the batch callback.
 */
package com.teldabex.android.net;

import android.content.Context;

import com.android.volley.Request;
import com.teldabex.android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MattRequestBatch extends ArrayList<MattRequest> implements
		IMattRequest {

	private static final long serialVersionUID = -5364070177904592343L;

	private static final String TAG = "NoobRequestBatch";

	protected MattRequest.Callback callback;

	/**
	 * Set when execute() starts sending; begin() then opens a fresh batch instead of reusing this
	 * one.
	 */
	private boolean sended;

	public MattRequestBatch() {
	}

	public MattRequestBatch(MattRequest request) {
		this.add(request);
	}

	public MattRequestBatch(Collection<MattRequest> requests) {
		this.addAll(requests);
	}

	public MattRequestBatch(MattRequestBatch noobRequestBatch) {
		this.addAll(noobRequestBatch);
	}

	private Context getContext() {
		Context context = null;
		Iterator<MattRequest> iter = iterator();
		while (iter.hasNext()) {
			MattRequest noobRequest = iter.next();
			if (context == null) {
				context = noobRequest.getContext();
			}
		}
		return context;
	}

	@Override
	public void execute() {
		// An empty batch sends nothing and reports status 0 directly to its callback.
		if (this.size() == 0) {
			response(0, null, null);
			return;
		}
		sended = true;

		// Builds {"requests":[{"idx":0,"path":...,"qs" or "form":{...}},...]}. Only GET versus
		// other methods survives, and a request without params carries no method hint.
		JSONArray jsonRequests = new JSONArray();
		Iterator<MattRequest> iter = iterator();
		int idx = 0;
		Throwable error = null;

		JSONObject data = new JSONObject();
		try {
			while (iter.hasNext()) {
				MattRequest noobRequest = iter.next();
				JSONObject jsonRequest = new JSONObject();
				jsonRequest.put("idx", idx);
				jsonRequest.put("path", noobRequest.getPath());
				if (noobRequest.getParmas() != null) {
					Map<String, Object> params = noobRequest.getParmas();
					JSONObject jsonParam = new JSONObject();
					for (String name : params.keySet()) {
						// Every non-null value is sent as its toString(); a null value leaves the key out.
						Object value = params.get(name);
						if (value != null) {
							jsonParam.put(name, value.toString());
						}
					}
					if (noobRequest.getHttpMethod() == HttpMethod.GET) {
						jsonRequest.put("qs", jsonParam);
					} else {
						jsonRequest.put("form", jsonParam);
					}
				}
				jsonRequests.put(jsonRequest);
				idx++;
			}
			data.put("requests", jsonRequests);
			Log.d(data);
		} catch (JSONException e) {
			e.printStackTrace();
			error = e;
			// A JSON build failure reports 401 with the JSONException to each non-canceled member
			// instead of sending.
			response(401, error, null);
			return;
		}

		// Uses the global session's URL and auth header.
		String path = MattSession.getSession().buildApiUrl("batch");
		MattClient.executeRequest(Request.Method.POST, path, MattSession.getSession().buildAuthHeader(), data.toString(),
						"application/json", new ResponseHandler(this));

	}

	/**
	 * A batch cannot be canceled as a whole; members are canceled one by one, and response()
	 * checks each.
	 */
	@Override
	public void cancel() {

	}

	@Override
	public boolean isCanceled() {
		return false;
	}

	/**
	 * With data {"batch":[{"idx":1,"data":{...}}]}, idx 0 gives null and idx 1 gives the inner
	 * data. Missing or malformed entries give null.
	 */
	protected JSONObject findResultData(JSONObject data, int idx) {

		if (data == null) {
			return null;
		}
		// Non-batch payloads are passed through unchanged
		if (!data.has("batch")) {
			return data;
		}

		try {
			JSONArray list = data.getJSONArray("batch");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				int curIdx = item.getInt("idx");
				if (curIdx == idx) {
					return item.getJSONObject("data");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void response(int statusCode, Throwable error, JSONObject data) {

		Iterator<MattRequest> iter = iterator();
		int idx = 0;
		while (iter.hasNext()) {
			// Canceled members still advance idx, so later members stay matched to the indices set
			// in execute().
			IMattRequest request = iter.next();
			if (request.isCanceled()) {
				Log.d(TAG, "canceled", request.toString());
				idx++;
				continue;
			}
			int batchStatusCode = statusCode;
			JSONObject batchData = findResultData(data, idx);
			// An httpStatusCode inside the member's data overrides the batch status. If it is
			// absent or the data is null, the batch status stays.
			try {
				batchStatusCode = batchData.getInt("httpStatusCode");
			} catch (JSONException e1) {
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Batch status 200 with member data {"httpStatusCode":404,"error":"not_found"} gives
			// that member 404 and MattError "not_found". Without an error key, the batch-level
			// error is passed on.
			Throwable batchError = MattError.parseError(batchData);
			if (batchError == null) {
				batchError = error;
			}
			request.response(batchStatusCode, batchError, batchData);
			idx++;
		}
		if (getCallback() != null) {
			// Gets the whole payload with batchFlag true.
			getCallback().onComplete(
					new MattResponse(this, statusCode, error, data, true));
		}

	}

	@Override
	public MattRequest.Callback getCallback() {
		return callback;
	}

	@Override
	public void setCallback(MattRequest.Callback callback) {
		this.callback = callback;
	}

	public boolean isSended() {
		return sended;
	}

	public void setSended(boolean sended) {
		this.sended = sended;
	}

	public static MattRequestBatch getCurrent() {
		return MattRequest.getCurrentBatchTransaction();
	}

}
