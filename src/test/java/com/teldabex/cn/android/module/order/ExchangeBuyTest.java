/*
 * Covers the cart's 加价购 promotion row. openPicker signs in, fills the cart with a local product,
 * opens the cart, clicks that row and checks that the picker activity is the one started. The
 * helpers find rows in the picker's product list by matching each row's name text against the shop
 * catalogue, so a row can be traced back to its product's options, stock, name and price. One test
 * picks two products in turn and checks that the header still counts one; the other adds a listed
 * product from its own product screen and checks the cart line's price.
 */
package com.teldabex.cn.android.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.module.newcart.ui.activity.ExchangeActivity;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart's exchange-buy promotion opens the picker, which lists the promotion's products
 * and shows the pick the cart holds; a product screen's add meanwhile is an ordinary add.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeBuyTest {

    @Test
    public void thePickerShowsThePickTheCartHolds() {
        ExchangeActivity exchange = openPicker();
        RecyclerView products = productList(exchange);
        addableRow(products, 0).findViewById(R.id.add_cart_iv).performClick();
        final TextView added = exchange.findViewById(R.id.total_title_tv);
        // The header text confirms that the first pick reached the cart.
        TestEnv.waitFor(() -> "已换购1件".equals(added.getText().toString()), 15000);
        // a second pick replaces the first in the cart
        final int toasts = ShadowToast.shownToastCount();
        addableRow(products, 1).findViewById(R.id.add_cart_iv).performClick();
        // The toast count sampled just above lets this wait end on the toast that the second pick
        // produces.
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts, 15000);
        assertEquals("已换购1件", added.getText().toString());
        // at the promotion's exchange price (国内仓满99元加9.9元换购)
        assertEquals("¥9.90", ((TextView) exchange.findViewById(R.id.total_price_tv)).getText().toString());
    }

    @Test
    public void productScreenAddWhileThePickerIsOpenIsChargedTheProductPrice() {
        ExchangeActivity exchange = openPicker();
        // The first addable row of the picker maps back to a catalogue product, whose id then
        // opens that product's screen.
        Catalogue.Product product = product(addableRow(productList(exchange), 0));
        ProductNavigator.getInstance().open(exchange, product.id);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(exchange).getNextStartedActivity()).setup().get();
        // The name check waits until the product screen has loaded this product before its add
        // button is pressed.
        TestEnv.waitFor(() -> ((TextView) detail.findViewById(R.id.name_tv)).getText().toString().contains(product.name), 10000);
        final int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.add_cart_tv).performClick();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts, 15000);
        CartActivity.start(detail);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.recycler_view);
        // waitFor's boolean result is asserted. It is true once the cart line carrying the
        // product's name shows the catalogue price formatted to two decimals; for example, a price
        // of 59.0 must read "¥59.00".
        assertTrue("the cart line costs the product's price", TestEnv.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.product_desc_tv);
                // Answers on the first row whose description contains the name. A price mismatch
                // returns false for this attempt, and the wait polls again.
                if (name != null && name.getText().toString().contains(product.name)) {
                    return String.format("¥%.2f", product.price).equals(((TextView) rows.getChildAt(i).findViewById(R.id.price_tv)).getText().toString());
                }
            }
            return false;
        }, 15000));
    }

    /** Signed in with a product that reaches the promotion: the cart's exchange-buy row opens the picker. */
    private static ExchangeActivity openPicker() {
        BuySupport.signIn();
        BuySupport.addToCart(BuySupport.localProduct().id, "1");
        // A bare activity serves only as the context that starts the cart.
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        CartActivity.start(live);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.recycler_view);
        final View[] promotion = {null};
        // The assignment inside the condition keeps the found row for the click below. The match
        // is the row whose promotion name reads exactly 加价购.
        TestEnv.waitFor(() -> (promotion[0] = rowWithText(rows, "加价购")) != null, 15000);
        promotion[0].findViewById(R.id.activity_item_rl).performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
    }

    private static RecyclerView productList(ExchangeActivity exchange) {
        final RecyclerView[] products = {null};
        TestEnv.waitFor(() -> {
            // The picker's first fragment holds the product list. Its view may still be null while
            // the screen is being set up, hence the null check.
            Fragment first = exchange.getSupportFragmentManager().getFragments().get(0);
            products[0] = first.getView() == null ? null : (RecyclerView) first.getView().findViewById(R.id.list_rv);
            // Waits for at least two addable rows, because the first test picks rows 0 and 1.
            return products[0] != null && addableRow(products[0], 1) != null;
        }, 15000);
        return products[0];
    }

    /** The nth row of a product in stock with no options, which goes straight into the cart. */
    private static View addableRow(RecyclerView list, int nth) {
        // Only laid-out children of the RecyclerView are scanned, so rows outside the laid-out
        // area are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            Catalogue.Product p = product(list.getChildAt(i));
            // nth counts down only on addable rows. For nth = 1, the first addable row turns it
            // from 1 to 0 without matching, and the second addable row matches on 0.
            if (p != null && p.options.isEmpty() && p.stock > 0 && nth-- == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Catalogue.Product product(View row) {
        String name = ((TextView) row.findViewById(R.id.name_tv)).getText().toString();
        for (Catalogue.Product p : TestEnv.shop().state.catalogue.products) {
            // Row names carry text before the product name, so a match needs the name at the end,
            // after a space. The first catalogue product that fits wins, and null means none did.
            if (name.endsWith(" " + p.name)) {
                return p;
            }
        }
        return null;
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a promotion-name view are skipped.
            TextView name = list.getChildAt(i).findViewById(R.id.favorable_name_tv);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
