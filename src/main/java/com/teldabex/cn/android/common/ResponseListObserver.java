/*
 * A base RxJava observer for list responses that maps results and errors onto the onSuccess,
 * onFailed and onNetworkError callbacks. onNext compares the response code with "1". onError sorts
 * exceptions by type into server errors, connectivity errors, JSON failures, timeouts and
 * everything else. Subclasses implement the three abstract callbacks and may override the handle
 * hooks; onCompleted and onEmptyResult do nothing here.
 */
package com.teldabex.cn.android.common;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.teldabex.cn.android.base.model.BaseListResponse;
import com.teldabex.cn.android.exception.HttpResponseException;
import com.teldabex.sdk.log2.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Observer;

public abstract class ResponseListObserver<T extends BaseListResponse> implements Observer<T> {


    /**
     * Compared with equals on the constant, so only the exact string "1" counts as success, and a
     * null code goes to onFailed.
     */
    static final String SUCCESS_CODE = "1";

    @Override
    public void onNext(T response) {
        if (response != null) {
            if (SUCCESS_CODE.equals(response.code)) {
                onSuccess(response);
            } else {
                onFailed(response.code, response.msg);
            }
        } else {
            // A null item is reported with code "9999", the same code used for JSON parse
            // failures.
            onFailed("9999", "解析错误");
        }
    }


    @Override
    public void onCompleted() {

    }

    public void onEmptyResult() {

    }

    @Override
    public void onError(Throwable e) {
        // This error reaches handleHttpResponseException, which by default passes the server's
        // code and msg to onFailed.
        if (e instanceof HttpResponseException) {
            HttpResponseException responseException = (HttpResponseException) e;
            handleHttpResponseException(responseException);
        } else if (e instanceof retrofit2.adapter.rxjava.HttpException
                || e instanceof ConnectException
                || e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            // HTTP status errors and connectivity failures all reach onNetworkError without a code
            // or message.
            onNetworkError();
        } else if (e instanceof JsonSyntaxException) {
            handleJsonException();
            onFailed("9999", "json解析失败");
        }else {
            if (e instanceof retrofit2.adapter.rxjava.HttpException){
                onFailed("404","HttpException");
            } else if (e instanceof SocketTimeoutException){
                // SocketTimeoutException is not in the connectivity group above, so a timeout
                // lands here and goes to onFailed with code "400".
                onFailed("400","连接超时");
            } else {
                // Any other exception only reaches handleOtherException, which is empty by
                // default, so no callback fires unless a subclass overrides it.
                handleOtherException(e);
            }
            // Logs every exception that reaches this branch, timeouts included.
            Logger.error("-----OtherException-----",e);
        }
        e.printStackTrace();
    }

    public void handleJsonException() {
        Log.i("接口返回", "json解析失败");
    }

    public void handleNetworkException(NetworkErrorException e) {

    }

    public void handleHttpResponseException(HttpResponseException e) {
        onFailed(e.getErrorCode(), e.getMessage());
    }

    public void handleOtherException(Throwable e) {

    }

    public abstract void onSuccess(T response);

    public abstract void onFailed(String code, String msg);

    public abstract void onNetworkError();


}
