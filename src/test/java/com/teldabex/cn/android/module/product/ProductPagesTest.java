/*
 * Drives four product screens under Robolectric. Each navigation test builds a plain host
 * Activity, calls the app's navigator or static start method, and reads back the Intent the host's
 * shadow recorded. It then builds the target Activity from that Intent, so the page receives
 * exactly the extras the caller set. Pages that load data are polled with TestEnv.waitFor against
 * the shop state that TestEnv exposes. The arrival-notice test checks that a view bound to one
 * product and then rebound to another keeps only the second product's state.
 */
package com.teldabex.cn.android.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.model.HomeListItemBean;
import com.teldabex.cn.android.module.main.ui.home.HomeListAdapter;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.activity.ProductCategoryListActivity;
import com.teldabex.cn.android.module.product.ui.activity.ProductGuessLikeGridListActivity;
import com.teldabex.cn.android.module.product.ui.activity.ProductServiceActivity;
import com.teldabex.cn.android.module.product.ui.view.ProductArrivalNoticeView;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The category product page, the guess-you-like grid, the arrival notice and the
 * service text page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest {

    @Test
    public void categoryPageShowsTheCategoryAndItsProducts() {
        // The first catalogue category supplies both the id and the name passed to the navigator,
        // so the page opens for a category the shop state knows.
        Catalogue.Category category = TestEnv.shop().state.catalogue.categories.get(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductNavigator.getInstance().openCategoryList(from, category.id, category.name);
        // getNextStartedActivity returns the Intent the host recorded instead of launching it; the
        // page below is built from this Intent so its extras match what the navigator put in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductCategoryListActivity.class.getName(), intent.getComponent().getClassName());

        ProductCategoryListActivity page = Robolectric.buildActivity(ProductCategoryListActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.list_rv);
        // The null checks keep the poll from failing before the adapter is attached. waitFor's
        // result is ignored here, so the assert on the next line is what fails when the list never
        // fills.
        TestEnv.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        assertTrue("the category's products are listed", list.getAdapter().getItemCount() > 0);
        TextView title = page.findViewById(R.id.center_tv);
        assertTrue("the title is set", title.getText().length() > 0);
        // category/banner, events and eventsBanner: banners, a row per subcategory, new-product banners
        final HomeListAdapter rows = (HomeListAdapter) list.getAdapter();
        // The view types are collected afresh on each poll because rows can keep arriving after
        // the first products. The check needs the banners, at least one TYPE_EVENT row and at
        // least one TYPE_EVENT_BANNER row, all present at once.
        assertTrue("banners and event rows", TestEnv.waitFor(() -> {
            Set<Integer> types = new HashSet<>();
            for (int i = 0; i < rows.getItemCount(); i++) {
                types.add(rows.getItemViewType(i));
            }
            return rows.hasBanners() && types.contains(HomeListItemBean.TYPE_EVENT) && types.contains(HomeListItemBean.TYPE_EVENT_BANNER);
        }, 10000));
    }

    @Test
    public void guessLikeGridListsRecommendedProducts() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductGuessLikeGridListActivity.start(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProductGuessLikeGridListActivity grid = Robolectric.buildActivity(ProductGuessLikeGridListActivity.class, intent).setup().get();
        final RecyclerView list = grid.findViewById(R.id.list_rv);
        // Unlike the category test, no null check guards getAdapter, so the grid's adapter must
        // already be set when setup() returns.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000);
        assertTrue("recommended products are listed", list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void arrivalNoticeSubscribesToAProductOutOfStock() {
        BuySupport.signIn();
        Catalogue.Product soldOut = null;
        // The loop never breaks, so the last product with zero total stock is the one used; the
        // assert after it fails if there is none.
        for (Catalogue.Product p : TestEnv.shop().state.catalogue.products) {
            if (p.totalStock() == 0) {
                soldOut = p;
            }
        }
        assertTrue("the catalogue has a product out of stock", soldOut != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductArrivalNoticeView notice = new ProductArrivalNoticeView(activity);
        activity.setContentView(notice);
        notice.bindProduct(soldOut.id, true);
        // a list row that showed this product and now shows another one
        ProductArrivalNoticeView recycled = new ProductArrivalNoticeView(activity);
        // The sold-out product is bound first and a different product second, as a reused list row
        // would be. The final assert expects this view to show the plain label, so the
        // subscription made on the other view must not carry over to it.
        recycled.bindProduct(soldOut.id, true);
        recycled.bindProduct(TestEnv.shop().state.catalogue.products.get(0).id, true);
        final TextView button = notice.findViewById(R.id.arrival_notice_tv);
        button.performClick();
        // The button is disabled once the subscription is answered, so waiting on that keeps the
        // text assert from reading the label before the request finishes.
        TestEnv.waitFor(() -> !button.isEnabled(), 10000);
        assertEquals("已设到货提醒", button.getText().toString());
        assertEquals("到货提醒", ((TextView) recycled.findViewById(R.id.arrival_notice_tv)).getText().toString());
    }

    @Test
    public void servicePageShowsTheShippingText() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty second argument, the test expects the service block to be GONE while the
        // shipping text still fills its own view.
        ProductServiceActivity.open(from, "48小时内发货", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProductServiceActivity page = Robolectric.buildActivity(ProductServiceActivity.class, intent).setup().get();
        assertEquals("48小时内发货", ((TextView) page.findViewById(R.id.distribution_content_tv)).getText().toString());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.service_ll).getVisibility());
    }
}
