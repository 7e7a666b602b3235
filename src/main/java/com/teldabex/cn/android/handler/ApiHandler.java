/*
 * Runs one POST endpoint through MattRequest and keeps its last parsed result as a small cache.
 * Callers set an OnStatusListener, then call request, requestForce or requestDelayed. Each send
 * merges builder and per-call parameters and cancels the pending call unless duplicates are
 * allowed. On completion it parses the response, stamps the time and reports the data or error
 * under the notification name. request answers from the cache instead while the last data is
 * within the period and was fetched with equal parameters.
 */
package com.teldabex.cn.android.handler;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.model.SystemInfo;

import java.util.Date;
import java.util.Map;

public class ApiHandler<T> {


    private ParamBuilder paramBuilder;
    private String path;
    private String notificationName;

    public long getCachePeriod() {
        return cachePeriod;
    }

    public void setCachePeriod(long cachePeriod) {
        this.cachePeriod = cachePeriod;
    }

    /**
     * Cache lifetime in the unit of Date.getTime, milliseconds; 0, the default for the
     * constructors without a period, turns caching off.
     */
    private long cachePeriod;
    /**
     * Parameters of the most recently started request, set at send time before the matching data
     * arrives; sameParams compares against these.
     */
    private Map<String,String> arbitraryParams;
    /**
     * The latest started call, cleared on completion.
     */
    private MattRequest request;
    /**
     * Last parsed result; it is null before the first response, after an error or after a system
     * node, and a null value also makes the cache invalid.
     */
    private Object data;
    private ApiBaseParser parser;
    /**
     * Completion time of the last response in milliseconds; 0 means none has completed yet.
     */
    private long timeStamp;
    private OnStatusListener onReceiveListener;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the handler, and delayed requests run on that thread.
     */
    private Handler mHandler = new Handler();

    static final String TAG = "ApiHandler";

    public ApiHandler(String path, ApiBaseParser parser, String notificationName){

        this.path = path;
        this.parser = parser;
        this.notificationName = notificationName;
    }

    public ApiHandler(String path, ApiBaseParser parser, String notificationName, long peirod){

        this.path = path;
        this.parser = parser;
        this.notificationName = notificationName;
        this.cachePeriod = peirod;
    }

    public ApiHandler(String path, ParamBuilder paramBuilder, ApiBaseParser parser, String notificationName){

        this.path = path;
        this.paramBuilder = paramBuilder;
        this.parser = parser;
        this.notificationName = notificationName;
    }

    public ApiHandler(String path, ParamBuilder paramBuilder, ApiBaseParser parser, String notificationName, long peirod){

        this.path = path;
        this.paramBuilder = paramBuilder;
        this.parser = parser;
        this.notificationName = notificationName;
        this.cachePeriod = peirod;
    }

    /**
     * On a cache hit the stored data goes to onReceive with a null error and no network call; on a
     * miss a request goes out with no dynamic parameters.
     */
    public void request(){

        if (!validateCache(null)) {
            requestInternal(null,false);
        }else if (onReceiveListener != null) {
            onReceiveListener.onReceive(notificationName,data, null);
        }
    }


    public void requestForce(){

        requestInternal(null,false);
    }


