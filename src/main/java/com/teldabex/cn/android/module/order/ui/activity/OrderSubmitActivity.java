/*
 * Runs the checkout screen: it loads the pending order for the stored user id, picks a delivery
 * address, lets the buyer switch mecoin use and coupons, and places the order. onCreate starts two
 * loads. refresh calls loadCheckout, whose result fills the warehouse rows and totals in
 * showCheckResult. loadAddressList picks a default address, whose details then arrive in
 * showAddress. The response bean, address, addressId, usingReward and usingFreeship are read
 * together by submitOrder when the pay button is hit. An order that needs an ID card the address
 * lacks goes through RealNameAuthFragment first. Results from the address and coupon screens, and
 * events on the bus, trigger reloads; onDestroy cancels requests and subscriptions.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.address.event.AddressEvent;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.presenter.AddressView;
import com.teldabex.cn.android.module.address.ui.activity.AddressListActivity;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.coupon.model.response.CashCouponListBean;
import com.teldabex.cn.android.module.coupon.model.response.CheckCouponBean;
import com.teldabex.cn.android.module.coupon.model.response.CouponDataBean;
import com.teldabex.cn.android.module.coupon.model.response.UseCashCouponBean;
import com.teldabex.cn.android.module.coupon.presenter.CashCouponPresenter;
import com.teldabex.cn.android.module.coupon.presenter.CashCouponView;
import com.teldabex.cn.android.module.coupon.presenter.ICoupon;
import com.teldabex.cn.android.module.coupon.ui.activity.SelectCouponActivity;
import com.teldabex.cn.android.module.order.event.MailfarelessCouponEvent;
import com.teldabex.cn.android.module.order.event.OrderSubmitEvent;
import com.teldabex.cn.android.module.order.event.WareEvent;
import com.teldabex.cn.android.module.order.model.AddressResponseBean;
import com.teldabex.cn.android.module.order.model.bean.SuccessOrderBean;
import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;
import com.teldabex.cn.android.module.order.model.response.CheckOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.GiftResponseBean;
import com.teldabex.cn.android.module.order.model.response.OrderSubmitResponseBean;
import com.teldabex.cn.android.module.order.model.response.PlaceOrderResponseBean;
import com.teldabex.cn.android.module.order.mvp.OrderPresenter;
import com.teldabex.cn.android.module.order.mvp.PlaceOrderView;
import com.teldabex.cn.android.module.order.ui.adapter.WarehouseAdapter;
import com.teldabex.cn.android.module.order.ui.dialog.MeCoinTipDialog;
import com.teldabex.cn.android.module.order.ui.dialog.NewIdCardInfoDialog;
import com.teldabex.cn.android.module.order.ui.fragment.RealNameAuthFragment;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Order confirmation screen. It shows the pending order loaded by OrderPresenter and lets
 * the user change the address, the coupon and cash-coupon use before placing the order. Every
 * coupon change goes back to the server through refresh(), and the whole list is redrawn from the
 * new response instead of being patched locally.
 */
