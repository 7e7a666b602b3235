package com.teldabex.cn.android.controller;

import android.os.Bundle;
import android.widget.Toast;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.common.NotificationType;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.proxy.SettingProxy;

import org.json.JSONObject;

public class SessionController extends BaseController {


    public static final String SIGNUP_RESULT = "signup/result";
	
    /**
     * Clears the web session and affiliate code, then reloads the cart so it matches the new
     * session. The last user id is saved only when the new session is logged in.
     */
    @Executer(NotificationType.SESSION_CHANGED)
    public void sessionChanged(INotification notification) {
    	getSession().clearWebSeesion();
    	SettingProxy.get().setAffiliateCode(null);

        CartProxy.get().loadCart();
        if ( getSession().isLogined() )  {
        	SettingProxy.get().setLastUserId(getSession().getUserID());
        }
    }
	
    @Executer(NotificationType.NEW_SESSION_ID)
    public void newSessionId(INotification notification) {
    }

	@Executer(SIGNUP_RESULT)
	public void signUpResult(INotification notification) {
		
		// Any non-Bundle body is ignored. Status is compared case-insensitively, and a status
		// other than success or fail does nothing.
		if ( notification.getBody() instanceof Bundle ) {
			Bundle info = (Bundle) notification.getBody();
			String status =  info.getString("status");
			String userToken =  info.getString("userToken");
			String email =  info.getString("email");
			String name =  info.getString("name");
			if ("success".equalsIgnoreCase(status)) {
				try {
					SessionProxy.get().saveLoginID(true, email);
						
					// The token record uses userToken as both the access and refresh token, with a
					// fixed expiry value, and email as the user id.
					JSONObject json = new JSONObject();
					json.put("access_token", userToken);
					json.put("token_type", "bearer");
					json.put("expires_in", "1970-01-01T00:00:00.000Z");
					json.put("user_id", email);
					json.put("user_name", name);
					json.put("refresh_token", userToken);
					
					getSession().loginByToken(json.toString());
				} catch (Exception e) {	
					e.printStackTrace();
				} 
				
				Toast.makeText(notification.getContext(), notification.getContext().getResources().getString(R.string.success_registration), Toast.LENGTH_SHORT).show();
				TrackerUtil.sendView("register:회원가입 완료");
				Nexus.getInstance().post(notification.getContext(), "teldabex://");
			} else if("fail".equalsIgnoreCase(status)){
				Toast.makeText(notification.getContext(), "로그인 해주세요", Toast.LENGTH_SHORT).show();
				TrackerUtil.sendView("register:회원가입 완료했으나 토큰 반환 실패");
				Nexus.getInstance().post(notification.getContext(), "teldabex://");
			}
		}
		

	}

}
