/*
 * Runs the shopping cart screen's requests: loading, selecting, deleting, clearing, changing
 * quantity and loading the activity cart. Each reply goes to the shared CartLoadCallback, which
 * stores the returned cart in cartResponse and then renders it, merges gift rules into it first,
 * or shows an empty cart. The event-bus listeners set up in onStart only set needsRefresh (and
 * cartChanged), so nothing reloads until loadCart is called again; cancelRequest removes those
 * listeners. Every render or failure posts a CartCountBean with the cart totals on the event bus.
 */
package com.teldabex.cn.android.module.newcart.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.event.AddCartEvent;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.cart.event.ResetCartEvent;
import com.teldabex.cn.android.module.cart.model.CartService;
import com.teldabex.cn.android.module.cart.model.CartUrl;
import com.teldabex.cn.android.module.cart.model.request.CartGiftRequest;
import com.teldabex.cn.android.module.cart.model.request.CartListRequest;
import com.teldabex.cn.android.module.cart.model.request.CheckChangeRequest;
import com.teldabex.cn.android.module.cart.model.request.CleanCartReqeust;
import com.teldabex.cn.android.module.cart.model.request.DeleteCartItemRequest;
import com.teldabex.cn.android.module.cart.model.request.UpdateCartRequest;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.cart.model.response.CartFavorable;
import com.teldabex.cn.android.module.cart.model.response.CartGiftBean;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseActivityBean;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseBean;
import com.teldabex.cn.android.module.newcart.model.response.CartResponseBean;
import com.teldabex.cn.android.module.order.event.OrderSubmitEvent;
import com.teldabex.cn.android.module.order.model.OrderUrl;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.event.LogoutEvent;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@NBSInstrumented
public class CartPresenter implements PresenterLifecycle {

    /**
     * Each bus subscription below is created in onStart and released in cancelRequest; resetSub
     * stays null unless the source is the main tab screen.
     */
    private Subscription cartChangedSub;
    private Context context;

    /**
     * Gate for loadCart: while true, the next loadCart sends a request, and loadCart clears the
     * flag before sending. It starts true so the first loadCart loads, and every bus event handled
     * in onStart sets it back to true.
     */
    boolean needsRefresh = true;

    // 标记是否从新进入购物车
    private boolean cartLoaded = true;

    private CartView view;

    /**
     * Last cart stored by a CartLoadCallback success, which may be null. selectAll,
     * selectWarehouse, loadGifts and renderCart read it, and loadGifts changes its warehouses in
     * place.
     */
    private CartResponseBean cartResponse;
    /**
     * Simple class name of the screen that created this presenter; onStart compares it with
     * MainTabActivityNew and calls equals on it, so it must be non-null.
     */
    private String sourceName;

    /**
     * Set by AddCartEvent; only callers read and clear it, through getCartChanged and
     * setCartChanged.
     */
    boolean cartChanged = false;

    private Subscription orderSubmitSub;

    private Subscription loginSub;

    private Subscription logoutSub;

    private Subscription refreshSub;
    private Subscription resetSub;

    public CartPresenter(Context context, CartView view, String sourceName){
        this.view = view;
        this.sourceName = sourceName;
        this.context = context;
    }

    @Override
    public void onStart() {
        // Every handler here only marks the cart stale, so the reload waits for the next loadCart.
        // Only this AddCartEvent subscription passes an error handler, and that handler does
        // nothing with the error.
        cartChangedSub = RxEventBus.getInstance().observe(AddCartEvent.class)
                .subscribe(new Action1<AddCartEvent>() {
                    @Override
                    public void call(AddCartEvent addCartEvent) {
                        handleAddCart(addCartEvent);
                    }

                    private void handleAddCart(AddCartEvent addCartEvent) {
                        needsRefresh = true;
                        cartChanged = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                    }
                });
        orderSubmitSub = RxEventBus.getInstance().observe(OrderSubmitEvent.class).subscribe(new Action1<OrderSubmitEvent>() {
            @Override
            public void call(OrderSubmitEvent orderSubmitEvent) {
                handleOrderSubmit(orderSubmitEvent);
            }

            private void handleOrderSubmit(OrderSubmitEvent orderSubmitEvent) {
                needsRefresh = true;
            }
        });
        loginSub = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                handleLogin(loginEvent);
            }

