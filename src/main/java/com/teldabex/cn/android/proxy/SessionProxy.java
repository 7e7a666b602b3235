/*
 * Wraps one MattSession for the app: it obtains an anonymous session id from the server, logs in
 * by password or token, logs out, and tracks when a web token was last issued. The session id is
 * kept in SettingProxy preferences and copied into the WebView cookie store by setSessionId, which
 * both createSessionId and logout feed with server responses. Login results and session state
 * changes go out as Nexus notifications rather than return values, so callers must listen for
 * them. getSessionKey and getSessionType switch together between the stored session id and the
 * login token, depending on whether the session is open.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.gson.Gson;
import com.teldabex.android.net.AccountType;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.net.MattSessionException;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.PreferencesUtility;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.common.MattApiPath;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionProxy extends BaseProxy {
	private static final String TAG = "SessionProxy";

	/**
	 * These labels pair with getSessionKey: the token label goes with the session token when
	 * logged in, and the session label goes with the stored id otherwise.
	 */
	private static final String LOGIN_TYPE_SESSION = "sessionId";
	private static final String LOGIN_TYPE_TOKEN = "userToken";

    private static final String KEY_SAVED_LOGIN_ID =  "session_saved_login_id";
    private static final String KEY_SAVE_ID = "session_save_id";

	/**
	 * Stops createSessionId from sending a second open request while one is pending; the response
	 * callback clears it.
	 */
	private boolean creating = false;
    /**
     * Set by notifySessionChange() so that method broadcasts the current state at most once per
     * instance.
     */
    private boolean notifySessionChange = false;

	public interface WebTokenCallback {
		public void onWebToken(String token);
	}

	protected MattSession session;
    private CookieManager cookieManager;
	/**
	 * Time the current web token was issued or refreshed; null means none yet, which makes
	 * requireWebToken return true for a qualifying URL.
	 */
	private Date webSessionLastUpdate;

	public static SessionProxy get() {
		return Nexus.getInstance().fetch(SessionProxy.class);
	}

	/**
	 * Configures the session (encryption on, plain password, user id check after login) and
	 * registers statusCallback so every status change is rebroadcast.
	 */
	public SessionProxy(Context context) {
		super(context);
		session = MattSession.openSession(context);
		session.setUseEncrpytion(true);
		session.setUseHashPassword(false);
		session.setCheckUserIdAfterLogin(true);
		session.setStatusCallback(statusCallback);

		cookieManager = CookieManager.getInstance();
	}

	/**
	 * Returns early if a valid id is already stored or a request is pending; otherwise asks the
	 * server to open a session and passes sessionOpen.sessionId from the response to setSessionId,
	 * which also rewrites the cookies.
	 */
	public void createSessionId() {

		if (Utility.isValid(getSessionId()))
			return;

		if (creating)
			return;

		creating = true;

		MattRequest.executeGetRequest(session, MattApiPath.MP_SESSION_OPEN, null, new MattRequest.Callback() {

			@Override
			public void onComplete(MattResponse response) {
				// Cleared before the data is read, so a response without data or with unexpected
				// JSON still lets a later call try again.
				creating = false;
				if (response.getData() != null) {
					JSONObject sessionObj;
					try {
						sessionObj = response.getData().getJSONObject("sessionOpen");
						setSessionId(sessionObj.getString("sessionId"));
					} catch (JSONException e) {
					}
				}
			}
		});
	}

    /**
     * Notifies the current session status once, if the session is already opened.
     */
    public void notifySessionChange() {
        if (!notifySessionChange) {
            notifySessionChange = true;
            if (session.isOpened()) {
                // Uses the same topic as statusCallback, so listeners receive this one-off event
                // in the same shape as live changes.
                sendNotification("noti/session/changed", session.getState());
            }
        }
    }

	public boolean isLogined() {
		return session.isOpened();
	}

	public boolean isAutoLogin() {
		return session.isAutoLogin();
	}

	/**
	 * Serialises the stored session id and the SNS id together with Gson and passes the result as
	 * extra data, always with auto login on.
	 */
	public void login(String loginId, String password, String snsId) {
		// 로그인 시 snsId를 함께 전달
		final MattParams params = new MattParams();
		params.put("sessionId", getSessionId());
		params.put("snsId", snsId);

		final String extraData = new Gson().toJson(params).toString();

		login(loginId, password, true, extraData);
	}

	public void login(final String loginId, final String password, final boolean autoLogin) {
		// Passes the stored session id itself as extra data, unlike the SNS overload, which wraps
		// it with the SNS id.
		login(loginId, password, autoLogin, getSessionId());
	}

    public void login(final String loginId, final String password, final boolean autoLogin, final String extraData) {
        // Progress is shown before the asynchronous login and hidden in the callback on every
        // outcome.
        sendNotification("noti/progress/show");
        session.login(AccountType.Default, loginId, password, autoLogin, extraData, new MattSession.Callback() {

            @Override
            public void onComplete(MattSession session, Throwable e) {
                if (session.isOpened()) {
                    // Clearing the timestamp makes the next qualifying URL request a fresh web
                    // token for the new user.
                    clearWebSeesion();
                    SettingProxy.get().setAutoLoginOption(autoLogin);
                    saveLoginID(true, loginId);
                } else {
                    // Only a MattSessionException is reported, as a network or login failure; any
                    // other error just hides progress.
                    if (e != null && e instanceof MattSessionException) {
                        MattSessionException error = (MattSessionException) e;
                        if (error.isNetworkError()) {
                            sendNotification("noti/network/fail", e);
                            Log.e(TAG, "[Exception]" + e.toString());
                        } else {
                            sendNotification("noti/login/failed", e);
                            Log.e(TAG, "[Exception]" + e.toString());
                        }
                    }
                }
                sendNotification("noti/progress/hide");
            }
        });
    }

    /**
     * Writes a Y/N flag and the id; with saveId false the stored id is blanked to an empty string.
     */
    public void saveLoginID(boolean saveId, String loginId) {
        PreferencesUtility.putString(getContext(), KEY_SAVE_ID, saveId ? "Y" : "N");
        PreferencesUtility.putString(getContext(), KEY_SAVED_LOGIN_ID, saveId ? loginId : "");
    }

    public String getLoginId() {
        return PreferencesUtility.getString(getContext(), KEY_SAVED_LOGIN_ID);
    }

	public void loginByToken(String tokenString) {
		session.loginByToken(tokenString);
		clearWebSeesion();
	}

	public void logout() {
		clearWebSeesion();
		// The local session is closed only once the server answers, and a sessionId in that answer
		// replaces the stored one and rewrites the cookies.
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_LOGOUT, null, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				session.logout();
				if (response.getData() != null) {
					String sessionId = response.getData().optString("sessionId");
					if (sessionId != null) {
						setSessionId(sessionId);
					}
				}
			}
		});
	}

	public String getUserName() {
		// Returns null while logged out, as getUserID does.
		return isLogined() ? session.getUserName() : null;
	}

	public String getUserID() {
		return isLogined() ? session.getUserId() : null;
	}

	public void generateWebToken(final WebTokenCallback callback) {
		// A response error becomes a notification and the callback is not called; otherwise the
		// callback receives authToken.authToken, or null when data is absent or cannot be read.
		MattRequest.executePostRequest(MattSession.openSession(getContext()), MattApiPath.MP_AUTHTOKEN, null, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				if (response.getError() != null) {
					sendNotificationByError(response.getError());
				} else {
					if (response.getData() != null) {
						try {
							// Set before the token is read, so the timestamp advances even when
							// reading it throws.
							webSessionLastUpdate = new Date();
							final String authToken = response.getData().getJSONObject("authToken").getString("authToken");
							callback.onWebToken(authToken);
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					callback.onWebToken(null);
				}
			}
		});
	}

	/**
	 * True only when logged in, ConfigProxy accepts the URL, and no token has been issued or more
	 * than 30 minutes have passed; issued 31 minutes ago gives true, 30 gives false.
	 */
	public boolean requireWebToken(String url) {
		if (isLogined()&& ConfigProxy.get().isVaildUrl(url)) {
			Log.d(TAG, "isVaildUrl");
			if (webSessionLastUpdate == null)
				return true;
			long diffMinute = Utility.minuteDiff(new Date(), webSessionLastUpdate);
			Log.d(TAG, "diffMinute:" + diffMinute);
			return diffMinute > 30 ? true : false;
		}
		return false;
	}

	public void refreshWebSeesion() {
		// Records now, so requireWebToken stays false for the next 30 minutes.
		this.webSessionLastUpdate = new Date();
	}

	public void clearWebSeesion() {
		this.webSessionLastUpdate = null;
	}


	protected String getSessionId() {
		return SettingProxy.get().getSessionId();
	}

	protected void setSessionId(String sessionId) {
		// Logs only whether an id was given, never its value; null ids change nothing else.
		Log.i("setSessionId", sessionId != null ? "updated" : "null");
		if (sessionId != null) {
			SettingProxy.get().saveSessionId(sessionId);
			// Only the part before the first colon goes into the cookie: "abc:123" gives
			// frontend=abc, and an id without a colon is used whole.
			final String[] session = sessionId.split(":");
            // All WebView cookies are cleared first, so cookies from an earlier session do not
            // survive the new id.
            cookieManager.removeAllCookie();

            cookieManager.setCookie(".teldabex.com", "modal_SignUp=YES; path=/; domain=.teldabex.com");
            cookieManager.setCookie(".teldabex.com", "modal_SignUp_cn=YES; path=/; domain=.teldabex.com");
            cookieManager.setCookie(".teldabex.com", "frontend=" + session[0] + "; path=/; domain=.teldabex.com");
			sendNotification("noti/session/new", sessionId);
		}
	}

	public String getSessionKey() {
		// Token of the open session, else the stored anonymous id; read it together with
		// getSessionType.
		return isLogined() ? session.getToken().getToken() : getSessionId();
	}

	public String getSessionType() {
		return isLogined() ? LOGIN_TYPE_TOKEN : LOGIN_TYPE_SESSION;
	}

    /**
     * Nexus Notification 발송
     */
	protected MattSession.StatusCallback statusCallback = new MattSession.StatusCallback() {
		@Override
		public void onUpdateSessionStatus(MattSession session, MattSession.SessionState state) {
			if (session.isOpened()) {
			}
			// Broadcasts every state change, whether or not the session is open.
			sendNotification("noti/session/changed", state);
		}
	};

}
