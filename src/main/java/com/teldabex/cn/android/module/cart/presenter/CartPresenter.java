/*
 * Drives the cart screen: it holds the last cart returned by the server in cartBean and pushes it
 * to a CartView. List, select, delete, quantity and cleanup requests all answer with a whole cart,
 * and each is handled by CartLoadSubscriber. That subscriber replaces cartBean, moves unavailable
 * items aside, optionally merges gift rules via loadGiftList, then renders the view and posts the
 * count on RxEventBus. loadCartList fetches only while needRefresh is true; the bus events
 * subscribed in onStart set it back to true, and cancelRequest drops those subscriptions.
 */
package com.teldabex.cn.android.module.cart.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.event.AddCartEvent;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.cart.model.CartUrl;
import com.teldabex.cn.android.module.cart.model.request.CartGiftRequest;
import com.teldabex.cn.android.module.cart.model.request.CartListRequest;
import com.teldabex.cn.android.module.cart.model.request.CheckChangeRequest;
import com.teldabex.cn.android.module.cart.model.request.CleanCartReqeust;
import com.teldabex.cn.android.module.cart.model.request.DeleteCartItemRequest;
import com.teldabex.cn.android.module.cart.model.request.UpdateCartRequest;
import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.cart.model.response.CartFavorable;
import com.teldabex.cn.android.module.cart.model.response.CartGiftBean;
import com.teldabex.cn.android.module.cart.model.response.CartItem;
import com.teldabex.cn.android.module.cart.model.response.CartWarehouse;
import com.teldabex.cn.android.module.cart.ui.CartView;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.order.event.OrderSubmitEvent;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.log2.Logger;
import com.teldabex.sdk.network.RetrofitManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CartPresenter implements CartLoadView {

    /**
     * Replaced by every non-null response in CartLoadSubscriber, even when its data is null;
     * checkAll, checkWarehouse, removeInvalidItems and loadGiftList read or edit this same object
     * in place.
     */
    CartBean cartBean;
    CartView view;

    public CartPresenter(CartView view) {
        this.view = view;
    }

    public CartBean getCartBean() {
        return cartBean;
    }

    public void setCartBean(CartBean cartBean) {
        this.cartBean = cartBean;
    }

    /**
     * Starts true so the first loadCartList fetches. A failed load does not set it back, so
     * another fetch needs an event from onStart or setNeedRefresh(true).
     */
    boolean needRefresh = true;

    /**
     * Takes the view as a parameter and does nothing, not even the zero count post, when it is
     * null; onCartLoaded receives whatever cartBean now holds, which can be null or a cart with no
     * quantity.
     */
    private void showEmptyCart(CartView view) {
        if (view != null) {
            view.hideLoading();
            CartCountBean cartCountBean = new CartCountBean();
            cartCountBean.setTotalQty("0");
            cartCountBean.setGrandTotal("0");
            publishCartCount(cartCountBean);
            view.onCartLoaded(cartBean);
            view.emptyData();
        }
    }

    /**
     * Needs a non-null view and cartBean; the posted count copies the cart's own totalQty and
     * grandTotal strings unchanged.
     */
    private void renderCart() {
        CartCountBean cartCountBean = new CartCountBean();
        view.hideLoading();
        view.onCartLoaded(cartBean);
        cartCountBean.setTotalQty(cartBean.getTotalQty());
        cartCountBean.setGrandTotal(cartBean.getGrandTotal());
        publishCartCount(cartCountBean);
    }

    /**
     * Fetches gift rules, attaches them to matching warehouses of the current cartBean, then
     * renders; CartLoadSubscriber calls it only after storing a cart with a positive quantity,
     * which renderCart relies on.
     */
    public void loadGiftList() {
        CartGiftRequest request = new CartGiftRequest();
        RequestParams params = new RequestParams(request);
        ResponseErrorHandler.handleResponse(RetrofitManager.create2(CartService.class).reqGiftList(OrderUrl.GIFT_LIST,
                params)).subscribe(new BaseSubscriber<BaseResponse<CartGiftBean>>(OrderUrl.GIFT_LIST, params) {
            @Override
            public void onSuccess(BaseResponse<CartGiftBean> result) {
                CartGiftBean cartGiftBean = result.data;
                try {
                    if (cartBean != null) {
                        if (cartGiftBean != null) {
                            // A warehouse matches a rule when its origin equals the rule's type;
                            // if several rules match one warehouse, the last rule's list replaces
                            // the earlier ones.
                            for (CartWarehouse cartWarehouse : cartBean.getWarehouses()) {
                                for (CartGiftBean.GiftruleBean giftruleBean : cartGiftBean.getGiftrule()) {
                                    if (cartWarehouse.getOrigin().equals(giftruleBean.getType())) {
                                        // Builds up to three entries in fixed order, kinds "1",
                                        // "2" and "3", skipping empty texts; example: first "A",
                                        // second "" and full "C" give A as "1" and C as "3".
                                        List<CartFavorable> favorables = new ArrayList<>();
                                        if (!TextUtils.isEmpty(giftruleBean.getFirst())) {
                                            CartFavorable cartFavorable = new CartFavorable(giftruleBean.getFirst(),
                                                    "1", "首单赠");
                                            favorables.add(cartFavorable);
                                        }
                                        if (!TextUtils.isEmpty(giftruleBean.getSecond())) {
                                            CartFavorable cartFavorable = new CartFavorable(giftruleBean.getSecond(),
                                                    "2", "次单赠");
                                            favorables.add(cartFavorable);
                                        }
                                        if (!TextUtils.isEmpty(giftruleBean.getFull())) {
                                            CartFavorable cartFavorable = new CartFavorable(giftruleBean.getFull(),
                                                    "3", "满 赠");
                                            favorables.add(cartFavorable);
                                        }
                                        cartWarehouse.setFavorables(favorables);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null origin or rule list, is only printed; finally
                    // still renders the cart with whatever favorables were set before it.
                    e.printStackTrace();
                } finally {
                    renderCart();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Without gift rules the cart is still rendered as loaded.
                renderCart();
            }

            @Override
            public void onFinish() {
                // Only hides the loading state; unlike onFailure it does not render the cart.
                view.hideLoading();
            }
        });
    }

    public void loadCartList() {
        // Clearing the flag before sending means repeated calls, including one made while a
        // request is in flight, send nothing until the flag is set again.
        if (needRefresh) {
            needRefresh = false;
            view.showLoading();
            CartListRequest request = new CartListRequest();
            request.session_id = UserManager.getInstance().getDeviceId();
            request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
            RequestParams params = new RequestParams(request);
            CartService service = RetrofitManager.create2(CartService.class);
            Observable<BaseResponse<CartBean>> cartListObservable = service.reqCartList(CartUrl.CART40_VIEW, params);
            CartLoadSubscriber subscriber = new CartLoadSubscriber(CartUrl.CART40_VIEW, params);
            ResponseErrorHandler.handleResponse(cartListObservable).subscribe(subscriber);
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Collects every item whose inventory is not "0" across all warehouses and sends them in one
     * mark request; if anything throws, such as a null cartBean, no request is sent and no loading
     * is shown.
     */
    public void checkAll(Boolean checked) {
        try {
            ArrayList<String> itemIds = new ArrayList<String>();
            for (CartWarehouse warehouse : cartBean.getWarehouses()) {
                for (CartItem item : warehouse.getItems()) {
                    if (!item.getInventory().equals("0")) {
                        itemIds.add(item.getItemId());
                    }
                }
            }
            checkItems(itemIds, checked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as checkAll but only for warehouses whose origin equals the given one; a null origin
     * throws and is caught, so nothing is sent.
     */
    public void checkWarehouse(String origin, Boolean checked) {
        try {
            ArrayList<String> itemIds = new ArrayList<String>();
            for (CartWarehouse warehouse : cartBean.getWarehouses()) {
                if (origin.equals(warehouse.getOrigin())) {
                    for (CartItem item : warehouse.getItems()) {
                        if (!item.getInventory().equals("0")) {
                            itemIds.add(item.getItemId());
                        }
                    }
                }
            }
            checkItems(itemIds, checked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the listed items as selected ("1") or not ("0") on the server; the reply is a full
     * cart that CartLoadSubscriber renders, which also ends the loading shown here.
     */
    public void checkItems(ArrayList<String> itemIds, Boolean checked) {
        view.showLoading();
        CheckChangeRequest request = new CheckChangeRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        Gson gson = GsonProvider.getGson();
        // Item ids travel as one JSON array string, e.g. ids a and b become ["a","b"]; an empty
        // list sends [].
        request.select = gson.toJson(itemIds);
        request.mark = checked ? "1" : "0";
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");

        RequestParams params = new RequestParams(request);
        CartService service = RetrofitManager.create2(CartService.class);
        Observable<BaseResponse<CartBean>> markObservable = service.checkChange(CartUrl.CART40_MARK, params);
        CartLoadSubscriber subscriber = new CartLoadSubscriber(CartUrl.CART40_MARK, params);
        ResponseErrorHandler.handleResponse(markObservable).subscribe(subscriber);
    }

    /**
     * Moves items whose status or inventory is "0" out of their warehouses into cartInvalidItems,
     * replacing that list on each call.
     */
    public void removeInvalidItems() {
        if (cartBean != null && cartBean.getWarehouses() != null) {
            List<CartItem> invalidItems = new ArrayList<>();
            for (CartWarehouse aWarehouse : cartBean.getWarehouses()) {
                if (aWarehouse != null && aWarehouse.getItems() != null) {
                    // Removal goes through the iterator because removing through the list during a
                    // for-each loop fails fast with ConcurrentModificationException on the
                    // standard list types.
                    Iterator item = aWarehouse.getItems().iterator();
                    while (item.hasNext()) {
                        CartItem cartItem = (CartItem) item.next();
                        // Example: items with status "1" and inventory "5", status "0" and
                        // inventory "3", status "1" and inventory "0" leave only the first in the
                        // warehouse.
                        if (cartItem.getStatus().equals("0") || cartItem.getInventory().equals("0")) {
                            invalidItems.add(cartItem);
                            item.remove();
                        }
                    }
                }
            }
            cartBean.setCartInvalidItems(invalidItems);
        }
    }

    /**
     * True as soon as any remaining item is selected; items already moved aside by
     * removeInvalidItems are not counted, and a null or empty cart gives false.
     */
    public boolean hasSelectedItems() {
        boolean select = false;
        if (cartBean != null && cartBean.getWarehouses() != null && cartBean.getWarehouses().size() > 0) {
            loop1:
            for (CartWarehouse aWarehouse : cartBean.getWarehouses()) {
                if (aWarehouse != null && aWarehouse.getItems() != null) {
                    for (CartItem cartItem : aWarehouse.getItems()) {
                        if (cartItem != null && cartItem.isSelected()) {
                            select = true;
                            break loop1;
                        }
                    }
                }
            }
        }
        return select;
    }


    /**
     * isBatchDel picks the batch endpoint; productId is sent only when non-empty, so an empty id
     * leaves product_id unset. Either way the reply cart goes through CartLoadSubscriber.
     */
    public void deleteCartItem(String productId, boolean isBatchDel) {
        view.showLoading();
        DeleteCartItemRequest request = new DeleteCartItemRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        if (!TextUtils.isEmpty(productId)) {
            request.product_id = productId;
        }

        RequestParams params = new RequestParams(request);
        // The no-argument subscriber gets its params here and its url in each branch, since the
        // url depends on isBatchDel.
        CartLoadSubscriber subscriber = new CartLoadSubscriber();
        subscriber.setParams(params);

        if (isBatchDel) {
            subscriber.setUrl(CartUrl.CART40_BATCHDEL);
            ResponseErrorHandler.handleResponse(RetrofitManager
                    .create2(CartService.class)
                    .batchDeleteCart(CartUrl.CART40_BATCHDEL, params)).subscribe(subscriber);
        } else {
            CartService service = RetrofitManager.create2(CartService.class);
            // The single delete sends a fresh RequestParams built from the same request, while the
            // subscriber keeps params.
            Observable<BaseResponse<CartBean>> delObservable = service.deleteCart(CartUrl.CART40_DEL, new RequestParams
                    (request));

            subscriber.setUrl(CartUrl.CART40_DEL);

            ResponseErrorHandler.handleResponse(delObservable).subscribe(subscriber);
        }
    }

    /**
     * Sends num as the new quantity string for productId; the server's full cart reply is rendered
     * by CartLoadSubscriber.
     */
    public void updateCartQty(String productId, String num) {
        view.showLoading();
        UpdateCartRequest request = new UpdateCartRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        request.product_id = productId;
        request.qty = num;
        RequestParams params = new RequestParams(request);
        CartService service = RetrofitManager.create2(CartService.class);
        Observable<BaseResponse<CartBean>> updateQtyObservable = service.updateCartItemCount(CartUrl.CART40_UPDATE,
                params);
        CartLoadSubscriber subscriber = new CartLoadSubscriber(CartUrl.CART40_UPDATE, params);
        ResponseErrorHandler.handleResponse(updateQtyObservable).subscribe(subscriber);
    }

    /**
     * Asks the server to empty the cart for this device and user; a reply with totalQty "0" ends
     * in showEmptyCart.
     */
    public void cleanCart2() {
        view.showLoading();
        CleanCartReqeust request = new CleanCartReqeust();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        RequestParams params = new RequestParams(request);
        CartService service = RetrofitManager.create2(CartService.class);
        Observable<BaseResponse<CartBean>> updateQtyObservable = service.cleanCart(CartUrl.CART40_CLEANUP, params);
        CartLoadSubscriber subscriber = new CartLoadSubscriber(CartUrl.CART40_CLEANUP, params);
        ResponseErrorHandler.handleResponse(updateQtyObservable).subscribe(subscriber);
    }

    /**
     * Once the CartManager singleton exists, its bus handler receives every count posted here, so
     * its cartCount follows the cart screen too.
     */
    public void publishCartCount(CartCountBean bean) {
        //更新购物车数，通知UI改变
        if (bean != null) {
            RxEventBus.getInstance().post(bean);
        }
    }

    /**
     * Set in onStart and released in cancelRequest; pair each onStart with one cancelRequest,
     * since a second onStart replaces these references.
     */
    Subscription addCartSubscription;
    Subscription orderSubmitSubscription;
    Subscription loginSubscription;
    Subscription logoutSubscription;
    Subscription refreshCartSubscription;

    /**
     * Each of the five events only sets needRefresh and none reloads the cart, so the screen has
     * to call loadCartList afterwards; AddCartEvent comes from CartManager after a single or batch
     * add.
     */
    @Override
    public void onStart() {
        addCartSubscription = RxEventBus.getInstance().observe(AddCartEvent.class).subscribe(new Action1<AddCartEvent>() {
            @Override
            public void call(AddCartEvent addCartEvent) {
                handleEvent(addCartEvent);
            }

            public void handleEvent(AddCartEvent event) {
                Logger.info("CartPresenter execute Event AddCartEvent!");
                needRefresh = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        orderSubmitSubscription = RxEventBus.getInstance().observe(OrderSubmitEvent.class).subscribe(new Action1<OrderSubmitEvent>() {
            @Override
            public void call(OrderSubmitEvent orderSubmitEvent) {
                handleEvent(orderSubmitEvent);
            }

            public void handleEvent(OrderSubmitEvent event) {
                needRefresh = true;
            }
        });
        loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                handleEvent(loginEvent);
            }

            public void handleEvent(LoginEvent event) {
                needRefresh = true;
            }
        });
        logoutSubscription = RxEventBus.getInstance().observe(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent logoutEvent) {
                handleEvent(logoutEvent);
            }

            public void handleEvent(LogoutEvent event) {
                Logger.info("CartPresenter execute Event logoutSubscription!");
                needRefresh = true;
            }
        });
        refreshCartSubscription = RxEventBus.getInstance().observe(RefreshCartEvent.class).subscribe(new Action1<RefreshCartEvent>() {
            @Override
            public void call(RefreshCartEvent addCartEvent) {
                handleEvent(addCartEvent);
            }

            public void handleEvent(RefreshCartEvent event) {
                needRefresh = true;
            }
        });
    }


    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(addCartSubscription);
        SubscriptionUtils.unsubscribeQuietly(orderSubmitSubscription);
        SubscriptionUtils.unsubscribeQuietly(loginSubscription);
        SubscriptionUtils.unsubscribeQuietly(logoutSubscription);
        SubscriptionUtils.unsubscribeQuietly(refreshCartSubscription);
    }


    /**
     * Common handler for every request that answers with a full cart: on success it stores the
     * cart and renders it or shows the empty state, while onFailure and onFinish post a zero count
     * and report an error to the view.
     */
    class CartLoadSubscriber extends BaseSubscriber<BaseResponse<CartBean>> {
        /**
         * deleteCartItem uses this form and sets params and url on the subscriber before
         * subscribing.
         */
        public CartLoadSubscriber() {
            super();
        }

        public CartLoadSubscriber(String url, Map<String, String> params) {
            super(url, params);
        }


        @Override
        public void onSuccess(BaseResponse<CartBean> response) {
            if (response != null) {
                cartBean = response.data;
                // A positive totalQty takes the full path; example: "3" with a view strips invalid
                // items and then renders, at once or after gifts, while "0" shows the empty cart.
                // With a positive quantity but no view nothing happens, not even a count post.
                if (cartBean != null && Integer.parseInt(cartBean.getTotalQty()) > 0) {
                    if (view != null) {
                        cartBean = response.data;
                        removeInvalidItems();
                        // With the gift switch at 1, rendering waits for the gift request, since
                        // loadGiftList renders in its own callbacks.
                        if (AppConfig.cartGiftSwitch == 1) {
                            loadGiftList();
                        } else {
                            renderCart();
                        }
                    }
                } else {
                    // Also reached when data is null, since cartBean was just set to that null.
                    showEmptyCart(view);
                }
            } else {
                // A null response leaves cartBean as it was, so the view gets the earlier cart
                // followed by emptyData.
                showEmptyCart(view);
            }
        }

        @Override
        public void onFailure(String code, String msg) {
            // A zero count is posted on failure so count listeners do not keep the old number.
            CartCountBean cartCountBean = new CartCountBean();
            cartCountBean.setTotalQty("0");
            cartCountBean.setGrandTotal("0");
            publishCartCount(cartCountBean);
            view.hideLoading();
            view.error(code, msg);
        }

        @Override
        public void onFinish() {
            // Shows the network-error state, posts a zero count and reports an error with an empty
            // code and a fixed message.
            view.hideLoading();
            view.networkError();

            CartCountBean cartCountBean = new CartCountBean();
            cartCountBean.setTotalQty("0");
            cartCountBean.setGrandTotal("0");
            publishCartCount(cartCountBean);
            view.error("", "网络出错了哦");
        }
    }


}
