/*
 * Checks WebRoute and ComWebActivity's URL handling. Each command is an app-scheme URL whose JSON
 * names a domain, an action and data. The first test routes each target from a plain activity and
 * compares the class name of the recorded start. The second opens the about page through
 * WebManager and feeds commands to shouldOverrideUrlLoading. It reads the page's answers from the
 * last URL the WebView loaded.
 */
package com.teldabex.cn.android.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.find.ui.activity.FindColumnActivity;
import com.teldabex.cn.android.module.imagetext.ui.activity.ImageTextDetailActivity;
import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.live.ui.activity.LiveRoomActivity;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.module.video.ui.activity.VideoActivity;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A home item's target opens its screen, and the in-app web page routes
 * teldabex:// commands, each plugin to its screen, and answers results to the page's appCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRouteTest {

    /**
     * Package prefix for the screens that the route table names as strings rather than imported
     * classes.
     */
    private static final String M = "com.teldabex.cn.android.module.";

    /**
     * Builds the JSON by string concatenation, so data must already be a JSON value and domain and
     * action must contain no quotes. For example, ("order", "orderList", "{\"menu\":1}") gives the
     * scheme followed by {"domain":"order","action":"orderList","data":{"menu":1}}.
     */
    private static String command(String domain, String action, String data) {
        return "teldabex://{\"domain\":\"" + domain + "\",\"action\":\"" + action + "\",\"data\":" + data + "}";
    }

    @Test
    public void itemTargetsOpenTheirScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveVideoManager.getInstance().release();
        // Each row pairs a target with its expected screen, given either as a Class or as a fully
        // qualified name. The plain http row shows that a bare web address also leads to
        // ComWebActivity.
        Object[][] routes = {
                {command("product", "detail", "{\"productId\":\"1001\"}"), ProductDetailActivity.class},
                {command("column", "detail", "{\"columnId\":\"1\"}"), FindColumnActivity.class},
                {command("video", "detail", "{\"videoId\":\"3\"}"), VideoActivity.class},
                {command("imageText", "detail", "{\"imageTextId\":\"1\"}"), ImageTextDetailActivity.class},
                {command("live", "to_live", "{\"roomId\":\"1\"}"), LiveRoomActivity.class},
                {"http://127.0.0.1:18080/h5/m/about/index.html", ComWebActivity.class},
                {command("h5page", "to_h5page", "{\"title\":\"关于\",\"url\":\"http://127.0.0.1:18080/h5/m/about/index.html\"}"), ComWebActivity.class},
                {command("cart", "to_cart", "{}"), M + "main.ui.activity.MainTabActivityNew"},
                {command("main", "to_main", "{}"), M + "main.ui.activity.MainTabActivityNew"},
                {command("channel", "channel", "{\"channelId\":\"1\",\"channelName\":\"护肤\"}"), M + "product.ui.activity.ProductCategoryListActivity"},
                {command("order", "orderList", "{\"menu\":1}"), M + "order.ui.activity.OrderActivity"},
                {command("order", "orderDetail", "{\"orderId\":\"100000001\"}"), M + "order.ui.activity.OrderDetailActivity"},
                {command("brand", "to_brand", "{\"brandId\":\"1\"}"), M + "brand.ui.activity.BrandActivity"},
                {command("brandAll", "to_brand_all", "{\"brandAllId\":\"0\"}"), M + "brand.ui.activity.BrandHouseActivity"},
                {command("search", "search_keyword", "{\"keyword\":\"面膜\"}"), M + "search.ui.activity.NewSearchResultActivity"},
                {command("recommand", "to_recommand", "{}"), M + "product.ui.activity.ProductGuessLikeGridListActivity"},
                {command("user", "login", "{\"type\":\"login\"}"), M + "user.ui.activity.LoginAndSignUpActivity"},
                {command("user", "detail", "{}"), M + "user.ui.activity.UserInfoActivity"},
        };
        // All rows share one host activity. Each row takes one start off that activity's queue, so
        // a route that started two screens would shift every later comparison.
        for (Object[] route : routes) {
            assertTrue((String) route[0], WebRoute.getInstance().route(from, (String) route[0], true));
            Intent next = shadowOf(from).getNextStartedActivity();
            assertNotNull((String) route[0], next);
            // Both row forms are reduced to a class name, so they compare the same way.
            String screen = route[1] instanceof Class ? ((Class) route[1]).getName() : (String) route[1];
            assertEquals((String) route[0], screen, next.getComponent().getClassName());
        }
    }

    @Test
    public void webPageRoutesCommandsAndAnswersThePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // WebManager only records the start. The intent then builds a real ComWebActivity, whose
        // WebView and title come from its extras.
        WebManager.getInstance().toWebActivity(from, "http://127.0.0.1:18080/h5/m/about/index.html", "关于", "", true);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ComWebActivity web = Robolectric.buildActivity(ComWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.showweb);
        // ShadowWebView does not render pages. Its last loaded URL shows both the page load and
        // the later javascript: answers.
        assertEquals("http://127.0.0.1:18080/h5/m/about/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("关于", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());

        // set_title changes the title and the page gets the result back
        assertTrue(web.shouldOverrideUrlLoading(webView, command("global", "set_title", "{\"title\":\"活动\"}")));
        assertEquals("活动", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        // Answers arrive as a loaded javascript:appCallback URL whose first two arguments repeat
        // the domain and action. Only that prefix is checked, not the payload.
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().startsWith("javascript:appCallback('global','set_title'"));

        // the account is answered to the page
        assertTrue(web.shouldOverrideUrlLoading(webView, command("user", "userinfo", "{}")));
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().startsWith("javascript:appCallback('user','userinfo'"));

        // a share through the dialog answers its result
        web.shouldOverrideUrlLoading(webView, command("share", "share",
                "{\"title\":\"关于\",\"url\":\"http://127.0.0.1:18080/h5/m/about/index.html\",\"image\":\"http://127.0.0.1:18080/img/content1_690x380.png\"}"));
        // Picks share_weixin in the dialog the share command opened. The answer comes only after
        // the share finishes, hence the wait for code 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        assertTrue(TestEnv.waitFor(() -> shadowOf(webView).getLastLoadedUrl()
                .startsWith("javascript:appCallback('share','share',{\"code\":1"), 10000));

        // a product command leaves the page for the product
        web.shouldOverrideUrlLoading(webView, command("product", "detail", "{\"productId\":\"1001\"}"));
        // The command is handled inside the web activity, so the start is recorded on its own
        // shadow.
        assertEquals(ProductDetailActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
