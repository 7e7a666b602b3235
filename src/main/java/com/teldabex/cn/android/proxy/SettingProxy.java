/*
 * Reads and writes app settings through PreferencesUtility, with one key constant per value and
 * each getter and setter sharing that key. Most values are stored as strings; several flags are
 * kept as "true"/"false" strings rather than booleans, so each getter decides how any other stored
 * text is read. SessionProxy keeps the session id and the auto login choice here, and
 * setPushNotiOption also records the push agreement flag. The banner methods keep a single
 * date-plus-id marker so a banner can be shown once per day.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.PreferencesUtility;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.model.Banner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 각종 설정값 관리.
 */

public class SettingProxy extends BaseProxy {
	private static final String KEY_STYLE = "key_styles";
	private static final String KEY_MENUS = "key_menus";
	private static final String KEY_CATEGORIES = "key_categories";
	private static final String KEY_VARIABLES = "key_variables";
	private static final String KEY_COMMAND_ROUTES = "key_command_routes";
	private static final String KEY_CONFIG_OPTIONS = "key_config_options";

	/**
	 * Read and written by SessionProxy through getSessionId and saveSessionId.
	 */
	private static final String KEY_SESSION_ID = "teldabex.sessionId";
	/**
	 * Both boolean flags read false when never written, because false is the default passed to
	 * getBoolean.
	 */
	private static final String KEY_MATT_SECURE = "matt.secure";
	private static final String KEY_SECRET = "key_secret";
	/**
	 * Unlike the other boolean flags, auto login reads true until it is explicitly set.
	 */
	private static final String KEY_AUTO_LOGIN = "key_auto_login";

	private static final String PUSH_NOTI_KEY = "push_noti_key";
	private static final String PUSH_POPUP_KEY = "push_popup_key";
	private static final String SOUND_KEY = "sound_noti_key";
	private static final String VIBRATION_KEY = "vibration_noti_key";

	/**
	 * Registration counts only when both this flag and its reset flag read "true";
	 * setRegistDeviceToServer always writes the two together.
	 */
	private static final String GCM_REGIST_SERVER = "gcm_regist_to_server";
	private static final String GCM_REGIST_SERVER_RESET = "gcm_regist_to_server_reset";
	private static final String GCM_USER_ID_KEY = "gcm_user_id_key";
	private static final String GCM_DEVICE_TOKEN_KEY = "gcm_device_token_key";
	private static final String OS_VERSION_KEY = "os_version_key";
	private static final String GCM_VERSION_KEY = "gcm_version_key";
	/**
	 * Written only by recordPushNotificationAgree and never cleared here.
	 */
	private static final String GCM_AGREE_KEY = "gcm_agree_key";

	private static final String KEY_AFFILIATE_CODE = "key_affiliate_code";
	private static final String KEY_AFFILIATE_PAGEID = "key_affiliate_pageid";
	private static final String KEY_SEARCH_HISTORY = "key_search_history";
	private static final String KEY_INTRO_BANNER = "key_intro_banner";

	public static SettingProxy get() {
		return Nexus.getInstance().fetch(SettingProxy.class);
	}


	public SettingProxy(Context context) {
		super(context);
	}

	public String getSessionId() {
		return PreferencesUtility.getString(getContext(), KEY_SESSION_ID);
	}

	public void saveSessionId(String sessionId) {
		PreferencesUtility.putString(getContext(), KEY_SESSION_ID, sessionId);
	}

	public boolean getSecret() {
		return PreferencesUtility.getBoolean(getContext(), KEY_SECRET, false);
	}

	public void setSecret(boolean isSecret) {
		PreferencesUtility.putBoolean(getContext(), KEY_SECRET, isSecret);
	}

	public boolean getSecure() {
		return PreferencesUtility.getBoolean(getContext(), KEY_MATT_SECURE, false);
	}

	public void setSecure(boolean secure) {
		PreferencesUtility.putBoolean(getContext(), KEY_MATT_SECURE, secure);
	}

	public boolean getAutoLoginOption() {
		return PreferencesUtility.getBoolean(getContext(), KEY_AUTO_LOGIN, true);
	}

