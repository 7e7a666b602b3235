/*
 * Handles taps on Umeng notifications whose click action is custom. It reads push_action and
 * push_data from the message extras, opens the matching screen, then reports a "push_click"
 * tracking event. Navigation uses the constructor's mContext rather than the callback's context.
 * Each direct startActivity here adds FLAG_ACTIVITY_NEW_TASK because that context need not be an
 * Activity. The tracking step runs even when the extras are empty, in which case it reports an
 * empty map.
 */
package com.teldabex.cn.android.umeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.module.coupon.ui.activity.MeCoinActivity;
import com.teldabex.cn.android.module.coupon.ui.activity.MineCouponActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class NotificationHandler extends UmengNotificationClickHandler {

    /**
     * Held for the handler's lifetime and used for all navigation and login calls.
     */
    private Context mContext;

    public NotificationHandler(Context context) {
        mContext = context;
    }

    /**
     * @param context 上下文参数
     * @param msg     消息内容
     *                <p> 自定义消息
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Map<String, String> extra_map = msg.extra;
        Intent intent = new Intent();
        // Null or empty extras skip navigation entirely; only the tracking report below runs.
        if (extra_map != null && extra_map.size() != 0) {
            //处理友盟消息
            String push_action = extra_map.get("push_action");//跳转类型
            String push_data = extra_map.get("push_data"); //跳转数据
            // A null action is mapped to "" because switching on a null String throws; "" then
            // falls to the default branch.
            switch (push_action == null ? "" : push_action) {
                case "0":
                    intent.setClass(mContext, MainTabActivityNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;

                case "1":

                    // Requires a logged-in user; otherwise it starts a login with a null callback,
                    // so this screen is not opened after the login.
                    if (UserManager.getInstance().isLoggedIn()) {
                        intent.setClass(mContext, MeCoinActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        UserManager.getInstance().loginFromPush(mContext, null);
                    }
                    break;
                case "2":

                    if (UserManager.getInstance().isLoggedIn()) {
                        intent.setClass(mContext, MineCouponActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isPush", true);
                        mContext.startActivity(intent);
                    } else {
                        UserManager.getInstance().loginFromPush(mContext, null);
                    }
                    break;
                case "3":
                    // push_data is passed through unchecked and may be null here.
                    WebManager.getInstance().toWebActivityFromPush(mContext, extra_map.get("push_data"), true, false);
                    break;
                case "4":
                    // Actions 4 and 6 both open the product with push_data as its id; an empty id
                    // opens nothing.
                    if (!TextUtils.isEmpty(extra_map.get("push_data")))
                        ProductNavigator.getInstance().openNewTask(mContext, extra_map.get("push_data"), false);
                    break;
                case "5":
                    // Requires a non-empty push_data but opens the cart tab without using it.
                    if (!TextUtils.isEmpty(extra_map.get("push_data")))
                        MainTabNavigator.getInstance().openCartTab(mContext);
                    break;
                case "6":

                    if (!TextUtils.isEmpty(extra_map.get("push_data")))
                        ProductNavigator.getInstance().openNewTask(mContext, extra_map.get("push_data"), false);
                    break;
                case "7":
                    // 不论什么状态都需要登录一次
                    UserManager.getInstance().loginFromPush(mContext, new UserManager.LoginCallback() {

                        @Override
                        public void onSuccess(UserInfo p) {
                            WebManager.getInstance().toWebActivityFromPush(mContext, ApiUrls.signInUrl, false, true);
                        }

                        @Override
                        public void onFailed(String code, String reason) {

                        }
                    });
                    break;
                // Unknown actions, including a missing one, open the main tab just like "0".
                default:
                    intent.setClass(mContext, MainTabActivityNew.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
            }
        }
        // The tracking map is built after navigation; with extras present it holds push_action and
        // push_data even when they are null, which HashMap allows.
        Map<String, String> umeng_map = new HashMap<>();
        if (extra_map != null && extra_map.size() != 0) {
            //处理友盟消息
            String push_action = extra_map.get("push_action");//跳转类型
            String push_data = extra_map.get("push_data"); //跳转数据
            umeng_map.put("push_action", push_action);
            umeng_map.put("push_data", push_data);
            // Example: action "6" with data "123" reports push_action 6, push_data 123 and
            // product_id 123, and sets the referrer to push_arrival_notice before reportEnter;
            // only 5 and 6 set a referrer.
            switch (push_action == null ? "" : push_action) {
                case "4":
                    umeng_map.put("product_id", extra_map.get("push_data"));
                    break;
                case "5":
                    PageTracker.setReferrer("push_price_reminder");
                    break;
                case "6":
                    umeng_map.put("product_id", extra_map.get("push_data"));
                    PageTracker.setReferrer("push_arrival_notice");
                    break;
            }
        }
        // Reported on every click, with or without extras.
        PageTracker.reportEnter("push_click", umeng_map);
    }
}
