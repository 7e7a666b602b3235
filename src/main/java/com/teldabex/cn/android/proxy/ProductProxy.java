/*
 * Loads product-related data for the app: main tabs, tab contents, product pages, exhibitions,
 * category listings, box products, search results and reviews. Each comes from an ApiHandler that
 * pairs an API path with a parser for one JSON field and a notification name. The constructor
 * makes the proxy the receive listener for most handlers. Load methods that take a callback swap
 * in a listener that hands the result to the callback, or back to the proxy when the callback is
 * null. Search history lives in memory and is read from and written to SettingProxy as JSON with
 * Gson. Review writes, recommends, deletes and write checks post directly through MattRequest and
 * report their outcome as notifications.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.common.MattApiPath;
import com.teldabex.cn.android.handler.ApiDataParser;
import com.teldabex.cn.android.handler.ApiHandler;
import com.teldabex.cn.android.handler.ProductDealParser;
import com.teldabex.cn.android.model.BoxProduct;
import com.teldabex.cn.android.model.CategoryItem;
import com.teldabex.cn.android.model.CategoryProduct;
import com.teldabex.cn.android.model.Exhibition;
import com.teldabex.cn.android.model.MainTabContent;
import com.teldabex.cn.android.model.MainTabs;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.model.Review;
import com.teldabex.cn.android.model.ReviewInfo;
import com.teldabex.cn.android.model.ReviewInit;
import com.teldabex.cn.android.model.ReviewUploadedInfo;
import com.teldabex.cn.android.model.SearchHistory;
import com.teldabex.cn.android.model.SearchProduct;
import com.teldabex.cn.android.model.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductProxy extends BaseProxy {
	private static final String TAG = "ProductProxy";
	/**
	 * 30 * 1000 = 30 000 ms, passed as the last constructor argument of the mainContents,
	 * exhibition, boxProduct and reviews handlers.
	 */
	private static final int CACHE_PERIOD_SHORT = 30 * 1000;
	/**
	 * 1000 * 60 * 10 = 600 000 ms, that is ten minutes, exposed publicly for callers.
	 */
	public static final long EXPIRE_TIME = 1000 * 60 * 10;

	/**
	 * Stays 0 until a mainTabItem result arrives with no callback given; getTimestamp returns it.
	 */
	private long   timestamp = 0;

	public ProductProxy(Context ctx) {
		super(ctx);

		// Field initializers run before this body, so every handler here already exists. mainTabs,
		// mainTabsRefresh and mainContents are not registered here; their load methods install
		// their own listeners instead.
		mainTabItem.setOnReceiveListener(this);
		productDeal.setOnReceiveListener(this);
		exhibition.setOnReceiveListener(this);
		categoryProduct.setOnReceiveListener(this);
		boxProduct.setOnReceiveListener(this);
		searchProduct.setOnReceiveListener(this);
		reviews.setOnReceiveListener(this);
		reviewInit.setOnReceiveListener(this);
	}

	/**
	 * Looks the instance up through Nexus by class rather than constructing one.
	 */
	public static ProductProxy get() {
		return Nexus.getInstance().fetch(ProductProxy.class);
	}

	//HOME FRAGMENT
	//- MAIN TAB ----------------------
	private List<SearchHistory> searchHistoryList; // 최근검색어 목록
	/**
	 * Set to true by the listeners of both loadMainTabs and loadMainTabsRefresh whenever a
	 * response arrives, including one that carries an error.
	 */
	private boolean	isMainTabsloaded = false;

	public boolean isMainTabsLoaded() { return isMainTabsloaded;}	
	public void setMainTabsloaded(boolean isMainTabsloaded) {this.isMainTabsloaded = isMainTabsloaded;}
	
	public interface CallbackMainTabs {
		public void onLoaded(Throwable error, List<MainTabs> tabs);
	}

	/**
	 * Reads only the mainTabs handler, so results of loadMainTabsRefresh, which go to a separate
	 * handler, are not returned here.
	 */
	public List<MainTabs> getMainTabs() {
		return mainTabs.getData();
	}

	/**
	 * The parser takes the "mainTabs" field of the response as a List<MainTabs>, and results are
	 * announced as "noti/main/tabs/loaded".
	 */
	private ApiHandler<List<MainTabs>>	mainTabs = new ApiHandler<List<MainTabs>>(MattApiPath.MP_MAINTABS,
			new ApiDataParser("mainTabs", new TypeToken<List<MainTabs>>() {
				}.getType()), "noti/main/tabs/loaded");

	public void loadMainTabs(final CallbackMainTabs cb) {
		// A new listener is installed on the shared handler on every call, so the callback of the
		// latest call is the one the handler holds.
		mainTabs.setOnReceiveListener(new ApiHandler.OnStatusListener() {
			@Override
			public void onServiceInfo(SystemInfo system) {
			}
			@Override
			public void onReceive(String notificationName, Object data,
					Throwable error) {

				// Set before the callback runs, so code inside the callback already sees the tabs
				// as loaded, even on error.
				isMainTabsloaded = true;
				// With a callback, the raw data is cast and the error passed along; without one,
				// the result goes to the proxy's own onReceive as if the proxy were the listener.
				if (cb != null)
					cb.onLoaded(error, (List<MainTabs>) data);
				else
					ProductProxy.this.onReceive(notificationName, data, error);
			}
			@Override
			public void onRequest(ApiHandler<?> data) {
				ProductProxy.this.onRequest(data);
			}

		});

		// A caller that supplies a callback gets requestForce; otherwise plain request is used.
		if (cb != null) {
			mainTabs.requestForce();
		} else {
			mainTabs.request();
		}
	}
	
	/**
	 * Same path and parser as mainTabs but a separate handler and notification name, so a refresh
	 * neither replaces mainTabs data nor fires "noti/main/tabs/loaded".
	 */
	private ApiHandler<List<MainTabs>>	mainTabsRefresh = new ApiHandler<List<MainTabs>>(MattApiPath.MP_MAINTABS,
			new ApiDataParser("mainTabs", new TypeToken<List<MainTabs>>() {
				}.getType()), "noti/main/tabs/loaded/refesh");
	/**
	 * Mirrors loadMainTabs step for step, but on the refresh handler.
	 */
	public void loadMainTabsRefresh(final CallbackMainTabs cb) {
		mainTabsRefresh.setOnReceiveListener(new ApiHandler.OnStatusListener() {
			@Override
			public void onServiceInfo(SystemInfo system) {
			}
			@Override
			public void onReceive(String notificationName, Object data,
					Throwable error) {

				isMainTabsloaded = true;
				if (cb != null)
					cb.onLoaded(error, (List<MainTabs>) data);
				else
					ProductProxy.this.onReceive(notificationName, data, error);
			}
			@Override
			public void onRequest(ApiHandler<?> data) {
				ProductProxy.this.onRequest(data);
			}

		});

		if (cb != null) {
			mainTabsRefresh.requestForce();
		} else {
			mainTabsRefresh.request();
		}
	}


	//- MAIN TAB CONTENT ----------------------
	public interface CallbackMainTabsItem {
		public void onLoaded(Throwable error, MainTabContent data);
	}

	/**
	 * The notification name ends in a slash, unlike the other names in this class.
	 */
	private ApiHandler<MainTabContent> mainTabItem = new ApiHandler<MainTabContent>(MattApiPath.MP_MAINTABITEM,
			new ApiDataParser("mainTabItem", new TypeToken<MainTabContent>() { }.getType()), "noti/main/tabs/item/loaded/");

	public void loadMainTabItem(String type, final CallbackMainTabsItem cb) {
		mainTabItem.setOnReceiveListener(new ApiHandler.OnStatusListener() {
            @Override
            public void onServiceInfo(SystemInfo system) {
                // Unlike the main-tab listeners, this one forwards service info to the proxy.
                ProductProxy.this.onServiceInfo(system);
            }

            @Override
            public void onReceive(String notificationName, Object data, Throwable error) {
                if (cb != null)
                    cb.onLoaded(error, (MainTabContent) data);
                else {
                    ProductProxy.this.onReceive(notificationName, data, error);
                    // Updated only on the no-callback path, after the proxy has handled the
                    // result; callback loads leave the timestamp unchanged.
                    ProductProxy.this.timestamp = System.currentTimeMillis(); // 마지막호출 확인
                }
            }

            @Override
            public void onRequest(ApiHandler<?> data) {
                ProductProxy.this.onRequest(data);
            }
        });

        // The tab type is the only query parameter; the same map is sent on both the forced and
        // the plain path.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", type);

        if (cb != null) {
            mainTabItem.requestForce(param, true);
        } else {
            mainTabItem.request(param, true);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

	//- MAIN TAB ----------------------
	public interface CallbackMainContent {
		public void onLoaded(Throwable error, List<MainTabContent> contents);
	}

	/**
	 * Reads the "main" field as a list of tab contents and is built with the 30-second
	 * CACHE_PERIOD_SHORT.
	 */
	private ApiHandler<List<MainTabContent>>	mainContents = new ApiHandler<List<MainTabContent>>(MattApiPath.MP_MAIN,
			new ApiDataParser("main", new TypeToken<List<MainTabContent>>() {
				}.getType()), "noti/main/loaded", CACHE_PERIOD_SHORT);

	/**
	 * Uses the same callback-or-proxy routing and force-or-plain choice as loadMainTabs, but also
	 * forwards service info.
	 */
	public void loadMainContains(final CallbackMainContent cb) {
		mainContents.setOnReceiveListener(new ApiHandler.OnStatusListener() {
			@Override
			public void onServiceInfo(SystemInfo system) {
				ProductProxy.this.onServiceInfo(system);				
			}
			
			@Override
			public void onReceive(String notificationName, Object data,
					Throwable error) {

				if (cb != null)
					cb.onLoaded(error, (List<MainTabContent>) data);
				else
					ProductProxy.this.onReceive(notificationName, data, error);
			}
			@Override
			public void onRequest(ApiHandler<?> data) {
				ProductProxy.this.onRequest(data);				
			}
			
		});

		if (cb != null) {
			mainContents.requestForce();
		} else {
			mainContents.request();
		}
	}
		
	public List<MainTabContent> getMainContents(){
		return mainContents.getData();
	}
	
	/**
	 * A null type returns the first item. Otherwise items are scanned in order and the first exact
	 * match wins, so each item's type must be non-null. Returns null when no data is held or
	 * nothing matches.
	 */
	public MainTabContent getTabContentByType(String type) {
		List<MainTabContent> mainTabContents = mainContents.getData();
		if (mainTabContents != null) {
			for(MainTabContent item : mainTabContents) {
				if (type == null || item.getType().equals(type))
					return item;
			}
			return null;
		} else	return null;
	}
	
	public MainTabContent getTabContentByIndex(int index) {
		List<MainTabContent> mainTabContents = mainContents.getData();
		// Example: with 3 items, index 2 returns the third item and index 3 returns null. The
		// index must not be negative, because get would then throw.
		if (mainTabContents != null && mainTabContents.size() > index)
			return mainTabContents.get(index);
		else
			return null;
	}

	
	//이미지 리뷰 초기화 정보 로드
	private ApiHandler<ReviewInit>	reviewInit = new ApiHandler<ReviewInit>(MattApiPath.MP_REVIEW_IMAGE_INIT,
			new ApiDataParser("uploadInfo", new TypeToken<ReviewInit>(){}.getType()),
			"noti/review/image/init");
	
	/**
	 * No callback variant exists; the result reaches the proxy's own listener, registered in the
	 * constructor, as "noti/review/image/init".
	 */
	public void loadReviewInit(){
		reviewInit.request();
	}
	
	//- PAGE, DETAILS --------------------
	private ApiHandler<ProductDeal>	productDeal = new ApiHandler<ProductDeal>(MattApiPath.MP_PAGE,
			new ProductDealParser("page"), "noti/page/loaded");

	/**
	 * "preview" is sent as "1" only when requested and omitted otherwise, never sent as "0".
	 */
	public void loadPageById(int pageId, boolean preview) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("pageId", String.valueOf(pageId));
		if(preview) param.put("preview", "1");
		productDeal.request(param);
	}

	//- BRAND HALL, EXHIBITION
	private ApiHandler<Exhibition>	exhibition = new ApiHandler<Exhibition>(MattApiPath.MP_EXHIBITION,
			new ApiDataParser("exhibitionItems", new TypeToken<Exhibition>() {
			}.getType()), "noti/exhibition/loaded", CACHE_PERIOD_SHORT);

	public void loadExhibitionById(int exhibitionId) {
		loadExhibitionById(exhibitionId, false);
	}
	/**
	 * isForce picks requestForce over request; the one-argument overload always passes false.
	 */
	public void loadExhibitionById(int exhibitionId, boolean isForce) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("exhibitionId", String.valueOf(exhibitionId));

		if (isForce) {
			exhibition.requestForce(param);
		} else {
			exhibition.request(param);
		}
	}

	//- LISTING --------------------
	private ApiHandler<CategoryProduct> categoryProduct = new ApiHandler<CategoryProduct>(MattApiPath.MP_SHOP_CATEGORY,
			new ApiDataParser("categoryItems", new TypeToken<CategoryProduct>() {
			}.getType()), "noti/category/products/loaded");

	/**
	 * A numeric string such as "12" is matched by category id; any other string leaves categoryId
	 * at 0 and is matched by code. Code matches are checked only against the direct subs of
	 * top-level categories. Id matches are checked against those subs, their subs, and top-level
	 * categories that have no subs. A top-level category with subs is never returned itself.
	 */
	public CategoryItem findCategoryItem(String category) {
		int categoryId = 0;
		CategoryItem item, subItem;
		String code = category;
		try {
			// Parse failure is expected for code strings and is deliberately ignored. Note that
			// "0" also parses to 0 and is then treated as a code.
			categoryId = Integer.parseInt(category);
		} catch (NumberFormatException ex) {
		}

		// Assumes the config's category list is non-null.
		List<CategoryItem> categories = getConfig().getCategories();
		for (CategoryItem cate : categories) {
			if (cate.getSubs() != null) {
				for (Iterator<CategoryItem> iterator = cate.getSubs().iterator(); iterator.hasNext();) {
					item = iterator.next();
					if (categoryId == 0) {
						// The sub's code must be non-null for this comparison.
						if (item.getCode().equals(code))
							return item;
					} else if (categoryId == item.getCategoryId()) {
						return item;
					} else if (item.getSubs() != null) {
						for (Iterator<CategoryItem> subiterator = item.getSubs().iterator(); subiterator.hasNext();) {
							subItem = subiterator.next();
							if (categoryId == subItem.getCategoryId()) {
								return subItem;
							}
						}
					}
				}
			} else {
				// In a code search categoryId is 0, so a subless top-level category whose id is 0
				// would match here.
				if (categoryId == cate.getCategoryId())
					return cate;
			}
		}
		return null;
	}

	public void loadCategoryProducts(CategoryItem category, int page) {
		loadCategoryProducts(category, page, false);
	}
	public void loadCategoryProducts(CategoryItem category, int page, boolean isForce) {
		HashMap<String, String> param = new HashMap<String, String>();
		// categoryId is sent only when positive, while parentId, code and type are always sent.
		if (category.getCategoryId() > 0)
			param.put("categoryId", String.valueOf(category.getCategoryId()));
		param.put("parentId", String.valueOf(category.getParentId()));
		param.put("code", category.getCode());
		param.put("type", category.getType());

		// The page is omitted for page 1 or below.
		if (page > 1)
			param.put("page", String.valueOf(page));

		if (isForce) {
			categoryProduct.requestForce(param);
		} else {
			categoryProduct.request(param);
		}
	}
	
	//- BOX PRODUCTS ----------------
	private ApiHandler<BoxProduct> boxProduct = new ApiHandler<BoxProduct>(MattApiPath.MP_BOX,
			new ApiDataParser("boxItems", new TypeToken<BoxProduct>() {
			}.getType()), "noti/box/products/loaded", CACHE_PERIOD_SHORT);
	
	public void loadBoxProduct() {
		boxProduct.request();
	}
	public void loadBoxProductForce() {
		boxProduct.requestForce();
	}
	//- SEARCH --------------------
	private ApiHandler<SearchProduct> searchProduct = new ApiHandler<SearchProduct>(MattApiPath.MP_SEARCH,
			new ApiDataParser("search", new TypeToken<SearchProduct>() {
			}.getType()), "noti/search/loaded");

	/**
	 * Sends the query as "q" only; recording it in history is left to addSearchHistory.
	 */
	public void loadSearch(String query) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("q", query);
		searchProduct.request(param);
	}

	//- SEARCH HISTORY
	public List<SearchHistory> getSearchHistoryList() {
		// Loads lazily on first access. When the stored JSON fails to parse or yields null, an
		// empty list is used, so callers always get a non-null list.
		if (searchHistoryList == null) {
			String listStr = SettingProxy.get().getSearchHistory();

			Gson gson = new Gson();
			try {
				searchHistoryList = gson.fromJson(listStr, new TypeToken<List<SearchHistory>>() {
				}.getType());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (searchHistoryList == null) {
				searchHistoryList = new ArrayList<SearchHistory>();
			}
		}
		return searchHistoryList;
	}

	/**
	 * Matching ignores case, and the list runs newest first, so the most recent match is returned.
	 */
	public SearchHistory findSearchHistory(String query) {
		Iterator<SearchHistory> iterator = getSearchHistoryList().iterator();
		while (iterator.hasNext()) {
			SearchHistory item = iterator.next();
			if (item.getQuery().equalsIgnoreCase(query))
				return item;
		}
		return null;
	}

	public int addSearchHistory(String query) {
		// findSearchHistory loads the list first, which is why searchHistoryList can be used
		// directly below.
		SearchHistory item = findSearchHistory(query);
		// Example: with [b, a] held, adding "A" finds a, removes it, raises its count, puts it at
		// the front giving [a, b], and returns 2. The stored query keeps the spelling from its
		// first add.
		if (item == null) {
			item = new SearchHistory(query);
		} else {
			searchHistoryList.remove(item);
			item.increaseCount();
		}
		// New and repeated queries both go to the front. Nothing here caps the list length.
		searchHistoryList.add(0, item);
		saveSearchHistoryList();
		return searchHistoryList.size();
	}
	
	
	public int deleteSearchHistory(String query) {
		// Relies on findSearchHistory to have loaded the list before the remove and size calls.
		SearchHistory item = findSearchHistory(query);
		if (item != null) {
			searchHistoryList.remove(item);
			saveSearchHistoryList();
		}
		return searchHistoryList.size();
	}
	
	public void deleteAllSearchHistory() {
		// Acts only when the list has been loaded in memory; otherwise the stored history is left
		// as it is.
		if (searchHistoryList != null) {
			searchHistoryList.clear();
			saveSearchHistoryList();
		}
	}

	private void saveSearchHistoryList() {
		if (searchHistoryList != null) {
			String dataStr = null;
			Gson gson = new Gson();
			try {
				dataStr = gson.toJson(searchHistoryList, new TypeToken<List<SearchHistory>>() {
				}.getType());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// When serialization fails, dataStr stays null and the previously saved value is kept.
			if (dataStr != null)
				SettingProxy.get().saveSearchHistory(dataStr);
		}
	}

	
	//- REVIEWS --------------------
	private ApiHandler<ReviewInfo> reviews = new ApiHandler<ReviewInfo>(MattApiPath.MP_REVIEW_LIST,
			new ApiDataParser("reviews", new TypeToken<ReviewInfo>() {
			}.getType()), "noti/reviews/loaded", CACHE_PERIOD_SHORT);

	public void loadReviews(int pageId, String orderType, boolean reverse, int page, boolean isBuyer, boolean isPhoto, HashMap<Integer, Integer> itemMap) {
		// Booleans are sent as "1" or "0", and the request is always forced.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageId", pageId+"");
		params.put("reviewFilter[buyer]", isBuyer ? "1" : "0");
		params.put("reviewFilter[photo]", isPhoto ? "1" : "0");
		params.put("orderType", orderType);
		params.put("reverse", reverse ? "1" : "0");
		params.put("page", page + "");
		
		// Example: values {3, 7} build "3,7,", and cutting the last character gives "3,7". At
		// least one value must be non-null, since the cut assumes the builder is not empty. Order
		// follows HashMap iteration.
		if (itemMap != null && !itemMap.isEmpty()) {
			StringBuilder itemIds = new StringBuilder();
			for (Integer itemId : itemMap.values()) {
				if (itemId != null) itemIds.append(itemId + ",");
			}
			String ids = itemIds.substring(0, itemIds.length() - 1).toString();
			params.put("reviewOptionItemIds", ids);
		}
		Log.i(TAG, params.toString());
		reviews.requestForce(params);
	}
	
	//리뷰 이미지 등록 후 리뷰 등록
	public void writeImageReview(final Review review, String title, ReviewInit initData , ReviewUploadedInfo uploadedInfo, HashMap<Integer, Integer> itemMap) {
		// Typed values go in through MattParams directly, while loadReviews converts everything to
		// strings.
		MattParams params = new MattParams();
		params.put("pageId", review.getPageId());
		params.put("grade", review.getGrade());
		params.put("dealTitle", title);
		params.put("content", review.getContent());

		// The token, upload domain and finalize URL come from the ReviewInit that loadReviewInit
		// fetches, so that data must be loaded first.
		params.put("token", initData.getToken());
		params.put("uploadDomain", initData.getUploadDomain());
		params.put("finalizeUrl", initData.getFinalizeUrl());
		// The uploaded image list is sent as one JSON string together with its count.
		params.put("img", new Gson().toJson(uploadedInfo.getImg()));
		params.put("imgCount", uploadedInfo.getImg().size());
		
		if (itemMap != null && !itemMap.isEmpty()) {
			StringBuilder itemIds = new StringBuilder();
			for (Integer itemId : itemMap.values()) {
				if (itemId != null) itemIds.append(itemId + ",");
			}
			String ids = itemIds.substring(0, itemIds.length() - 1).toString();
			params.put("reviewOptionItemIds", ids);
		}
		
		Log.i("params : " + params.toString());
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REVIEW_WRITE, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				// On error, only the error is sent. On success, "noti/review/write" carries the
				// data and the review, but only when the data has a "status" key; otherwise no
				// notification is sent at all.
				if (response.getError() != null) {
					response.getError().printStackTrace();
					ProductProxy.this.sendNotification("noti/review/write", response.getError());
				} else {
					if (response.getData() != null && response.getData().has("status")) {
						Log.i(TAG, "response = " + response.getData());
						ProductProxy.this.sendNotification("noti/review/write", response.getData(), review);
					}
				}
			}
		});
	}
	
	//리뷰 이미지 없이 작성
	public void writeReview(final Review review, String title, HashMap<Integer, Integer> itemMap) {
		// Posts to the same write path as writeImageReview but without the upload fields, with the
		// option item ids built the same way.
		MattParams params = new MattParams();
		params.put("pageId", review.getPageId());
		params.put("grade", review.getGrade());
		
		if (itemMap != null && !itemMap.isEmpty()) {
			StringBuilder itemIds = new StringBuilder();
			for (Integer itemId : itemMap.values()) {
				if (itemId != null) itemIds.append(itemId + ",");
			}
			String ids = itemIds.substring(0, itemIds.length() - 1).toString();
			params.put("reviewOptionItemIds", ids);
		}
		
		params.put("dealTitle", title);
		params.put("content", review.getContent());
		
		Log.i("params : " + params.toString());
		// Results are reported on "noti/review/write", the same notification used for image
		// reviews.
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REVIEW_WRITE, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				if (response.getError() != null) {
					response.getError().printStackTrace();
					ProductProxy.this.sendNotification("noti/review/write", response.getError());
				} else {
					if (response.getData() != null && response.getData().has("status")) {
						Log.i(TAG, "response = " + response.getData());
						ProductProxy.this.sendNotification("noti/review/write", response.getData(), review);
					}
				}
			}
		});
	}
	
	//추천하기 기능
	public void recommendReview(final Review review) {
		MattParams params = new MattParams();
		// Only the review id is sent; results go to "noti/review/recommend" with the review
		// attached on success.
		params.put("reviewId", review.getReviewId());
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REVIEW_RECOMMEND, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				if (response.getError() != null) {
					response.getError().printStackTrace();
					ProductProxy.this.sendNotification("noti/review/recommend", response.getError());
				} else {
					if (response.getData() != null && response.getData().has("status")) {
						Log.i(TAG, "response = " + response.getData());
						ProductProxy.this.sendNotification("noti/review/recommend", response.getData(), review);
					}
				}
			}
		});
	}
	
	//리뷰 삭제하기
	public void deleteReview(final Review review) {
		MattParams params = new MattParams();
		// Both review id and page id are sent; results go to "noti/review/delete" with the review
		// attached on success.
		params.put("reviewId", review.getReviewId());
		params.put("pageId", review.getPageId());
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REVIEW_DELETE, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				if (response.getError() != null) {
					response.getError().printStackTrace();
					ProductProxy.this.sendNotification("noti/review/delete", response.getError());
				} else {
					if (response.getData() != null && response.getData().has("status")) {
						Log.i(TAG, "response = " + response.getData());
						ProductProxy.this.sendNotification("noti/review/delete", response.getData(), review);
					}
				}
			}
		});
	}

	public void loadReviewWriteCheck(final Context context, int pageId) {
		MattParams params = new MattParams();
		params.put("pageId", pageId + "");
		// The user id is taken from SessionProxy when the request is built.
		params.put("userId", SessionProxy.get().getUserID());
		MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REVIEW_CHECKWRITEREVIEW, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				Log.i(TAG, "onComplete " + response.getData());
				Log.i(TAG, "onComplete getError" + response.getError());
				Log.i(TAG, "onComplete getError" + (response.getData() != null&&response.getData().has("status")));
				// Errors are shown to the user as a Toast on the given context instead of being
				// sent as a notification.
				if (response.getError() != null) {
					response.getError().printStackTrace();
					Toast.makeText(context,response.getError().getMessage(),Toast.LENGTH_SHORT).show();
				} else {
					if (response.getData() != null && response.getData().has("status")) {
						
						Log.i(TAG, "response = " + response.getData());
						// Unlike the other review posts, this notification carries no review
						// object, only the response data.
						ProductProxy.this.sendNotification("noti/review/write/check", response.getData());
					}
				}
			}
		});
	}
	
}