	public void setAutoLoginOption(boolean value) {
		PreferencesUtility.putBoolean(getContext(), KEY_AUTO_LOGIN, value);
	}

	/**
	 * Menu
	 */
	public void saveMenus(String menus) {
		// Menus, categories, styles, variables, command routes and config options are stored as
		// received; this class does not parse them.
		PreferencesUtility.putString(getContext(), KEY_MENUS, menus);
	}

	public String getMenus() {
		return PreferencesUtility.getString(getContext(), KEY_MENUS);
	}

	public void saveCategorys(String categories) {
		PreferencesUtility.putString(getContext(), KEY_CATEGORIES, categories);
	}

	public String getCategories() {
		return PreferencesUtility.getString(getContext(), KEY_CATEGORIES);
	}

	public void saveStyles(String styels) {
		PreferencesUtility.putString(getContext(), KEY_STYLE, styels);
	}

	public String getStyles() {
		return PreferencesUtility.getString(getContext(), KEY_STYLE);
	}

	public void saveVariables(String variables) {
		PreferencesUtility.putString(getContext(), KEY_VARIABLES, variables);
	}

	public String getVariables() {
		return PreferencesUtility.getString(getContext(), KEY_VARIABLES);
	}

	public void saveCommandRoutes(String commandRoutes) {
		PreferencesUtility.putString(getContext(), KEY_COMMAND_ROUTES, commandRoutes);
	}

	public String getCommandRoutes() {
		return PreferencesUtility.getString(getContext(), KEY_COMMAND_ROUTES);
	}

	public void saveConfigOptions(String options) {
		PreferencesUtility.putString(getContext(), KEY_CONFIG_OPTIONS, options);
	}

	public String getConfigOptions() {
		return PreferencesUtility.getString(getContext(), KEY_CONFIG_OPTIONS);
	}

	/**
	 * 푸쉬 설정
	 */
	public boolean getPushNotiOption() {
		// Any stored value other than "false", ignoring case, reads as enabled: "FALSE" disables,
		// while "true" or "no" enables; the popup, sound and vibration getters use the same rule.
		return !PreferencesUtility.getString(getContext(), PUSH_NOTI_KEY).equalsIgnoreCase("false");
	}

	public void setPushNotiOption(boolean value) {
		PreferencesUtility.putString(getContext(), PUSH_NOTI_KEY, value ? "true" : "false");
		// Records agreement on every change, on or off, so checkPushNotificationAgree turns true
		// once the user has set this option.
		recordPushNotificationAgree();
	}

	public boolean getPushPopupOption() {
		return !PreferencesUtility.getString(getContext(), PUSH_POPUP_KEY).equalsIgnoreCase("false");
	}

	public void setPushPopupOption(boolean value) {
		PreferencesUtility.putString(getContext(), PUSH_POPUP_KEY, value ? "true" : "false");
	}

	public boolean getSoundOption() {
		return !PreferencesUtility.getString(getContext(), SOUND_KEY).equalsIgnoreCase("false");
	}

	public void setSoundOption(boolean value) {
		PreferencesUtility.putString(getContext(), SOUND_KEY, value ? "true" : "false");
	}

	public boolean getVibrationOption() {
		return !PreferencesUtility.getString(getContext(), VIBRATION_KEY).equalsIgnoreCase("false");
	}

	public void setVibrationOption(boolean value) {
		PreferencesUtility.putString(getContext(), VIBRATION_KEY, value ? "true" : "false");
	}


	public String getLastUserId() {
		return PreferencesUtility.getString(getContext(), GCM_USER_ID_KEY);
	}

	public void setLastUserId(String userID) {
		PreferencesUtility.putString(getContext(), GCM_USER_ID_KEY, userID);
	}

	public String getDeviceToken() {
		return PreferencesUtility.getString(getContext(), GCM_DEVICE_TOKEN_KEY);
	}

	public void setDeviceToken(String token) {
		PreferencesUtility.putString(getContext(), GCM_DEVICE_TOKEN_KEY, token);
	}

	public boolean existDeviceToken() {
		String token = getDeviceToken();
		// What counts as a usable token is decided by Utility.isValid.
		return Utility.isValid(token);
	}

