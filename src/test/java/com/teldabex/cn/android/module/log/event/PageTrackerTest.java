/*
 * Checks the event tracking: a page visit and a custom event both reach the report address, with
 * category 0 for the page and 1 for the event. It also checks that entering a second page without
 * leaving the first keeps the first page's parameters as the last ones.
 */
package com.teldabex.cn.android.module.log.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.testing.Reports;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {

    @Test
    public void pageAndEventReachTheReportAddress() {
        PageTracker.enterPage("cart_page");
        PageTracker.leavePage("cart_page");
        Statistics.onEvent("cart_checkout", Collections.singletonMap("count", "2"));

        // Reports are sent asynchronously, so each is polled for up to 5 seconds.
        assertTrue(TestEnv.waitFor(() -> Reports.received("/report/index.html", "eventName", "cart_page", "category", "0"), 5000));
        assertTrue(TestEnv.waitFor(() -> Reports.received("/report/index.html", "eventName", "cart_checkout", "category", "1"), 5000));
    }

    /** A page left for another one reports its own parameters, not the next page's. */
    @Test
    public void pageLeftForAnotherKeepsItsOwnParams() {
        PageTracker.enterPage("activity_page", Collections.singletonMap("activity_name", "discount_page"));
        PageTracker.enterPage("cart_page");

        // After cart_page is entered with no parameters, the last parameters are still those given
        // with activity_page.
        assertEquals("discount_page", PageTracker.getLastPageParams().get("activity_name"));
    }
}
