/*
 * Shows a two-thirds-height bottom popup of gift tiers for a mall promotion, with one tab and one
 * pager page per tier, and adds the selected gifts of the current tier to the cart. The
 * constructor inflates and binds the views, subscribes to count events, wires listeners and starts
 * loading tiers through MallGiftPresenter2. The loaded tiers arrive in showMallGifts, which fills
 * the shared product list, builds the tabs and chooses the opening tier. selectedTab decides which
 * tier the count label and the add button read. Adding goes through MallGiftPresenter, and any
 * dismissal restores the host window, cancels requests and drops the event subscription.
 */
package com.teldabex.cn.android.module.newcart.ui.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.newcart.presenter.MallGiftAddView;
import com.teldabex.cn.android.module.newcart.presenter.MallGiftView;
import com.teldabex.cn.android.module.newcart.presenter.MallGiftPresenter;
import com.teldabex.cn.android.module.newcart.presenter.MallGiftPresenter2;
import com.teldabex.cn.android.module.newcart.event.CountEvent;
import com.teldabex.cn.android.module.newcart.model.bean.Extra;
import com.teldabex.cn.android.module.newcart.model.response.MallGiftBean;
import com.teldabex.cn.android.module.newcart.ui.adapter.MallGiftPagerAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.SlidingTabLayoutPlus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 赠品半屏视图
 */

public class CartMallGiftPopup extends PopupWindow implements MallGiftAddView, MallGiftView {

    private ViewPager giftPager;
    private SlidingTabLayoutPlus tabLayout;
    private MallGiftPagerAdapter giftAdapter;
    private MallGiftPresenter cartPresenter;
    private MallGiftPresenter2 giftPresenter;
    private ImageView closeIv;
    private TextView addCartTv;
    private TextView countTv;
    /**
     * Index of the visible tier in products. It starts at 0 and follows both tab taps and page
     * swipes.
     */
    private int selectedTab;
    /**
     * This list object is handed to the pager adapter at setup and is later refilled in place
     * rather than reassigned.
     */
    private List<MallGiftBean.Product> products = new ArrayList<>();
    private List<Integer> conditions = new ArrayList<>();

    private Activity activity;
    private View rootView;
    private String mallId;
    private Extra extra;
    /**
     * Stays null until a loaded result carries a non-empty warehouse, and is then sent with the
     * add-to-cart request.
     */
    private String warehouse;
    /**
     * Cart amount compared against tier conditions; 0 means the numeric extra.level is used
     * instead.
     */
    private double conditionAmount;
    private boolean canAddToCart;
    private Subscription countSubscription;

    public CartMallGiftPopup(Activity activity, boolean canAddToCart, String mallId, Extra extra, double conditionAmount) {
        super(activity);
        this.canAddToCart = canAddToCart;
        this.activity = activity;
        this.mallId = mallId;
        this.extra = extra;
        this.conditionAmount = conditionAmount;
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mLayoutInflater.inflate(R.layout.cart_mall_gift_layout, null);
        setContentView(rootView);
        // bindViews has to come before the listener, subscription and presenter steps, because
        // they use the views it finds and the adapter it builds.
        bindViews(rootView);
        subscribeEvents();
        bindListeners();
        initPresenters();

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole host window to 70% opacity while the popup is up; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a 1920-pixel screen gives a 1280-pixel popup, because the multiplication
        // happens before the integer division.
        this.setHeight(DisplayUtils.getScreenHeight() * 2 / 3);
        this.setFocusable(true);
        // ARGB colour with alpha 0xB3, about 70% opaque black.
        this.setBackgroundDrawable(new ColorDrawable(0xB3000000));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    private void subscribeEvents() {
        // Each CountEvent, whatever it carries, recounts the selected gifts of the visible tier
        // and rewrites the label.
        countSubscription = RxEventBus.getInstance().observe(CountEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleCountEvent((CountEvent) o);
            }

            public void handleCountEvent(CountEvent event) {
                if (extra != null) {
                    // extra.limit has to parse as an integer, or valueOf throws inside the
                    // subscriber. With a limit of 2 and three gifts marked selected, the count
                    // stops at 2, the limit toast shows, and the label reads 已选择2/2件.
                    int limit = Integer.valueOf(extra.limit);
                    int count = 0;
                    List<MallGiftBean.Product.ProductX> productXList = products.get(selectedTab).products;
                    if (productXList != null && productXList.size() != 0) {
                        for (MallGiftBean.Product.ProductX productX : productXList) {
                            if (productX.isSelected) {
                                if (count >= limit) {
                                    ToastUtil.show("已达到换购商品限制数量");
                                    break;
                                } else {
                                    count++;
                                }
                            }
                        }
                    }
                    countTv.setText("已选择" + count + "/" + limit + "件");
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                e.printStackTrace();
            }
        });

    }