            private void handleLogin(LoginEvent loginEvent) {
                needsRefresh = true;
            }
        });
        logoutSub = RxEventBus.getInstance().observe(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent logoutEvent) {
                handleLogout(logoutEvent);
            }

            private void handleLogout(LogoutEvent logoutEvent) {
                needsRefresh = true;
            }
        });
        refreshSub = RxEventBus.getInstance().observe(RefreshCartEvent.class).subscribe(new Action1<RefreshCartEvent>() {
            @Override
            public void call(RefreshCartEvent refreshCartEvent) {
                handleRefresh(refreshCartEvent);
            }

            private void handleRefresh(RefreshCartEvent refreshCartEvent) {
                needsRefresh = true;
            }
        });
        // Only the main tab's presenter listens for ResetCartEvent, which renderCart posts. A
        // reset posted by any presenter, the main tab's own included, marks the main tab cart
        // stale.
        if (sourceName.equals(MainTabActivityNew.class.getSimpleName())) {
            resetSub = RxEventBus.getInstance().observe(ResetCartEvent.class).subscribe(new Action1<ResetCartEvent>() {
                @Override
                public void call(ResetCartEvent resetCartEvent) {
                    handleReset(resetCartEvent);
                }

                private void handleReset(ResetCartEvent resetCartEvent) {
                    needsRefresh = true;
                }
            });
        }
    }

    /**
     * Releases only the event-bus listeners; the cart network calls below keep no Subscription, so
     * they are not cancelled here.
     */
    @Override
    public void cancelRequest() {
        SubscriptionUtils.unsubscribeQuietly(cartChangedSub);
        SubscriptionUtils.unsubscribeQuietly(orderSubmitSub);
        SubscriptionUtils.unsubscribeQuietly(loginSub);
        SubscriptionUtils.unsubscribeQuietly(logoutSub);
        SubscriptionUtils.unsubscribeQuietly(refreshSub);
        SubscriptionUtils.unsubscribeQuietly(resetSub);
    }

    /**
     * Reloads the whole cart only when needsRefresh is set. Because the flag is cleared before the
     * request, a second call while the first is in flight returns at once, and after a failure the
     * flag stays false until some event sets it again.
     */
    public void loadCart(){
        if(!needsRefresh){
            return;
        }

        needsRefresh = false;

        // Marks a fresh entry so the render that follows skips posting ResetCartEvent.
        this.cartLoaded = true;

        view.showLoading();
        CartListRequest request = new CartListRequest();
        // The cart is keyed by device id plus the stored userId, which is an empty string when
        // none is stored.
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(context, "userId", "");
        RequestParams params = new RequestParams(request);
        Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).reqCartListNew(CartUrl.CART48_VIEW, params);
        CartLoadCallback callback = new CartLoadCallback(CartUrl.CART48_VIEW, params);
        ResponseErrorHandler.handleResponse(call).subscribe(callback);
    }

    /**
     * Shows the empty state and posts zero totals so that count displays reset. cartResponse,
     * which may be null or a cart with zero quantity, is still passed to showCartData before
     * emptyData. When view is null nothing happens.
     */
    private void showEmptyCart(CartView view) {
        if(null != view){
            view.hideLoading();
            CartCountBean cartCountBean = new CartCountBean();
            cartCountBean.setTotalQty("0");
            cartCountBean.setGrandTotal("0");
            postCartCount(cartCountBean);
            view.showCartData(cartResponse);
            view.emptyData();
        }
    }

    /**
     * Runs only after CartLoadCallback has stored a non-null cart with a positive total quantity,
     * either directly or through loadGifts.
     */
    private void renderCart(){
        view.hideLoading();
        // cartLoaded is true only right after loadCart, so the first render after a full load
        // posts nothing. Later renders (after selection, delete, quantity, activity or clean
        // requests) post ResetCartEvent, and the flag is cleared on each render.
        if(!cartLoaded){
            RxEventBus.getInstance().post(new ResetCartEvent());
        }
        cartLoaded = false;
        view.showCartData(cartResponse);
        // 购物车数量改变重新发送
        CartCountBean cartCountBean = new CartCountBean();
        cartCountBean.setTotalQty(cartResponse.getTotalQty());
        cartCountBean.setGrandTotal(cartResponse.getGrandTotal());
        // The totals are passed on as the server's strings, without being parsed.
        postCartCount(cartCountBean);
    }

    /**
     * The bean itself is the bus event; a null bean is dropped.
     */
    public void postCartCount(CartCountBean cartCountBean) {
        if (cartCountBean != null) {
            RxEventBus.getInstance().post(cartCountBean);
        }
    }

    /**
     * Lets the screen force or skip the next loadCart.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean getNeedsRefresh(){
        return this.needsRefresh;
    }

    /**
     * Collects the item id of every product in every activity group of every warehouse and sends
     * them all in one mark request, whose reply is the full updated cart. With no products an
     * empty list is still submitted. If cartResponse is null, the exception is caught below and no
     * request is sent.
     */
    public void selectAll(Boolean isSelect){
        try{
            ArrayList<String> seletList = new ArrayList<>();
            if(cartResponse.getWarehouses() != null && cartResponse.getWarehouses().size() > 0){
                for (CartWarehouseBean warehouseBean : cartResponse.getWarehouses()) {
                    if (hasPreferences(warehouseBean)) {
                        for (CartWarehouseActivityBean warAct : warehouseBean.getPreferences()) {
                            if (null != warAct && null != warAct.getProducts()) {
                                for (CartProductBean product : warAct.getProducts()) {
                                    if (null != product) {
                                        seletList.add(product.getItemId());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            submitSelection(seletList, isSelect);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null warehouse with at least one activity group.
     */
    private boolean hasPreferences(CartWarehouseBean warehouse) {
        return warehouse != null && warehouse.getPreferences() != null && warehouse.getPreferences().size() > 0;
    }

    /**
     * 提交选中状态的改变
     */
    public void submitSelection(ArrayList<String> selectList, Boolean isSelect) {
        // The ids go out as a JSON array in select, with mark "1" to select or "0" to deselect.
        // For example, selecting ids a and b sends select = ["a","b"] and mark = "1". isSelect is
        // unboxed here, so it must not be null.
        view.showLoading();

        CheckChangeRequest request = new CheckChangeRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.select = GsonProvider.getGson().toJson(selectList);
        request.mark = isSelect ? "1" : "0";
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        RequestParams params = new RequestParams(request);
        Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).checkChangeNew(CartUrl.CART48_MARK, params);
        CartLoadCallback callback = new CartLoadCallback(CartUrl.CART48_MARK, params);
        ResponseErrorHandler.handleResponse(call).subscribe(callback);
    }

    /**
     * An empty itemId leaves product_id unset. isBatch chooses the batch-delete endpoint over the
     * single one. Both paths send the same fields to one callback, whose url and params are set
     * after construction because the endpoint is picked later.
     */
    public void deleteItem(String itemId, boolean isBatch) {
        view.showLoading();

        DeleteCartItemRequest request = new DeleteCartItemRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        if (!TextUtils.isEmpty(itemId)) request.product_id = itemId;
        RequestParams params = new RequestParams(request);

        CartLoadCallback callback = new CartLoadCallback();
        callback.setParams(params);

        if (isBatch) {
            callback.setUrl(CartUrl.CART48_BATCHDEL);
            Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).batchDeleteCartNew(CartUrl.CART48_BATCHDEL, params);
            ResponseErrorHandler.handleResponse(call).subscribe(callback);
        } else {
            Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).deleteCartNew(CartUrl.CART48_DEL, new RequestParams(request));
            callback.setUrl(CartUrl.CART48_DEL);
            ResponseErrorHandler.handleResponse(call).subscribe(callback);
        }
    }

    /**
     * Clears the cart on the server. The reply goes through CartLoadCallback, so a returned cart
     * whose total quantity is 0 ends in showEmptyCart.
     */
    public void cleanCart() {
        view.showLoading();
        CleanCartReqeust reqeust = new CleanCartReqeust();
        reqeust.session_id = UserManager.getInstance().getDeviceId();
        reqeust.customer_id =  SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        RequestParams params = new RequestParams(reqeust);
        Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).cleanCartNew(CartUrl.CART48_CLEANUP, params);
        CartLoadCallback callback = new CartLoadCallback(CartUrl.CART48_CLEANUP, params);
        ResponseErrorHandler.handleResponse(call).subscribe(callback);
    }

    /**
     * qty is sent exactly as given, as a string, and the full cart in the reply replaces
     * cartResponse.
     */
    public void updateQty(String itemId, String qty) {
        view.showLoading();
        UpdateCartRequest reqeust = new UpdateCartRequest();
        reqeust.session_id = UserManager.getInstance().getDeviceId();
        reqeust.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        reqeust.product_id = itemId;
        reqeust.qty = qty;
        RequestParams params = new RequestParams(reqeust);
        Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).updateCartItemCountNew(CartUrl.CART48_UPDATE, params);
        CartLoadCallback callback = new CartLoadCallback(CartUrl.CART48_UPDATE, params);
        ResponseErrorHandler.handleResponse(call).subscribe(callback);
    }

    /**
     * Works like selectAll, but only for warehouses whose origin equals type. Unlike selectAll, it
     * checks cartResponse for null, so with no cart it submits an empty list. A null type throws
     * once a warehouse with groups is reached; the exception is caught and nothing is sent.
     */
    public void selectWarehouse(String type, Boolean isSelect) {
        try{
            ArrayList<String> seletList = new ArrayList<>();
            if(cartResponse != null && cartResponse.getWarehouses() != null && cartResponse.getWarehouses().size() > 0){
                for (CartWarehouseBean warehouseBean : cartResponse.getWarehouses()) {
                    if (null != warehouseBean && warehouseBean.getPreferences() != null && type.equals(warehouseBean.getOrigin())) {
                        for (CartWarehouseActivityBean warAct : warehouseBean.getPreferences()) {
                            if (null != warAct && null != warAct.getProducts()) {
                                for (CartProductBean product : warAct.getProducts()) {
                                    if (null != product) {
                                        seletList.add(product.getItemId());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            submitSelection(seletList, isSelect);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the cart list request to the activity endpoint with the product ids string and
     * activity id added. Unlike loadCart, it ignores needsRefresh and leaves cartLoaded alone, so
     * its render posts ResetCartEvent whenever cartLoaded is already false.
     */
    public void loadActivityCart(String products, String activityId) {
        view.showLoading();
        CartListRequest request = new CartListRequest();
        request.session_id = UserManager.getInstance().getDeviceId();
        request.customer_id = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
        request.product_id = products;
        request.activity_id = activityId;
        RequestParams params = new RequestParams(request);
        Observable<BaseResponse<CartResponseBean>> call = RetrofitManager.create2(CartService.class).reqCartListNew(CartUrl.CART48_ACTIVITY, params);
        CartLoadCallback callback = new CartLoadCallback(CartUrl.CART48_ACTIVITY, params);
        ResponseErrorHandler.handleResponse(call).subscribe(callback);
    }

    /**
     * Fetches gift rules. For each warehouse whose origin equals a rule's type, it replaces that
     * warehouse's favorables with up to three entries built from the rule's first, second and full
     * values, skipping empty ones. For example, a rule with first and full set and second empty
     * gives two entries, with codes "1" and "3". Success and failure both end in renderCart, so a
     * gift lookup never stops the cart from showing.
     */
    public void loadGifts(){
        CartGiftRequest request = new CartGiftRequest();
        RequestParams params = new RequestParams(request);
        ResponseErrorHandler.handleResponse(RetrofitManager.create2(CartService.class).reqGiftList(OrderUrl.GIFT_LIST, params)).subscribe(new BaseSubscriber<BaseResponse<CartGiftBean>>(OrderUrl.GIFT_LIST, params) {
            @Override
            public void onSuccess(BaseResponse<CartGiftBean> response) {
                CartGiftBean favorable = response.data;
                try {
                    if(cartResponse != null && favorable != null && cartResponse.getWarehouses() != null){
                        for (CartWarehouseBean bean : cartResponse.getWarehouses()) {
                            for (CartGiftBean.GiftruleBean giftruleBean : favorable.getGiftrule()) {
                                // A warehouse with a null origin, or a null rule list, throws
                                // here. The catch below handles it, and finally still renders the
                                // cart.
                                if (bean.getOrigin().equals(giftruleBean.getType())) {
                                    List<CartFavorable> orderFavorables = new ArrayList<>();
                                    if (!TextUtils.isEmpty(giftruleBean.getFirst())) {
                                        orderFavorables.add(new CartFavorable(giftruleBean.getFirst(), "1", "首单赠"));
                                    }
                                    if (!TextUtils.isEmpty(giftruleBean.getSecond())) {
                                        orderFavorables.add(new CartFavorable(giftruleBean.getSecond(), "2", "次单赠"));
                                    }
                                    if (!TextUtils.isEmpty(giftruleBean.getFull())) {
                                        orderFavorables.add(new CartFavorable(giftruleBean.getFull(), "3", "满赠"));
                                    }
                                    bean.setFavorables(orderFavorables);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    renderCart();
                }

            }

            // On failure the stored cartResponse is rendered without gifts.
            @Override
            public void onFailure(String code, String errorMsg) {
                renderCart();
            }

            // Hides the loading state on completion; renderCart also hides it on the success and
            // failure paths.
            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * Reports whether an AddCartEvent has arrived since the flag was last cleared through
     * setCartChanged.
     */
    public boolean getCartChanged() {
        return cartChanged;
    }

    public void setCartChanged(boolean isGoToCart) {
        this.cartChanged = isGoToCart;
    }

    /**
     * Shared reply handler for every cart request except the gift lookup: it stores the returned
     * cart, then sends it to loadGifts, renderCart or showEmptyCart.
     */
    class CartLoadCallback extends BaseSubscriber<BaseResponse<CartResponseBean>> {

        /**
         * Used by deleteItem, which sets url and params once it has picked the endpoint.
         */
        public CartLoadCallback() {
            super();
        }

        public CartLoadCallback(String url, Map<String, String> params) {
            super(url, params);
        }

        @Override
        public void onSuccess(BaseResponse<CartResponseBean> result) {
            if (null != result) {
                CartPresenter.this.cartResponse = result.data;
                if (null != CartPresenter.this.cartResponse) {
                    // A total such as "3" leads to rendering, while "0" or a null view leads to
                    // showEmptyCart. Integer.parseInt throws NumberFormatException on a total that
                    // is not numeric. When cartGiftSwitch equals 1, gift rules are merged before
                    // rendering; otherwise the cart renders at once.
                    if (CartPresenter.this.view != null && Integer.parseInt(CartPresenter.this.cartResponse.getTotalQty()) > 0) {
                        if (AppConfig.cartGiftSwitch == 1) {
                            loadGifts();
                        } else {
                            renderCart();
                        }
                    } else {
                        showEmptyCart(CartPresenter.this.view);
                    }
                } else {
                    showEmptyCart(CartPresenter.this.view);
                }
            } else {
                showEmptyCart(CartPresenter.this.view);
            }
        }

        @Override
        public void onFailure(String code, String errorMsg) {
            // Posts zero totals so count displays clear, then passes the server's code and message
            // to the view.
            CartCountBean cartCountBean = new CartCountBean();
            cartCountBean.setTotalQty("0");
            cartCountBean.setGrandTotal("0");
            postCartCount(cartCountBean);
            CartPresenter.this.view.hideLoading();
            CartPresenter.this.view.error(code, errorMsg);
        }

        @Override
        public void onFinish() {
            // Shows the network-error state, then posts zero totals, then reports a fixed message
            // with an empty code.
            CartPresenter.this.view.hideLoading();
            CartPresenter.this.view.networkError();
            // 当报错时模拟空购物车的情况
            CartCountBean cartCountBean = new CartCountBean();
            cartCountBean.setTotalQty("0");
            cartCountBean.setGrandTotal("0");
            postCartCount(cartCountBean);
            CartPresenter.this.view.error("", "网络出错了哦");
        }
    }
}
