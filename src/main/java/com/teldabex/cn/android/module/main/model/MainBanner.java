/*
 * Turns topics, icons, events and event banners into one banner shape, then routes a tap by
 * banner_type. Each obtainBanner overload copies the image, title, type and target from its
 * source. The icon form fixes the type to "3" and uses the icon link as the target. navigationUrl
 * reads the type and either posts a category request on the event bus, opens a product, or opens a
 * web page.
 */
package com.teldabex.cn.android.module.main.model;

import android.content.Context;
import android.text.TextUtils;

import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.StringUtils;

public class MainBanner {

    public String banner_image;
    public String banner_title;
    public String banner_type;
    public String target_id;

    public static MainBanner obtainBanner(HomeTopic topic) {
        MainBanner banner = new MainBanner();
        banner.banner_image = topic.banner_image;
        banner.banner_title = topic.banner_title;
        banner.banner_type = topic.banner_type;
        banner.target_id = topic.target_id;
        return banner;
    }

    /**
     * Icons always take the web branch of navigationUrl, because their type is fixed to "3" here.
     */
    public static MainBanner obtainBanner(HomeIcon.Icon icon) {
        MainBanner banner = new MainBanner();
        banner.banner_image = icon.imgsrc;
        banner.banner_title = icon.title;
        banner.banner_type = "3";
        banner.target_id = icon.link;
        return banner;
    }

    public static MainBanner obtainBanner(MainEvent mainEvent) {
        MainBanner banner = new MainBanner();
        banner.banner_image = mainEvent.event_image;
        banner.banner_title = mainEvent.event_title;
        banner.banner_type = mainEvent.event_type;
        banner.target_id = mainEvent.target_id;
        return banner;
    }

    public static MainBanner obtainBanner(MainEventBanner mainEventBanner) {
        MainBanner banner = new MainBanner();
        banner.banner_image = mainEventBanner.event_image;
        banner.banner_title = mainEventBanner.event_title;
        banner.banner_type = mainEventBanner.event_type;
        banner.target_id = mainEventBanner.target_id;
        return banner;
    }

    public void navigationUrl(Context context, int position) {
        // Nothing happens when target_id is null or empty, whatever the type.
        if (!TextUtils.isEmpty(target_id)) {
            switch (StringUtils.toInt(banner_type)) {
                case 0:
                    // The tapped position travels as fromPage, and whatever subscribes to
                    // RxEventBus receives the request.
                    CategorySkipBean bean = CategorySkipBean.obtainCateBean(target_id, banner_title, position);
                    RxEventBus.getInstance().post(bean);
                    break;
                case 1:
                    ProductNavigator.getInstance().open(context, target_id);
                    break;
                case 3://链接
                    WebManager.goToPage(context, banner_title, target_id, banner_image);
                    break;
                // Type 2 and any value not listed above land here and do nothing.
                default:
                    break;
            }
        }
    }
}
