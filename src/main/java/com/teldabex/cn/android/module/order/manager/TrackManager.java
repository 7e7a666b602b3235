/*
 * Single entry point for opening the tracking screen, which receives the carrier type and tracking
 * number as intent extras; its one instance is created lazily on the first getInstance call.
 */
package com.teldabex.cn.android.module.order.manager;

import android.content.Context;
import android.content.Intent;

import com.teldabex.cn.android.module.order.ui.activity.TrackActivity;

/**
 * 跟踪订单的管理器，所有的对外对外调用均在此
 */
public class TrackManager {


	private static TrackManager  instance;

	private TrackManager(){

	}

	public static TrackManager getInstance(){
		if(instance==null){
			instance = new TrackManager();
		}
		return instance;
	}

	/**
	 * 跳转至物流列表，不接收回调
	 * @param context
	 * @param postId 物流单号
	 * @param type 物流供应商
	 */
	public void toTrackList(Context context, String type, String postId) {
		//直接跳转
		Intent intent = new Intent(context,TrackActivity.class);
		// The screen is expected to read these exact keys, "type" and "postId".
		intent.putExtra("type",type);
		intent.putExtra("postId",postId);
		// Started without requesting a result, so the caller gets no callback when the screen
		// closes.
		context.startActivity(intent);
	}

}
