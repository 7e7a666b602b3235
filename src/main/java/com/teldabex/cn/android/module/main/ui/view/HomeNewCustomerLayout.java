/*
 * Lays out a new-customer promotion block of four image slots and a countdown panel; each is
 * filled from an item whose position field selects it. initViews finds the children and attaches
 * one shared click listener. bindData stores the component and slot index, loads each item's image
 * and keeps the item as the view's tag. A click reads that tag back to route to the item's action
 * URL, then reports the click with a fixed item index per view. The countdown panel is shown only
 * for logged-in users flagged as new, and it hides itself when its timer ends.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.NewCustomerComponentData;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.web.WebRoute;

import java.util.HashMap;

public class HomeNewCustomerLayout extends LinearLayout {

    private View rootView;
    private Context context;
    private FrescoImageView redPackageImage;
    private FrescoImageView priceImage;
    private FrescoImageView circleImage;
    private FrescoImageView giftImage;
    private NewCustomerCountDownLayout countDownLayout;
    private RelativeLayout countContainer;
    private FrescoImageView countBgImage;
    private TextView priceText;

    /**
     * Last component that passed the visibility check; trackClick reads it. It stays null until
     * then, so no click is reported before a visible bind.
     */
    private NewCustomerComponentData customerData;

    /**
     * Slot index exactly as given to bindData, reported unchanged in click events.
     */
    private int slotIndex;

    public HomeNewCustomerLayout(Context context) {
        super(context);
        saveContext(context);
    }

    public HomeNewCustomerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveContext(context);
    }

    public HomeNewCustomerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveContext(context);
    }

    private void saveContext(Context context) {
        this.context = context;
    }

    /**
     * Must run before bindData and before any click, since both use these fields. It also makes
     * the countdown view find its own children.
     */
    public void initViews() {
        rootView = findViewById(R.id.new_customer_root_ll);
        redPackageImage = (FrescoImageView) findViewById(R.id.new_customer_redpackage_iv);
        redPackageImage.setOnClickListener(clickListener);
        priceImage = (FrescoImageView) findViewById(R.id.new_customer_price_iv);
        priceImage.setOnClickListener(clickListener);
        circleImage = (FrescoImageView) findViewById(R.id.new_customer_circle_iv);
        circleImage.setOnClickListener(clickListener);
        giftImage = (FrescoImageView) findViewById(R.id.new_customer_gift_iv);
        giftImage.setOnClickListener(clickListener);

        countDownLayout = (NewCustomerCountDownLayout) findViewById(R.id.count_view);
        countBgImage = (FrescoImageView) findViewById(R.id.count_bg_iv);
        countDownLayout.initViews();
        countContainer = (RelativeLayout) findViewById(R.id.count_linearlayout);
        countContainer.setOnClickListener(clickListener);
        priceText = (TextView) findViewById(R.id.price_tv);
    }

    public void bindData(NewCustomerComponentData componentData, int i) {
        if(componentData == null){
            return;
        }

        // A visibility of 0 hides the whole block and returns before the data and slot index are
        // stored, so later clicks still report the previous binding.
        if (componentData.visibility == 0) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        customerData = componentData;
        this.slotIndex = i;

        if (componentData.items == null || componentData.items.isEmpty()) {
            return;
        }

        // Items map to views by position: 1 price, 2 circle, 3 gift, 4 red package, 5 countdown
        // panel. Other values and null items are skipped. A view with no matching item keeps the
        // tag and image from any earlier bind.
        for (NewCustomerComponentData.NewCustomerBean item : componentData.items) {
            if (item == null) {
                continue;
            }
            switch (Integer.valueOf(item.position)) {
                case 1:
                    priceImage.setTag(item);
                    ImageLoader.loadImage(item.special_img, priceImage);
                    break;
                case 2:
                    circleImage.setTag(item);
                    ImageLoader.loadImage(item.special_img, circleImage);
                    break;
                case 3:
                    giftImage.setTag(item);
                    ImageLoader.loadImage(item.special_img, giftImage);
                    break;
                case 4:
                    redPackageImage.setTag(item);
                    ImageLoader.loadImage(item.special_img, redPackageImage);
                    break;
                case 5:
                    // The panel shows only if isNew is exactly "1" and the user is logged in. An
                    // empty or "0" flag, a logged-out user or any other flag value hides it. Its
                    // visibility changes only when a position-5 item is present.
                    String isNewUser = componentData.isNew;
                    if (TextUtils.isEmpty(isNewUser) || isNewUser.equals("0")) {
                        countContainer.setVisibility(View.GONE);
                        break;
                    }

                    boolean isLogin = UserManager.getInstance().isLoggedIn();
                    if (!isLogin) {
                        countContainer.setVisibility(View.GONE);
                        break;
                    }

                    if (!"1".equals(isNewUser)) {
                        countContainer.setVisibility(View.GONE);
                        break;
                    }

                    countContainer.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(item.special_img, countBgImage);
                    priceText.setText(item.text);
                    countContainer.setTag(item);
                    int registerTime = componentData.registerTime;
                    int serverTime = componentData.serverTime;
                    // Remaining seconds are measured on server time. For duration 86400,
                    // registerTime 1000 and serverTime 4600, 86400 - 4600 + 1000 = 82800 seconds
                    // remain. Adding them to the device clock gives an end time that does not
                    // depend on the device clock matching the server.
                    int leftSeconds = item.duration - serverTime + registerTime;
                    long time = System.currentTimeMillis();
                    // The long literal makes the multiplication run in long, so large second
                    // counts do not overflow int.
                    time += leftSeconds * 1000L;
                    // When the timer finishes only the countdown panel is hidden; the four image
                    // slots stay as they are.
                    countDownLayout.setCountDown(time, new NewCustomerCountDownLayout.CountDownListener() {
                        @Override
                        public void onCountDownFinished() {
                            countContainer.setVisibility(View.GONE);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Maps each view id to its slot. The view's tag supplies the URL, and the index string matches
     * the position value that filled that view.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.count_linearlayout:
                    openItemUrl(countContainer);
                    trackClick("5");
                    break;
                case R.id.new_customer_redpackage_iv:
                    openItemUrl(redPackageImage);
                    trackClick("4");
                    break;
                case R.id.new_customer_gift_iv:
                    openItemUrl(giftImage);
                    trackClick("3");
                    break;
                case R.id.new_customer_circle_iv:
                    openItemUrl(circleImage);
                    trackClick("2");
                    break;
                case R.id.new_customer_price_iv:
                    openItemUrl(priceImage);
                    trackClick("1");
                    break;
            }
        }
    };

    /**
     * Does nothing when the view has no tagged item or the item's URL is empty, as for a slot that
     * no bind has filled.
     */
    private void openItemUrl(View view) {
        if (view == null) {
            return;
        }
        NewCustomerComponentData.NewCustomerBean item = (NewCustomerComponentData.NewCustomerBean) view.getTag();
        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.item_action_url)) {
            WebRoute.getInstance().route(context, item.item_action_url, true);
        }
    }

    /**
     * Skipped entirely until a visible component has been bound. The id keys are added only when
     * the component id is non-empty.
     */
    private void trackClick(String index) {
        if (customerData != null) {
            HashMap<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(customerData.component_id)) {
                params.put("keynode_id", customerData.component_id);
                params.put("component_id", customerData.component_id);
            }
            params.put("component_type", customerData.component_type);
            params.put("item_index", index);
            params.put("slot_index", "" + slotIndex);
            params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
            PageTracker.reportEnter("home_cmp_click", params);
            TeldaBexApplication.getInstance().trackEvent(params);
        }
    }
}
