package com.teldabex.cn.android.module.cart.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartItem;
import com.teldabex.cn.android.module.cart.model.response.CartWarehouse;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.config.AppConfig;
import com.teldabex.cn.android.module.config.ConfigLoader;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cart tab and adding to the cart (badge): a product added with CartManager shows in the
 * cart tab's local-warehouse section with its total, the count reaches the badge, and a changed
 * quantity comes back from the server into the total; unmarked it turns checkout off, select-all
 * marks it again, and edit mode deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    @Test
    public void addedProductShowsInTheCartTabAndFollowsItsQuantity() {
        BuySupport.signIn();
        final Catalogue.Product product = BuySupport.localProduct();
        BuySupport.addToCart(product.id, "1");
        CartManager.getInstance().cartCount = 0;
        CartManager.getInstance().loadCartCount();
        TestEnv.waitFor(() -> CartManager.getInstance().getCartCount() > 0, 10000);
        assertTrue("the badge count arrives", CartManager.getInstance().getCartCount() > 0);

        MainTabActivityNew main = openCartTab();
        final TextView badge = (TextView) ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget()
                .getChildTabViewAt(MainTabActivityNew.TAB_CART).findViewById(R.id.tab_tips_tv);
        assertTrue("the cart tab's badge shows the count", TestEnv.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && String.valueOf(CartManager.getInstance().getCartCount()).equals(badge.getText().toString()), 10000));

        final CartFragment[] cart = {cartOf(main)};
        final View view = cart[0].getView();
        LinearLayout rows = view.findViewById(R.id.cart_warehouse_local).findViewById(R.id.warehouse_product_list_ll);
        CartItem line = null;
        boolean shown = false;
        for (CartWarehouse warehouse : cart[0].presenter.getCartBean().getWarehouses()) {
            for (CartItem item : warehouse.getItems()) {
                if (product.id.equals(item.getProduct_id())) {
                    line = item;
                }
            }
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            // brand and name once each, and the line's quantity
            TextView desc = rows.getChildAt(i).findViewById(R.id.productDesc);
            shown |= desc.getText().toString().equals(TestEnv.shop().state.catalogue.brand(product.brandId).name + " " + product.name)
                    && "x1".equals(((TextView) rows.getChildAt(i).findViewById(R.id.count_tv)).getText().toString());
        }
        assertTrue("the added product is listed", line != null && shown);

        // A changed quantity goes to the server and the total follows by the unit price.
        final TextView total = view.findViewById(R.id.cart_total_price_tv);
        final String before = total.getText().toString();
        cart[0].setItemQty(line.getItemId(), Integer.parseInt(line.getQty()) + 1);
        TestEnv.waitFor(() -> !before.equals(total.getText().toString()), 10000);
        assertEquals(Double.parseDouble(before) + Double.parseDouble(line.getFinal_price()),
                Double.parseDouble(total.getText().toString()), 0.01);

        // unmarked, it leaves nothing to check out; select-all marks it again; in edit mode the
        // button deletes what is marked
        final View confirm = view.findViewById(R.id.confirm_order_tv);
        assertTrue(confirm.isEnabled());
        cart[0].setItemMarked(line.getItemId(), false);
        assertTrue(TestEnv.waitFor(() -> !confirm.isEnabled(), 10000));
        view.findViewById(R.id.cart_all_check_ll).performClick();
        assertTrue(TestEnv.waitFor(confirm::isEnabled, 10000));
        view.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        confirm.performClick();
        assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok_tv).performClick();
        assertTrue(TestEnv.waitFor(() -> {
            CartManager.getInstance().loadCartCount();
            return CartManager.getInstance().getCartCount() == 0;
        }, 10000));
    }

    /**
     * The cart tab, the rest: with the server's switches loaded (as the splash does), a bonded product's
     * warehouse shows its gift rule (满 赠), a product gone out of stock is listed as invalid and
     * cleared from there, and a row's own remove deletes just that row.
     */
    @Test
    public void giftRuleShowsInvalidItemIsClearedAndARowDeletesItself() {
        final boolean[] loaded = {false};
        ConfigLoader.loadConfig(new ResultCallback<Object>() {
            public void onSuccess(Object data) {
                loaded[0] = true;
            }

            public void onFailed(String code, String error) {
            }
        });
        assertTrue("switches loaded", TestEnv.waitFor(() -> loaded[0], 10000));
        BuySupport.signIn();
        Catalogue.Product local = BuySupport.localProduct();
        Catalogue.Product bonded = other("4", local);
        Catalogue.Product gone = other("2", local);
        for (Catalogue.Product p : new Catalogue.Product[] {local, bonded, gone}) {
            BuySupport.addToCart(p.id, "1");
        }
        int stock = gone.stock;
        gone.stock = 0;
        try {
            final View view = cartOf(openCartTab()).getView();
            LinearLayout gifts = view.findViewById(R.id.cart_warehouse_ftz).findViewById(R.id.warehouse_favorable_list_ll);
            assertEquals("满 赠", ((TextView) gifts.getChildAt(0).findViewById(R.id.favorable_name_tv)).getText().toString());
            assertEquals("保税仓满199元送赠品", ((TextView) gifts.getChildAt(0).findViewById(R.id.favorable_desc_tv)).getText().toString());

            final View invalid = view.findViewById(R.id.cart_invalid_fl);
            LinearLayout rows = invalid.findViewById(R.id.invalid_product_list_ll);
            assertEquals(View.VISIBLE, invalid.getVisibility());
            assertEquals(1, rows.getChildCount());
            assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.productDesc)).getText().toString().contains(gone.name));
            invalid.findViewById(R.id.clean_invalid_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok_tv).performClick();
            assertTrue("invalid items cleared", TestEnv.waitFor(() -> invalid.getVisibility() == View.GONE, 10000));

            view.findViewById(R.id.right_tv).performClick();
            ShadowLooper.idleMainLooper();
            View remove = view.findViewById(R.id.cart_warehouse_local).findViewById(R.id.remove);
            assertEquals(View.VISIBLE, remove.getVisibility());
            remove.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok_tv).performClick();
            assertTrue("the row is deleted", TestEnv.waitFor(() ->
                    view.findViewById(R.id.cart_warehouse_local).getVisibility() == View.GONE, 10000));
            assertEquals("the other warehouse stays", View.VISIBLE, view.findViewById(R.id.cart_warehouse_ftz).getVisibility());
        } finally {
            gone.stock = stock;
            AppConfig.cartGiftSwitch = 0;
            AppConfig.cartDeleteSwitch = 0;
        }
    }

    /**
     * The cart tab, coming back: a line added while another tab shows is listed when the cart tab shows
     * again, in the one section of its warehouse, and each line once.
     */
    @Test
    public void revisitedCartTabListsTheCartAsItIsNow() {
        BuySupport.signIn();
        Catalogue.Product first = BuySupport.localProduct();
        BuySupport.addToCart(first.id, "1");
        MainTabActivityNew main = openCartTab();
        CartFragment cart = cartOf(main);

        main.switchTab(MainTabActivityNew.TAB_MAIN);
        BuySupport.addToCart(other("2", first).id, "1");
        main.switchTab(MainTabActivityNew.TAB_CART);
        assertTrue(TestEnv.waitFor(() -> cart.getView() != null && ((LinearLayout) cart.getView().findViewById(R.id.cart_warehouse_local)
                .findViewById(R.id.warehouse_product_list_ll)).getChildCount() == 2, 10000));
        assertEquals(1, ((ViewGroup) cart.getView().findViewById(R.id.cart_warehouse_local)).getChildCount());
    }

    /**
     * The cart tab, checking out right after select-all: the select-all still reaches the cart, so every
     * line is marked for the checkout.
     */
    @Test
    public void checkoutRightAfterSelectAllKeepsEveryLineMarked() throws InterruptedException {
        BuySupport.signIn();
        Catalogue.Product first = BuySupport.localProduct();
        BuySupport.addToCart(first.id, "1");
        BuySupport.addToCart(other("2", first).id, "1");
        final CartFragment cart = cartOf(openCartTab());
        cart.setItemMarked(cart.presenter.getCartBean().getWarehouses().get(0).getItems().get(0).getItemId(), false);
        // the tab shows it unmarked (with the gift switch on, after the gift rules too)
        assertTrue(TestEnv.waitFor(() -> !cart.cartBean.isSelected(), 10000));

        cart.getView().findViewById(R.id.cart_all_check_ll).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        cart.getView().findViewById(R.id.confirm_order_tv).performClick();
        assertTrue("every line marked", TestEnv.waitFor(() -> allMarked(cart), 5000));
    }

    private static boolean allMarked(CartFragment cart) {
        for (CartWarehouse warehouse : cart.presenter.getCartBean().getWarehouses()) {
            for (CartItem item : warehouse.getItems()) {
                if (!item.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Opens the main tabs on the cart tab, as MainTabNavigator does. */
    private static MainTabActivityNew openCartTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabNavigator.getInstance().openCartTab(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
    }

    /** The cart tab's fragment once it shows the local warehouse. */
    private static CartFragment cartOf(MainTabActivityNew main) {
        final CartFragment[] cart = {null};
        TestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CartFragment && f.getView() != null) {
                    cart[0] = (CartFragment) f;
                }
            }
            return cart[0] != null && cart[0].getView().findViewById(R.id.cart_warehouse_local).getVisibility() == View.VISIBLE;
        }, 15000);
        assertTrue("cart tab shows the local warehouse", cart[0] != null);
        return cart[0];
    }

    /** Another product of the warehouse, in stock, with no options. */
    private static Catalogue.Product other(String warehouse, Catalogue.Product not) {
        for (Catalogue.Product p : TestEnv.shop().state.catalogue.products) {
            if (warehouse.equals(p.warehouse) && p.options.isEmpty() && p.stock > 1 && p != not) {
                return p;
            }
        }
        throw new IllegalStateException("no such product in the catalogue");
    }
}
