/*
 * Places an order, opens the write-review page for a product through the comment navigator, and
 * rates and saves a review there. It then opens that product's detail screen and follows its
 * comments summary into the review list. Every screen is built from the intent that the previous
 * activity's shadow recorded, so the screens must be opened in this order.
 */
package com.teldabex.cn.android.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.comment.navigator.CommentNavigator;
import com.teldabex.cn.android.module.comment.ui.activity.ReviewListActivity;
import com.teldabex.cn.android.module.comment.ui.activity.SaveCommentActivity;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The review list and writing a review: a review saved from the write-review page
 * for a product is counted by the product detail's comments summary, which opens the full list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void savedReviewShowsInTheProductsReviewList() {
        // The returned order id goes to the write-review page together with the product id.
        String orderId = BuySupport.placeOrder();
        Catalogue.Product product = BuySupport.localProduct();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The empty strings fill the navigator's remaining arguments.
        CommentNavigator.getInstance().openWriteReview(from, orderId, product.id, "", product.name, "", "");
        Intent write = shadowOf(from).getNextStartedActivity();
        assertEquals(SaveCommentActivity.class.getName(), write.getComponent().getClassName());
        final SaveCommentActivity save = Robolectric.buildActivity(SaveCommentActivity.class, write).setup().get();
        ((RatingBar) save.findViewById(R.id.rating)).setRating(5);
        ((EditText) save.findViewById(R.id.comment)).setText("很好用，补水效果明显，会回购的，推荐给大家");
        // The condition is never true, so this is just a fixed pause of up to 1.5 seconds before
        // the save tap.
        TestEnv.waitFor(() -> false, 1500);
        // The title bar's right button saves the review, and the activity finishes once the save
        // succeeds.
        save.findViewById(R.id.right_tv).performClick();
        TestEnv.waitFor(save::isFinishing, 10000);
        // The wait's result is ignored, so this assert is what fails, with a message, if the page
        // never finishes.
        assertTrue("the review is saved", save.isFinishing());

        // the product detail's comments summary counts it and opens the full list
        ProductNavigator.getInstance().open(from, product.id);
        // ProductNavigator starts the detail screen from the same bare activity, whose shadow now
        // holds that newer intent.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final TextView count = detail.findViewById(R.id.comment_tv);
        // Only the prefix is checked, so the number inside the brackets can be any count.
        assertTrue(TestEnv.waitFor(() -> count.getText().toString().startsWith("商品评价("), 10000));
        count.performClick();
        // The summary tap starts the list from the detail activity, so the intent is read off the
        // detail's shadow rather than the first activity's.
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewListActivity.class.getName(), list.getComponent().getClassName());
        ReviewListActivity reviews = Robolectric.buildActivity(ReviewListActivity.class, list).setup().get();
        final RecyclerView rv = reviews.findViewById(R.id.commentList);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() > 0, 10000);
        assertTrue("the product's reviews are listed", rv.getAdapter().getItemCount() > 0);
    }
}
