/*
 * Opens the first catalogue product through ProductNavigator for a signed-in account and checks
 * that the survey icon appears. Clicking the icon should open a page whose extras name
 * /survey/2.html and should hide the icon. After the scroll-to-top click, the guess-like list must
 * have items.
 */
package com.teldabex.cn.android.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product page of a signed-in account without a beauty profile shows the survey icon
 * (survey/index), which opens the survey page; its last page lists recommended products
 * (recommend/product).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendSurveyTest {

    @Test
    public void productPageShowsSurveyIconAndRecommendations() {
        UserTestSupport.signIn(UserTestSupport.account("secret123"));
        // A bare activity to start from, so the detail screen's intent can be read from its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductNavigator.getInstance().open(from, TestEnv.shop().state.catalogue.products.get(0).id);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        View survey = detail.findViewById(R.id.question_icon_view);
        // The icon turns visible once the survey check for this account returns.
        assertTrue(TestEnv.waitFor(() -> survey.getVisibility() == View.VISIBLE, 10000));
        survey.findViewById(R.id.question_icon_iv).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        // The extras are searched as text, so the test does not depend on which key holds the page
        // address. A null page fails with "null" as the message.
        assertTrue(String.valueOf(page), page != null && String.valueOf(page.getExtras()).contains("/survey/2.html"));
        assertEquals(View.GONE, survey.getVisibility());

        detail.findViewById(R.id.scroll_top_iv).performClick();
        assertTrue(TestEnv.waitFor(() -> {
            // Looked up on each poll, since the list view and its adapter can be absent at first.
            RecyclerView list = detail.findViewById(R.id.guess_like_fl).findViewById(R.id.list_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 10000));
    }
}
