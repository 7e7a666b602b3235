/*
 * Keeps one process-wide cart counter and sends the add-to-cart requests whose results feed it.
 * Every count change travels as a CartCountBean on RxEventBus: loadCartCount and the add methods
 * post one, and the subscription made when the singleton is built parses it back into cartCount,
 * so the field follows whatever any poster publishes, CartPresenter included. The single and batch
 * add paths send session_id and customer_id, update cartCount, answer the caller, then post the
 * count and an AddCartEvent, which CartPresenter turns into a pending refresh. logAddCart records
 * each successful add with page-tracking details for analytics.
 */
package com.teldabex.cn.android.module.cart;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.event.AddCartEvent;
import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.cart.model.CartUrl;
import com.teldabex.cn.android.module.cart.model.request.AddCartRequest;
import com.teldabex.cn.android.module.cart.model.request.BatchAddCartBean;
import com.teldabex.cn.android.module.cart.model.request.CartCountRequest;
import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.cart.model.response.CartQtyBean;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.common.mvp.ICallback;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.splash.model.ABtestConfigCache;
import com.teldabex.cn.android.module.splash.model.ABtestEnum;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class CartManager {
    /**
     * Created lazily by getInstance; the bus subscription that keeps cartCount current exists only
     * from then on, so counts posted before the first call are not seen.
     */
    private static CartManager instance;

    /**
     * Subscribes once for the singleton's lifetime, so any CartCountBean posted anywhere
     * overwrites cartCount. totalQty should be an integer string; a null, "" or "3.0" value is
     * ignored inside this handler and cartCount keeps its previous value.
     */
    private CartManager() {
        // Example: a posted bean with totalQty "7" sets cartCount to 7.
        RxEventBus.getInstance().observe(CartCountBean.class).subscribe(new Action1<CartCountBean>() {
            @Override
            public void call(CartCountBean result) {
                try {
                    cartCount = Integer.parseInt(result.getTotalQty());
                } catch (NumberFormatException ignored) {
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Returns the one shared instance, building it, and with it the count subscription, on first
     * use.
     */
    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    /**
     * Within this class it is written at three places: the bus handler, addToCartWithOption and
     * batchAddToCart. Its initializer runs before the constructor body even though it is declared
     * below it, so the subscription starts from 0.
     */
    public int cartCount = 0;

    /**
     * Returns the cached value without any request; a refresh started by loadCartCount shows up
     * here only after its response is posted and parsed.
     */
    public int getCartCount() {
        return cartCount;
    }

    /**
     * Asks the server for the cart quantity of this device and user, with customer_id "" when no
     * userId is stored, and reports the outcome only by posting a CartCountBean rather than
     * returning it.
     */
    public void loadCartCount() {
        CartCountRequest request = new CartCountRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        RequestParams params = new RequestParams(request);
        CartService service = RetrofitManager.create2(CartService.class);
        ResponseErrorHandler.handleResponse(service.loadCartCount(CartUrl.CART48_COUNT, params))
                .subscribe(new BaseSubscriber<BaseResponse<String>>(CartUrl.CART48_COUNT, params) {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                        // result.data is passed through as the quantity string and parsed by the
                        // constructor's handler, so "4" sets cartCount to 4.
                        CartCountBean cartCountBean = new CartCountBean();
                        cartCountBean.setTotalQty(result.data);
                        RxEventBus.getInstance().post(cartCountBean);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A zero bean is posted on failure, so cartCount and every count listener
                        // drop to 0 instead of keeping the previous number.
                        CartCountBean cartCountBean = new CartCountBean();
                        cartCountBean.setTotalQty("0");
                        cartCountBean.setGrandTotal("0");
                        RxEventBus.getInstance().post(cartCountBean);
                    }

                    @Override
                    public void onFinish() {
                        // Posts the same zero bean as onFailure, so whenever the subscriber
                        // invokes onFinish the count listeners see 0.
                        CartCountBean cartCountBean = new CartCountBean();
                        cartCountBean.setTotalQty("0");
                        cartCountBean.setGrandTotal("0");
                        RxEventBus.getInstance().post(cartCountBean);
                    }
                });
    }

    /**
     * The ICallback form of addToCart, used by the splash ad, url dispatch and search.
     */
    public void addCart(String productId, String qty, String optionKey, String optionValue, final ICallback<CartCountBean> callback) {
        // Adapts each result to ICallback; since addToCartWithOption passes null on success,
        // callback.onSuccess also receives null.
        addToCart(productId, qty, optionKey, optionValue, new ResultCallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) callback.onFailed(code, error);
            }
        });
    }

    public void addToCart(String productId, String qty, String optionKey, String optionValue, final ResultCallback<CartCountBean> callback) {
        // Passes an empty price, so the add_cart analytics event from this form carries price "".
        addToCartWithOption(productId, qty, optionKey, optionValue, "", callback);
    }

    /** The form with a price that the live room calls. */
    public void addToCart(String productId, String qty, String optionKey, String optionValue, String price, final ResultCallback<CartCountBean> callback) {
        addToCartWithOption(productId, qty, optionKey, optionValue, price, callback);
    }


    /**
     * Shared path for every single-product add; price is used only for analytics and is not put on
     * the request.
     */
    public void addToCartWithOption(final String productId, final String qty, String key, String value, final String price, final ResultCallback<CartCountBean> callback) {
        AddCartRequest request = new AddCartRequest();
        request.product_id = productId;
        request.qty = qty;
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");

        // Options go out only as a pair: if either key or value is empty, neither field is set on
        // the request.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            request.option_key = key;
            request.option_value = value;
        }

        RequestParams params = new RequestParams(request);
        CartService service = RetrofitManager.create2(CartService.class);
        ResponseErrorHandler.handleResponse(service.addCart(CartUrl.CART48_ADD, params))
                .subscribe(new BaseSubscriber<BaseResponse<CartQtyBean>>(CartUrl.CART48_ADD, params) {

                    @Override
                    public void onSuccess(BaseResponse<CartQtyBean> result) {
                        // Logging runs only on success and before cartCount changes, so a failed
                        // add records no event.
                        logAddCart(productId, price, qty);

                        // result.data.qty is taken as the new cart total; example: the server
                        // answers qty 3, cartCount becomes 3 and a bean with "3" is posted, which
                        // the bus handler parses back to the same 3.
                        cartCount = result.data.qty;
                        if (callback != null) {
                            // Callers always receive null here, never the count; the new total is
                            // in getCartCount or the posted bean.
                            callback.onSuccess(null);
                        }

                        CartCountBean cartCountBean = new CartCountBean();
                        cartCountBean.setTotalQty(String.valueOf(cartCount));
                        RxEventBus.getInstance().post(cartCountBean);
                        // AddCartEvent makes CartPresenter set needRefresh; the cart list itself
                        // is refetched only on its next loadCartList call.
                        RxEventBus.getInstance().post(new AddCartEvent());
                    }


                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            // Reported to the caller as code "400" with a fixed network-error
                            // message, through the same onFailed used for server failures.
                            callback.onFailed("400", "网络异常,请检查网络!");
                        }
                    }
                });
    }

    /**
     * Adds several products in one request; the products travel as one JSON string under "product"
     * rather than as separate fields.
     */
    public void batchAddToCart(final List<BatchAddCartBean> items, final ResultCallback<CartCountBean> callback) {
        BaseRequest baseRequest = new BaseRequest();
        RequestParams batchAddRequestParams = new RequestParams(baseRequest);
        batchAddRequestParams.put("session_id", UserManager.getInstance().getDeviceId());
        batchAddRequestParams.put("customer_id", SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", ""));


        // A null or empty list adds no "product" key, but the request is still sent with only the
        // session and customer ids.
        if (items != null && items.size() > 0) {
            Gson gson = new GsonBuilder().create();
            // Gson serialises the list to a JSON array with one object per bean.
            batchAddRequestParams.put("product", gson.toJson(items));
        }

        ResponseErrorHandler.handleResponse(RetrofitManager.create2(CartService.class).batchAddCart(CartUrl.CART48_BATCHADD, batchAddRequestParams))
                .subscribe(new BaseSubscriber<BaseResponse<CartBean>>(CartUrl.CART48_BATCHADD, batchAddRequestParams) {
                    @Override
                    public void onSuccess(BaseResponse<CartBean> result) {
                        // A null response returns before any logging, count update or callback, so
                        // the caller gets no answer in that case.
                        if (result == null) return;

                        if (items != null) {
                            for (BatchAddCartBean item : items) {
                                // One add_cart event per item, each with that item's own
                                // product_id, price and qty.
                                logAddCart(item.product_id, item.price, item.qty);
                            }
                        }

                        CartBean cartBean = result.data;
                        // The count is overwritten only when the server's totalQty is above 0;
                        // example: cartCount 5 and a response totalQty "0" keep 5, which is then
                        // reposted as "5".
                        if (cartBean != null && Integer.parseInt(cartBean.getTotalQty()) > 0) {
                            cartCount = Integer.parseInt(cartBean.getTotalQty());
                        }
                        if (callback != null) {
                            callback.onSuccess(null);
                        }

                        CartCountBean cartCountBean = new CartCountBean();
                        cartCountBean.setTotalQty(String.valueOf(cartCount));
                        RxEventBus.getInstance().post(cartCountBean);
                        RxEventBus.getInstance().post(new AddCartEvent());
                    }


                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.onFailed(code, msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFailed("400", "网络异常,请检查网络!");
                        }
                    }
                });
    }

    /**
     * Fires the Umeng add_cart counter, then builds the parameter map for PageTracker.reportEnter;
     * a later put replaces an earlier one with the same key, so the order of the blocks below
     * decides which value wins.
     */
    private static void logAddCart(String productId, String price, String qty) {
        MobclickAgent.onEvent(TeldaBexApplication.getInstance(), "add_cart");
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("current_page", PageTracker.getCurrentPage());
        // Set only when non-empty, and replaced by the discount page's key below when that branch
        // applies.
        if (!TextUtils.isEmpty(PageTracker.getPageSource())) {
            eventParams.put("key", PageTracker.getPageSource());
        }
        eventParams.put("product_id", productId);
        eventParams.put("price", price);
        eventParams.put("qty", qty);

        String lastPage = PageTracker.getLastPage();
        // Only when the previous page was activity_page and its activity_name is discount_page are
        // page and key taken from that page's params; other activity pages add nothing here.
        if ("activity_page".equals(lastPage)) {
            Map<String, String> lastPageExtra = PageTracker.getLastPageParams();
            if (lastPageExtra.containsKey("activity_name") && "discount_page".equals(lastPageExtra.get("activity_name"))) {
                eventParams.put("page", lastPageExtra.get("activity_name"));
                if (lastPageExtra.containsKey("key"))
                    eventParams.put("key", lastPageExtra.get("key"));
            }
        }

        // brand_id and is_pb come from the page status only when its page is non-empty; is_pb is
        // the returning value turned into a string.
        if (PageTracker.getPageStatus() != null && !TextUtils.isEmpty(PageTracker.getPageStatus().page)) {
            eventParams.put("brand_id", PageTracker.getPageStatus().page);
            eventParams.put("is_pb", PageTracker.getPageStatus().returning + "");
        }
        // video_id is filled from the page info's name and product_index from its url.
        if (PageTracker.getPageInfo() != null) {
            eventParams.put("video_id", PageTracker.getPageInfo().name);
            eventParams.put("product_index", PageTracker.getPageInfo().url);
        }

        // live_id is added only when PageTracker.getNextPage() returns a non-empty value.
        String liveId = PageTracker.getNextPage();
        if (!TextUtils.isEmpty(liveId)) {
            eventParams.put("live_id", liveId);
        }

        String keyNode = TeldaBexApplication.getInstance().getExtra("keynode_id");
        HashMap<String, String> eventHashMap = TeldaBexApplication.getInstance().getExtras();
        // The A/B group is attached only for adds made on product_detail_page.
        if ("product_detail_page".equals(PageTracker.getCurrentPage())) {
            eventParams.put("group", ABtestConfigCache.getABConfigByPage(ABtestEnum.PRODUCT_DETAIL.getPageName()));
        }
        // The literal text "null" is treated like an empty value and skipped.
        if (!TextUtils.isEmpty(keyNode) && !TextUtils.equals(keyNode, "null"))
            eventParams.put("keynode", keyNode);
        String referrer = PageTracker.getReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            eventParams.put("key_note", referrer);
        }

        // Application extras are merged last, so any extra whose key matches a field above
        // replaces it; example: an extra named price overrides the price passed in.
        eventParams.putAll(eventHashMap);
        PageTracker.reportEnter("add_cart", eventParams);
    }


}
