/*
 * Feeds two push messages to the click handler through the push stub and reads back, in order, the
 * activities Robolectric recorded as started. The only thing that differs between the messages is
 * their push_action and push_data extras.
 */
package com.teldabex.cn.android.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.module.user.ui.activity.LoginAndSignUpActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A tap on a push opens its target by push_action: a product, or login first for the coupons. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void clickOpensProductOrLoginForCoupons() {
        Application app = RuntimeEnvironment.getApplication();
        // Action "4" must open the product page and hand the push_data "1001" on as the product_id
        // extra.
        assertTrue(PushAgent.clickForTest(push("4", "1001")));
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent the second click started. Swapping the two clicks would break both class-name
        // checks.
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("product_id"));

        // Action "2" carries no data. Its target goes through login first, and the intent is
        // marked with isPush set to true.
        assertTrue(PushAgent.clickForTest(push("2", "")));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAndSignUpActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isPush", false));
    }

    /**
     * Title and text are fixed, because click routing reads only the two extras.
     */
    private static UMessage push(String action, String data) {
        Map<String, String> extra = new HashMap<>();
        extra.put("push_action", action);
        extra.put("push_data", data);
        return new UMessage("title", "text", extra);
    }
}
