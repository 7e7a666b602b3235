/*
 * Supplies the fixed parameters that ApiHandler.buildParams adds to every request before the
 * per-call ones. build copies each static entry into the given MattParams and does nothing when no
 * static map was given.
 */
package com.teldabex.cn.android.handler;

import com.teldabex.android.net.MattParams;
import com.teldabex.cn.android.proxy.SessionProxy;

import java.util.Map;

public class ParamBuilder {

    protected Map<String,String> staticParams;
    protected SessionProxy session;

    public ParamBuilder(SessionProxy session){

        this.session = session;
    }

    public ParamBuilder(SessionProxy session, Map<String,String> staticParams){

        this.session = session;
        this.staticParams = staticParams;
    }

    public void build(MattParams params){

        if (staticParams != null) {

            for (String key : staticParams.keySet()) {

                params.put(key, staticParams.get(key));
            }
        }
    }
}
