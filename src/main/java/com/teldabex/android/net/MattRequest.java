/*
 * One API call plus the static batch machinery around it. Factories set path, params, method and
 * an optional content type, and the execute* variants send at once. execute() either queues the
 * request into the batch opened by begin(), or passes it to MattClient with a ResponseHandler
 * built around it. response() applies cancellation, records the latest error in shared static
 * state and calls the callback. begin() and commit() nest through a depth counter that all threads
 * share.
 */
package com.teldabex.android.net;

import android.content.Context;

import com.android.volley.Request;
import com.teldabex.android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class MattRequest implements IMattRequest {

	public interface Callback {
		void onComplete(MattResponse response);
	}

	private static final String TAG = "MattRequest";

	/**
	 * Shared by all requests: the most recent error given to response(). It stays until
	 * overwritten or clearLastError(), and a success does not reset it.
	 */
	protected static Throwable lastError						= 	null;	
	/**
	 * Batches opened by begin(), each removed in its own completion callback. Also the lock for
	 * begin() and commit().
	 */
	protected static List<MattRequestBatch> batchTransactions   =   new ArrayList<>();

	protected static MattRequestBatch currentBatchTransaction   =   null;
	/**
	 * Count of begin() calls nested inside the open batch; commit() sends only when it is 0.
	 */
	protected static int currentBatchTransactionDepth           =   0;

	protected MattSession session;
	protected Context context;
	protected String path;
	protected MattParams parmas;
	protected String contentType;
	protected HttpMethod httpMethod;
	protected Callback callback;

	private boolean canceled;


	/**
	 * Both constructors default to POST, and factories set the method they need afterwards.
	 */
	private MattRequest(MattSession session, String path,
						MattParams params, Callback callback) {
		this.session = session;
		this.path = path;
		this.parmas = params;
		this.callback = callback;
		this.httpMethod = HttpMethod.POST;
	}

	private MattRequest(MattSession session, String path,
						MattParams params, Callback callback, String contentType) {
		this.session = session;
		this.path = path;
		this.parmas = params;
		this.callback = callback;
		this.httpMethod = HttpMethod.POST;
		this.contentType = contentType;
	}



	/**
	 * POST with no content type; nothing is sent until execute().
	 */
	public static MattRequest newRequest(MattSession session, String path,
			MattParams params, Callback callback) {
		return new MattRequest(session, path, params, callback);
	}

	public static MattRequest newRequestPost(MattSession session, String path,
											 MattParams params, Callback callback) {
		return newRequestPost(session,path,params,callback,null);
	}

	public static MattRequest newRequestPost(MattSession session, String path,
			MattParams params, Callback callback, String contentType) {
		MattRequest req = new MattRequest(session, path, params, callback,contentType);
		req.setHttpMethod(HttpMethod.POST);
		return req;
	}

	public static MattRequest executePostRequest(MattSession session,
			String path, MattParams params, Callback callback) {
		MattRequest request = newRequest(session, path, params, callback);
		request.setHttpMethod(HttpMethod.POST);
		request.execute();
		return request;
	}

	/**
	 * Stores the prebuilt JSON under JSON_NOOBPARAMS_KEY so MattClient sends it as the
	 * application/json body word for word.
	 */
	public static MattRequest executeJsonPostRequest(MattSession session,
													 String path, String params, Callback callback) {

		MattParams noobParams   =   new MattParams();

		noobParams.put(MattClient.JSON_NOOBPARAMS_KEY,params);

		MattRequest request = newRequestPost(session, path, noobParams, callback,MattClient.JSON_CONTENT_TYPE);
		request.setHttpMethod(HttpMethod.POST);
		request.execute();
		return request;
	}



	/**
	 * Params become a query string through MattParams.toString() in MattClient.
	 */
	public static MattRequest executeGetRequest(MattSession session,
			String path, MattParams params, Callback callback) {
		MattRequest request = newRequest(session, path, params, callback);
		request.setHttpMethod(HttpMethod.GET);
		request.execute();
		return request;
	}

	@Override
	public void execute() {
		// Between begin() and the final commit(), the request is only queued. The batch POST later
		// sends just its path and params, not its own session or content type.
		if (currentBatchTransaction != null) {
			currentBatchTransaction.add(this);
			return;
		}

		// URL and auth header come from this request's own session, which must be set.
		String url = getSession().buildApiUrl(getPath());
		Log.d(TAG, url);
		switch (getHttpMethod()) {
		case GET:
			MattClient.executeRequest(Request.Method.GET, url,
					getSession().buildAuthHeader(), getParmas(),contentType,new ResponseHandler(this));
			break;
		case POST:
			MattClient.executeRequest(Request.Method.POST, url,
					getSession().buildAuthHeader(), getParmas(),contentType,new ResponseHandler(this));
			break;
		case PUT:
			MattClient.executeRequest(Request.Method.PUT, url,
					getSession().buildAuthHeader(), getParmas(),contentType,new ResponseHandler(this));
			break;
		case DELETE:
			MattClient.executeRequest(Request.Method.DELETE, url,
					getSession().buildAuthHeader(), getParmas(),contentType,new ResponseHandler(this));
			break;
		case HEAD:
			MattClient.executeRequest(Request.Method.HEAD, url,
					getSession().buildAuthHeader(), getParmas(),contentType,new ResponseHandler(this));
			break;
		default:
			MattClient.executeRequest(Request.Method.GET, url,
					getSession().buildAuthHeader(), getParmas(),contentType,new ResponseHandler(this));
		}
	}

	/**
	 * Only sets the flag: a request already sent goes on, and response() drops its result without
	 * a callback.
	 */
	@Override
	public void cancel() {
		canceled = true;
	}

	/**
	 * Sends the requests as one batch POST at once, leaving the begin()/commit() state untouched.
	 */
	public static void executeBatch(Collection<MattRequest> requests) {
		MattRequestBatch batch = new MattRequestBatch(requests);
		batch.execute();
	}

	public MattSession getSession() {
		return session;
	}



	@Override
	public boolean isCanceled() {
		return canceled;
	}

	@Override
	public String toString() {
		return "MattRequest{" +
				"path='" + path + '\'' +
				", parmas=" + parmas +
				", httpMethod=" + httpMethod +
				", canceled=" + canceled +
				'}';
	}

	public void setSession(MattSession session) {
		this.session = session;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public MattParams getParmas() {
		return parmas;
	}

	public void setParmas(MattParams parmas) {
		this.parmas = parmas;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	@Override
	public Callback getCallback() {
		return callback;
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void response(int statusCode, Throwable error, JSONObject data) {
		// A canceled request neither records its error nor reaches its callback.
		if (canceled) {
			return;
		}

		if (error != null) {
			setLastError(error);
		}

		if (getCallback() != null) {
			// The JSONObject constructor of MattResponse does not parse data for an error. Batches
			// pass in a MattError derived for each item.
			getCallback().onComplete(
					new MattResponse(this, statusCode, error, data));
		}
	}

	/**
	 * Starts a new batch when none is open or the open one was already sent, and otherwise raises
	 * the depth. Example: begin, begin, commit, commit moves depth 0→1→0, and only the second
	 * commit sends.
	 */
	public static MattRequestBatch begin() {
		synchronized (batchTransactions) {
			if(currentBatchTransaction == null || currentBatchTransaction.isSended()) {
				currentBatchTransactionDepth    =   0;
				currentBatchTransaction     =   new MattRequestBatch();
				batchTransactions.add(currentBatchTransaction);
				currentBatchTransaction.setCallback(new Callback() {
					@Override
					public void onComplete(MattResponse response) {
						batchTransactions.remove(response.getRequest());
					}
				});
			} else {
				currentBatchTransactionDepth++;
			}
		}

		return currentBatchTransaction;

	}

	/**
	 * Must pair with an earlier begin().
	 */
	public static void commit() {
		synchronized (batchTransactions) {
			if(currentBatchTransactionDepth > 0) {
				currentBatchTransactionDepth--;
				return;
			}

			// Sent and cleared under the lock, so a begin() from another thread cannot start a
			// batch in between and lose it to the clearing.
			currentBatchTransaction.execute();
			currentBatchTransaction    =   null;
		}
	}

	public static MattRequestBatch getCurrentBatchTransaction() {
		return currentBatchTransaction;
	}

	public static Throwable getLastError() {
		return lastError;
	}

	public static void clearLastError() {
		lastError = null;
	}

	static void setLastError(Throwable lastError) {
		MattRequest.lastError = lastError;
	}

}
