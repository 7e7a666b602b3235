/*
 * Renders the shopping cart as a grouped list and forwards every cart edit to a presenter.
 * CartPresenter loads the cart and calls back showCartData, emptyData or networkError.
 * showCartData rebuilds the shared adapterItems list as a tree: warehouse rows, then activity
 * groups, then products, with a price row per warehouse and an invalid-products group at the end.
 * RecommendPresenter answers a one-time recommendation request through showRecommend, which
 * appends paired product rows. Taps on select-all and on the confirm button are debounced with 500
 * ms RxJava timers, and the title bar toggles an edit mode in which confirming deletes the
 * selection instead of submitting an order.
 */
package com.teldabex.cn.android.module.newcart.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.newcart.presenter.CartPresenter;
import com.teldabex.cn.android.module.newcart.presenter.CartView;
import com.teldabex.cn.android.module.newcart.model.CartEmptyHeaderItem;
import com.teldabex.cn.android.module.newcart.model.CartGuessLikeHeaderTextItem;
import com.teldabex.cn.android.module.newcart.model.CartRecommendHeaderItem;
import com.teldabex.cn.android.module.newcart.model.CartRecommendItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseActivityChangeProductLevelItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseActivityLevelItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseActivityProductLevelItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseClearInvalidProductItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseInvalidProductHeaderItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseInvalidProductItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehouseLevelItem;
import com.teldabex.cn.android.module.newcart.model.CartWarehousePriceLevelItem;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseActivityBean;
import com.teldabex.cn.android.module.newcart.model.bean.CartWarehouseBean;
import com.teldabex.cn.android.module.newcart.model.response.CartResponseBean;
import com.teldabex.cn.android.module.newcart.ui.adapter.CartFlexibleAdapter;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.user.mvp.RecommendPresenter;
import com.teldabex.cn.android.module.user.mvp.RecommendView;
import com.teldabex.cn.android.module.user.model.response.RecommendBean;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment that acts as the view for both the cart presenter and the recommendation presenter;
 * item rows call back into it through the CartView methods such as setItemQty and setItemMarked.
 */