    private void bindViews(View rootView) {
        closeIv = (ImageView) rootView.findViewById(R.id.close_iv);
        addCartTv = (TextView) rootView.findViewById(R.id.add_cart_tv);
        giftPager = (ViewPager) rootView.findViewById(R.id.mall_gift_view_pager);
        tabLayout = (SlidingTabLayoutPlus) rootView.findViewById(R.id.tabs_stl);
        countTv = (TextView) rootView.findViewById(R.id.count_tv);
        // When extra.margin is anything but "0", the label starts as 0/0. With margin "0" it
        // starts as 0 over extra.limit, for example 0/3 for a limit of 3. Later count events use
        // extra.limit either way.
        if (!"0".equals(extra.margin)) {
            countTv.setText("已选择" + 0 + "/" + 0 + "件");
        } else {
            countTv.setText("已选择" + 0 + "/" + extra.limit + "件");
        }

        // When adding is not allowed, the button is disabled with a grey background, so taps never
        // reach the add branch of the click handler.
        if (canAddToCart) {
            addCartTv.setEnabled(true);
            addCartTv.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
        } else {
            addCartTv.setEnabled(false);
            addCartTv.setBackgroundResource(R.drawable.common_flash_gray_bg);
        }
        setupAdapter();

    }

    private void setupAdapter() {
        giftAdapter = new MallGiftPagerAdapter(products, extra, activity);
        giftPager.setAdapter(giftAdapter);
    }

