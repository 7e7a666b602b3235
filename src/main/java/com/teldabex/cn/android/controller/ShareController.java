/*
 * Handles share commands keyed by @Executer strings, reading the share data from a Bundle body and
 * passing it to NavigationUtil. Facebook sharing also needs the BaseFragment currently in
 * R.id.layout_content, whose UI helper is passed along. KakaoTalk sharing goes straight to
 * NavigationUtil.
 */
package com.teldabex.cn.android.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.fragment.BaseFragment;
import com.teldabex.cn.android.utility.NavigationUtil;

public class ShareController extends BaseController {
	

	private static final String TAG = "ShareController";
	
	public static final String KAKOTALK_SHARE 	= "share/link/kakaoTalk";
	public static final String KAKAOSTORY_SHARE 	= "share/link/kakaoStory";
	public static final String FACEBOOK_SHARE 	= "share/link/facebook";

	
	@Executer(KAKAOSTORY_SHARE)
	public void setKakaostoryShare(INotification notification) {
	}
	
	/**
	 * Reads "url", "imageUrl", "title" and "description" from the Bundle body. A non-Bundle body
	 * does nothing.
	 */
	@Executer(FACEBOOK_SHARE)
	public void setFacebookShare(INotification notification) {
		Log.e("FACEBOOK_SHARE");
		if ( notification.getBody() instanceof Bundle ) {
            Bundle bundle = (Bundle) notification.getBody();
            String url =  bundle.getString("url");
            String imgUrl =  bundle.getString("imageUrl");
            String shareTitle =  bundle.getString("title");
            String shareText =  bundle.getString("description");
            Log.i(url + " : " + imgUrl+ " : " + shareTitle);

            // The fragment in R.id.layout_content is looked up through the activity's support
            // FragmentManager.
            FragmentManager fm = getActivity(notification).getSupportFragmentManager();
            Fragment currentControl = fm.findFragmentById( R.id.layout_content );
            
            // The share proceeds only when that fragment is a BaseFragment, because its UI helper
            // is passed to NavigationUtil.
            if (currentControl instanceof BaseFragment) {
            	BaseFragment baseFragment = (BaseFragment)currentControl;
            	NavigationUtil.gotoFacebookPageShare(notification.getContext(), baseFragment.getUiHepler(), url, imgUrl, shareTitle, shareText);
				
			}			
            
		}
	}
	
	
	/**
	 * Reads "url", "imageUrl" and "message" from the Bundle body and shares directly, with no
	 * fragment lookup. A non-Bundle body is ignored.
	 */
	@Executer(KAKOTALK_SHARE)
	public void setKakaotalkShare(INotification notification) {
		Log.e("KAKOTALK_SHARE");
		if ( notification.getBody() instanceof Bundle ) {	
            Bundle bundle = (Bundle) notification.getBody();
            String url =  bundle.getString("url");
            String imgUrl =  bundle.getString("imageUrl");
            String shareText =  bundle.getString("message");
            Log.i(url + " : " + imgUrl+ " : " + shareText);
            NavigationUtil.gotoKakaoShare(notification.getContext(), url, imgUrl, shareText);

		}
				
	}
}
