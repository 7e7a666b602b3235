/*
 * Receives the install referrer broadcast and stores an affiliate code when the referrer marks the
 * install as affiliate traffic. It then forwards the same intent to Google Analytics campaign
 * tracking and to a second referrer receiver.
 */
package com.teldabex.cn.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.teldabex.cn.android.proxy.SettingProxy;

import kr.co.cashslide.ReferrerReceiver;

/*
    **  마켓에서 스토어 설치를 받았을때 referrer 를 분석하여 특정 액션을 수행한다.
*/
public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
    private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
    private static final String CAMPAIGN_CONTENT_PARAM = "utm_content";
    private static final String REFERRER_PARAM = "referrer";
    private static final String AFFILIATE = "affiliate";

    @Override
    public void onReceive(Context context, Intent intent) {
    	if(intent.getExtras() != null && intent.getExtras().containsKey(REFERRER_PARAM)) {
    		
    		//referrer = utm_source=sample_source&utm_medium=sample_medium&utm_content=sample_content&utm_campaign=sample_campaign
    		String rawReferrerString = intent.getExtras().getString(REFERRER_PARAM);
			// Pairs are split on & and then on =, and a pair without exactly two parts, such as
			// utm_content= or a=b=c, is skipped.
			String[] params = rawReferrerString.split("&");	
			boolean isAffiliate = false;
			String affiliateCode = null;
			
			for(String param : params) {
				String[] values = param.split("=");
				// Keys and the affiliate value match ignoring case. For
				// utm_source=Affiliate&utm_content=abc the code abc is saved, and a later
				// utm_content overrides an earlier one.
				if(values.length == 2 && values[0].equalsIgnoreCase(CAMPAIGN_SOURCE_PARAM)
						&& values[1].equalsIgnoreCase(AFFILIATE)) {
					isAffiliate = true;
				}
				
				if(values.length == 2 && values[0].equalsIgnoreCase(CAMPAIGN_CONTENT_PARAM)) {
					affiliateCode = values[1];
				}
			}
			
			Log.i("InstallReferrerBroadcastReceiver", isAffiliate == true && affiliateCode != null ? affiliateCode : "");
			
			if(isAffiliate && affiliateCode != null) {
				SettingProxy setting = new SettingProxy(context);
				setting.setAffiliateCode(affiliateCode);
			}
        }
    	
        // 캠페인 정보를 Google Analytics으로 전달한다.
        new CampaignTrackingReceiver().onReceive(context, intent);
        
        // Both forwards run even when no referrer extra is present.
        new ReferrerReceiver().onReceive(context, intent);
    }
    
}