    private void bindListeners() {
        closeIv.setOnClickListener(clickListener);
        addCartTv.setOnClickListener(clickListener);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, a touch landing above the top of pop_layout dismisses the popup.
                // Returning true consumes every touch on the root view.
                int height = rootView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including outside taps and back press, so restoring
                // the alpha, cancelling requests and unsubscribing all happen here rather than
                // only in closePopup.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                releasePresenters();
                countSubscription.unsubscribe();
            }
        });

        tabLayout.setOnTabSelectListener(new SlidingTabLayoutPlus.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Both this listener and the page listener below write selectedTab, so it matches
                // the page whether the user taps a tab or swipes.
                giftPager.setCurrentItem(position);
                selectedTab = position;
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                selectedTab = position;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.close_iv:
                    closePopup();
                    break;
                case R.id.add_cart_tv:
                    JsonArray products = new JsonArray();
                    // A selectedTab past the loaded tiers, for example before any tier has
                    // arrived, yields no list, so the select-goods toast is shown.
                    List<MallGiftBean.Product.ProductX> productXList = selectedTab < CartMallGiftPopup.this.products.size() ? CartMallGiftPopup.this.products.get(selectedTab).products : null;
                    if (productXList != null && productXList.size() != 0) {
                        for (MallGiftBean.Product.ProductX product : productXList) {
                            if (product.isSelected) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("product_id", product.productId);
                                products.add(jsonObject);
                            }
                        }
                    }
                    if (products.size() == 0) {
                        ToastUtil.show("请选择商品");
                        // The early return skips the exit call at the end, so it is made here to
                        // keep the trace calls paired.
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    Gson gson = GsonProvider.getGson();
                    // gson is declared as Gson, so the check is true for any non-null instance and
                    // serialization goes through the instrumented wrapper. The result is an array
                    // of objects, each holding one product_id.
                    String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, products) : gson.toJson(products);
                    submitAddToCart(mallId, json);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private void initPresenters() {
        giftPresenter = new MallGiftPresenter2(this);
        cartPresenter = new MallGiftPresenter(this);
        // extra is dereferenced here as in bindViews. The loaded tiers arrive in showMallGifts and
        // load errors arrive in showMallGiftError.
        giftPresenter.loadMallGifts(activity, mallId, extra.level);
    }

    private void submitAddToCart(String mallId, String products) {
        // warehouse may still be null if no loaded result has supplied one.
        cartPresenter.addMallGiftToCart(activity, warehouse, mallId, products);
    }

    public void show(View v) {
        // The dismiss listener unsubscribes, so showing the popup again after a dismissal
        // resubscribes first to keep the count label updating.
        if (countSubscription.isUnsubscribed()) {
            subscribeEvents();
        }
        showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void closePopup() {
        // dismiss fires the listener that restores the window and releases the presenters, so the
        // call after it cancels the same requests again.
        dismiss();
        releasePresenters();
    }

    @Override
    public void onMallGiftAdded() {
        // After a successful add, the refresh event is posted for cart listeners, and the host
        // activity is finished along with the popup.
        RxEventBus.getInstance().post(new RefreshCartEvent());
        ToastUtil.show("加入购物车成功");
        closePopup();
        activity.finish();
    }

    @Override
    public void onMallGiftError(String code, String message) {
        // On an add failure, the popup closes before the failure toast is shown.
        closePopup();
        ToastUtil.show("加入购物车失败");
    }

    @Override
    public void showMallGifts(MallGiftBean bean) {
        if (bean != null) {

            // A missing or empty warehouse keeps the previous value.
            String warehouse = bean.warehouse;
            if (!TextUtils.isEmpty(warehouse)) {
                this.warehouse = warehouse;
            }
            List<MallGiftBean.Product> products = bean.products;
            if (products != null && products.size() > 0) {
                // The list is cleared and refilled in place, so the adapter built from this list
                // object has the new tiers before notifyDataSetChanged.
                this.products.clear();
                this.products.addAll(bean.products);
                giftAdapter.notifyDataSetChanged();
                // Tab titles come from each tier's title, in the same order as the pages.
                String[] tabs = new String[products.size()];

                for (int i = 0; i < products.size(); i++) {
                    tabs[i] = products.get(i).title;
                    conditions.add(products.get(i).condition);
                }
                tabLayout.setTabStyle(1.88f, DisplayUtils.dp2px(40f));
                tabLayout.setViewPager(giftPager, tabs, SlidingTabLayoutPlus.DEFAULT_STYLE, SlidingTabLayoutPlus.DEFAULT_STYLE, true);

                // With no extra, no tier is opened or unlocked here.
                if (extra == null) {
                    return;
                }
                // Picks the tier to open. It uses conditionAmount, or the numeric extra.level when
                // the amount is 0, and assumes tiers are sorted by ascending condition. With
                // conditions 100/200/300: 250 opens tier 1 (one step back from 300), 200 opens
                // tier 1 exactly, and 50 opens tier 0 without unlocking it. An amount above every
                // condition opens and unlocks the last tier.
                int levelCondition = Integer.parseInt(extra.level);
                // extra.level has to parse as an integer even when conditionAmount is set. Both
                // branches below run the same steps and differ only in which amount they compare
                // with each tier's condition.
                for (int i = 0; i < products.size(); i++) {
                    if (conditionAmount == 0) {
                        if (levelCondition <= products.get(i).condition) {
                            //未达到当前档位时选择上一档
                            if (levelCondition < products.get(i).condition) {
                                i--;
                            }
                            //没有达到第一档的时候就要选择第一档
                            if (i < 0) {
                                giftPager.setCurrentItem(0);
                                break;
                            }
                            //设置当前的位置
                            giftPager.setCurrentItem(i);
                            //当前档位的商品可被选中
                            for (int j = 0; j < this.products.get(i).products.size(); j++) {
                                // Unlocks gifts in the field list, which holds the same tier
                                // objects just copied from bean.products.
                                this.products.get(i).products.get(j).canSelected = true;
                            }
                            break;
                        }
                    } else {
                        if (conditionAmount <= products.get(i).condition) {
                            //未达到当前档位时选择上一档
                            if (conditionAmount < products.get(i).condition) {
                                i--;
                            }
                            //没有达到第一档的时候就要选择第一档
                            if (i < 0) {
                                giftPager.setCurrentItem(0);
                                break;
                            }
                            //设置当前的位置
                            giftPager.setCurrentItem(i);
                            //当前档位的商品可被选中
                            for (int j = 0; j < this.products.get(i).products.size(); j++) {
                                this.products.get(i).products.get(j).canSelected = true;
                            }
                            break;
                        }
                    }
                }
                int lastTier = products.size() - 1;
                // When the amount exceeds every condition, the loop above ends without choosing a
                // tier, so this block makes the choice. An amount equal to the last condition is
                // handled by the loop instead.
                double reached = conditionAmount == 0 ? levelCondition : conditionAmount;
                if (reached > products.get(lastTier).condition) {
                    giftPager.setCurrentItem(lastTier);
                    for (int j = 0; j < this.products.get(lastTier).products.size(); j++) {
                        this.products.get(lastTier).products.get(j).canSelected = true;
                    }
                }
            }
        }
    }

    @Override
    public void showMallGiftError(String code, String message) {

    }

    private void releasePresenters() {
        giftPresenter.cancelRequest();
        cartPresenter.cancelRequest();
    }

}
