/*
 * Handles app-level commands bound by @Executer keys: startup loading, resolving URIs into
 * notifications, exiting, and opening URIs outside the app. For startup, startUp loads config,
 * session, main tabs, styles and the intro banner between MattRequest.begin() and
 * MattRequest.commit(). parseUri turns a notification body into a Uri, resolves it with
 * UrlResolve, and reposts the result through the Nexus singleton, or reposts a login route
 * instead.
 */
package com.teldabex.cn.android.controller;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattRequestBatch;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.handler.UrlResolve;

public class ApplicationController extends BaseController {
	private static final String TAG = "ApplicationController";
	
	public static final String START_UP 	= "start_up";
	public static final String EXIT 		= "exit";
	public static final String UNSUPPORTED 	= "unsupported";
    public static final String URI_PARSE 	= "uri/parse";
    public static final String EXTERNAL_URL 	= "externalUrl";


	@Executer(START_UP)
	public void startUp(INotification notification) {

		// Every load below sits between begin() and commit(), so commit() must remain the last
		// statement.
		MattRequestBatch batch = MattRequest.begin();
		batch.setCallback(new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				if (response.getError() != null) {
				}
			}
		});
		// The config load, session id and main tabs are each fetched only when missing, while
		// styles and the intro banner reload on every start.
		if ( !getConfig().isLoaded() ) {
            Log.d(TAG, "start_up config:load start!!!:" );
			getConfig().load();
		}
		if( !Utility.isValid(getSession().getSessionKey()) ) 
			getSession().createSessionId();

		// tabs 정보가 없는 경우 로드한다
		if (!getProduct().isMainTabsLoaded()) {
			getProduct().loadMainTabs(null);
		}
		getConfig().loadStyles();
		getConfig().loadIntroBanner();
		MattRequest.commit();
	}

    @Executer(URI_PARSE)
    public void parseUri(INotification notification) {
        // A null body does nothing. A Uri body is used as is, and any other body is parsed from
        // its toString().
        if( notification.getBody() != null ) {

        	Uri uri;        	
        	if ( notification.getBody() instanceof Uri ) {
                uri = (Uri) notification.getBody();
			} else {                
				uri = Uri.parse(notification.getBody().toString());
			}
            // The cast assumes UrlResolve returns a Notification. The sender is copied over so
            // that the reposted notification keeps its origin.
            Notification noti = (Notification) UrlResolve.parseUriToNotification(notification.getContext(), uri, notification.getInfo());
            noti.setSender(notification.getSender());

            // If the info bundle lacks "loginRequired", the flag defaults to false and the route
            // is posted directly.
            Boolean isLoginRequired = false;
            if ( noti.getInfo() != null && noti.getInfo().containsKey("loginRequired") ) {
                isLoginRequired = noti.getInfo().getBoolean("loginRequired");
            }

            if ( isLoginRequired && !getSession().isLogined() ) {
                Notification loginNoti = new Notification(noti.getContext(), "teldabex://login", uri, null, null);
                Nexus.getInstance().post( loginNoti );
            }else{
                Nexus.getInstance().post( noti );
            }
        }
    }
	@Executer(EXIT)
	public void exit(INotification notification) {
	    // The cast requires the notification's context to be an Activity.
	    Activity act = (Activity) notification.getContext();
		AppUtility.exitApplication(act);
	}
	
	/**
	 * Both this handler and extenalUrl expect a Uri body, which they pass to excuteExternal.
	 */
	@Executer(UNSUPPORTED)
	public void unsupported(INotification notification) {
        excuteExternal(notification.getContext(), (Uri) notification.getBody());
	}

    @Executer(EXTERNAL_URL)
    public void extenalUrl(INotification notification) {
        excuteExternal(notification.getContext(), (Uri) notification.getBody());
    }

    private void excuteExternal(Context ctx, Uri uri) {
        // A null uri is ignored, so no external launch is attempted.
        if ( uri != null ) {
            AppUtility.executeExternalUri(ctx, uri);
        }
    }
}
