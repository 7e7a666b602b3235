/*
 * Robolectric test that runs the main tab screen as a signed-in user until it starts the pop-up
 * advert screen. It then builds that screen from the captured intent and checks its button text
 * and the product screen it opens.
 */
package com.teldabex.cn.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The main screen of a signed-in user asks for the pop-up advert (getIndexAdvert), saves
 * its image and, after its delay (skipPopAdvert, 15 seconds), opens the pop-up with the advert's
 * link, its saved image and its button word; 去看看 opens the advert's product.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaLogTestingLogActivityTest {

    @Test
    public void mainScreenOpensTheSavedPopAdvert() {
        // The main screen is opened on its main tab through EXTRA_INTENT_INIT_TAB.
        BuySupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MAIN);
        final MainTabActivityNew main = Robolectric.buildActivity(MainTabActivityNew.class, intent).setup().get();
        // A one-element array lets the lambda record the intent, because a lambda can only capture
        // effectively final locals.
        final Intent[] popUp = {null};
        TestEnv.waitFor(() -> {
            Intent next;
            // Every started intent is drained on each poll, and other screens the main screen
            // starts are skipped. The pop-up intent is kept once seen, so later polls still
            // succeed when the queue is empty.
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (DiaLogTestingLogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    popUp[0] = next;
                }
            }
            return popUp[0] != null;
        }, 30000);
        assertNotNull("the pop-up advert opens", popUp[0]);
        // imgurl carries a local file path, so the image must already be on disk when the pop-up
        // is started.
        assertTrue("its image is saved", new File(popUp[0].getStringExtra("imgurl")).exists());

        DiaLogTestingLogActivity advert = Robolectric.buildActivity(DiaLogTestingLogActivity.class, popUp[0]).setup().get();
        assertEquals("去看看", ((TextView) advert.findViewById(R.id.pop_advert_go_tv)).getText().toString());
        // Clicking the button must start the product screen with product_id 1002 and close the
        // pop-up.
        advert.findViewById(R.id.pop_advert_go_tv).performClick();
        Intent product = shadowOf(advert).getNextStartedActivity();
        assertEquals("去看看 opens the advert's product", ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1002", product.getStringExtra("product_id"));
        assertTrue(advert.isFinishing());
    }
}
