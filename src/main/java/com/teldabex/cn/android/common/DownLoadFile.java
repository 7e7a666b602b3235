/*
 * Starts file downloads through the shared HTTP client from MyTool and keeps each returned
 * handler, so clearAll can cancel every download started since the last clear.
 */
package com.teldabex.cn.android.common;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadFile {
    List<HttpHandler> httpHandlerList = new ArrayList<HttpHandler>();

    public void down(String url, String savepath,
                            RequestCallBack<File> callBack){
        HttpHandler<File> handler =  MyTool.getHttpUtils().download(url,savepath,callBack);
        httpHandlerList.add(handler);
    }

    public void clearAll(){
        for(HttpHandler httpHandler:httpHandlerList){
            httpHandler.cancel();
        }
        // Emptied after cancelling so a later clearAll does not cancel the same handlers again.
        httpHandlerList.clear();
    }
}
