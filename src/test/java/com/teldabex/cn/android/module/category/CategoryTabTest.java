/*
 * Opens the main tab screen on its category tab, waits for the nested category page to list
 * entries, and taps the first one. It then follows the search-results intent that the tap records,
 * switches that screen to its price tab and checks that prices never rise down the list. Each step
 * reads the state the previous step left behind: fragments come from the activity's fragment
 * managers, and the next screen comes from the intent its shadow recorded.
 */
package com.teldabex.cn.android.module.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.category.ui.fragment.NewCategoryFragment;
import com.teldabex.cn.android.module.category.ui.fragment.ProductCategoryFragment;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.module.search.ui.activity.NewSearchResultActivity;
import com.teldabex.cn.android.testing.TestEnv;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category tab: the main screen's category tab lists the server's categories, and a
 * category opens the search results for it, which sort by price.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Test
    public void categoryTabListsCategoriesAndOpensTheirProducts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_CATE);
        MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tab is also selected directly, so showing the category tab does not rest on the
        // start extra alone.
        tabs.setCurrentTab(MainTabActivityNew.TAB_CATE);

        // The one-slot array lets the polling lambda store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        final ProductCategoryFragment[] page = {null};
        // The page is a child fragment of NewCategoryFragment, so the poll walks the top-level
        // fragments and then that fragment's children, keeping a match only once its view exists.
        TestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewCategoryFragment && f.getView() != null) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof ProductCategoryFragment && child.getView() != null) {
                            page[0] = (ProductCategoryFragment) child;
                        }
                    }
                }
            }
            // Returning false keeps the poll going until both the page and its entries are there.
            // The wait's own result is ignored, and the asserts below say which of the two was
            // missing.
            if (page[0] == null) {
                return false;
            }
            RecyclerView list = page[0].getView().findViewById(R.id.list_rv);
            return list.getAdapter().getItemCount() > 0;
        }, 15000);
        assertTrue("the category page is shown", page[0] != null);
        RecyclerView list = page[0].getView().findViewById(R.id.list_rv);
        assertTrue("categories are listed", list.getAdapter().getItemCount() > 0);

        // A RecyclerView has no child views until it is measured and laid out. Zero specs measure
        // without limits, and the 1080x1920 bounds give it room so that getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Robolectric does not start the next screen; its shadow only records the intent, which is
        // then built by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), next.getComponent().getClassName());

        // its products, sorted by price (high to low) on the price tab
        NewSearchResultActivity result = Robolectric.buildActivity(NewSearchResultActivity.class, next).setup().get();
        result.findViewById(R.id.by_price_rl).performClick();
        // This takes the price tab's list from the second fragment in the manager's list, so it
        // depends on the order in which the result screen adds its fragments.
        final RecyclerView byPrice = result.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_rv);
        TestEnv.waitFor(() -> byPrice.getAdapter().getItemCount() > 1, 10000);
        List<ProductInfo> products = ((ProductListAdapter) byPrice.getAdapter()).getItems();
        assertTrue("the category's products are listed", products.size() > 1);
        // Each pair is compared from index 1. For example, prices 59, 59, 30 pass, while 30 then
        // 59 fails at index 1.
        for (int i = 1; i < products.size(); i++) {
            assertTrue(Double.parseDouble(products.get(i - 1).price) >= Double.parseDouble(products.get(i).price));
        }
    }
}