	public boolean isRegistDeviceToServer() {
		// Both strings must equal "true", ignoring case; one flag alone is not enough.
		return PreferencesUtility.getString(getContext(), GCM_REGIST_SERVER).equalsIgnoreCase("true")
				&& PreferencesUtility.getString(getContext(), GCM_REGIST_SERVER_RESET).equalsIgnoreCase("true");
	}

	public void setRegistDeviceToServer(boolean value) {
		PreferencesUtility.putString(getContext(), GCM_REGIST_SERVER, value ? "true" : "false");
		PreferencesUtility.putString(getContext(), GCM_REGIST_SERVER_RESET, value ? "true" : "false");
	}

	public String getOsVersion() {
		return PreferencesUtility.getString(getContext(), OS_VERSION_KEY);
	}

	public void setOsVersion(String version) {
		PreferencesUtility.putString(getContext(), OS_VERSION_KEY, version);
	}

	public int getGcmAppVersion() {
		// Stored as an int, unlike the string-based flags around it.
		return PreferencesUtility.getInt(getContext(), GCM_VERSION_KEY);
	}

	public void setGcmAppVersion(int version) {
		PreferencesUtility.putInt(getContext(), GCM_VERSION_KEY, version);
	}

	public boolean checkPushNotificationAgree() {
		// Opposite default from the push getters: only "true", ignoring case, counts, and any
		// other text reads false.
		return PreferencesUtility.getString(getContext(), GCM_AGREE_KEY).equalsIgnoreCase("true");
	}

	public void recordPushNotificationAgree() {
		PreferencesUtility.putString(getContext(), GCM_AGREE_KEY, "true");
	}


	public String getSearchHistory() {
		return PreferencesUtility.getString(getContext(), KEY_SEARCH_HISTORY);
	}

	public void saveSearchHistory(String data) {
		PreferencesUtility.putString(getContext(), KEY_SEARCH_HISTORY, data);
	}

	public String getAffiliateCode() {
		return PreferencesUtility.getString(getContext(), KEY_AFFILIATE_CODE);
	}

	public void setAffiliateCode(String code) {
		// Null removes the key instead of storing it, so the getter then returns whatever
		// getString gives for a missing key; the page id setter works the same way.
		if (code == null) {
			PreferencesUtility.remove(getContext(), KEY_AFFILIATE_CODE);
		} else {
			Log.i("setAffiliateCode", code);
			PreferencesUtility.putString(getContext(), KEY_AFFILIATE_CODE, code);
		}
	}

	public String getAffiliatePageId() {
		return PreferencesUtility.getString(getContext(), KEY_AFFILIATE_PAGEID);
	}

	public void setAffiliatePageId(String pageId) {
		if (pageId == null) {
			PreferencesUtility.remove(getContext(), KEY_AFFILIATE_PAGEID);
		} else {
			Log.i("setAffiliatePageId", pageId);
			PreferencesUtility.putString(getContext(), KEY_AFFILIATE_PAGEID, pageId);
		}
	}

	public boolean checkBannerToday(Banner banner) {
		// A null banner gives false. The marker is today's date in yyyy_MM_dd, using the default
		// time zone, with the banner id appended and no separator, so it matches only on the same
		// calendar day and for the same banner.
		boolean result = false;
		if (banner != null) {
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd");
			String today = dateformat.format(new Date());
			today += banner.getBannerId();
			String bannerDate = PreferencesUtility.getString(getContext(), KEY_INTRO_BANNER);
			// Compared ignoring case against the single marker written by appendBannerToday.
			if (bannerDate != null && bannerDate.equalsIgnoreCase(today))
				result = true;
		}
		return result;
	}

	public void appendBannerToday(Banner banner) {
		// Overwrites the single stored marker, so recording a second banner makes checkBannerToday
		// false again for the first. A null banner leaves the marker unchanged.
		if (banner != null) {
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy_MM_dd");
			String today = dateformat.format(new Date());
			today += banner.getBannerId();
			PreferencesUtility.putString(getContext(), KEY_INTRO_BANNER, today);
		}
	}


}