@NBSInstrumented
public class CartFragmentNew extends BaseFragment implements CartStateView, CartView, RecommendView {
    /**
     * Argument key read in onCreate; when it is present, its boolean decides whether the title bar
     * shows a back button.
     */
    public static String SHOW_BACK_KEY = "is_showback";

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.cart_all_check_ll)
    LinearLayout cartAllCheckLl;
    @BindView(R.id.cart_all_check_iv)
    ImageView cartAllCheckIv;
    @BindView(R.id.goto_checkout_ll)
    LinearLayout gotoCheckoutLl;
    @BindView(R.id.cart_total_price_tv)
    TextView cartTotalPriceTv;
    @BindView(R.id.total_price_prompt)
    TextView totalPricePrompt;
    @BindView(R.id.cart_freight_tips_tv)
    TextView cartFreightTipsTv;
    @BindView(R.id.confirm_order_tv)
    TextView confirmOrderTv;
    @BindView(R.id.cart_select_price_rl)
    RelativeLayout cartSelectPriceRl;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.kr_notice_tv)
    TextView krNoticeTv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.sticky_header_container)
    FrameLayout stickyHeaderContainer;

    /**
     * Built once in initRecyclerView from a copy of adapterItems; later refreshes pass
     * adapterItems itself to updateDataSet.
     */
    private CartFlexibleAdapter adapter;
    /**
     * Top-level rows: one per warehouse with preferences, an optional invalid-products group and
     * an optional recommendation header. showCartData clears and refills it, and the
     * recommendation methods append to it.
     */
    private List<AbstractFlexibleItem> adapterItems = new ArrayList<AbstractFlexibleItem>();
    /**
     * Last non-null cart returned by the presenter; read by submitOrder, the select-all toggle,
     * confirmRemoveSelected and the recommendation builders.
     */
    private CartResponseBean cartResponse;
    private CartPresenter presenter;
    private RecommendPresenter recommendPresenter;
    private Subscription timerSubscription;
    private String parentName;
    /**
     * When true, product rows are built in edit state and the confirm button deletes the selection
     * instead of opening order submission.
     */
    private boolean editMode = false;
    /**
     * Gates the confirm button and its delayed action; recomputed from the cart on every
     * showCartData call.
     */
    private boolean hasSelectedItems = false;
    /**
     * Starts true, so select-all taps are ignored until a cart containing active warehouses has
     * been shown.
     */
    private boolean onlyInvalidItems = true;
    private boolean showBackButton = false;
    /**
     * Page number passed to the recommendation request.
     */
    private int recommendPage = 1;
    /**
     * -1 means no cart has been rendered yet; showCartData uses this to request recommendations
     * exactly once and then stores the cart's total quantity here.
     */
    private int cartTotalQty = -1;
    /**
     * Every recommended product received so far, reused to rebuild the recommendation section
     * whenever the cart is redrawn.
     */
    private List<ProductInfo> recommendations;
    /**
     * Only the page currently being rendered by showRecommend; it is cleared after that page is
     * added to the list.
     */
    private List<ProductInfo> latestRecommendations;
    /**
     * Time in milliseconds before which a pending confirm-button timer must not act; each tap
     * moves it 500 ms past the tap.
     */
    private long debounceDeadline;
    private long selectAllDeadline;

    /**
     * Picks the back-button flag and the parent name given to CartPresenter before any view
     * exists, so onCreateView can rely on both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A hosting CartActivity is assumed when the back key is present; otherwise the fragment
        // is treated as the main-tab cart and never shows a back button.
        if (getArguments() != null && getArguments().containsKey(SHOW_BACK_KEY)) {
            showBackButton = getArguments().getBoolean(SHOW_BACK_KEY);
            parentName = CartActivity.class.getSimpleName();
        } else {
            showBackButton = false;
            parentName = MainTabActivityNew.class.getSimpleName();
        }

        recommendations = new ArrayList<>();
    }

    /**
     * Binds views, creates both presenters and starts the first cart load. The cart presenter must
     * exist before initRecyclerView, because later callbacks such as onResume use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = setContentView(R.layout.cart_fragment_new);
        ButterKnife.bind(this, view);

        presenter = new CartPresenter(getActivity(), this, parentName);
        presenter.onStart();
        // onResume also calls loadCart, so a freshly created fragment asks for the cart twice.
        presenter.loadCart();

        recommendPresenter = new RecommendPresenter(this);
        recommendPresenter.onStart();

        initTitleBar();
        initRecyclerView();

        if ("QA_TEST".equals("teldabex_upgrade")) {
            initSwipeRefresh();
        }

        changeState(0);
        return view;
    }

    /**
     * Sets up pull-to-refresh. While a refresh is running, the gesture is disabled; showCartData
     * turns it back on after the reload arrives.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout.setDistanceToTriggerSync(390);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.teldabex_color_main);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setEnabled(false);
                presenter.setNeedsRefresh(true);
                presenter.loadCart();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads on every resume so that changes made on other screens, such as an order being
        // placed, appear in the cart.
        presenter.loadCart();
        super.onResume();
    }

    /**
     * A fragment shown or hidden by tab switching gets no onResume, so becoming visible again
     * triggers a reload here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.loadCart();
        }
    }

    private void initRecyclerView() {
        // The adapter gets its own copy of the list, so later edits to adapterItems reach the
        // screen only through updateDataSet.
        adapter = new CartFlexibleAdapter(new ArrayList<AbstractFlexibleItem>(adapterItems), this);

        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Sets up the back button and the edit toggle on the title bar's right side, which stays
     * hidden until a cart arrives.
     */
    private void initTitleBar() {
        if (showBackButton) {
            titleBar.setBackVisible(true);
        } else {
            titleBar.setBackVisible(false);
        }

        titleBar.setRightText("");
        titleBar.setRightVisible(false);
        // Toggles edit mode: swaps the confirm button's background between the normal style and
        // the delete style, then pushes the new state into every product row currently in the
        // adapter.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (editMode) {
                    editMode = false;
                    titleBar.setRightText("");

                    confirmOrderTv.setText("");
                    confirmOrderTv.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
                } else {
                    editMode = true;
                    titleBar.setRightText("");

                    confirmOrderTv.setText("");
                    confirmOrderTv.setBackgroundResource(R.drawable.cart_fragment_delete_selector_ripple);
                }
                // Only the two product row types have an edit state; warehouse, activity, price
                // and invalid rows are left alone.
                int itemsCount = adapter.getItemCount();
                for (int i = 0; i < itemsCount; i++) {
                    IFlexible item = adapter.getItem(i);
                    if (item instanceof CartWarehouseActivityProductLevelItem) {
                        ((CartWarehouseActivityProductLevelItem) item).setEditState(editMode);
                    } else if (item instanceof CartWarehouseActivityChangeProductLevelItem) {
                        ((CartWarehouseActivityChangeProductLevelItem) item).setEditState(editMode);
                    }
                }
                // Redraws from adapterItems without animation, so the rows mutated above are shown
                // in their new state.
                adapter.updateDataSet(adapterItems, false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Only reports analytics; the actual navigation to order submission happens in the delayed
     * confirm handler. The report lists the id, price and quantity of every product whose
     * selection flag is "1", across all warehouses and activity groups.
     */
    private void submitOrder() {
        if (cartResponse != null) {
            List<CartWarehouseBean> warehouses = cartResponse.getWarehouses();
            JsonArray productList = new JsonArray();
            for (CartWarehouseBean warehouse : warehouses) {
                if (!hasPreferences(warehouse)) {
                    continue;
                }
                for (CartWarehouseActivityBean activityBean : warehouse.getPreferences()) {
                    for (CartProductBean productBean : activityBean.getProducts()) {
                        // A selection flag of "1" counts as selected; any other value is skipped.
                        // Exchange and gift products are included if they carry the flag.
                        if (productBean.getIsSelected().equals("1")) {
                            JsonObject object = new JsonObject();
                            object.addProperty("product_id", productBean.getProductId());
                            object.addProperty("product_price", productBean.getPrice());
                            object.addProperty("product_qty", productBean.getQty());
                            productList.add(object);
                        }
                    }
                }
            }

            // Because onClick calls this before the debounce, every tap on confirm sends the
            // event, even taps that the timer later ignores.
            MobclickAgent.onEvent(getActivity(), "submit_order");
            Map map = new HashMap<>();
            map.put("product_list", productList);
            PageTracker.reportEnter("submit_order", map);
        }

    }

    /**
     * Handles the select-all row and the confirm button; both defer their real work through a 500
     * ms timer that only the last tap in a burst passes.
     */
    @OnClick({R.id.cart_all_check_ll, R.id.confirm_order_tv})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cart_all_check_ll:
                // When only invalid products remain there is nothing to select, so the tap is
                // ignored.
                if (onlyInvalidItems) {
                    break;
                }

                // debounce: only the last click within 500 ms takes effect
                selectAllDeadline = System.currentTimeMillis() + 500;

                // Flips the cart's flag locally and updates the icon at once, so the user sees
                // each tap; only the final state is sent. For example, three quick taps flip it to
                // 1, 0 and then 1, and only the last timer sends selectAll(true).
                cartResponse.setIsSelected(cartResponse.isSelected() ? "0" : "1");
                updateCheckIcon(cartResponse.isSelected(), cartAllCheckIv);

                // Each tap replaces timerSubscription; earlier timers still fire, but they fail
                // the deadline check because the later tap moved the deadline past them.
                timerSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long timestamp) {
                                if (System.currentTimeMillis() >= selectAllDeadline) {
                                    presenter.selectAll(cartResponse.isSelected());
                                }
                            }
                        });

                break;
            case R.id.confirm_order_tv:
                // Analytics is reported before the debounce, on every tap.
                submitOrder();

                debounceDeadline = System.currentTimeMillis() + 500;

                // After the delay, the last tap acts: outside edit mode it opens order submission,
                // in edit mode it asks to confirm deleting the selection, and if nothing is
                // selected it shows a toast instead.
                timerSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long timestamp) {
                                // Uses a strict comparison, unlike the select-all timer, which
                                // uses >=.
                                if (System.currentTimeMillis() > debounceDeadline) {
                                    if (!editMode) {
                                        if (hasSelectedItems) {
                                            OrderManager.getInstance().openOrderSubmit(getActivity());
                                        } else {
                                            showShortToast("您还没有选择商品");
                                        }
                                    } else {
                                        if (hasSelectedItems) {
                                            confirmRemoveSelected();
                                        } else {
                                            showShortToast("您还没有选择商品");
                                        }
                                    }
                                }
                            }
                        });
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Shows the checked or unchecked checkbox image. The parameter is a boxed Boolean and is
     * unboxed here, so it must not be null.
     */
    private void updateCheckIcon(Boolean isChecked, ImageView imageView) {
        if (isChecked) {
            imageView.setImageResource(R.mipmap.cart_check_sel);
        } else {
            imageView.setImageResource(R.mipmap.cart_check);
        }
    }

    /**
     * Protected so that a subclass can supply a different layout manager; the default one supports
     * smooth scrolling.
     */
    protected LinearLayoutManager createLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity());
    }

    /**
     * Converts the title-height dimension to pixels and truncates it to an int for the base
     * fragment's layout.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return (int) mActivity.getResources().getDimension(R.dimen.title_height);
    }

    /**
     * Uses the same refresh-then-load pair as pull-to-refresh after the network error screen's
     * retry.
     */
    @Override
    public void onNetworkRetry() {
        presenter.setNeedsRefresh(true);
        presenter.loadCart();
    }

    /**
     * Stops pending cart and recommendation requests and the most recently stored debounce timer,
     * so their callbacks do not reach views that have been unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.cancelRequest();
        SubscriptionUtils.unsubscribeQuietly(timerSubscription);

        recommendPresenter.cancelRequest();
    }

    /**
     * Rebuilds the whole list from a cart response. It ends pull-to-refresh, fills the total
     * price, builds warehouse and invalid-product groups, updates select-all and edit state, then
     * either requests recommendations (first time only) or appends the cached ones. A null
     * response only ends the refresh and changes nothing else.
     */
    @Override
    public void showCartData(CartResponseBean cartResponseBean) {
        if ("QA_TEST".equals("teldabex_upgrade")) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }

        if (cartResponseBean == null) {
            return;
        }

        cartResponse = cartResponseBean;

        // The edit toggle becomes visible once a cart arrives; emptyData hides it again.
        titleBar.setRightVisible(true);

        cartTotalPriceTv.setText(cartResponseBean.getGrandTotal() + "");

        // The checkout bar stays hidden unless a warehouse with preferences or an invalid product
        // is found below.
        gotoCheckoutLl.setVisibility(View.GONE);

        boolean hasActives = false;
        boolean hasDisables = false;
        // Starts from the cart-wide flag. A selected warehouse or a selected regular product can
        // set it to true, but exchange and gift products never do.
        hasSelectedItems = cartResponseBean.isSelected();
        adapterItems.clear();

        // Warehouses without preferences are skipped entirely and produce no row.
        if (cartResponseBean.getWarehouses() != null && cartResponseBean.getWarehouses().size() > 0) {
            for (CartWarehouseBean warehouse : cartResponseBean.getWarehouses()) {
                if (!hasPreferences(warehouse)) {
                    continue;
                }

                gotoCheckoutLl.setVisibility(View.VISIBLE);

                if (!hasActives) {
                    hasActives = true;
                }

                if (warehouse.isSelected() && !hasSelectedItems) {
                    hasSelectedItems = true;
                }

                // Warehouse row that collects everything below as sub-items, in the order the
                // activities arrive, with its price row last.
                CartWarehouseLevelItem warehouseLevelItem = new CartWarehouseLevelItem(warehouse.getId(), warehouse, this, getActivity());

                for (CartWarehouseActivityBean activity : warehouse.getPreferences()) {
                    // An activity id of "0" or an empty id marks plain products, which hang
                    // directly under the warehouse; any other id gets its own activity group row.
                    if ("0".equals(activity.getId()) || TextUtils.isEmpty(activity.getId())) { // base products
                        if (activity != null && activity.getProducts() != null) {
                            for (CartProductBean product : activity.getProducts()) {
                                if (product != null) {
                                    // An exbuy flag of "1" builds an exchange row of kind 1, and a
                                    // hallgift flag of "1" builds a gift row of kind 2; when both
                                    // are set, exbuy wins. Neither kind takes edit mode at
                                    // creation or affects hasSelectedItems.
                                    if ("1".equals(product.getExbuy())) { // change→换购专区
                                        warehouseLevelItem.addSubItem(new CartWarehouseActivityChangeProductLevelItem(
                                                product.getItemId(), product, this, 1));
                                    } else if ("1".equals(product.hallgift)) { // change→赠品专区
                                        warehouseLevelItem.addSubItem(new CartWarehouseActivityChangeProductLevelItem(
                                                product.getItemId(), product, this, 2));
                                    } else {
                                        if (product.isSelected() && !hasSelectedItems) {
                                            hasSelectedItems = true;
                                        }
                                        // Regular products are built with the current editMode, so
                                        // a reload during editing keeps the rows in edit state.
                                        warehouseLevelItem.addSubItem(new CartWarehouseActivityProductLevelItem(product.getItemId(), editMode, product, this));
                                    }
                                }
                            }
                        }
                    } else { // activities' products start
                        // Activity group row; its products are nested inside it rather than
                        // directly under the warehouse.
                        CartWarehouseActivityLevelItem activityLevelItem = new CartWarehouseActivityLevelItem(getActivity(),
                                activity.getId(), activity);
                        if (activity != null && activity.getProducts() != null) {
                            // A single preference object, made from the activity's id and name, is
                            // shared by every regular product in this group.
                            CartProductBean.PossiblePreferenceBean possiblePreference =
                                    new CartProductBean.PossiblePreferenceBean(activity.getId(), activity.getName());
                            for (CartProductBean product : activity.getProducts()) {
                                if (product != null) {
                                    if ("1".equals(product.getExbuy())) { // change→换购专区
                                        activityLevelItem.addSubItem(new CartWarehouseActivityChangeProductLevelItem(
                                                product.getItemId(), product, this, 1));
                                    } else if ("1".equals(product.hallgift)) { // change→赠品专区
                                        activityLevelItem.addSubItem(new CartWarehouseActivityChangeProductLevelItem(
                                                product.getItemId(), product, this, 2));
                                    } else {
                                        if (product.isSelected() && !hasSelectedItems) {
                                            hasSelectedItems = true;
                                        }
                                        // Records which activity the product currently belongs to;
                                        // exchange and gift products are not given one.
                                        product.setCurrentPreference(possiblePreference);
                                        activityLevelItem.addSubItem(new CartWarehouseActivityProductLevelItem(
                                                product.getItemId(), editMode, product, this));
                                    }
                                }
                            }
                        }
                        // The group is attached even if it ended up with no products.
                        warehouseLevelItem.addSubItem(activityLevelItem);
                        // activities' products end
                    }
                }

                // Each warehouse ends with a price summary row built from the warehouse bean.
                warehouseLevelItem.addSubItem(new CartWarehousePriceLevelItem(warehouse.getId(), warehouse));

                adapterItems.add(warehouseLevelItem);
            }
        }

        // Invalid products form one group after all warehouses, ending with a clear row whose
        // action reaches onLoadFinished through this fragment.
        if (cartResponseBean.getDisabled() != null && cartResponseBean.getDisabled().size() > 0) {
            hasDisables = true;

            gotoCheckoutLl.setVisibility(View.VISIBLE);

            CartWarehouseInvalidProductHeaderItem invalidProductsItem = new CartWarehouseInvalidProductHeaderItem("CartWarehouseInvalidProductHeaderItem");
            for (CartProductBean invalidProduct : cartResponseBean.getDisabled()) {
                invalidProductsItem.addSubItem(new CartWarehouseInvalidProductItem(invalidProduct.getItemId(), invalidProduct, this));
            }

            invalidProductsItem.addSubItem(new CartWarehouseClearInvalidProductItem("CartWarehouseClearInvalidProductItem", this));
            adapterItems.add(invalidProductsItem);
        }

        // True only when there are invalid products and no active warehouse. In that state
        // select-all is shown unchecked, the edit toggle is disabled and edit mode is turned off.
        onlyInvalidItems = !hasActives && hasDisables;
        if (onlyInvalidItems) {
            updateCheckIcon(false, cartAllCheckIv);
            titleBar.getRightTv().setEnabled(false);

            if (editMode) {
                editMode = false;
                titleBar.getRightTv().setText("");

                cartSelectPriceRl.setVisibility(View.VISIBLE);
                confirmOrderTv.setText("");
            }
        } else {
            updateCheckIcon("1".equals(cartResponseBean.getIsSelected()), cartAllCheckIv);
            titleBar.getRightTv().setEnabled(true);
        }

        hideEmptyLayout();
        hideNetworkErrorLayout();

        // Publishes the rebuilt list. Any recommendation header that was appended earlier was
        // removed by the clear above, and is added back below.
        adapter.updateDataSet(adapterItems);

        if (!TextUtils.isEmpty(cartResponseBean.getKrNotice())) {
            krNoticeTv.setVisibility(View.VISIBLE);
            krNoticeTv.setText(cartResponseBean.getKrNotice());
        } else {
            krNoticeTv.setVisibility(View.GONE);
        }

        // The button stays enabled only when something is selected, but the delayed handler also
        // checks hasSelectedItems.
        confirmOrderTv.setEnabled(hasSelectedItems);

        // recommendations
        if (cartTotalQty == -1) {
            // First render: asks for recommendations of type 2 for the current page. Later renders
            // instead reuse the cached list in the branch below.
            recommendPresenter.loadRecommendProducts(2, "", recommendPage);
            presenter.setCartChanged(false);
        } else if (recommendations != null && recommendations.size() != 0) {
            // Rebuilds the recommendation section from every cached item; when the cart is empty,
            // an empty-cart banner leads the section.
            AbstractFlexibleItem header = new CartRecommendHeaderItem("CartRecommendHeaderItem");

            if ("0".equals(cartResponseBean.getTotalQty())) {
                ((CartRecommendHeaderItem) header).addSubItem(new CartEmptyHeaderItem("CartEmptyHeaderItem", getContext()));
            }

            if (recommendations.size() != 0) {
                ((CartRecommendHeaderItem) header).addSubItem(new CartGuessLikeHeaderTextItem("CartGuessLikeHeaderTextItem"));
            }

            if (recommendations != null && recommendations.size() != 0) {
                ProductInfo item1, item2;

                hideEmptyLayout();

                int count = recommendations.size();
                // Two products per row, rounding up: for 5 items, 5/2 = 2 plus 1 for the odd item
                // gives 3 rows.
                int rows = count / 2 + (count % 2 == 1 ? 1 : 0);
                for (int i = 0; i < rows; i++) {
                    // A row's second slot is null when the list has an odd length; for 5 items,
                    // row 2 pairs index 4 with null.
                    item2 = ((i * 2 + 1) < count) ? recommendations.get(i * 2 + 1) : null;
                    item1 = recommendations.get(i * 2);
                    ((CartRecommendHeaderItem) header).addSubItem(new CartRecommendItem(mActivity,
                            "CartRecommendItem" + item1.productId, item1, item2));
                }
                adapterItems.add(header);
                adapter.updateDataSet(adapterItems);
            }
        }

        // The total quantity must be a numeric string; Integer.valueOf throws
        // NumberFormatException on any other value. After this line the -1 sentinel is gone, so
        // recommendations are never requested again.
        cartTotalQty = Integer.valueOf(cartResponseBean.getTotalQty());
        // An empty cart removes the list's margins so that the recommendation content fills the
        // space.
        if (cartTotalQty == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(0, 0, 0, 0);
                swipeRefreshLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * A warehouse counts only when it is non-null and has at least one preference group; every
     * loop over warehouses in this class uses this check.
     */
    private boolean hasPreferences(CartWarehouseBean warehouse) {
        return warehouse != null && warehouse.getPreferences() != null && warehouse.getPreferences().size() > 0;
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.cart_empty_layout;
    }

    @Override
    protected int getBeginningLayoutId() {
        return R.layout.cart_beginning_layout;
    }

    /**
     * Handles an empty-cart response. It hides the edit toggle, then either shows only the cached
     * recommendations or, if none are cached and the total is "0", shows the empty layout. It
     * reads cartResponse, so a cart must already have been shown once.
     */
    @Override
    public void emptyData() {
        titleBar.setRightVisible(false);

        if (latestRecommendations == null) {
            latestRecommendations = new ArrayList<>();
        }

        // With cached recommendations, the list is replaced by the recommendation header alone,
        // rebuilt in the same way as in showCartData.
        if (recommendations != null && recommendations.size() != 0) {
            adapterItems.clear();

            hideEmptyLayout();

            AbstractFlexibleItem header = new CartRecommendHeaderItem("CartRecommendHeaderItem");

            // The empty-cart banner comes from the stored cart, not from a new response.
            if ("0".equals(cartResponse.getTotalQty())) {
                ((CartRecommendHeaderItem) header).addSubItem(new CartEmptyHeaderItem("CartEmptyHeaderItem", getContext()));
            }

            if (recommendations.size() != 0) {
                ((CartRecommendHeaderItem) header).addSubItem(new CartGuessLikeHeaderTextItem("CartGuessLikeHeaderTextItem"));
            }

            if (recommendations != null && recommendations.size() != 0) {
                ProductInfo item1, item2;

                hideEmptyLayout();

                int count = recommendations.size();
                int rows = count / 2 + (count % 2 == 1 ? 1 : 0);
                for (int i = 0; i < rows; i++) {
                    item2 = ((i * 2 + 1) < count) ? recommendations.get(i * 2 + 1) : null;
                    item1 = recommendations.get(i * 2);
                    ((CartRecommendHeaderItem) header).addSubItem(new CartRecommendItem(mActivity,
                            "CartRecommendItem" + item1.productId, item1, item2));
                }
                adapterItems.add(header);
                adapter.updateDataSet(adapterItems);
            }
        } else {
            // With no recommendations cached, the empty layout appears only when the stored total
            // is "0"; otherwise the screen is left unchanged.
            if ("0".equals(cartResponse.getTotalQty())) {
                showEmptyLayout();

                // The go-home button lives inside the base fragment's empty layout, so its
                // listener is wired each time that layout is shown.
                statusView.getEmptyLayout().findViewById(R.id.go_home_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        MainTabNavigator.getInstance().openHomeTab(mActivity);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public void error(String errorCode, String errorMessage) {
        showShortToast(errorMessage);
    }

    /**
     * Called by rows with a comma-joined list of item ids. It asks for confirmation showing how
     * many ids there are (for example "12,34,56" gives 3); only confirming passes the ids and flag
     * to deleteItem.
     */
    @Override
    public void setItemChecked(final String itemIds, final boolean isChecked) {
        CommonAlertDialog.OnDialogButtonClickListener cancelListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();;
            }
        };
        CommonAlertDialog.OnDialogButtonClickListener confirmListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                presenter.deleteItem(itemIds, isChecked);
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        String[] ramItemIds = itemIds.split(",");
        CommonAlertDialog.show(getActivity(), "" + ramItemIds.length + "",
                "", "", "",
                cancelListener, confirmListener).show();
    }

    /**
     * Quantity changes go straight to the presenter as a string, without confirmation or
     * debouncing.
     */
    @Override
    public void setItemQty(String itemId, int qty) {
        presenter.updateQty(itemId, String.valueOf(qty));
    }

    /**
     * Wraps the single id in a list because the presenter's selection call takes several ids.
     */
    @Override
    public void setItemMarked(String itemId, boolean isMarked) {
        ArrayList<String> itemIds = new ArrayList<>();
        itemIds.add(itemId);

        presenter.submitSelection(itemIds, isMarked);
    }

    /**
     * Toggles a whole warehouse's selection through the presenter.
     */
    @Override
    public void setItemEnabled(String warehouseId, boolean isEnabled) {
        presenter.selectWarehouse(warehouseId, isEnabled);
    }

    /**
     * Called from the clear-invalid row. It logs the clear event at once, and only the dialog's
     * confirm button asks the presenter to clean the cart.
     */
    @Override
    public void onLoadFinished() {
        MobclickAgent.onEvent(getContext(), "clear_failure_goods");

        CommonAlertDialog.OnDialogButtonClickListener cancelListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        CommonAlertDialog.OnDialogButtonClickListener cleanListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                presenter.cleanCart();
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        CommonAlertDialog.show(getActivity(), "", "",
                "", "", cancelListener, cleanListener).show();
    }

    /**
     * Moving a product to another activity option reloads the cart through the presenter.
     */
    @Override
    public void setItemOption(String itemId, String optionId) {
        presenter.loadActivityCart(itemId, optionId);
    }

    /**
     * Edit-mode delete: counts the selected products for the dialog text, and on confirm calls
     * deleteItem with an empty id string and true. The count uses the same "1" rule as
     * submitOrder.
     */
    public void confirmRemoveSelected() {
        CommonAlertDialog.OnDialogButtonClickListener cancelListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        CommonAlertDialog.OnDialogButtonClickListener confirmListener = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog sweetAlertDialog) {
                presenter.deleteItem("", true);
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        // Stays 0 when no cart has been received, and the dialog then shows 0.
        int selectedCount = 0;
        if (cartResponse != null) {
            for (CartWarehouseBean warehouse : cartResponse.getWarehouses()) {
                if (!hasPreferences(warehouse)) {
                    continue;
                }
                for (CartWarehouseActivityBean activityBean : warehouse.getPreferences()) {
                    for (CartProductBean productBean : activityBean.getProducts()) {
                        if (productBean.getIsSelected().equals("1")) {
                            selectedCount++;
                        }
                    }
                }
            }
        }

        CommonAlertDialog.show(getActivity(), "" + selectedCount + "",
                "", "", "",
                cancelListener, confirmListener).show();
    }

    /**
     * Receives one page of recommendations and appends a recommendation header for that page to
     * the current list. Each call adds another header, and later cart renders rebuild the section
     * from the accumulated recommendations.
     */
    @Override
    public void showRecommend(String category, String vid, RecommendBean data) {
        // Holds the response's own list, so the clear at the end empties data.items too.
        latestRecommendations = data.items;
        // Elements are copied into the accumulated list before the clear below, so the cache keeps
        // them.
        recommendations.addAll(data.items);

        AbstractFlexibleItem subheader = new CartRecommendHeaderItem("CartRecommendHeaderItem");

        if ("0".equals(cartResponse.getTotalQty())) {
            ((CartRecommendHeaderItem) subheader).addSubItem(new CartEmptyHeaderItem("CartEmptyHeaderItem", getContext()));
        }

        if (latestRecommendations.size() != 0) {
            ((CartRecommendHeaderItem) subheader).addSubItem(new CartGuessLikeHeaderTextItem("CartGuessLikeHeaderTextItem"));
        }

        if (latestRecommendations != null && latestRecommendations.size() != 0) {
            ProductInfo item1, item2;

            hideEmptyLayout();

            int count = latestRecommendations.size();
            // Rows are built with the same pairing rule as showCartData; for a page of 4, rows = 2
            // with pairs (0,1) and (2,3).
            int rows = count / 2 + (count % 2 == 1 ? 1 : 0);
            for (int i = 0; i < rows; i++) {
                item2 = ((i * 2 + 1) < count) ? latestRecommendations.get(i * 2 + 1) : null;
                item1 = latestRecommendations.get(i * 2);
                ((CartRecommendHeaderItem) subheader).addSubItem(new CartRecommendItem(mActivity,
                        "CartRecommendItem" + item1.productId, item1, item2));
            }
            adapterItems.add(subheader);
            adapter.updateDataSet(adapterItems);
            // Emptied after rendering, so emptyData finds no pending page; the accumulated
            // recommendations list is not affected.
            latestRecommendations.clear();
        }
    }
}
