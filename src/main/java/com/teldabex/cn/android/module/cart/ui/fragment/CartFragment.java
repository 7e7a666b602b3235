/*
 * Shows the shopping cart screen. A presenter loads the cart, onCartLoaded stores it, and
 * bindData2 spreads its warehouses over four child CartWarehouseFragment containers plus a
 * CartInvalidFragment for unavailable items. Child fragments report user actions through the
 * CartView methods (delete, quantity, mark, enable), which forward them to the presenter. The
 * presenter answers through the CartStateView methods (loading, empty, error, loaded). Select-all
 * and the bottom button are debounced with 500 ms Rx timers guarded by deadline timestamps, and
 * both the timers and the presenter requests are cancelled when the view is destroyed.
 */
package com.teldabex.cn.android.module.cart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.fragment.BaseFragment;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.module.cart.model.response.CartBean;
import com.teldabex.cn.android.module.cart.model.response.CartWarehouse;
import com.teldabex.cn.android.module.cart.presenter.CartPresenter;
import com.teldabex.cn.android.module.cart.presenter.CartStateView;
import com.teldabex.cn.android.module.cart.ui.CartView;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.navigation.MainTabNavigator;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.log2.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@NBSInstrumented
public class CartFragment extends BaseFragment implements CartStateView, CartView{

