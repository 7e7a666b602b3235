/*
 * Builds the preconditions that buy tests need by driving the app's own singletons and presenters
 * against the shop server state held by TestEnv. signIn registers an account and a token in that
 * state, stores matching user info in UserManager and posts a LoginEvent. The address, cart, order
 * and payment steps act for that signed-in buyer. Each asynchronous step records its callback
 * result in a one-element array, blocks in TestEnv.waitFor until the result arrives or the timeout
 * passes, and then asserts on it. placeOrder chains signIn, saveAddress and addToCart before it
 * calls the checkout presenter.
 */
package com.teldabex.cn.android.module.order;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.presenter.AddressView;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.order.model.AddressResponseBean;
import com.teldabex.cn.android.module.order.model.response.CheckOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.GiftResponseBean;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.model.response.PlaceOrderResponseBean;
import com.teldabex.cn.android.module.order.mvp.OrderPresenter;
import com.teldabex.cn.android.module.order.mvp.PlaceOrderView;
import com.teldabex.cn.android.module.order.ui.activity.OrderDetailActivity;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Account;
import com.teldabex.stub.shop.Catalogue;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the buy tests share: a signed-in buyer (an account of the stand-in server, its token
 * saved the way the app's login saves it), a product of the local warehouse, a cart line and a
 * saved address, each through the app's own managers and presenters.
 */
public final class BuySupport {

    /**
     * Holds only static steps, so it is never instantiated.
     */
    private BuySupport() {
    }

    /**
     * The token is stored in the server's token map against the new account's id, and the same
     * token is saved in the app's user info, so requests carrying it resolve to that account.
     */
    public static void signIn() {
        // The suffix is 10000000 plus a value from 0 to 89999998, so it always has eight digits.
        // For Math.random() = 0.5 it is 10000000 + 44999999 = 54999999, which gives the phone
        // number 13954999999.
        Account account = TestEnv.shop().state.createAccount("139" + (10000000 + (int) (Math.random() * 89999999)), null, "pw123456");
        // A UUID with its hyphens removed gives a 32-character hex token.
        String token = UUID.randomUUID().toString().replace("-", "");
        TestEnv.shop().state.tokens.put(token, account.id);
        UserInfo info = new UserInfo();
        info.setToken(token);
        info.setUserId(account.id);
        info.setUserName(account.nickname);
        info.setUserPhone(account.phone);
        info.setEmail("");
        info.setIsNewComer("0");
        UserManager.getInstance().setLoggedIn(true);
        UserManager.getInstance().saveUserInfo(info);
        // as the app's login does: the request headers are rebuilt with the new token
        RxEventBus.getInstance().post(new LoginEvent("1", "isLogin"));
    }

    /** A product of the local warehouse ("2") in stock, with no options. */
    public static Catalogue.Product localProduct() {
        return product("2");
    }

    /** A product of the warehouse ("1" Korea, "2" local) in stock, with no options. */
    public static Catalogue.Product product(String warehouse) {
        for (Catalogue.Product p : TestEnv.shop().state.catalogue.products) {
            // The product must have more than one unit in stock and no options, so a quantity of
            // one can be added without choosing a variant. The first match in catalogue order
            // wins, so repeated calls return the same product while the catalogue is unchanged.
            if (warehouse.equals(p.warehouse) && p.options.isEmpty() && p.stock > 1) {
                return p;
            }
        }
        // Fails at once when the catalogue has no such product, rather than returning null.
        throw new IllegalStateException("no product of warehouse " + warehouse + " in the catalogue");
    }

    /**
     * Pays the order as the app does, from its detail with Alipay, the billing stand-in told to
     * answer paid (it tells the shop server first, as the platform does); answers the detail once
     * it no longer shows 待支付.
     */
    public static OrderDetailActivity payInDetail(Activity from, String orderId) {
        // openOrderDetail only records a started intent. The activity is then built by hand from
        // that intent, because Robolectric does not launch started activities itself.
        OrderManager.getInstance().openOrderDetail(from, orderId, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView state = detail.findViewById(R.id.order_detail_status_tv);
        // Waiting for 待支付 first ensures the detail has loaded the unpaid order before the pay
        // button is pressed.
        TestEnv.waitFor(() -> "待支付".equals(state.getText().toString()), 15000);
        // Must come before the click, so that the payment call made from the dialog already
        // answers paid.
        PayTask.answerPaidForTest();
        detail.findViewById(R.id.confirm_order_tv).performClick();
        // The pay dialog appears asynchronously, so pay_btn is pressed only once the latest dialog
        // is showing.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn).performClick();
        // This wait has a longer timeout because the status text changes only after the payment
        // has been answered and the detail updates.
        TestEnv.waitFor(() -> !"待支付".equals(state.getText().toString()), 20000);
        return detail;
    }

    public static void addToCart(String productId, String qty) {
        // done[0] marks that a callback has run and done[1] that it was a success. Arrays let the
        // anonymous callback write to these flags.
        final boolean[] done = {false, false};
        CartManager.getInstance().addToCart(productId, qty, "", "", new ResultCallback<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean data) {
                done[0] = true;
                done[1] = true;
            }

            @Override
            public void onFailed(String code, String error) {
                // A failure ends the wait without marking success, so the assertion below fails
                // with its message instead of waiting out the full timeout.
                done[0] = true;
            }
        });
        // If neither callback runs within ten seconds, done[1] stays false and the assertion
        // fails.
        TestEnv.waitFor(() -> done[0], 10000);
        assertTrue("added to the cart", done[1]);
    }

    /** Saves an address of the signed-in buyer; answers its id. */
    public static String saveAddress() {
        // Delegates with a fixed 18-digit ID card number.
        return saveAddress("310101199001011234");
    }

    /** Saves an address of the signed-in buyer with that ID card number ("" for none); answers its id. */
    public static String saveAddress(String idcard) {
        // Set by showSaveSuccess. Its first argument is what this method returns as the address
        // id.
        final String[] saved = {null};
        // Every view callback except showSaveSuccess does nothing, so errors and network failures
        // show up only as the wait below timing out and the assertion failing.
        AddressPresenter presenter = new AddressPresenter(new AddressView() {
            @Override
            public void showAddressList(AddressList bean, String success, String msg) {
            }

            @Override
            public void showAddressInfo(AddressInfoList<AddressBean> bean) {
            }

            @Override
            public void showSaveSuccess(String success, String msg) {
                saved[0] = success;
            }

            @Override
            public void showSetDefaultSuccess(String success, String msg) {
            }

            @Override
            public void showDeleteSuccess(String success, String msg) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void error(String code, String message) {
            }

            @Override
            public void emptyData() {
            }

            @Override
            public void networkError() {
            }
        });
        AddressBean address = new AddressBean();
        address.setAddressId("");
        address.setName("张三");
        address.setPhone("13912345678");
        address.setProvince("上海市");
        address.setProvinceId("310000");
        address.setCity("上海市");
        address.setDistrict("浦东新区");
        address.setStreet("世纪大道1号");
        address.setPostcode("200120");
        address.setIdcard(idcard);
        // All address fields are fixed values; only the ID card number varies between calls.
        presenter.saveAddress2(address);
        TestEnv.waitFor(() -> saved[0] != null, 10000);
        assertTrue("address saved", saved[0] != null);
        return saved[0];
    }

    /**
     * Signs in, fills the cart with one local product and places the order through the checkout
     * presenter; answers the new order's id.
     */
    public static String placeOrder() {
        // Each call signs in as a newly created account before it saves an address and fills the
        // cart.
        signIn();
        final String addressId = saveAddress();
        addToCart(localProduct().id, "1");
        // result[0] carries the saved address id into the placeOrder2 call below; result[1]
        // receives the new order's id from the callback.
        final String[] result = {addressId, null};
        final OrderPresenter[] presenter = {null};
        presenter[0] = new OrderPresenter(new PlaceOrderView() {
            @Override
            public void showCheckResult(CheckOrderResponseBean response) {
            }

            @Override
            public void showGifts(GiftResponseBean response) {
            }

            @Override
            public void showAddress(AddressResponseBean response) {
            }

            @Override
            public void showPlaceOrderResult(PlaceOrderResponseBean response) {
                // Only the id of the first successful order is kept.
                result[1] = response.getSuccessOrders().get(0).getOrderId();
            }

            @Override
            public void showAddressError(String code, String message) {
            }

            @Override
            public void showGiftError(String code, String message) {
            }

            @Override
            public void showCheckError(String code, String message) {
            }

            @Override
            public void showPlaceOrderError(String code, String message) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void error(String code, String message) {
            }

            @Override
            public void emptyData() {
            }

            @Override
            public void networkError() {
            }
        });
        presenter[0].placeOrder2(UserManager.getInstance().getUserInfo().getUserId(), result[0], "0", "0");
        // A placement error reaches only callbacks that do nothing, so it surfaces as this timeout
        // and the failed assertion below.
        TestEnv.waitFor(() -> result[1] != null, 10000);
        assertTrue("order placed", result[1] != null);
        return result[1];
    }
}
