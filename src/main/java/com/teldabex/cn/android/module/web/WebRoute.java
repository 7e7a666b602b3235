/*
 * Resolves an in-app link into an action. A URI is parsed into a Command, PluginFactory picks a
 * plugin for it, and the plugin runs with a listener that hands its result to an optional
 * RouteCallback. The route overloads, including the legacy WebView one, call the four-argument
 * version, which can also open a plain web page directly. canRoute repeats the same lookup without
 * running anything.
 */
package com.teldabex.cn.android.module.web;

import android.content.Context;
import android.webkit.WebView;
import android.text.TextUtils;

import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.plugin.BasePlugin;
import com.teldabex.cn.android.module.web.plugin.ExecuteListener;
import com.teldabex.cn.android.module.web.plugin.PluginFactory;
import com.teldabex.cn.android.module.web.plugin.RouteCallback;
import com.teldabex.cn.android.module.web.plugin.UrlParseUtil;

public class WebRoute {

    public static WebRoute instance;

    private WebRoute(){}

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static WebRoute getInstance(){
        if(instance == null){
            instance = new WebRoute();
        }
        return instance;
    }

    //根据uri路由
    public boolean route(Context context, String uri){
        return route(context, null, uri, false);
    }

    //根据uri路由，是否直接打开网页
    public boolean route(Context context, String uri, boolean canWebActivity){
        return route(context, null, uri, canWebActivity);
    }

    //根据uri路由，带回调函数
    public boolean route(Context context, final RouteCallback routeCallback, String uri){
        return route(context, routeCallback, uri, false);
    }

    //根据uri路由，带回调函数，是否直接打开网页
    public boolean route(Context context, final RouteCallback routeCallback, String uri, boolean canWebActivity){
        boolean entryApp = false; //是否可以进入app
        if(!TextUtils.isEmpty(uri)){
            //如果始终跳转到一个网页，则直接跳转
            if(canWebActivity && uri.startsWith("http")){
                WebManager.goToPage(context, "", uri, "");
                entryApp = true;
            } else {

                // A null Command ends routing silently with false and shows no toast.
                Command comdata = UrlParseUtil.parseCommand(uri);
                if(comdata != null){
                    BasePlugin plugin = PluginFactory.createPlugin(comdata);
                    if(plugin != null){
                        try{
                            plugin.execute(context, comdata, new ExecuteListener() {
                                @Override
                                public void onFinish(ExecuteResult result) {
                                    if(routeCallback != null){
                                        routeCallback.callback(result);
                                    }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show("无效的操作!");
                        }
                        entryApp = true;
                    } else {
                        ToastUtil.show("无效的操作!");
                    }
                }

            }
        }

        // True means the URI was opened as a web page or handed to a plugin; a null or empty URI
        // returns false.
        return entryApp;
    }

    //旧页面的注册：插件都已在PluginFactory中按domain登记
    public void register(BasePlugin plugin){
    }

    //旧页面的路由形式
    public boolean route(Context context, WebView webView, String uri){
        return route(context, uri);
    }

    //check uri是否能进入app
    public boolean canRoute(String url){
        Command comdata = UrlParseUtil.parseCommand(url);
        if (comdata != null) {
            BasePlugin plugin = PluginFactory.createPlugin(comdata);
            return plugin != null;
        }
        return false;
    }
}