    /**
     * Sends after delayTime milliseconds with no cache check.
     */
    public void requestDelayed(long delayTime) {
        mHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        requestInternal(null,false);
                    }
                }
                , delayTime
        );
    }

    public void request(final Map<String,String> dynamicParams){

        request(dynamicParams, false);
    }

    /**
     * When isDuplicateAllowed is true, an earlier pending call stays alive beside the new one, and
     * each completion then writes data and notifies the listener.
     */
    public void request(final Map<String,String> dynamicParams, boolean isDuplicateAllowed){

        if(!validateCache(dynamicParams)){

            requestInternal(dynamicParams, isDuplicateAllowed);
        }else if(onReceiveListener != null){

            onReceiveListener.onReceive(notificationName,data, null);
        }
    }

    public void requestForce(final Map<String,String> dynamicParams){

        requestForce(dynamicParams, false);
    }

    public void requestForce(final Map<String,String> dynamicParams, boolean isDuplicateAllowed){

        requestInternal(dynamicParams, isDuplicateAllowed);
    }

    public void requestDelayed(long delayTime, final Map<String,String> dynamicParams) {
        mHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        requestInternal(dynamicParams,false);
                    }
                }
                , delayTime
        );
    }


    protected void requestInternal(final Map<String,String> dynamicParams, boolean isDuplicateAllowed){

        Log.i(TAG, "requestInternal", dynamicParams);

        // Without duplicates, the previous call is cancelled before the new one starts.
        if (request != null && !isDuplicateAllowed) {
            Log.i(TAG, "Previous request canceled !!!", request);
            request.cancel();
            request = null;
        }

        // onRequest fires before every send, including forced and delayed ones.
        if(onReceiveListener != null)onReceiveListener.onRequest(this);

        // Stored now, before the response, so validateCache later compares against the parameters
        // of this call.
        arbitraryParams = dynamicParams;
        request = MattRequest.executePostRequest(MattSession.getSession(), path, buildParams(dynamicParams), new MattRequest.Callback() {
            @Override
            public void onComplete(MattResponse mattResponse) {

                // Parsing comes first, then request is cleared and the time stamped, so the
                // listener sees the final data and a following request call can hit the cache.
                parseResponseData(mattResponse);
                request = null;
                timeStamp = new Date().getTime();
                if (onReceiveListener != null) {
                    onReceiveListener.onReceive(notificationName,data, mattResponse.getError());
                }
            }
        });
    }

    /***
     * A "system" node in the response is passed to the listener and clears the data;
     * otherwise the data is read with the parser.
     * @param response
     */
    protected void parseResponseData(MattResponse response){

        // A response error drops any older data, which also invalidates the cache.
        if(response.getError() != null)
            data = null;
        else {

            // Every successful response is first checked for a system node; if one parses, it goes
            // to onServiceInfo and the endpoint's own parser is skipped.
            ApiBaseParser systemParser = new ApiDataParser("system", new TypeToken<SystemInfo>(){}.getType());

            try {

                SystemInfo systemInfo = (SystemInfo)systemParser.parse(response.getData());

                if ( systemInfo != null ) {

                    if (onReceiveListener != null)
                        onReceiveListener.onServiceInfo(systemInfo);

                    this.data = null;

                } else {

                    this.data = parser.parse(response.getData());
                }
            }catch (Exception e){

                // A parser exception is only printed; data keeps its previous value, and
                // onComplete still notifies the listener.
                e.printStackTrace();
            }
        }
    }

    /**
     * Static parameters from the ParamBuilder are added first, then each dynamic entry; with no
     * builder and no map the params stay empty.
     */
    protected MattParams buildParams(Map<String,String> dynamicParams){

        MattParams params = new MattParams();

        if (paramBuilder != null) {

            paramBuilder.build(params);
        }
        if (dynamicParams != null) {

            for (String key : dynamicParams.keySet()) {

                params.put(key, dynamicParams.get(key));
            }
        }

        return params;
    }


    /**
     * Example: with cachePeriod 60000, the last response at 10000 and now 75000, the age of 65000
     * exceeds 60000, so the cache is stale. At 65000 the age is 55000, and the result then depends
     * on sameParams.
     */
    protected boolean validateCache(final Map<String,String> dynamicParams){

        if (data == null || cachePeriod == 0 || timeStamp == 0) return false;

        long curTime =  new Date().getTime();
        if (curTime - timeStamp > cachePeriod || !sameParams(dynamicParams)){

            return false;
        }

        return true;

    }

    /**
     * Two null maps match, and a single null does not; otherwise sizes and every key's value must
     * be equal, so {page=1} against {page=2} fails.
     */
    private boolean sameParams(final Map<String,String>  dynamicParams){

        if (dynamicParams == null && arbitraryParams == null) return true;

        if ((dynamicParams != null && arbitraryParams == null) || (dynamicParams == null && arbitraryParams != null)) return false;

        if (dynamicParams.size() != arbitraryParams.size()) return false;

        for (String key : dynamicParams.keySet()) {

            if (!arbitraryParams.containsKey(key)) return false;

            if (!arbitraryParams.get(key).equals(dynamicParams.get(key))) return false;

        }
        return true;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    /**
     * onRequest runs before each send, onReceive after each completion or cache hit, and
     * onServiceInfo when a response carries a system node.
     */
    public interface OnStatusListener {

        public void onReceive(String notificationName, Object obj, Throwable error);
        public void onServiceInfo(SystemInfo systemInfo);
        public void onRequest(ApiHandler<?> handler);

    }

    /**
     * Unchecked cast: data is whatever the parser returned, so T must match the parser's output or
     * the caller gets a ClassCastException on use.
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }

    public OnStatusListener getOnRecevieListener() {
        return onReceiveListener;
    }

    public void setOnReceiveListener(OnStatusListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
    }
}