    @BindView(R.id.buy_gift_rule_arr_tv)
    TextView buyGiftRuleTv;
    @BindView(R.id.buy_gift_rule_arr_ll)
    LinearLayout buyGiftRuleArrLl;
    @BindView(R.id.cart_freight_tips_tv)
    TextView cartFreightTipsTv;
    @BindView(R.id.cart_warehouse_kr)
    FrameLayout cartWarehouseKr;
    @BindView(R.id.cart_warehouse_ftz)
    FrameLayout cartWarehouseFtz;
    @BindView(R.id.cart_total_price_tv)
    TextView cartTotalPriceTv;
    @BindView(R.id.confirm_order_tv)
    TextView confirmOrderTv;
    @BindView(R.id.cart_warehouse_ll)
    LinearLayout cartWarehouseLl;
    @BindView(R.id.cart_warehouse_give)
    FrameLayout cartWarehouseGive;
    @BindView(R.id.cart_invalid_fl)
    FrameLayout cartInvalidFl;
    @BindView(R.id.cart_warehouse_local)
    FrameLayout cartWarehouseLocal;
    @BindView(R.id.center_tv)
    TextView centerTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.goto_checkout_ll)
    LinearLayout gotoCheckoutLl;
    @BindView(R.id.cart_all_check_iv)
    ImageView cartAllCheckIv;
    @BindView(R.id.total_price_prompt)
    TextView totalPricePrompt;
    @BindView(R.id.cart_select_price_rl)
    RelativeLayout cartSelectPriceRl;

    /**
     * Last cart received from the presenter. The select-all click reads and flips its selection
     * flag, so it has to be set by onCartLoaded before that click happens.
     */
    CartBean cartBean;

    /**
     * Child fragments, one per layout container; they are created once in initWarehouseFragments
     * and given data by bindData2.
     */
    CartWarehouseFragment ftzWarehouseFragment;
    CartWarehouseFragment krWarehouseFragment;
    CartWarehouseFragment localWarehouseFragment;
    CartWarehouseFragment giveWarehouseFragment;
    CartInvalidFragment invalidFragment;

    /**
     * Toggled by the right title button; in edit mode the bottom button deletes the selection
     * instead of checking it out.
     */
    private boolean editing = false;    //购物车列表是否在编辑状态
    /**
     * Recomputed by bindData2; while it is true, select-all taps are ignored and the edit button
     * is disabled.
     */
    private boolean allInvalid = true;  //购物车全部为失效状态

    CartPresenter presenter;

    /**
     * Deadline for the bottom-button timer. Each click sets it to now plus 500 ms, and a timer
     * acts only if it fires strictly after the deadline, so a later click cancels the effect of
     * earlier ones. Example: clicks at t=0 and t=300 give deadlines 500 and then 800; the first
     * timer fires near 500, finds 500 < 800 and does nothing, and the second fires near 800 and
     * acts once.
     */
    long lastClickTime;

    /**
     * Like lastClickTime, but used only by the select-all timer, which acts once the current time
     * reaches it.
     */
    private long lastCheckAllTime;

    /**
     * Most recently started debounce timer; onDestroyView unsubscribes it so that no timer
     * callback runs after the view is gone.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PageTracker.enterPage("cart_page");
        Logger.debug("CartFragment  onCreateView! this = " + this);

        // Views must be bound before the presenter or the child fragments use them; the
        // presenter's results arrive later through onCartLoaded, emptyData or networkError.
        View cartFragmentView = setContentView(R.layout.cart_fragment);
        ButterKnife.bind(this, cartFragmentView);

        // The presenter takes this fragment as its state view, is started, and is then asked to
        // load the cart straight away.
        presenter = new CartPresenter(this);
        presenter.onStart();
        presenter.loadCartList();

        initWarehouseFragments();
        centerTv.setText("购物车");
        rightTv.setText("编辑");

        backIv.setVisibility(View.GONE);    //在主页面取消：返回图标
        rightTv.setVisibility(View.GONE);   //在购物车添加商品之前：编辑按钮
        changeState(0);

        return cartFragmentView;
    }

    /**
     * Adds the five child fragments to their layout containers in one transaction. The ftz, local
     * and kr warehouse fragments and the invalid-items fragment get this fragment as their
     * callback, so their item actions arrive in the CartView methods below; the give fragment is
     * added without a callback. commitAllowingStateLoss lets the commit go through even after the
     * host state has been saved.
     */
    private void initWarehouseFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ftzWarehouseFragment = new CartWarehouseFragment();
        ftzWarehouseFragment.setCallback(this);
        transaction.add(R.id.cart_warehouse_ftz,ftzWarehouseFragment);

        localWarehouseFragment = new CartWarehouseFragment();
        localWarehouseFragment.setCallback(this);
        transaction.add(R.id.cart_warehouse_local,localWarehouseFragment);

        krWarehouseFragment = new CartWarehouseFragment();
        krWarehouseFragment.setCallback(this);
        transaction.add(R.id.cart_warehouse_kr,krWarehouseFragment);

        invalidFragment = new CartInvalidFragment();
        invalidFragment.setCallback(this);
        transaction.add(R.id.cart_invalid_fl,invalidFragment);

        giveWarehouseFragment = new CartWarehouseFragment();
        transaction.add(R.id.cart_warehouse_give,giveWarehouseFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Redraws the screen from a cart: the edit button, the gift-rule banner, the total price,
     * checkout enablement, the warehouse sections, the invalid section and the select-all icon. A
     * null cart leaves the screen as it was.
     */
    private void bindData2(CartBean cartBean) {
        Logger.info("CartFragment execute bindData()! ");
        if (cartBean != null) {
            showRightButton();

            //满赠规则不为空时显示
            if (!TextUtils.isEmpty(cartBean.getBuyGiftRuleArr())) {
                buyGiftRuleArrLl.setVisibility(View.VISIBLE);
                buyGiftRuleTv.setText(cartBean.getBuyGiftRuleArr());
            } else {
                buyGiftRuleArrLl.setVisibility(View.GONE);
            }

            cartTotalPriceTv.setText(cartBean.getGrandTotal());
            confirmOrderTv.setEnabled(presenter.hasSelectedItems());

            // Every section is hidden first, and only those with content are shown again, so a
            // section emptied since the last load disappears.
            cartWarehouseFtz.setVisibility(View.GONE);
            cartWarehouseKr.setVisibility(View.GONE);
            cartWarehouseLocal.setVisibility(View.GONE);
            cartWarehouseGive.setVisibility(View.GONE);
            gotoCheckoutLl.setVisibility(View.GONE);
            cartInvalidFl.setVisibility(View.GONE);

            // When the cart has no warehouses, all sections stay hidden, and allInvalid, the edit
            // button and the select-all icon keep their earlier state. Invalid items are only
            // looked at inside this branch.
            if (cartBean.getWarehouses() != null && cartBean.getWarehouses().size() > 0) {
                boolean vis = false;
                // Only warehouses holding at least one item are shown. Origin "1" goes to the kr
                // container, "2" to local, "4" to ftz and "5" to give; any other origin is left
                // out. If two warehouses share an origin, the later one replaces the earlier one
                // in that fragment.
                for(CartWarehouse warehouse : cartBean.getWarehouses()){
                    if(hasItems(warehouse)){
                        vis = true;
                        gotoCheckoutLl.setVisibility(View.VISIBLE);
                        switch (warehouse.getOrigin()) {
                            case "1":
                                cartWarehouseKr.setVisibility(View.VISIBLE);
                                krWarehouseFragment.setWarehouse(warehouse);
                                break;
                            case "2":
                                cartWarehouseLocal.setVisibility(View.VISIBLE);
                                localWarehouseFragment.setWarehouse(warehouse);
                                break;
                            case "4":
                                cartWarehouseFtz.setVisibility(View.VISIBLE);
                                ftzWarehouseFragment.setWarehouse(warehouse);
                                break;
                            case "5":
                                cartWarehouseGive.setVisibility(View.VISIBLE);
                                giveWarehouseFragment.setWarehouse(warehouse);
                                break;
                        }
                    }
                }

                boolean invalid = false;
                // Invalid items also reveal the checkout bar, so the bar shows whenever either
                // kind of content exists.
                if (cartBean.getCartInvalidItems() != null && cartBean.getCartInvalidItems().size() > 0) {
                    invalid = true;
                    cartInvalidFl.setVisibility(View.VISIBLE);
                    gotoCheckoutLl.setVisibility(View.VISIBLE);
                    invalidFragment.setInvalidItems(cartBean.getCartInvalidItems());
                }
                // Example: no warehouse with items plus three invalid items gives true; one
                // warehouse with items gives false whatever the invalid items are; neither kind of
                // content gives false.
                allInvalid = !vis && invalid;   //全部失效宝贝
                if (allInvalid){    //全部失效宝贝
                    setCheckIcon(false, cartAllCheckIv);
                    rightTv.setEnabled(false);

                    // The edit button is disabled here, so edit mode is left and the title and
                    // bottom button return to their checkout labels.
                    if (editing) {
                        editing = false;
                        rightTv.setText("编辑");
                        cartSelectPriceRl.setVisibility(View.VISIBLE);
                        confirmOrderTv.setText("去结算");
                    }
                }else {    //存在有效商品
                    // When sellable items exist, the icon mirrors the cart-wide selected flag.
                    setCheckIcon(cartBean.isSelected(), cartAllCheckIv);
                    rightTv.setEnabled(true);
                }
            }
        }
    }

    private void showRightButton() {
        rightTv.setVisibility(View.VISIBLE);
    }

    /**
     * True only for a non-null warehouse whose item list is non-null and non-empty.
     */
    private boolean hasItems(CartWarehouse warehouse){
        return warehouse != null && warehouse.getItems() != null && warehouse.getItems().size() > 0;
    }

    @Override
    public void onResume() {
        // The cart is fetched again each time the fragment resumes.
        presenter.loadCartList();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {   //show()、hide()时调用
        super.onHiddenChanged(hidden);
        // show() and hide() do not pass through onResume, so the reload for becoming visible again
        // happens here.
        if(!hidden) {
            presenter.loadCartList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending presenter requests and the debounce timer are cancelled once the view is torn
        // down, so their callbacks do not reach released views.
        presenter.cancelRequest();
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
    /**
     * Called by a child fragment with a comma-separated list of item ids. The ids are split only
     * to count them for the prompt; for example, "a,b,c" asks about 3 items. Confirming passes the
     * original string and flag to deleteCartItem, and cancelling only dismisses the dialog.
     */
    @Override
    public void setItemChecked(String items, boolean checked) {
        final String[] ids = items.split(",");
        CommonAlertDialog.OnDialogButtonClickListener onDialogButtonClick1 = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                if (dialog != null) {
                    dialog.dismissWithAnimation();
                }
            }
        };
        final CommonAlertDialog.OnDialogButtonClickListener onDialogButtonClick2 = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                presenter.deleteCartItem(items, checked);
                if (dialog != null) {
                    dialog.dismissWithAnimation();
                }
            }
        };
        // 确定要删除吗?  取消----确认
        CommonAlertDialog.show(getActivity(), "确定删除这" + ids.length + "个商品吗?", "", "取消", "确认", onDialogButtonClick1, onDialogButtonClick2).show();
    }

    @Override
    public void setItemQty(String id, int qty) {
        // The quantity is sent to the presenter as a decimal string.
        presenter.updateCartQty(id, String.valueOf(qty));
    }

    @Override
    public void setItemMarked(String id, boolean marked) {
        // checkItems takes a list, so the single id is wrapped in a one-element list.
        ArrayList<String> list = new ArrayList<>();
        list.add(id);
        presenter.checkItems(list, marked);
    }

    @Override
    public void setItemEnabled(String id, boolean enabled) {
        // Enabling an entry maps to checkWarehouse on the presenter, with the same id.
        presenter.checkWarehouse(id, enabled);
    }

    @Override
    public void setItemOption(String id, String option) {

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

    @Override
    public void emptyData() {
        // Hides the edit button and shows the empty layout; the go-home button in that layout
        // opens the home tab, and its listener is set again on each call.
        rightTv.setVisibility(View.GONE);
        showEmptyLayout();
        statusView.getEmptyLayout().findViewById(R.id.go_home_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainTabNavigator.getInstance().openHomeTab(mActivity);
            }
        });
    }

    @Override
    public void error(String errorTag, String errorMessage) {
        showShortToast(errorMessage);
    }

    @Override
    public void onCartLoaded(CartBean cart) {
        // Empty and error overlays left from earlier loads are removed before the new cart is
        // drawn.
        hideEmptyLayout();
        hideNetworkErrorLayout();

        cartBean = cart;
        bindData2(cartBean);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return (int) mActivity.getResources().getDimension(R.dimen.title_height);
    }

    @Override
    public void onNetworkRetry() {
        // After a network error, the presenter is marked as needing a refresh before the reload.
        presenter.setNeedRefresh(true);
        presenter.loadCartList();
    }

    @OnClick({R.id.cart_all_check_ll, R.id.confirm_order_tv, R.id.right_tv})
    public void onClick(View view) {
        // Handles select-all, the bottom checkout/delete button and the edit toggle.
        switch (view.getId()) {
            case R.id.cart_all_check_ll:
                // Select-all does nothing while every item is invalid.
                if (allInvalid)
                    return;
                lastCheckAllTime = System.currentTimeMillis()+500;
                // The flag is flipped locally and the icon updates at once, but the presenter is
                // only called when the 500 ms timer finds no newer tap, and it uses the flag as it
                // stands then. Two quick taps therefore end in the original state, with a single
                // checkAll call carrying it.
                cartBean.setIs_selected(cartBean.isSelected() ? "0" : "1");
                setCheckIcon(cartBean.isSelected(), cartAllCheckIv);

                subscription=Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                handleTimer(aLong);
                            }

                            public void handleTimer(Long aLong){
                                // Acts once the current time has reached the newest deadline,
                                // which means only for the last tap in a 500 ms burst.
                                if(System.currentTimeMillis()>=lastCheckAllTime){
                                    presenter.checkAll(cartBean.isSelected());
                                }
                            }

                        });

                break;
            case R.id.confirm_order_tv:
                lastClickTime = System.currentTimeMillis()+500;
                subscription=Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                handleTimer(aLong);
                            }

                            public void handleTimer(Long aLong){
                                // Outside edit mode the button opens order submission; in edit
                                // mode it asks to delete. In both cases, having nothing selected
                                // only shows a toast.
                                if(System.currentTimeMillis()>lastClickTime){
                                    if (!editing) {//去结算
                                        if (!presenter.hasSelectedItems()) {
                                            showShortToast("您还没有选择商品");
                                        } else {
                                                    OrderManager.getInstance().openOrderSubmit(getActivity());
                                        }
                                    } else {//删除
                                        if (!presenter.hasSelectedItems()) {
                                            showShortToast("您还没有选择商品");
                                        } else {
                                            showDeleteConfirm();
                                        }
                                    }
                                }
                            }

                        });
                break;

            case R.id.right_tv:
                // Toggles edit mode and swaps the title and the bottom button's text and
                // background between the checkout and delete styles. The new mode is then passed
                // to the ftz, kr and local warehouse fragments.
                if (editing) {
                    editing = false;
                    rightTv.setText("编辑");
                    confirmOrderTv.setText("去结算");
                    confirmOrderTv.setBackgroundResource(R.drawable.cart_fragment_main_color_selector_ripple);
                } else {
                    editing = true;
                    rightTv.setText("完成");
                    confirmOrderTv.setText("删除");
                    confirmOrderTv.setBackgroundResource(R.drawable.cart_fragment_delete_selector_ripple);
                }
                ftzWarehouseFragment.setEditMode(editing);
                krWarehouseFragment.setEditMode(editing);
                localWarehouseFragment.setEditMode(editing);
                break;
            default:
                break;
        }
    }

    private void setCheckIcon(Boolean selected, ImageView checkIv){
        // Picks the selected or the unselected check image.
        if (selected) {
            checkIv.setImageResource(R.mipmap.cart_check_sel);  //被选中
        } else {
            checkIv.setImageResource(R.mipmap.cart_check);
        }
    }

    /**
     * Confirmation for deleting the selection in edit mode; it is reached only after the
     * bottom-button timer has found selected items. Confirming calls deleteCartItem with an empty
     * id string and true, whereas setItemChecked passes explicit ids.
     */
    public void showDeleteConfirm() {
        CommonAlertDialog.OnDialogButtonClickListener onDialogButtonClick1 = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };
        final CommonAlertDialog.OnDialogButtonClickListener onDialogButtonClick2 = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                presenter.deleteCartItem("", true);
                dialog.dismissWithAnimation();
            }
        };
        // 确定要删除吗?  取消----确认
        CommonAlertDialog.show(getActivity(), "确认删除这几个商品吗?", "", "取消", "确认", onDialogButtonClick1, onDialogButtonClick2).show();
    }

    @Override
    public void onLoadFinished() {
        // Asks whether to clear the invalid items; confirming calls cleanCart2 on the presenter,
        // and cancelling only dismisses the dialog.
        CommonAlertDialog.OnDialogButtonClickListener onDialogButtonClick1 = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
               dialog.dismissWithAnimation();
            }
        };
        final CommonAlertDialog.OnDialogButtonClickListener onDialogButtonClick2 = new CommonAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                presenter.cleanCart2();
                dialog.dismissWithAnimation();
            }
        };
        CommonAlertDialog.show(getActivity(), "确认清除失效商品?", "", "取消", "确认", onDialogButtonClick1, onDialogButtonClick2).show();
    }
}
