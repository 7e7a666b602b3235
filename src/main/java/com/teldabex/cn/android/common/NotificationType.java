/*
 * Holds the string keys that name the app's notifications, each a slash-separated path starting
 * with "noti/". Two of them are bound to handlers shown here: SESSION_CHANGED runs
 * SessionController.sessionChanged and NEW_SESSION_ID runs SessionController.newSessionId through
 * their @Executer annotations. The keys are compared as exact strings, so a changed value stops
 * matching anywhere it is posted or bound.
 */
package com.teldabex.cn.android.common;

public class NotificationType {

/**
 * common
 **/
	public static final String PAGE_LOADED = "noti/page/loaded";
	/**
	 * The keys under the common heading cover general UI events; the api group below covers
	 * loaded, changed and failed states of server data.
	 */
	public static final String IMAGE_SELECTOR = "noti/image/selected";
	public static final String MAIN_TABS_LOADED_REFRESH = "noti/main/tabs/loaded/refesh";

/**
 * api
 **/
	public static final String NEW_SESSION_ID = "noti/session/new";
    /**
     * CONTENT_LOADED, CONTENT_LOADING, CONTENT_CHANGED and CONTENT_REFRESH share the
     * "noti/content/" prefix but are separate keys.
     */
    public static final String CONTENT_LOADED = "noti/content/loaded";
    
	public static final String MAIN_CONTENTS_LOADED = "noti/main/loaded";
	public static final String CATEGORY_PRODUCT_LOADED = "noti/category/products/loaded";
    public static final String CART_LOADED = "noti/cart/loaded";
    public static final String SEARCH_LOADED = "noti/search/loaded";
    public static final String REVIEWS_LOADED = "noti/reviews/loaded";
    public static final String CATEGORIES_LOADED = "noti/categories/loaded";
	public static final String BOX_PRODUCT_LOADED = "noti/box/products/loaded";
	public static final String EXHIBITION_LOADED = "noti/exhibition/loaded";
    
    /**
     * Each review key pairs with a review path in MattApiPath, such as the write check, image
     * init, recommend, write and delete.
     */
    public static final String REVIEW_CHECK_WRITE_REVIEW = "noti/review/write/check";
    public static final String REVIEW_IMAGE_INIT = "noti/review/image/init";
    public static final String REVIEW_RECOMMEND = "noti/review/recommend";
    public static final String REVIEW_WRITE = "noti/review/write";
    public static final String REVIEW_DELETE = "noti/review/delete";
    
    /**
     * PROGRESS_SHOW and PROGRESS_HIDE form a pair; their values differ only in the last segment.
     */
    public static final String PROGRESS_SHOW = "noti/progress/show";
    public static final String PROGRESS_HIDE = "noti/progress/hide";

    public static final String CONTENT_LOADING = "noti/content/loading";
    public static final String CONTENT_CHANGED = "noti/content/changed";
    public static final String CONTENT_REFRESH = "noti/content/refresh";
    public static final String CONFIG_LOADED = "noti/config/loaded";
    
    public static final String REVIEW_IMAGE_ADDED = "noti/review/image/added";
    public static final String REVIEW_IMAGE_PREVIEW = "noti/review/image/preview";
    
    /**
     * LOGIN_FAIL is a different key from the "noti/login/sns" value of SNS_LOGIN.
     */
    public static final String LOGIN_FAIL = "noti/login/failed";

    public static final String MAIN_TABS_LOADED = "noti/main/tabs/loaded";
    public static final String SYSTEM_INFO_CHANGED = "noti/system/changed";
    
/**
 * SYSTEM ERROR
 **/
	public static final String MAINTENACE = "noti/maintence";
	/**
	 * The system error keys report failures at the network, system, API and data levels, plus the
	 * config load failure.
	 */
	public static final String NETWORK_FAIL = "noti/network/fail";
	public static final String SYSTEM_FAIL = "noti/system/fail";
	public static final String API_FAIL = "noti/api/fail";
	public static final String DATA_FAIL = "noti/data/fail";
	public static final String DATA_SUCCESS = "noti/data/success";
	public static final String CONFIG_LOAD_FAILED = "noti/config/failed";
	/**
	 * Unlike every other value here, this one ends with a trailing slash, so any code that matches
	 * on it must include that slash.
	 */
	public static final String MAIN_TAB_ITEM_LOADED = "noti/main/tabs/item/loaded/";
	public static final String READY = "noti/ready";
	
/**
 * session
 **/
	public static final String SESSION_CHANGED = "noti/session/changed";

/**
 * account
 **/
 	public static final String SNS_LOGIN = "noti/login/sns";
	/**
	 * SESSION_CHANGED, under the session heading above, is the key whose handler reloads the cart
	 * after a login or logout.
	 */
	public static final String LOGOUT_COMPLETE = "noti/logout/success";
	

}