public class OrderSubmitActivity extends StateActivity implements ICoupon, CashCouponView, PlaceOrderView, AddressView, RealNameAuthFragment.OnFragmentInteractionListener,RealNameAuthFragment.OnFragmentInteractionFailureListener {
    /** Request codes: the address list and, from WarehouseAdapter, the coupon picker (2). */
    public static final int REQUEST_ADDRESS = 1;
    /**
     * OnClick and onActivityResult use the literals 1, 2 and 3 rather than these constants, so a
     * change here must be repeated there.
     */
    public static final int REQUEST_COUPON = 2;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.orderScroll)
    ScrollView orderScroll;
    @BindView(R.id.addrInfoLayout)
    RelativeLayout addrInfoLayout;
    @BindView(R.id.hasNoAdress)
    RelativeLayout hasNoAdress;
    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.tel_num_tv)
    TextView telNumTv;
    @BindView(R.id.addr_info_tv)
    TextView addrInfoTv;
    @BindView(R.id.id_number_tv)
    TextView idNumberTv;
    @BindView(R.id.shenfenzhengimg)
    ImageView shenfenzhengimg;
    @BindView(R.id.gift_ll)
    LinearLayout giftLl;
    @BindView(R.id.gift_product_img_fiv)
    FrescoImageView giftProductImgFiv;
    @BindView(R.id.gift_product_name_tv)
    TextView giftProductNameTv;
    @BindView(R.id.gift_product_option_tv)
    TextView giftProductOptionTv;
    @BindView(R.id.gift_product_price_tv)
    TextView giftProductPriceTv;
    @BindView(R.id.gift_product_num_tv)
    TextView giftProductNumTv;
    @BindView(R.id.product_list_ll)
    LinearLayout productListLl;
    @BindView(R.id.cash_coupon_tv)
    TextView cashCouponTv;
    @BindView(R.id.selectCuppon)
    RelativeLayout selectCuppon;
    @BindView(R.id.available_coupon_count_tv)
    TextView availableCouponCountTv;
    @BindView(R.id.coupon_label_tv)
    TextView couponLabelTv;
    @BindView(R.id.appLayout)
    LinearLayout appLayout;
    @BindView(R.id.appOnly)
    TextView appOnly;
    @BindView(R.id.cupponLayout)
    LinearLayout cupponLayout;
    @BindView(R.id.pointLayout)
    LinearLayout pointLayout;
    @BindView(R.id.appDiscount)
    TextView appDiscount;
    @BindView(R.id.shippingText)
    TextView shippingText;
    @BindView(R.id.cupponText)
    TextView cupponText;
    @BindView(R.id.pointText)
    TextView pointText;
    @BindView(R.id.action_rl)
    RelativeLayout actionRl;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.payBtn)
    Button payBtn;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    /**
     * Holds the single gift-warehouse row built by showGifts. It is emptied before each fill.
     */
    @BindView(R.id.gift_list_ll)
    LinearLayout giftListLl;
    /**
     * Filled from total.totalReward in showCheckResult; remindTv gets total.rewardDesc from the
     * same place.
     */
    @BindView(R.id.reward_mecoin_num_tv)
    TextView rewardMecoinNumTv;
    @BindView(R.id.remind_tv)
    TextView remindTv;

    /**
     * Each presenter is built with this activity as its view and reports back through the
     * interface callbacks further down.
     */
    private OrderPresenter orderSubmitPresenter;
    private AddressPresenter addressPresenter;
    private CashCouponPresenter cashCouponPresenter;
    /**
     * Timer that closes the screen after a checkout error; it is kept so onDestroy can cancel it
     * if the screen goes first.
     */
    private Subscription subscription;
    /**
     * Bus subscriptions kept only so onDestroy can unsubscribe them.
     */
    private Subscription addressSubscription;
    private Subscription freeshipSubscription;
    /** Mecoin is used by default, as WarehouseAdapter starts with the useReward totals. */
    private boolean usingReward = true;
    /**
     * True when any warehouse in the latest response uses a free-shipping coupon. placeOrder sends
     * it as "1" or "0".
     */
    private boolean usingFreeship;
    /**
     * Set only by updateSales from the older sales data. canUsePoints and allowedPoints gate the
     * cash-coupon server calls in OnClick.
     */
    private boolean isUsedPoints, canUsePoints;
    private int allowedPoints;
    /**
     * Latest checkout response. It stays null until showCheckResult first gets data, and
     * submitOrder treats null as a failed load.
     */
    private CheckOrderResponseBean mOrderSubmitResponseBean;
    /**
     * The loaded address that is shown and checked at submit. addressId can move to a newer choice
     * before this is reloaded.
     */
    private AddressResponseBean address;
    private String addressId;
    /**
     * Coupon code and count passed to SelectCouponActivity. Only updateSales sets them, so
     * copponCount stays 0 and strCouponCode stays null otherwise.
     */
    private String strCouponCode;
    private int copponCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        // Fills the @BindView fields and wires the @OnClick method before any of them is used
        // below.
        ButterKnife.bind(this);
        shenfenzhengimg = (ImageView) findViewById(R.id.shenfenzhengimg);
        cashCouponPresenter = new CashCouponPresenter(this);
        // orderSubmitPresenter must exist before refresh() on the next line uses it.
        orderSubmitPresenter = new OrderPresenter(this);
        // Loading starts here and results come back through the PlaceOrderView callbacks.
        refresh();
        initTitle();
        // The checkout starts from the default address (else the first one) of the address list.
        addressPresenter = new AddressPresenter(this);
        // The chosen address comes back through showAddressList, which then calls loadAddress.
        addressPresenter.loadAddressList();

        // Any address event, from any screen, reloads the address shown.
        addressSubscription = RxEventBus.getInstance().observe(AddressEvent.class).subscribe(new Action1<AddressEvent>() {
            @Override
            public void call(AddressEvent addressEvent) {
                // With no address chosen yet, the whole list is reloaded to pick a default again.
                // Otherwise only the current address is reloaded, which picks up edits such as a
                // newly added ID card.
                if (TextUtils.isEmpty(addressId)) {
                    addressPresenter.loadAddressList();
                } else {
                    orderSubmitPresenter.loadAddress(addressId);
                }
            }
        });
        freeshipSubscription = RxEventBus.getInstance().observe(MailfarelessCouponEvent.class).subscribe(new Action1<MailfarelessCouponEvent>() {
            @Override
            public void call(MailfarelessCouponEvent event) {
                // Recomputed from the last checkout response; no field of the event is read here.
                usingFreeship = hasFreeship();
            }
        });
    }

    private String customerId() {
        // User id from shared preferences, or an empty string when none is stored. It is sent with
        // every checkout and order request.
        return SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
    }

    /**
     * 初始化标题栏返回按钮
     */
    private void initTitle() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracing runs before the screen closes.
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });
    }

    @OnClick({R.id.addrInfoLayout, R.id.rl_open, R.id.rl_close,
            R.id.selectCuppon, R.id.hasNoAdress, R.id.payBtn, R.id.what_is_mecoin_iv})
    public void OnClick(View view) {
        // Dispatches by the clicked view's id. Each case below opens another screen, switches
        // mecoin, shows the mecoin tip or submits.
        switch (view.getId()) {
            case R.id.payBtn:
                submitOrder();
                break;
            case R.id.hasNoAdress:
                // Both address views open the same list with request code 1. The picked address
                // comes back in onActivityResult case 1.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("isClick", true);
                intent.putExtra("from", "OrderSubmit");
                startActivityForResult(intent, 1);
                break;
            case R.id.addrInfoLayout:
                Intent intent1 = new Intent(this, AddressListActivity.class);
                intent1.putExtra("isClick", true);
                intent1.putExtra("from", "OrderSubmit");
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_open://关闭现金券
                // Sends "0" and switches the layout at once, before the server answers. A
                // successful reply calls refresh, which redraws the toggle from the server state.
                // canUsePoints comes from the older checkout's sales data only; the current
                // checkout switches mecoin locally and sends the choice with the order.
                if (canUsePoints) {
                    cashCouponPresenter.useCashCoupon2("0");
                    rlOpen.setVisibility(View.GONE);
                    rlClose.setVisibility(View.VISIBLE);
                    pointLayout.setVisibility(View.GONE);
                }
                // Runs whether or not the server call above is made, so the toggle and total
                // always switch to the notUsedReward figures.
                setUsingReward(false);
                break;
            case R.id.rl_close://使用现金券
                // Turning cash coupons on needs a positive allowance and server permission.
                // Without both, only the local mecoin choice changes.
                if (allowedPoints > 0)
                    if (canUsePoints) {
                        cashCouponPresenter.useCashCoupon2("1");
                        rlClose.setVisibility(View.GONE);
                        rlOpen.setVisibility(View.VISIBLE);
                        pointLayout.setVisibility(View.VISIBLE);
                    }
                // For example, with allowedPoints 0 no request is sent, and only the local mecoin
                // choice and total switch to the usedReward figures.
                setUsingReward(true);
                break;
            case R.id.selectCuppon:
                Intent intent3 = new Intent(this, SelectCouponActivity.class);
                // couponCode falls back to the literal "code" when no coupon code has been stored.
                intent3.putExtra("total", copponCount);
                if (!TextUtils.isEmpty(strCouponCode)) {
                    intent3.putExtra("couponCode", strCouponCode);
                } else {
                    intent3.putExtra("couponCode", "code");
                }
                // A RESULT_OK answer reloads the whole checkout in onActivityResult case 2.
                startActivityForResult(intent3, 2);
                break;
            case R.id.what_is_mecoin_iv:
                // Before the first checkout response there is no description, so the tap does
                // nothing.
                if (mOrderSubmitResponseBean != null && mOrderSubmitResponseBean.total != null) {
                    MeCoinTipDialog.createDialog(this, mOrderSubmitResponseBean.total.rewardDesc).show();
                }
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        // No checkout data means the load never succeeded. The cart is told to refresh and this
        // screen closes.
        if (mOrderSubmitResponseBean == null) {
            showShortToast("订单数据读取错误");
            RxEventBus.getInstance().post(new RefreshCartEvent());
            finish();
        } else if (isAddressEmpty(address)) {
            showShortToast("请完善收货地址");
        } else if (mOrderSubmitResponseBean.total != null && 1 == mOrderSubmitResponseBean.total.isNeedIdCard && TextUtils.isEmpty(address.getIdcard())) {
            MobclickAgent.onEvent(this, "order_reconfirm_add_ID");
            RealNameAuthFragment realNameAuthFragment = new RealNameAuthFragment();
            Bundle bundle = new Bundle();
            bundle.putString("addressId", address.getAddressId());
            realNameAuthFragment.setArguments(bundle);
            realNameAuthFragment.show(getSupportFragmentManager(),"RealNameAuthFragment");
        } else {
            MobclickAgent.onEvent(this, "submit_order_pay");
            placeOrder();
        }
    }

    private void placeOrder() {
        // The booleans become flags: mecoin on and no free-shipping coupon sends "1" and "0". The
        // result arrives in showPlaceOrderResult or showPlaceOrderError.
        orderSubmitPresenter.placeOrder2(customerId(), addressId, usingReward ? "1" : "0", usingFreeship ? "1" : "0");
    }

    private boolean hasFreeship() {
        // Returns true at the first warehouse using a free-shipping coupon, and false when there
        // is no response, no warehouse list or no match.
        if (mOrderSubmitResponseBean != null && mOrderSubmitResponseBean.warehouses != null) {
            for (WarehousesBean warehouse : mOrderSubmitResponseBean.warehouses) {
                if (warehouse.isUsingMailfarelessCoupon) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mecoin on or off: WarehouseAdapter's rows and the total switch between the useReward and
     * notUseReward figures; placing the order sends the choice.
     */
    private void setUsingReward(boolean using) {
        usingReward = using;
        rlOpen.setVisibility(using ? View.VISIBLE : View.GONE);
        rlClose.setVisibility(using ? View.GONE : View.VISIBLE);
        // Posts the choice on the bus so that WareEvent subscribers can switch their figures too.
        RxEventBus.getInstance().post(new WareEvent(using));
        if (mOrderSubmitResponseBean != null && mOrderSubmitResponseBean.total != null) {
            // For example, using true takes usedReward, so a duePaid of 99.00 shows as ¥99.00. A
            // missing total or price leaves the old total on screen.
            CheckOrderResponseBean.TotalBean.PayPriceBean price = using ? mOrderSubmitResponseBean.total.usedReward : mOrderSubmitResponseBean.total.notUsedReward;
            if (price != null) {
                mTotalCostTv.setText("¥" + price.duePaid);
            }
        }
    }

    /**
     * Only showUseResult acts among the coupon callbacks. The others are left empty on this
     * screen.
     */
    @Override
    public void loadCashCoupon(List<CashCouponListBean> cashCouponListBean, String code, String message, String amount) {
    }

    @Override
    public void loadCoupon(List<CouponDataBean> couponDataList, String code, String message, String total) {

    }

    @Override
    public void loadCouponCount(int availableCount, int expiredCount, int usedCount, int unexpiredCount, String code, String message) {

    }

    @Override
    public void checkCoupon(CheckCouponBean checkCouponBean, String code, String message) {

    }

    @Override
    public void checkCouponFailure(String code, String message) {

    }

    @Override
    public void showUseResult(UseCashCouponBean useCashCouponBean, String code, String message) {
        // "1" means the switch was accepted, and the checkout is reloaded so every figure follows
        // the server. Any other code shows the server's message, and the toggle already switched
        // in OnClick stays as it was switched.
        if ("1".equals(code)) {
            refresh();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void showCheckResult(CheckOrderResponseBean orderSubmitResponseBean) {
        // A null response changes nothing on screen.
        if (orderSubmitResponseBean == null) {
            return;
        }
        // The scroll area and the action bar are made visible only once data arrives.
        orderScroll.setVisibility(View.VISIBLE);
        actionRl.setVisibility(View.VISIBLE);
        // Must be stored before updateProduct and hasFreeship, because both read it.
        mOrderSubmitResponseBean = orderSubmitResponseBean;
        updateProduct(mOrderSubmitResponseBean.warehouses);
        usingFreeship = hasFreeship();
        if (mOrderSubmitResponseBean.total != null) {
            rewardMecoinNumTv.setText(mOrderSubmitResponseBean.total.totalReward);
            remindTv.setText(mOrderSubmitResponseBean.total.rewardDesc);
            cashCouponTv.setText("可用美币" + mOrderSubmitResponseBean.total.totalReward);
        }
        // Reapplies the current mecoin choice so the toggle and total match the new response
        // instead of going back to a default.
        setUsingReward(usingReward);
    }

    @Override
    public void showGifts(GiftResponseBean response) {
        // Cleared first so that reloads never stack rows. A null response or warehouse leaves the
        // list empty.
        giftListLl.removeAllViews();
        if (response != null && response.warehouse != null) {
            List<WarehousesBean> gifts = new ArrayList<>();
            gifts.add(response.warehouse);
            // The gift warehouse goes through the same row adapter, with a free-shipping count of
            // 0.
            WarehouseAdapter adapter = new WarehouseAdapter(this, gifts, R.layout.order_submit_warehouse, 0);
            giftListLl.addView(adapter.getView(0, null, giftListLl));
        }
    }

    @Override
    public void showAddress(AddressResponseBean response) {
        // The response may be null, since emptyData passes null; updateAddress then shows the
        // add-address view.
        address = response;
        updateAddress(response);
    }

    @Override
    public void showAddressList(AddressList bean, String success, String msg) {
        // Keeps the last address marked default, or the first address when none is. For example,
        // [A, B(default), C] gives B, and [A, C] gives A.
        AddressBean chosen = null;
        for (Object item : bean) {
            AddressBean address = (AddressBean) item;
            if (chosen == null || "1".equals(address.getIsDefault())) {
                chosen = address;
            }
        }
        // An empty list chooses nothing and leaves addressId unset.
        if (chosen != null) {
            addressId = chosen.getAddressId();
            orderSubmitPresenter.loadAddress(addressId);
        }
    }

    @Override
    public void showAddressInfo(AddressInfoList<AddressBean> bean) {
    }

    @Override
    public void showSaveSuccess(String success, String msg) {
    }

    @Override
    public void showSetDefaultSuccess(String success, String msg) {
    }

    @Override
    public void showDeleteSuccess(String success, String msg) {
    }

    @Override
    public void showAddressError(String code, String message) {
        showShortToast(message);
    }

    @Override
    public void showGiftError(String code, String message) {
        showShortToast(message);
    }

    /**
     * Placing the order failed (OrderPresenter reports placeOrder2 here).
     */
    @Override
    public void showPlaceOrderError(String code, String message) {
        showShortToast(message);
    }

    /**
     * Loading the checkout failed (OrderPresenter reports loadCheckout here).
     */
    @Override
    public void showCheckError(String code, String message) {
        showShortToast(message);
        // The cart is told to refresh. The screen closes after two seconds on the main thread, and
        // onDestroy cancels the timer if the screen is destroyed sooner.
        RxEventBus.getInstance().post(new RefreshCartEvent());
        subscription = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                finish();
            }
        });
    }

    @Override
    public void showPlaceOrderResult(PlaceOrderResponseBean response) {
        // Announces the successful order on the bus before leaving.
        RxEventBus.getInstance().post(new OrderSubmitEvent("1", ""));
        // Joins the order ids with commas for OrderPayActivity; for example, ids 11 and 12 give
        // "11,12".
        StringBuilder orderIds = new StringBuilder();
        for (SuccessOrderBean order : response.getSuccessOrders()) {
            if (orderIds.length() > 0) {
                orderIds.append(",");
            }
            orderIds.append(order.getOrderId());
        }
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("orderIds", orderIds.toString());
        startActivity(intent);
        // finish removes this screen, so going back from payment does not return to a checkout
        // that was already placed.
        finish();
    }

    /**
     * 更新地址
     *
     * @param addressData
     */
    private void updateAddress(AddressResponseBean addressData) {

        if (!isAddressEmpty(addressData)) {
            hasNoAdress.setVisibility(View.GONE);
            addrInfoLayout.setVisibility(View.VISIBLE);
            // addressId is synced to the address that actually loaded.
            addressId = addressData.getAddressId();
            receiverNameTv.setText(addressData.getName());
            telNumTv.setText(addressData.getPhone());
            // The address parts are joined with no separator.
            addrInfoTv.setText(addressData.getProvince() + addressData.getCity() + addressData.getDistrict() + addressData.getStreet());
            if (!TextUtils.isEmpty(addressData.getIdcard())) {
                shenfenzhengimg.setImageResource(R.mipmap.shenfenzhengyou);
                // The ID number is shown through StringUtils.encryptIdNum instead of the raw
                // value.
                idNumberTv.setText(StringUtils.encryptIdNum(addressData.getIdcard()));
            } else {
                shenfenzhengimg.setImageResource(R.mipmap.shenfenzhengwu);
                idNumberTv.setText("尚未上传身份证");
            }
        } else {
            hasNoAdress.setVisibility(View.VISIBLE);
            addrInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断地址是否为空
     *
     * @param addressData
     * @return
     */
    private boolean isAddressEmpty(AddressResponseBean addressData) {
        // An address counts as empty when it is null or lacks a name or a phone. Street and ID
        // card are not checked here.
        if (addressData == null || TextUtils.isEmpty(addressData.getName()) || TextUtils.isEmpty(addressData.getPhone())) {
            return true;
        }
        return false;
    }

    /**
     * 如果是赠品仓更新
     *
     * @param gwpData
     */
    private void updateGift(OrderSubmitResponseBean.WarehousesBean gwpData) {
        if (gwpData != null && gwpData.getItems() != null) {
            // Only a warehouse of type "5" is shown as a gift, and only its first item; any other
            // type hides the gift block.
            if (!TextUtils.isEmpty(gwpData.getType()) && gwpData.getType().equals("5")) {
                giftLl.setVisibility(View.VISIBLE);
                // Expects at least one item in a gift warehouse.
                OrderSubmitResponseBean.WarehousesBean.ItemsBean giftItemData = gwpData.getItems().get(0);
                FrescoImageLoader.displayImage(giftItemData.getImgUrl(), giftProductImgFiv);
                giftProductNameTv.setText(giftItemData.getBrandName() + giftItemData.getProductName());
                if (!TextUtils.isEmpty(giftItemData.getOption())) {
                    giftProductOptionTv.setVisibility(View.VISIBLE);
                    giftProductOptionTv.setText(giftItemData.getOption());
                }
                giftProductPriceTv.setText("¥" + giftItemData.getPrice());
                giftProductNumTv.setText("x" + giftItemData.getQty());
            } else {
                giftLl.setVisibility(View.GONE);
            }
        } else {
            giftLl.setVisibility(View.GONE);
        }
    }

    /**
     * 更新商品列表
     *
     * @param warehousesBeanList
     */
    private void updateProduct(List<WarehousesBean> warehousesBeanList) {
        // Old rows are removed so that each checkout response redraws the list from scratch.
        if (productListLl.getChildCount() > 0) {
            productListLl.removeAllViews();
        }
        if (warehousesBeanList == null) {
            return;
        }
        // One WarehouseAdapter row per warehouse, with its coupons and totals; the free-shipping
        // coupons of the checkout are shared by the rows.
        WarehouseAdapter adapter = new WarehouseAdapter(this, warehousesBeanList, R.layout.order_submit_warehouse, mOrderSubmitResponseBean.total != null ? mOrderSubmitResponseBean.total.freeship : 0);
        // Rows are inflated up front from the adapter, one per warehouse, instead of being
        // recycled by a list view.
        for (int i = 0; i < adapter.getCount(); i++) {
            productListLl.addView(adapter.getView(i, null, productListLl));
        }
    }

    /**
     * 添加一个仓库的商品条目
     *
     * @param houseData
     */
    private void updateProductItem(OrderSubmitResponseBean.WarehousesBean houseData) {
        View productItemView;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int productItemNum = houseData.getItems().size();
        // More than one item uses the strip layout with up to three images; for example, five
        // items show the first three.
        if (productItemNum > 1) {
            productItemView = getLayoutInflater().inflate(R.layout.order_submit_more_product_item, null);
            productItemView.setLayoutParams(lp);
            FrescoImageView productImgFiv1 = (FrescoImageView) ButterKnife.findById(productItemView, R.id.product_img_fiv1);
            FrescoImageView productImgFiv2 = (FrescoImageView) ButterKnife.findById(productItemView, R.id.product_img_fiv2);
            FrescoImageView productImgFiv3 = (FrescoImageView) ButterKnife.findById(productItemView, R.id.product_img_fiv3);
            int size= productItemNum>3?3:productItemNum;
            for (int loop = 0; loop < size; loop++) {
                OrderSubmitResponseBean.WarehousesBean.ItemsBean product = houseData.getItems().get(loop);
                switch (loop) {
                    case 0:
                        productImgFiv1.setVisibility(View.VISIBLE);
                        FrescoImageLoader.displayImage(product.getImgUrl(), productImgFiv1);
                        break;
                    case 1:
                        productImgFiv2.setVisibility(View.VISIBLE);
                        FrescoImageLoader.displayImage(product.getImgUrl(), productImgFiv2);
                        break;
                    case 2:
                        productImgFiv3.setVisibility(View.VISIBLE);
                        FrescoImageLoader.displayImage(product.getImgUrl(), productImgFiv3);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // A single item gets the detailed layout with name, option and price.
            productItemView = getLayoutInflater().inflate(R.layout.order_submit_one_product_item, null);
            productItemView.setLayoutParams(lp);
            FrescoImageView productImgFiv1 = (FrescoImageView) ButterKnife.findById(productItemView, R.id.product_img_fiv1);
            TextView productNameTv = (TextView) ButterKnife.findById(productItemView, R.id.product_name_tv);
            TextView productColorTv = (TextView) ButterKnife.findById(productItemView, R.id.product_color_tv);
            TextView productPriceTv = (TextView) ButterKnife.findById(productItemView, R.id.product_price_tv);

            OrderSubmitResponseBean.WarehousesBean.ItemsBean product = houseData.getItems().get(0);
            FrescoImageLoader.displayImage(product.getImgUrl(), productImgFiv1);
            productNameTv.setText(product.getBrandName() + product.getProductName());
            if (!TextUtils.isEmpty(product.getOption())) {
                productColorTv.setVisibility(View.VISIBLE);
                productColorTv.setText(product.getOption());
            } else {
                // INVISIBLE rather than GONE, so the line keeps its space when there is no option.
                productColorTv.setVisibility(View.INVISIBLE);
                productColorTv.setText("");
            }
            // Price in red and quantity in grey, through HTML font colors.
            productPriceTv.setText(Html.fromHtml("<font color=#fd3a39>¥" + product.getPrice() + "</font>" +
                    "<font color=#666666> x" + product.getQty() + "</font>"));
        }

        ImageView warehouseIv = (ImageView) ButterKnife.findById(productItemView, R.id.warehouse_iv);
        TextView productNumTv = (TextView) ButterKnife.findById(productItemView, R.id.product_num_tv);
        TextView totalPriceTv = (TextView) ButterKnife.findById(productItemView, R.id.total_price_tv);
        TextView shippingFeeTv = (TextView) ButterKnife.findById(productItemView, R.id.shipping_fee_tv);
        productNumTv.setText("共" + houseData.getWarehouseQty() + "件");
        totalPriceTv.setText("¥" + houseData.getTotal());
        shippingFeeTv.setText("(含运费¥" + houseData.getShippingFee() + ")");
        // Types "2", "1" and "4" pick a warehouse icon; any other type keeps the layout's default
        // image.
        switch (houseData.getType()) {
            case "2":
                warehouseIv.setImageResource(R.mipmap.warehouse_local_icon);
                break;
            case "1":
                warehouseIv.setImageResource(R.mipmap.warehouse_kr_icon);
                break;
            case "4":
                warehouseIv.setImageResource(R.mipmap.warehouse_ftz_icon);
                break;
            default:
                break;
        }

        // Tapping the row opens the full product list of this warehouse.
        productItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                toProductList(houseData);
            }
        });
        productListLl.addView(productItemView);
    }

    private void toProductList(OrderSubmitResponseBean.WarehousesBean houseData) {
        Intent intent = new Intent(this, ProductListOfOrderActivity.class);
        intent.putExtra("productItems", houseData);
        startActivity(intent);
    }

    /**
     * 更新优惠
     *
     * @param salesData
     */
    private void updateSales(OrderSubmitResponseBean.SalesDataBean salesData) {
        // Code and count are only overwritten by non-empty values, so an empty field keeps the
        // previous ones.
        if (!TextUtils.isEmpty(salesData.getCouponCode())) {
            strCouponCode = salesData.getCouponCode();
        }
        if (!TextUtils.isEmpty(salesData.getCouponCount())) {
            // A count that is not a number makes parseInt throw.
            copponCount = Integer.parseInt(salesData.getCouponCount());
        }
        if (!TextUtils.isEmpty(salesData.getCouponCode())) {
            couponLabelTv.setVisibility(View.VISIBLE);
            couponLabelTv.setText(salesData.getCouponLabel());
        } else {
            availableCouponCountTv.setVisibility(View.VISIBLE);
            couponLabelTv.setVisibility(View.GONE);
        }
        availableCouponCountTv.setText("选择优惠券(" + salesData.getCouponCount() + ")");

        // Both flags count as true only for the string "1".
        canUsePoints = "1".equals(salesData.getCanUsePoints());
        isUsedPoints = "1".equals(salesData.getIs_used_points());
        allowedPoints = salesData.getAllowedPoints();
        // Each branch shows only one of the two toggles and leaves the other as it was. For
        // example, 20 allowed and not used shows ¥20.00 and the off toggle.
        if (canUsePoints) {
            if (isUsedPoints) {
                cashCouponTv.setText("可用现金券抵¥" + salesData.getSpent_points_amount() + ".00");
                rlOpen.setVisibility(View.VISIBLE);
            } else {
                cashCouponTv.setText("可用现金券抵¥" + salesData.getAllowedPoints() + ".00");
                rlClose.setVisibility(View.VISIBLE);
            }
        } else {
            cashCouponTv.setText("现金券不可用");
            rlClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新订单总额
     *
     * @param totalData
     */
    private void updateTotal(OrderSubmitResponseBean.TotalDataBean totalData) {
        shippingText.setText("¥" + totalData.getShippingFee());

        // The discount is parsed as a float, so a null or non-numeric value throws.
        if (Float.parseFloat(totalData.getDiscount()) > 0) {
            appLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(totalData.getPromotionText())) {
                appOnly.setText(totalData.getPromotionText());
            }
            // A whole amount gets ".00" appended: "5" shows as -¥5.00, while "5.5" stays -¥5.5.
            if(totalData.getDiscount().contains(".")){
                appDiscount.setText("-¥" + totalData.getDiscount());
            }else{
                appDiscount.setText("-¥" + totalData.getDiscount() + ".00");
            }
        } else {
            appLayout.setVisibility(View.GONE);
        }
        if (Float.parseFloat(totalData.getDiscountAmount()) > 0) {
            cupponLayout.setVisibility(View.VISIBLE);
            cupponText.setText("-¥" + totalData.getDiscountAmount());
        } else {
            cupponLayout.setVisibility(View.GONE);
        }
        // The points amount always gets ".00" appended, with no check for a decimal point.
        if (Float.parseFloat(totalData.getSpent_points_amount()) > 0) {
            pointLayout.setVisibility(View.VISIBLE);
            pointText.setText("-¥" + totalData.getSpent_points_amount() + ".00");
        } else {
            pointLayout.setVisibility(View.GONE);
        }
        mTotalCostTv.setText("¥" + totalData.getDuePaid());
    }

    private void refresh() {
        // Every checkout reload goes through here. The result arrives in showCheckResult or in
        // showCheckError.
        orderSubmitPresenter.loadCheckout(customerId(), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://返回地址Actvity
                // The picked address comes back as "address". Any other result leaves the order
                // as shown.
                if (RESULT_OK == resultCode && data != null && data.getSerializableExtra("address") != null) {
                    // addressId is set at once, and address catches up when showAddress receives
                    // the loaded data.
                    addressId = ((AddressBean) data.getSerializableExtra("address")).getAddressId();
                    orderSubmitPresenter.loadAddress(addressId);
                }
                break;
            case 2://返回优惠卷列表
                if (RESULT_OK == resultCode) {
                    // A changed coupon is shown by reloading the whole checkout; a cancelled
                    // picker changes nothing.
                    refresh();
                }
                break;
            case 3://NewIdCardInfoDialog's address form: result 1 means the address was saved
                if (1 == resultCode) {
                    orderSubmitPresenter.loadAddress(addressId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("订单确认");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单确认");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back finishes directly and consumes the key; every other key goes to the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests and subscriptions are cancelled so their callbacks do not reach a
        // destroyed screen.
        orderSubmitPresenter.cancelRequest();
        addressPresenter.cancelRequest();
        SubscriptionUtils.unsubscribeQuietly(subscription);
        SubscriptionUtils.unsubscribeQuietly(addressSubscription);
        SubscriptionUtils.unsubscribeQuietly(freeshipSubscription);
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
        showShortToast(getString(R.string.net_error));
    }

    /** The address list is empty: the buyer adds one first. */
    @Override
    public void emptyData() {
        // Passing null clears address and shows the add-address view.
        showAddress(null);
    }

    @Override
    public void error(String code, String message) {
        // Code "0" opens a non-cancelable ID card dialog for the current addressId, and "3" shows
        // the message. Other codes are ignored, and a null code throws.
        if (code.equals("0")) {
            NewIdCardInfoDialog dialog = new NewIdCardInfoDialog(OrderSubmitActivity.this, addressId);
            dialog.setCancelable(false);
            dialog.show();
        } else if (code.equals("3")) {
            showShortToast(message);
        }
    }

    @Override
    public void onFragmentInteraction() {
        // The real-name form succeeded, so the order is placed with the same analytics event as
        // the pay button.
        MobclickAgent.onEvent(this, "submit_order_pay");
        placeOrder();
    }

    @Override
    public void OnFragmentInteractionFailure() {
        // The real-name form failed, so the non-cancelable ID card dialog opens for the current
        // addressId instead.
        NewIdCardInfoDialog dialog = new NewIdCardInfoDialog(OrderSubmitActivity.this, addressId);
        dialog.setCancelable(false);
        dialog.show();
    }
}
