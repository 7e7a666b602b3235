/*
 * Holds the app-wide configuration from the server and serves it to the rest of the app. The
 * constructor first restores cached menus, categories, styles, command routes, variables and
 * options from SettingProxy, so the getters answer before the network replies. load posts the
 * config request; configCallback retries it once, applies the reply through parseConfig, announces
 * noti/config/loaded and then fetches categories. Most sections are written back to SettingProxy
 * for the next start. Pending navigation data (a URI and a Bundle) is held until fetched once.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.activity.MainActivity;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.common.MattApiPath;
import com.teldabex.cn.android.enums.CellType;
import com.teldabex.cn.android.handler.UrlResolve;
import com.teldabex.cn.android.model.Banner;
import com.teldabex.cn.android.model.CategoryItem;
import com.teldabex.cn.android.model.CommandPattern;
import com.teldabex.cn.android.model.MenuItem;
import com.teldabex.cn.android.model.RegionStyle;
import com.teldabex.cn.android.model.ServiceNotice;
import com.teldabex.cn.android.model.StyleInfo;
import com.teldabex.cn.android.model.SystemInfo;
import com.teldabex.cn.android.model.UpdateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ConfigProxy
 * 앱 전체 설정과 관련된 정보를 담당하는 Proxy 입니다.
 */
public class ConfigProxy extends BaseProxy {
	private static final String TAG = "ConfigProxy";
	/**
	 * Number of extra config requests allowed after a failure; with 1, a load makes at most two
	 * attempts before giving up.
	 */
	private final int MAX_RETRY_COUNT = 1;
	public interface CallbackCategories {
		void onLoaded(Throwable throwable, List<CategoryItem> categories);
	}

	/** 설정 요청이 실패로 끝났는지 여부 */
	private boolean breakOnError;

	/** 시스템 설정 */
	private SystemInfo system;

	/** 최신버전정보 */
	private UpdateInfo update;

	/** 서비스 공지 */
	private ServiceNotice notice;

	/** 메뉴 목록 */
	private List<MenuItem> menus;

	/** 카테고리 목록 */
	private List<CategoryItem> categories;

	/** 화면 스타일 */
	private StyleInfo styles;

	/** URL Pattern Command 목록 */
	private List<CommandPattern> commandRoutes;

	/** 로컬 치환 변수 */
	private Map<String, String> variables;

	/** 기타 설정 */
	private JSONObject options;

	/** 앱 시작 화면 베너 */
	private Banner introBanner;

	/** 앱 실행 후 등록되어 있는 이동요청을 보관했다가 값을 리턴하는 용도 */
	private Uri keepingActionUri;
	/**
	 * Data kept alongside keepingActionUri; fetchKeepingData hands it out once, and while either
	 * is set hasEnabledBanner returns false.
	 */
	private Bundle keepingData;

	/** 설정정보 요청이 끝났는지 여부, 요청이 실패로 끝나도 true */
	private boolean loaded = false;

	/**
	 * Counts completed config attempts since the last load call; load resets it so each load gets
	 * its own retry budget.
	 */
	private int retryCount = 0;

	public static ConfigProxy get() {
		return Nexus.getInstance().fetch(ConfigProxy.class);
	}

	public ConfigProxy(Context context) {
		super(context);
		// Cached values are restored here, so the proxy needs SettingProxy to be reachable through
		// Nexus when it is constructed.
		initialize();
	}

	public void load() {
		retryCount = 0;
		MattRequest.executePostRequest(MattSession.openSession(getContext()), MattApiPath.MP_CONFIG, buildConfigParams(), configCallback);
	}

