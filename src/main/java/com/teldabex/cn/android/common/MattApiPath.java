package com.teldabex.cn.android.common;

import java.util.Locale;

public class MattApiPath {

	/**
	 * Prefix for every path below; the static block appends the country code to it before any MP_
	 * constant is built.
	 */
	public static String teldabexGlobal = "teldabex";
	public static String country = Locale.getDefault().getCountry();
	// 중국은 무조건 country를 CN으로 호출한다.
	static {
		// Country is forced to CN whatever the device locale says, so the KR check below always
		// passes and the prefix becomes "teldabexCN".
		country = "CN";
		// Only a KR country would keep the bare "teldabex" prefix.
		if ( !country.equals("KR") ) {
			teldabexGlobal += country; 
		}		
	}
	//장바구니
	public static final String MP_CART_INSTANTADD = teldabexGlobal + "/cart/instantAdd";
	/**
	 * Static initializers run in text order, so these constants must stay below the static block
	 * to pick up the suffixed prefix, e.g. "teldabexCN/cart" rather than "teldabex/cart".
	 */
	public static final String MP_CART = teldabexGlobal + "/cart";
	public static final String MP_CART_UPDATE = teldabexGlobal + "/cart/update";
	
	//설정
	public static final String MP_CONFIG = teldabexGlobal + "/config";
	public static final String MP_CATEGORIES = teldabexGlobal + "/categories";
	public static final String MP_INTRO = teldabexGlobal + "/intro";
	public static final String MP_STYLES= teldabexGlobal + "/styles";
	
	// device
	public static final String MP_REGISTDEVICE = teldabexGlobal + "/registDevice";
	public static final String MP_UNREGISTDEVICE = teldabexGlobal + "/unregistDevice";
	
	// 리뷰
	public static final String MP_REVIEW_DELETE = teldabexGlobal + "/review/delete";
	public static final String MP_REVIEW_CHECKWRITEREVIEW = teldabexGlobal + "/review/checkWriteReview";
	
	// tabs
	public static final String MP_MAIN = teldabexGlobal + "/main";
	public static final String MP_MAINTABS = teldabexGlobal + "/mainTabs";
	public static final String MP_MAINTABITEM = teldabexGlobal + "/mainTabItem";
	public static final String MP_PAGE = teldabexGlobal + "/page";
	public static final String MP_EXHIBITION = teldabexGlobal + "/exhibition";
	public static final String MP_SHOP_CATEGORY = teldabexGlobal + "/shop/category";
	public static final String MP_BOX = teldabexGlobal + "/box";
	public static final String MP_SEARCH = teldabexGlobal + "/search";
	
	// review
	public static final String MP_REVIEW_LIST = teldabexGlobal + "/review/list";
	public static final String MP_REVIEW_IMAGE_INIT = teldabexGlobal + "/review/image/init";
	public static final String MP_REVIEW_RECOMMEND = teldabexGlobal + "/review/recommend";
	public static final String MP_REVIEW_WRITE = teldabexGlobal + "/review/write";
	
	// account
	public static final String MP_SESSION_OPEN = teldabexGlobal + "/session/open";
	public static final String MP_AUTHTOKEN = teldabexGlobal + "/authToken";
	public static final String MP_LOGOUT = teldabexGlobal + "/logout";
	
	//wishlist
	public static final String MP_WISHLIST_CHECK = teldabexGlobal + "/wishlist/checkItem";
	public static final String MP_WISHLIST_ADD = teldabexGlobal + "/wishlist/add";
	
}
