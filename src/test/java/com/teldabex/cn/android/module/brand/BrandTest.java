/*
 * Robolectric tests of the brand screens. The expected brand is read from the test shop's
 * catalogue through TestEnv.shop(). The first test opens a brand's page through BrandNavigator and
 * waits until the page's fragment manager holds a BrandHomeFragment. The second opens the brand
 * house, waits for its pager to fill, and taps enter to reach a brand page.
 */
package com.teldabex.cn.android.module.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.teldabex.cn.android.R;

import com.teldabex.cn.android.module.brand.navigation.BrandNavigator;
import com.teldabex.cn.android.module.brand.ui.activity.BrandActivity;
import com.teldabex.cn.android.module.brand.ui.activity.BrandHouseActivity;
import com.teldabex.cn.android.module.brand.ui.fragment.BrandHomeFragment;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The brand page: BrandNavigator opens a brand, whose page loads the brand from brand/home
 * and shows its home tab; the brand house shows the brands of brand/center and enters the one
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {

    @Test
    public void brandPageLoadsTheBrandAndShowsItsHome() {
        // The first brand in the catalogue, so the page asks the server for an id it knows.
        Catalogue.Brand brand = TestEnv.shop().state.catalogue.brands.get(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandNavigator.getInstance().openBrand(from, brand.id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), intent.getComponent().getClassName());

        final BrandActivity page = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        // After setup the page has stored the opened brand in the static
        // BrandActivity.currentBrandId.
        assertEquals(brand.id, BrandActivity.currentBrandId);
        // The wait's result is dropped. The loop below repeats the search and asserts it, which
        // gives a message on failure.
        TestEnv.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof BrandHomeFragment) {
                    return true;
                }
            }
            return false;
        }, 10000);
        boolean shown = false;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The |= keeps shown true once any fragment matches, whatever the order of the
            // fragments.
            shown |= f instanceof BrandHomeFragment;
        }
        assertTrue("the brand home tab is shown", shown);
    }

    @Test
    public void brandHouseShowsTheBrandsAndEntersOne() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandNavigator.getInstance().openBrandHouse(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        BrandHouseActivity house = Robolectric.buildActivity(BrandHouseActivity.class, intent).setup().get();
        final ViewPager pager = house.findViewById(R.id.pager);
        // The result of this wait is dropped as well; the assertion below checks the count again.
        TestEnv.waitFor(() -> pager.getAdapter().getCount() > 0, 10000);
        assertTrue("the brands are shown", pager.getAdapter().getCount() > 0);

        // Only the class of the started screen is checked, not which brand it carries.
        house.findViewById(R.id.enter_brand_fl).performClick();
        Intent brand = shadowOf(house).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
    }
}