	public void loadCaterories(final CallbackCategories cb) {
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_CATEGORIES, null, new MattRequest.Callback() {

			@Override
			public void onComplete(MattResponse response) {
				JSONObject result = response.getData();
				// The caller's callback runs only when the response carries data; with no data it
				// is never called, and categories keeps its earlier list.
				if (result != null) {
					JSONArray array = result.optJSONArray("categories");
					if (array != null) {
						String data = array.toString();
						categories = CategoryItem.parse(data);
						// An empty list is still published but not persisted, so an empty reply
						// does not wipe the cached categories.
						if (categories.size() > 0) {
							SettingProxy.get().saveCategorys(data);
						}
						sendNotification("noti/categories/loaded", categories);
					}
					if (cb != null) {
						cb.onLoaded(response.getError(), categories);
					}
				}
			}
		});
	}

	public void loadStyles() {
		MattParams params = new MattParams();
		params.put("deviceId", AppUtility.getDeviceID(getContext()));
		// The current style code is sent, or an empty string when no styles are held yet.
		params.put("styleCode", (styles != null) ? styles.getStyleCode() : "");
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_STYLES, params, new MattRequest.Callback() {

			@Override
			public void onComplete(MattResponse response) {
				if (response.getData() != null) {
					try {
						String json = response.getData().toString();
						styles = StyleInfo.parse(json);
						// Parse errors are caught and logged; styles are saved to settings only
						// when the parsed result has at least one region.
						if (styles != null && styles.getRegions().size() > 0) {
							SettingProxy.get().saveStyles(json);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}

	public void loadIntroBanner() {
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_INTRO, null, new MattRequest.Callback() {

			@Override
			public void onComplete(MattResponse response) {
				if (response != null) {
					try {
						// If getData returns null, this call throws; the outer catch logs it and
						// introBanner stays unchanged.
						JSONObject jsonObj = response.getData().optJSONObject("intro");
						if (jsonObj != null) {
							try {
								String jsonStr = jsonObj.toString();
								Gson gson = new Gson();
								introBanner = gson.fromJson(jsonStr, Banner.class);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public SystemInfo getSystem() {
		return system;
	}

	public void setSystem(SystemInfo system) {
		// Null is ignored, which keeps system non-null from the constructor on, so canService and
		// inMaintenance can dereference it.
		if(system == null){
			return;
		}
		this.system = system;
		sendNotification("noti/system/changed");
	}

	public UpdateInfo getUpdate() {
		return update;
	}

	public ServiceNotice getNotice() {
		return notice;
	}

	public List<MenuItem> getMenus() {
		return menus;
	}

	public List<CategoryItem> getCategories() {
		return categories;
	}

	public boolean canService() {
		// Codes 9 and 9999 both block service, while only 9 counts as maintenance; the default
		// code 0 allows service.
		return (system.getCode() != 9 && system.getCode() != 9999);
	}

	public boolean inMaintenance(){
		return (system.getCode() == 9);
	}

	public void restoreServiceInfoFromMaintenance(){
		if(this.inMaintenance()){
			// Replacing the system info with code 0 also fires noti/system/changed through
			// setSystem.
			setSystem(new SystemInfo(0));
		}
	}
	public String getUrlByKey(String key) {
		// Looks up the named variable and passes it to UrlResolve.convert; a missing key passes
		// null on.
		return UrlResolve.convert(getVariable(key));
	}

	public String getStringByKey(String key) {
		return getVariable(key);
	}

	/**
	 * 저장해 둔 이동 URI 를 반환하고 내부 변수는 초기화 한다.
	 * 저장된 값이 없으면 Null 을 반환한다.
	 *
	 * @return 저장된 이동 URI
	 */
	public Uri fatchKeepingActionUri() {
		Log.d(TAG, "keepingActionUri:" + keepingActionUri);
		if (keepingActionUri == null) {
			return null;
		}
		Uri uri = keepingActionUri;
		keepingActionUri = null;
		return uri;
	}

	/**
	 * URI 값을 일시적으로 저장해 둔다.
	 * @param uri 저장해 둘 uri 값
	 */
	public void saveKeepingActionUri(Uri uri) {
		keepingActionUri = uri;
		// The uri must be non-null, since its query is read straight away; only a non-empty
		// utm_campaign value is reported to TrackerUtil.
		String campaignValue = keepingActionUri.getQueryParameter("utm_campaign");
		if (campaignValue != null && campaignValue.length() > 0) {
			Log.d(TAG, "saveKeepingActionUri:" + keepingActionUri + "[" + campaignValue + "]");
			TrackerUtil.sendViewByUri(campaignValue, uri.toString());
		}
	}

	public Bundle fetchKeepingData() {
		if (keepingData == null) {
			return null;
		}
		// A clone is returned and the field is cleared, so the stored bundle is handed out once; a
		// second call returns null.
		Bundle cloned = (Bundle) keepingData.clone();
		keepingData = null;
		return cloned;
	}

	public void saveKeepingData(Bundle data) {
		keepingData = data;
	}

	public CommandPattern getCommandPatternByUri(Uri uri) {
		if (commandRoutes != null) {
			// Patterns are tried in list order, and the first whose matchUri accepts the uri wins;
			// null means no route matched or none are loaded.
			for(CommandPattern pattern : commandRoutes) {
				if (pattern.matchUri(uri)) {
					return pattern;
				}
			}
		}
		return null;
	}

	/**
	 * Sticker Image URL
	 *
	 * @param stickerCode 스티커 코드
	 * @return 이미지 URL
	 */
	public String stickerUrl(String stickerCode) {
		if (options == null) {
			return null;
		}
		JSONArray array = options.optJSONArray("stickers");
		if (array == null) {
			return null;
		}
		// Linear scan over options.stickers: the first entry whose name equals stickerCode gives
		// its imageUrl. stickerCode must not be null.
		for(int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				String key = item.optString("name");
				String value = item.optString("imageUrl");
				if (stickerCode.equals(key)) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * 외부 URL 여부 리턴
	 *
	 * @param url
	 * @return boolean 내부 url 이면 <code>false</code>, 외부 url 이면 <code>true</code>.
	 */
	public boolean isExternalUrl(String url) {
		if (options != null) {
			JSONArray array = options.optJSONArray("externalUrls");
			if (array != null) {
				for(int i = 0; i < array.length(); i++) {
					String item = array.optString(i);
					// Entries are prefixes, so an entry "abc" marks both "abc" and "abcdef" as
					// external. Without options or an externalUrls array, every url counts as
					// internal.
					if (url.startsWith(item)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isVaildUrl(String url) {
		// The regex comes from the baseUrlPattern variable and is compiled on each call. find
		// accepts a match anywhere in url unless the pattern anchors itself, and a missing pattern
		// yields false.
		String regex = getVariable("baseUrlPattern");
		if (regex != null) {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(url);
			return matcher.find();
		}
		return false;
	}

	public CellType getCellTyle(String region) {
		return getCellTyle(region, null);
	}

	public CellType getCellTyle(String region, String subRegion) {
		if (styles != null) {
			// The first region matching case-insensitively decides. With a subRegion, that entry's
			// subRegion must match too: for region "home" and subRegion "top", an entry home/side
			// is skipped and scanning goes on. Without a subRegion, the first home entry wins
			// whatever its subRegion. No match gives NORMAL.
			for(RegionStyle item : styles.getRegions()) {
				if (item.getRegion().equalsIgnoreCase(region)) {
					if (subRegion != null) {
						if (subRegion.equalsIgnoreCase(item.getSubRegion())) {
							return CellType.getType(item.getCellType());
						}
					} else {
						return CellType.getType(item.getCellType());
					}
				}
			}
		}
		return CellType.NORMAL;
	}

	public Banner getIntroBanner() {
		return introBanner;
	}

	public boolean hasEnabledBanner(){
		// The banner is offered only when no navigation URI or data is waiting, a banner was
		// loaded, and checkBannerToday returns false for it.
		return (keepingActionUri == null && keepingData == null && introBanner != null && !SettingProxy.get().checkBannerToday(introBanner));
	}

	private void initialize() {
		// Code 0 is the starting system state until the server sends one.
		system = new SystemInfo(0);
		menus = MenuItem.parse(SettingProxy.get().getMenus());
		categories = CategoryItem.parse(SettingProxy.get().getCategories());
		styles = StyleInfo.parse(SettingProxy.get().getStyles());
		commandRoutes = CommandPattern.parse(SettingProxy.get().getCommandRoutes());
		variables = parseVariables(SettingProxy.get().getVariables());
		try {
			// If the stored options do not parse, options stays null and the option lookups return
			// their fallbacks.
			options = new JSONObject(SettingProxy.get().getConfigOptions());
		} catch(JSONException ignore) {
		}
	}

	private MattParams buildConfigParams() {
		MattParams params = new MattParams();
		params.put("device", "android");
		params.put("os_ver", AppUtility.getOSVersion());
		params.put("app_ver", AppUtility.getApplicationVersion(getContext()));
		return params;
	}

	private MattRequest.Callback configCallback = new MattRequest.Callback() {

		@Override
		public void onComplete(MattResponse response) {
			// Trace with MAX_RETRY_COUNT 1: the first failure makes retryCount 1 and retries. A
			// second failure makes it 2, so loading stops, loaded becomes true and breakOnError is
			// set.
			retryCount++;

			Log.d(TAG, "StatusCode:"+ response.getStatusCode());
			if (response.getError() != null) {
				if(retryCount <= MAX_RETRY_COUNT) {
					// 한번 재시도
					MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_CONFIG, buildConfigParams(), configCallback);
				}else{
					loaded = true;
					sendNotification("noti/config/loaded", this);
					breakOnError = true;
				}

			} else {
				// On success the config is applied first, then the loaded flags and the
				// notification are set, then categories are fetched without a callback.
				parseConfig(response.getData());
				MainActivity.isConfigLoaded = true;
				loaded = true;
				sendNotification("noti/config/loaded", this);
				loadCaterories(null);
			}
		}

	};

	private void parseConfig(JSONObject data) {
		if (data != null) {
			Gson gson = new Gson();

			// Each section is optional, and a missing section keeps its current value. The secure
			// flag is applied to the live session and persisted.
			JSONObject secureObj = data.optJSONObject("secure");
			if (secureObj != null) {
				boolean secure = secureObj.optBoolean("enable");
				MattSession.getSession().setSecure(secure);
				SettingProxy.get().setSecure(secure);
			}

			JSONObject systemObj = data.optJSONObject("system");
			if (systemObj != null) {
				// Going through setSystem means a null parse is ignored and listeners receive
				// noti/system/changed.
				setSystem(gson.fromJson(systemObj.toString(), SystemInfo.class));
			}

			JSONObject updateObj = data.optJSONObject("update");
			if (updateObj != null) {
				update = gson.fromJson(updateObj.toString(), UpdateInfo.class);
			}

			JSONObject noticeObj = data.optJSONObject("notice");
			if (noticeObj != null) {
				notice = gson.fromJson(noticeObj.toString(), ServiceNotice.class);
			}

			JSONArray menusObj = data.optJSONArray("menus");
			if (menusObj != null) {
				String json = menusObj.toString();
				menus = MenuItem.parse(json);
				// As with categories, menus, variables and command routes are persisted only when
				// non-empty, while options are saved whenever they are present.
				if (menus.size() > 0) {
					SettingProxy.get().saveMenus(json);
				}
			}

			JSONArray variablesObj = data.optJSONArray("variables");
			if (variablesObj != null) {
				String json = variablesObj.toString();
				variables = parseVariables(json);
				if (variables.size() > 0) {
					SettingProxy.get().saveVariables(json);
				}
			}

			JSONArray commandRoutesObj = data.optJSONArray("commandRoutes");
			if (commandRoutesObj != null) {
				String json = commandRoutesObj.toString();
				commandRoutes = CommandPattern.parse(json);
				if (commandRoutes.size() > 0) {
					SettingProxy.get().saveCommandRoutes(json);
				}
			}

			JSONObject optionsObj = data.optJSONObject("options");
			if (optionsObj != null) {
				options = optionsObj;
				SettingProxy.get().saveConfigOptions(optionsObj.toString());
			}
		}
	}

	private String getVariable(String key) {
		return (variables != null) ? variables.get(key) : null;
	}

	private Map<String, String> parseVariables(String data) {
		Map<String, String> result = null;
		// Returns null for invalid or unparsable input and a map otherwise. For duplicate keys the
		// later entry wins: [{key:a,value:1},{key:a,value:2}] maps a to 2.
		if (Utility.isValid(data)) {
			JSONArray array = null;
			try {
				array = new JSONArray(data);
			} catch (JSONException je) {
				je.printStackTrace();
			}
			if (array != null) {
				result = new HashMap<String, String>();
				for(int i = 0; i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					if (item != null) {
						String key = item.optString("key");
						String value = item.optString("value");
						if (key != null && value != null) {
							result.put(key, value);
						}
					}
				}
			}
		}
		return result;
	}

}
